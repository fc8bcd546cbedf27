/*
 * Body is a string-to-string map that starts empty rather than null.
 */
package com.lanvano.yqg.models.response;

import java.util.HashMap;
import java.util.Map;

public class GenerateShareCodeResponse extends YqgBaseResponse {

    public Map<String, String> body = new HashMap<>();
}
