// Stand-in for an ads SDK internal type used by ResultMessageFunction.
package unnamed;
public class ActionHandler { public ActionHandler(Object source, Object extra) {} }
