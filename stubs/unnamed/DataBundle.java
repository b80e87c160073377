// Stand-in for a Play services internal type used by DataBundleFactory.
package unnamed;
public class DataBundle { public DataBundle(String name, ConfigData config, ImageController controller) {} }
