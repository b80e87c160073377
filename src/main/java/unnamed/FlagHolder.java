package unnamed;

public final class FlagHolder {
    public static final Object lock = new Object();

    public static volatile ValueProvider<Boolean> flagProvider =
            (ValueProvider<Boolean>) (ValueProvider) DefaultProviders.defaultFlagProvider;
}
