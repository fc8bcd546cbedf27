/*
 * A response whose body is a string-to-string map, empty rather than null until filled.
 */
package com.lanvano.yqg.yqg.models.response;

import com.lanvano.yqg.common.network.YqgBaseResponse;

import java.util.HashMap;
import java.util.Map;

public class GenerateShareCodeResponse extends YqgBaseResponse {
    public Map<String, String> body = new HashMap<>();
}
