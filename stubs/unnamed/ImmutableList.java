// Stand-in for a Guava collection internal used by ImmutableSetBase.
package unnamed;
public class ImmutableList<E> {}
