// Stand-in for a Play services internal type used by NullSupplier (decompiled outside code).
package unnamed;
public class ProviderModule {}
