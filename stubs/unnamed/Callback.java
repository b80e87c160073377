// Stand-in for an ads SDK internal type used by JsEngineLoadListener.
package unnamed;
import java.util.Map;
public interface Callback { void onSuccess(Object engine, Map cookie); }
