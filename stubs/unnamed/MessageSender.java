// Stand-in for an ads SDK internal type used by BridgeCallFunction.
package unnamed;
import org.json.JSONObject;
public interface MessageSender { void send(String method, JSONObject message); }
