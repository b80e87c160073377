/*
 * Contract for objects that expose an integer identifier through getId.
 */
package unnamed;

public interface Identifiable {

  int getId();


}
