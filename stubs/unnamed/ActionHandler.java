// Stand-in for an ads SDK internal type used by ResultMessageFunction (decompiled outside code).
package unnamed;
public class ActionHandler { public ActionHandler(Object source, Object extra) {} }
