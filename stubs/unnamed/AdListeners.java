// Stand-in for an ads SDK internal type used by AdViewController.
package unnamed;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;
public class AdListeners {
  public static class Builder {
    public final Set<ListenerEntry<ClientAdListener>> clientListeners = new HashSet<>();
    public Builder addListener(AdListenerWrapper l, Executor e) { return this; }
    public AdListeners build() { return new AdListeners(); }
  }
}
