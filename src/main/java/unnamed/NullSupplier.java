package unnamed;

public final class NullSupplier implements Factory {
  public NullSupplier(ProviderModule module) {}

  @Override
  public final Object get() {
    return null;
  }
}
