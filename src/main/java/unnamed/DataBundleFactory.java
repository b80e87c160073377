package unnamed;

/**
 * Each get() builds a new DataBundle, reading the three sources in order: string, config,
 * controller.
 */
public final class DataBundleFactory implements BindingFactory {
    public final BindingSource<String> stringProvider;
    public final BindingSource<ConfigData> configProvider;
    public final BindingSource<ImageController> controllerProvider;

    public DataBundleFactory(BindingSource<String> provider, BindingSource<ConfigData> provider2, BindingSource<ImageController> provider3) {
        stringProvider = provider;
        configProvider = provider2;
        controllerProvider = provider3;
    }

    @Override
    public final Object get() {
        return new DataBundle(stringProvider.get(), configProvider.get(), controllerProvider.get());
    }
}
