// Stand-in for a Play services internal type used by NullSupplier.
package unnamed;
public class ProviderModule {}
