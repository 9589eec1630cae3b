// Stand-in for the IM SDK's (OpenIM / 云旺, com.alibaba.mobileim) entry point, which is not served by any
// registry. Only the members the app calls; there is no IM server, everything stays in this process.
package com.alibaba.mobileim;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

/**
 * Initialises the IM SDK and hands out one kit per user.
 */
public class YWAPI {
    private static final Map<String, YWIMKit> sKits = new HashMap<>();

    public static void init(Application application, String appKey) {
        YWChannel.sApplication = application;
    }

    /**
     * The kit of userId; asking again for the same user gives the same kit.
     */
    public static YWIMKit getIMKitInstance(String userId, String appKey) {
        YWIMKit kit = sKits.get(userId);
        if (kit == null) {
            kit = new YWIMKit(userId, appKey);
            sKits.put(userId, kit);
        }
        return kit;
    }

    static YWIMKit kitOf(String userId) {
        return sKits.get(userId);
    }
}
