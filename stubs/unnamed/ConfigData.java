// Stand-in for a Play services internal type used by DataBundleFactory (decompiled outside code).
package unnamed;
public class ConfigData {}
