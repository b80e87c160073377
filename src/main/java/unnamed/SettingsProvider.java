/*
 * Abstraction for any object that can hand out its Preferences settings.
 */
package unnamed;

public interface SettingsProvider {
    Preferences getSettings();
}
