/*
 * Response model whose body wraps a list of industries, each a name string paired with a
 * description string.
 */
package com.lanvano.yqg.jryzt.models.response;

import com.lanvano.yqg.common.network.YqgBaseResponse;

import java.util.List;

public class IndustryListResponse extends YqgBaseResponse {

    public Body body;

    public static class Body {

        public List<Industry> industryList;

        public static class Industry {
            public String name;
            public String desc;
        }
    }


}
