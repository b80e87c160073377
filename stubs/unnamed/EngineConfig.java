// Stand-in for an ads SDK internal type used by JsEngineLoadListener (decompiled outside code).
package unnamed;
public class EngineConfig {}
