// Stand-in for a Play services internal type used by Continuation (decompiled outside code).
package unnamed;
public abstract class Task<T> {}
