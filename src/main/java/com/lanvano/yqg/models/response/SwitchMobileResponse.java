/*
 * Wraps a SwitchMobileStatus payload in the shared status envelope.
 */
package com.lanvano.yqg.models.response;

import com.lanvano.yqg.models.SwitchMobileStatus;

public class SwitchMobileResponse extends YqgBaseResponse {

    public SwitchMobileStatus body;

}
