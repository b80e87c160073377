// Stand-in for a Guava collection internal used by ImmutableSetBase (decompiled outside code).
package unnamed;
public abstract class IndexedImmutableSet<E> extends ImmutableSetBase<E> {}
