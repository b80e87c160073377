// Stand-in for an ads SDK internal type used by ResultMessageFunction, JsEngineLoadListener.
package unnamed;
public interface Transform { Object apply(Object arg); }
