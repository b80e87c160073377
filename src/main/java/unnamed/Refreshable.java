/*
 * Contract for anything that can be asked to refresh itself.
 */
package unnamed;

public interface Refreshable {
    void refresh();
}
