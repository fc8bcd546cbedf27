/*
 * Response with a single ConfigFetchBody, extending the same-package YqgBaseResponse.
 */
package com.lanvano.YqgAndroid.models.response;

import com.lanvano.YqgAndroid.models.ConfigFetchBody;

public class ConfigResponse extends YqgBaseResponse {

    public ConfigFetchBody body;
}
