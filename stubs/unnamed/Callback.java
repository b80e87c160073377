// Stand-in for an ads SDK internal type used by JsEngineLoadListener (decompiled outside code).
package unnamed;
import java.util.Map;
public interface Callback { void onSuccess(Object engine, Map cookie); }
