/*
 * Base for immutable sets. It gives Set-contract equality and hashing, iterates through the
 * subclass's createIterator, and builds a list view lazily and caches it in asList.
 */
package unnamed;

import java.util.Iterator;
import java.util.Set;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public abstract class ImmutableSetBase<E> extends ImmutableCollection<E> implements Set<E> {
    @NullableDecl
    public transient ImmutableList<E> asList;

    @Override
    public boolean equals(@NullableDecl Object object) {
        if (object == this) {
            return true;
        } else if (object instanceof Set) {
            Set<?> that = (Set) object;

            try {
                // Two sets are equal when their sizes match and this set holds every element of
                // the other. A NullPointerException or ClassCastException from containsAll counts
                // as unequal instead of propagating.
                return this.size() == that.size() && this.containsAll(that);
            } catch (NullPointerException e) {
                return false;
            } catch (ClassCastException e) {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return Sets.hashCodeImpl(this);
    }

    @Override
    public Iterator iterator() {
        return this.createIterator();
    }

    public ImmutableList<E> asList() {
        ImmutableList<E> result = this.asList;
        // The view is built on the first call and reused after that. This set must be an
        // IndexedImmutableSet, or the cast fails.
        return result == null ? (this.asList = new SetAsList((IndexedImmutableSet) this)) : result;
    }
}
