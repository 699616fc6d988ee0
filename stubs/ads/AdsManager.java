package ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ad network, whose library is not part of this project. It never has an ad:
 * every request reports a failure on the main thread, and showing or dismissing does nothing.
 */
public class AdsManager {
    private static final AdsManager instance = new AdsManager();

    public static AdsManager getInstance() {
        return instance;
    }

    public void requestAd(Activity activity, AdListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onAdFailed);
    }

    public void showAd(Object ad) {
    }

    public void dismissAd() {
    }
}
