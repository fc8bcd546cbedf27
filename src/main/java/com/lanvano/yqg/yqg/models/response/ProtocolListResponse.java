/*
 * A response holding a list of ProtocolInfo. body starts as an empty list, so it is not null
 * unless replaced.
 */
package com.lanvano.yqg.yqg.models.response;

import com.lanvano.yqg.common.network.YqgBaseResponse;
import com.lanvano.yqg.yqg.models.ProtocolInfo;

import java.util.ArrayList;
import java.util.List;

public class ProtocolListResponse extends YqgBaseResponse {
    public List<ProtocolInfo> body = new ArrayList<>();
}
