/*
 * Response listing industries under body.industryList, each as a name plus a desc label.
 */
package com.lanvano.yqg.models.response;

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
