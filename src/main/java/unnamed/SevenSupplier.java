/*
 * Shared singleton supplier whose get always returns the boxed Integer 7.
 */
package unnamed;

public final class SevenSupplier implements ValueSupplier {
    public static final SevenSupplier INSTANCE = new SevenSupplier();

    @Override
    public final Object get() {
        return Integer.valueOf(7);
    }
}
