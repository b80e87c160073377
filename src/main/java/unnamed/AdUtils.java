package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class AdUtils {

    /**
     * Ads may be shown only while the device is online.
     */
    public static boolean canShowAds(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A null active network counts as offline, as does one not yet connected.
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
