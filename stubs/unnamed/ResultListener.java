// Stand-in for a measurement SDK internal type used by AppInstanceIdCallback.
package unnamed;
public interface ResultListener { void onResult(String value); }
