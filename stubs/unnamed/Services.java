// Stand-in for an ads SDK internal type used by BridgeCallFunction, CalendarEventIntentListener.
package unnamed;
public class Services {
  public static final Services instance = new Services();
  public final ActivityUtils activityUtils = new ActivityUtils(); public final IdGenerator idGenerator = new IdGenerator();
}
