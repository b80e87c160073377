// Stand-in for an ads SDK internal type used by JsEngineLoadListener.
package unnamed;
public class EngineState { public Configurator configurator; public int getState() { return 0; } public interface Configurator { void configure(EngineConfig c); } }
