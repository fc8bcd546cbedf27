package com.lanvano.yqg.yqg.getuiapi;

import com.igexin.sdk.PushService;

/**
 * <p>
 * 个推 {@link PushService}
 */
public class YqgPushService extends PushService {
}
