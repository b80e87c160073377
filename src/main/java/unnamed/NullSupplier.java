/*
 * Supplier that ignores its module argument and always returns null.
 */
package unnamed;

public final class NullSupplier implements ValueSupplier {
  public NullSupplier(ProviderModule module) {}

  @Override
  public final Object get() {
    return null;
  }
}
