/*
 * Splits API call records into failed calls, with path and reason, and aggregated successful
 * calls.
 */
package com.lanvano.yqg.yqg.models;

import java.util.List;

public class ApiStats {
    public List<ErrorBean> error;
    public List<NormalBean> normal;

    public static class ErrorBean {
        public String path;
        public String reason;
        public String networkType;

        public ErrorBean(String path, String reason) {
            this.path = path;
            this.reason = reason;
        }
    }

    public static class NormalBean {
        public String path;
        public int count;
        public long avgTime;   // 平均响应时间
        public long size;  // 平均数据体积

        public NormalBean() {
        }

        /**
         * Copies path and count and truncates the double averages toward zero, so an avgTime of
         * 12.9 becomes 12; avgSize goes into size.
         */
        public NormalBean(ApiInfo apiInfo) {
            this.path = apiInfo.path;
            this.count = apiInfo.count;
            this.avgTime = (long) apiInfo.avgTime;
            this.size = (long) apiInfo.avgSize;
        }
    }
}
