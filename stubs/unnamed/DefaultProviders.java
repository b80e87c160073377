// Stand-in for a Play services internal type used by FlagHolder (decompiled outside code).
package unnamed;
public class DefaultProviders { public static final ValueSupplier<Boolean> defaultFlagProvider = () -> Boolean.FALSE; }
