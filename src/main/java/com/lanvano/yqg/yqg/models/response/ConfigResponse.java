/*
 * A response carrying a ConfigFetchBody as its body, which is null until a parser fills it.
 */
package com.lanvano.yqg.yqg.models.response;

import com.lanvano.yqg.common.network.YqgBaseResponse;
import com.lanvano.yqg.yqg.models.ConfigFetchBody;

public class ConfigResponse extends YqgBaseResponse {
    public ConfigFetchBody body;
}
