package unnamed;

/** Defines static methods to check the runtime environment. */
public final class RuntimeEnvironment {

  /**
   * Android's {@code libcore.io.Memory} class, or null in plain Java environments.
   */
  public static final Class<?> memoryClass;

  /** True if Robolectric, used in desktop unit tests, is on the classpath. */
  public static final boolean robolectricPresent;

  /**
   * True if running in an Android device.
   *
   * <p>This method always return false when called from unit tests with Robolectric.
   */
  public static boolean isAndroidDevice() {
    // A device is detected by the Android libcore class being present and Robolectric being
    // absent, since Robolectric can also expose Android classes on the desktop.
    return memoryClass != null && !robolectricPresent;
  }

  static {
    Class<?> c = null;
    try {
      // Throwable is caught so any failure to load the class, not only ClassNotFoundException,
      // just means the class is absent.
      c = Class.forName("libcore.io.Memory");
    } catch (Throwable e) {
      // platform dependency not found, ignore
    }
    memoryClass = c;

    Class<?> r = null;
    try {
      r = Class.forName("org.robolectric.Robolectric");
    } catch (Throwable t) {
      // Robolectric not found, ignore.
    }
    robolectricPresent = r != null;
  }
}
