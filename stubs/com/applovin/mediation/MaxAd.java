// Stand-in for AppLovin MAX (ad service, not served here): the members the SDK calls.
package com.applovin.mediation;

public interface MaxAd {
    String getAdUnitId();

    double getRevenue();
}
