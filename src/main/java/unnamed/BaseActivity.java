package unnamed;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Common base of the screens; interstitialHelper.show() closes a screen behind a ready interstitial.
 */
public class BaseActivity extends AppCompatActivity {

    public AdHelper interstitialHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // false: creating a screen requests no interstitial; show() finishes at once unless one is
        // ready.
        interstitialHelper = new AdHelper(this, false);
    }
}
