// Stand-in for a Play services internal type used by ResultHandler.
package unnamed;
public interface SuccessListener<T> {}
