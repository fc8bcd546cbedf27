/*
 * Subclasses the Getui SDK's PushService unchanged, adding no behaviour.
 */
package com.lanvano.yqg.libs.getuiapi;

import com.igexin.sdk.PushService;

public class YqgPushService extends PushService {
}
