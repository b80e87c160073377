/*
 * Shared lock plus a volatile, replaceable Boolean flag supplier that starts as the default
 * provider.
 */
package unnamed;

public final class FlagHolder {
    public static final Object lock = new Object();

    public static volatile ValueSupplier<Boolean> flagProvider =
            DefaultProviders.defaultFlagProvider;
}
