// Stand-in for an ads SDK internal type used by ResultMessageFunction.
package unnamed;
public class ResultPageLoader { public Object resultHandler, actionSource; public AdEventListener listener; }
