// Stand-in for a Guava collection internal used by ImmutableSetBase.
package unnamed;
public abstract class IndexedImmutableSet<E> extends ImmutableSetBase<E> {}
