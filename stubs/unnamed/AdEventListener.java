// Stand-in for an ads SDK internal type used by AdViewController, ResultMessageFunction (decompiled outside code).
package unnamed;
public interface AdEventListener {}
