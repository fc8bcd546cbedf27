/*
 * Response model for electronic account creation, whose body carries just one account id string.
 */
package com.lanvano.yqg.jryzt.models.response;

import com.lanvano.yqg.common.network.YqgBaseResponse;

public class CreateElecAccountResultResponse extends YqgBaseResponse {

    public Body body;

    public static class Body {

        public String accountId;

    }
}
