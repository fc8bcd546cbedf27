// Stand-in for the TalkingData ad-tracking SDK's com.tendcloud.appcpa.TalkingDataAppCpa (the SDK is
// not served): only the members the app calls. It records nothing.
package com.tendcloud.appcpa;

public final class TalkingDataAppCpa {
    private TalkingDataAppCpa() {
    }

    public static void onLogin(String accountId) {
    }
}
