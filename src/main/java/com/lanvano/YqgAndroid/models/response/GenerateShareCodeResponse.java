/*
 * body is a String-to-String map that starts empty.
 */
package com.lanvano.YqgAndroid.models.response;

import java.util.HashMap;
import java.util.Map;

public class GenerateShareCodeResponse extends YqgBaseResponse{
    public Map<String, String> body = new HashMap<>();
}
