// Stand-in for a Guava collection internal used by ImmutableSetBase.
package unnamed;
import java.util.AbstractCollection;
import java.util.Iterator;
public abstract class ImmutableCollection<E> extends AbstractCollection<E> { public abstract Iterator<E> createIterator(); }
