// Stand-in for a Guava collection internal used by ImmutableSetBase.
package unnamed;
public class SetAsList<E> extends ImmutableList<E> { public SetAsList(IndexedImmutableSet<E> set) {} }
