/*
 * Receives which of the two choices the financing dialog's buttons picked.
 */
package app.resources;

public interface ItemChoiceListener {
	void onFinancingRequested();

	void openInsuranceService();
}
