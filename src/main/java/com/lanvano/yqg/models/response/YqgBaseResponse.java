/*
 * Base envelope for the responses here: the status block decides success, and the raw JSON text
 * can be stored alongside the parsed fields.
 */
package com.lanvano.yqg.models.response;

import com.lanvano.bananalibrary.network.BaseResponse;

public class YqgBaseResponse implements BaseResponse {
    /**
     * Initialized so that a new instance has code 0 and reports success until status is replaced.
     */
    public YqgResponseStatus status = new YqgResponseStatus();

    public String jsonData;

    @Override
    public boolean isSuccess() {
        return status != null && status.code == 0;
    }

    @Override
    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * Returns an empty string only when status is null; a present status with no detail returns
     * null.
     */
    public String getErrorMsg() {
        return status != null ? status.detail : "";
    }

    @Override
    public BaseResponse dealError(Throwable throwable) {
        return this;
    }
}
