/*
 * Callback reporting which option was chosen, as a position index.
 */
package app.vehicle;

public interface ChoiceListener {
    public void onChoice(int position);

}
