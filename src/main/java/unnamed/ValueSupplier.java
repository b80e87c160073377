package unnamed;

/**
 * Generic facility for supplying instances of type {@code V}.
 */
public interface ValueSupplier<V> {
    V get();
}
