// Stand-in for the TalkingData analytics SDK's com.tendcloud.tenddata.TCAgent (the SDK is not
// served): only the members the app calls. It records nothing.
package com.tendcloud.tenddata;

import android.content.Context;

public final class TCAgent {
    private TCAgent() {
    }

    public static void onPageStart(Context context, String pageName) {
    }

    public static void onPageEnd(Context context, String pageName) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }

    public static void onEvent(Context context, String eventId) {
    }
}
