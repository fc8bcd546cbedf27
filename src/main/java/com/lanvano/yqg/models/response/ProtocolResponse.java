/*
 * Carries a list of protocol entries, a tip string and a separately named group of shared
 * protocols, all nested under body.
 */
package com.lanvano.yqg.models.response;

import com.lanvano.yqg.models.ProtocolInfo;

import java.util.List;

public class ProtocolResponse extends YqgBaseResponse{
    public ProtocolBean body;

    public static class ProtocolBean {
        public List<ProtocolInfo> protocols;
        public String tip;
        public ShareProtocol shareProtocol;
    }

    /**
     * Named group of protocols referenced from ProtocolBean.shareProtocol; its list is independent
     * of ProtocolBean.protocols.
     */
    public static class ShareProtocol {
        public String name;
        public List<ProtocolInfo> protocols;
    }

}
