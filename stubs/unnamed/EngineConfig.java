// Stand-in for an ads SDK internal type used by JsEngineLoadListener.
package unnamed;
public class EngineConfig {}
