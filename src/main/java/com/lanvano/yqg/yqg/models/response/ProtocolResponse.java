/*
 * Response wrapper whose body holds a list of protocols, a tip string and a separately named
 * shared group of protocols.
 */
package com.lanvano.yqg.yqg.models.response;

import com.lanvano.yqg.common.network.YqgBaseResponse;
import com.lanvano.yqg.yqg.models.ProtocolInfo;

import java.util.List;

public class ProtocolResponse extends YqgBaseResponse {
    public ProtocolBean body;

    public static class ProtocolBean {
        public List<ProtocolInfo> protocols;
        public ShareProtocol shareProtocol;
        public String tip;
    }

    public static class ShareProtocol {
        public String name;
        public List<ProtocolInfo> protocols;
    }

}
