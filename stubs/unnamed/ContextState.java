// Stand-in for a Play services internal type used by ContextObjectStore.
package unnamed;
public class ContextState {}
