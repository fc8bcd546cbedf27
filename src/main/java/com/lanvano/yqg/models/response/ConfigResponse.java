/*
 * Response whose body is the fetched ConfigFetchBody configuration.
 */
package com.lanvano.yqg.models.response;

import com.lanvano.yqg.models.ConfigFetchBody;

public class ConfigResponse extends YqgBaseResponse {

    public ConfigFetchBody body;
}
