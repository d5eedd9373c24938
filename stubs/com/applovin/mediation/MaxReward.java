// Stand-in for AppLovin MAX (ad service, not served here).
package com.applovin.mediation;

public interface MaxReward {
}
