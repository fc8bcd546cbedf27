/*
 * Maps a front-side card result onto fields named exactly like its snake_case JSON keys. Birthday
 * is split into string parts, and the head rectangle into four corner points. Each corner has its
 * own class with the same x and y doubles, so code reading a corner must use that corner's
 * specific type.
 */
package com.lanvano.yqg.yqg.models.response;

public class FaceIdOcrCardFrontResponse {

    /**
     * birthday : {"month":"10","year":"1988","day":"24"}
     * race : 汉
     * side : front
     * request_id : fcf04ffe-a2f8-4e2b-84df-c4fb5fed1c93
     * time_used : 2689
     * head_rect : {"lb":{"x":202,"y":435},"rb":{"x":210,"y":520},"lt":{"x":456,"y":429},"rt":{"x":139,"y":342}}
     * gender : 男
     */

    public BirthdayBean birthday;
    public String race;
    public String name;
    public String address;
    public String side;
    public String request_id;
    public int time_used;
    public HeadRectBean head_rect;
    public String gender;
    /**
     * id_card_number and name do not appear in the sample but are mapped the same way when
     * present.
     */
    public String id_card_number;

    /**
     * Year, month and day stay strings, matching the quoted values in the sample, so they must be
     * parsed or joined before being used as a date.
     */
    public static class BirthdayBean {
        /**
         * month : 10
         * year : 1988
         * day : 24
         */

        public String month;
        public String year;
        public String day;
    }

    /**
     * Holds four corner points. Their coordinates are doubles, so non-integer values parse as well
     * as the whole numbers in the sample.
     */
    public static class HeadRectBean {
        /**
         * lb : {"x":202,"y":435}
         * rb : {"x":210,"y":520}
         * lt : {"x":456,"y":429}
         * rt : {"x":139,"y":342}
         */

        public LbBean lb;
        public RbBean rb;
        public LtBean lt;
        public RtBean rt;

        /**
         * The four corner classes have identical shape but are distinct types, so a value of one
         * cannot be assigned to another corner's field.
         */
        public static class LbBean {
            /**
             * x : 202
             * y : 435
             */

            public double x;
            public double y;
        }

        public static class RbBean {
            /**
             * x : 210
             * y : 520
             */

            public double x;
            public double y;
        }

        public static class LtBean {
            /**
             * x : 456
             * y : 429
             */

            public double x;
            public double y;
        }

        public static class RtBean {
            /**
             * x : 139
             * y : 342
             */

            public double x;
            public double y;
        }
    }
}
