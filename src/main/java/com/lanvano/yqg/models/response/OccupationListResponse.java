/*
 * Response listing occupations as code plus desc pairs, where IndustryListResponse uses name
 * instead of code.
 */
package com.lanvano.yqg.models.response;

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
