// Stand-in for an ads SDK internal type used by AdViewController.
package unnamed;
public class ConfigFlag<T> { public final T defaultValue; public ConfigFlag(T defaultValue) { this.defaultValue = defaultValue; } }
