/*
 * Response model whose body wraps a list of occupations, each keyed by a code string rather than a
 * name, with a description.
 */
package com.lanvano.yqg.jryzt.models.response;

import com.lanvano.yqg.common.network.YqgBaseResponse;

import java.util.List;

public class OccupationListResponse extends YqgBaseResponse {

    public Body body;

    public static class Body {

        public List<Occupation> occupationList;

        public static class Occupation {
            public String code;
            public String desc;
        }
    }
}
