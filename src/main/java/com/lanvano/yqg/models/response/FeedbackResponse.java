/*
 * Response whose body is a single feedback result string.
 */
package com.lanvano.yqg.models.response;

public class FeedbackResponse extends YqgBaseResponse {

    public String body;

}
