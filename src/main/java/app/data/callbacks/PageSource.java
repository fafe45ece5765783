/*
 * Lets a caller cap a source with a limit and read its item count.
 */
package app.data.callbacks;

public interface PageSource {

    void setLimit(int limit);

    int getCount();

}
