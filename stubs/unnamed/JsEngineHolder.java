// Stand-in for an ads SDK internal type used by JsEngineLoadListener.
package unnamed;
public class JsEngineHolder { public final Object lock = new Object(); public int state; public Transform configHandler; public EngineState engine; }
