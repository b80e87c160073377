// Stand-in for a measurement SDK internal type used by AppInstanceIdCallback (decompiled outside code).
package unnamed;
public interface ResultListener { void onResult(String value); }
