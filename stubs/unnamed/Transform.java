// Stand-in for an ads SDK internal type used by ResultMessageFunction, JsEngineLoadListener (decompiled outside code).
package unnamed;
public interface Transform { Object apply(Object arg); }
