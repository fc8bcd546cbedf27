/*
 * A response whose body is a plain string, null when absent.
 */
package com.lanvano.yqg.yqg.models.response;

import com.lanvano.yqg.common.network.YqgBaseResponse;

public class FeedbackResponse extends YqgBaseResponse {
    public String body;
}
