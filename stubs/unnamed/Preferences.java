// Stand-in for an ads SDK internal type used by SettingsProvider, CommandTask.
package unnamed;
public class Preferences { public void record(String key) {} }
