// Stand-in for an ads SDK internal type used by AdViewController.
package unnamed;
public class ClientComponents {
  public static final ClientComponents instance = new ClientComponents();
  public final FlagStore flagStore = new FlagStore();
  public static class FlagStore { public <T> T get(ConfigFlag<T> flag) { return flag.defaultValue; } }
}
