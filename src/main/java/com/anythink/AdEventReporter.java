/*
 * Logs an ad impression or click to the SDK's event log under the name "ad_" plus the event, with
 * the ad's format, unit id and revenue as parameters.
 */
package com.anythink;

import com.applovin.mediation.MaxAd;
import com.appsflyer.events.Events;

import java.util.HashMap;
import java.util.Map;

public class AdEventReporter {
    /**
     * Reports an ad event ("impression", "click") of an ad format.
     */
    public static void report(String event, String format, MaxAd ad) {
        Map<String, Object> params = new HashMap<>();
        params.put("format", format);
        params.put("ad_unit_id", ad.getAdUnitId());
        params.put("revenue", ad.getRevenue());
        Events.log("ad_" + event, params);
    }
}
