// Stand-in for an ads SDK internal type used by AdViewController, ResultMessageFunction.
package unnamed;
public interface AdEventListener {}
