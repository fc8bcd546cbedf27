/*
 * Holds the recognised front-side ID card fields under snake_case names that match the response
 * keys. Unlike the YqgBaseResponse types, it has no status wrapper.
 */
package com.lanvano.yqg.models.response;

/**
 * 身份证正面的识别数据实体
 */
public class FaceIdOcrCardFrontResponse {

    public String request_id;
    public int time_used;
    public String side;
    public String race;
    public String address;
    /**
     * The birthday arrives split into year, month and day strings.
     */
    public BirthdayBean birthday;
    public String id_card_number;
    public String name;
    public String gender;
    public HeadRectBean head_rect;


    public static class BirthdayBean {

        public String year;
        public String month;
        public String day;
    }

    /**
     * Four point objects, each an x/y pair of doubles; the four classes share one shape but are
     * separate types.
     */
    public static class HeadRectBean {

        public LtBean lt;
        public RtBean rt;
        public RbBean rb;
        public LbBean lb;

        public static class LtBean {

            public double x;
            public double y;
        }

        public static class RtBean {

            public double x;
            public double y;
        }

        public static class RbBean {

            public double x;
            public double y;
        }

        public static class LbBean {

            public double x;
            public double y;
        }
    }
}
