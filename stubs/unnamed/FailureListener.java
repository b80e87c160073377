// Stand-in for a Play services internal type used by ResultHandler (decompiled outside code).
package unnamed;
public interface FailureListener<T> {}
