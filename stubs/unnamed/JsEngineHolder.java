// Stand-in for an ads SDK internal type used by JsEngineLoadListener (decompiled outside code).
package unnamed;
public class JsEngineHolder { public final Object lock = new Object(); public int state; public Transform configHandler; public EngineState engine; }
