package com.appsflyer.ad;

/**
 * The game's callbacks for an ad format; each gets the ad's entry.
 */
public interface AdListener {
    void onAdLoaded(String entry);

    void onAdLoadFailed(String entry);

    void onAdShow(String entry);

    void onAdClosed(String entry);

    void onAdClicked(String entry);

    void onAdRewarded(String entry);
}
