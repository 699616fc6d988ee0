package ads;

/**
 * Stand-in for the ad network's listener (see stubs/ads/AdsManager): the callbacks the start
 * screen overrides.
 */
public interface AdListener {
    void onAdReady();

    void onAdLoaded(Object ad);

    void onAdFailed();
}
