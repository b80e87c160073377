/*
 * Builds a new DataBundle on each get call from three suppliers, queried in the order string,
 * config, controller. Nothing is cached, so every call queries all three suppliers again.
 */
package unnamed;

public final class DataBundleFactory implements ValueSupplier {
    public final ValueSupplier<String> stringProvider;
    public final ValueSupplier<ConfigData> configProvider;
    public final ValueSupplier<ImageController> controllerProvider;

    public DataBundleFactory(ValueSupplier<String> stringProvider, ValueSupplier<ConfigData> configProvider, ValueSupplier<ImageController> controllerProvider) {
        this.stringProvider = stringProvider;
        this.configProvider = configProvider;
        this.controllerProvider = controllerProvider;
    }

    @Override
    public final Object get() {
        return new DataBundle(stringProvider.get(), configProvider.get(), controllerProvider.get());
    }
}
