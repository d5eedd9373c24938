// Stand-in for the Adjust attribution SDK (a service, not served here).
package com.adjust.sdk;

import java.util.UUID;

/**
 * No attribution service answers here: the device gets an adid of its own when the SDK starts.
 */
public class Adjust {
    private static String adid;

    public static synchronized void onCreate(AdjustConfig config) {
        if (adid == null) {
            adid = UUID.randomUUID().toString().replace("-", "");
        }
    }

    public static synchronized String getAdid() {
        return adid;
    }
}
