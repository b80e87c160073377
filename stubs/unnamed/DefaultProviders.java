// Stand-in for a Play services internal type used by FlagHolder.
package unnamed;
public class DefaultProviders { public static final ValueSupplier<Boolean> defaultFlagProvider = () -> Boolean.FALSE; }
