// Stand-in for a Play services internal type used by ContextObjectStore (decompiled outside code).
package unnamed;
public class ContextState {}
