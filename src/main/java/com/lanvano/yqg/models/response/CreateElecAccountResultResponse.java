/*
 * Account-creation result; the body holds only an accountId.
 */
package com.lanvano.yqg.models.response;

public class CreateElecAccountResultResponse extends YqgBaseResponse {

    public Body body;

    public static class Body {
        public String accountId;
    }

}
