/*
 * Carries a list of ProtocolInfo entries under the shared status envelope.
 */
package com.lanvano.yqg.models.response;

import com.lanvano.yqg.models.ProtocolInfo;

import java.util.ArrayList;
import java.util.List;

public class ProtocolListResponse extends YqgBaseResponse {
    /**
     * Starts as an empty list, so body is non-null on a new instance.
     */
    public List<ProtocolInfo> body = new ArrayList<>();
}
