// Stand-in for an ads SDK internal type used by CommandTask, RequestRegistry.
package unnamed;
public class AppServices {
  public static final AppServices instance = new AppServices();
  public SettingsProvider adConfig = Preferences::new; public final RequestRegistry requestRegistry = new RequestRegistry();
}
