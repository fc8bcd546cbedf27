/*
 * Response wrapper whose body is a single SwitchMobileStatus object.
 */
package com.lanvano.yqg.yqg.models.response;

import com.lanvano.yqg.common.network.YqgBaseResponse;
import com.lanvano.yqg.yqg.models.SwitchMobileStatus;

public class SwitchMobileResponse extends YqgBaseResponse {
    public SwitchMobileStatus body;
}
