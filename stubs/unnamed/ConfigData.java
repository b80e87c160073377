// Stand-in for a Play services internal type used by DataBundleFactory.
package unnamed;
public class ConfigData {}
