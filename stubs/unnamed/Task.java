// Stand-in for a Play services internal type used by Continuation.
package unnamed;
public abstract class Task<T> {}
