/*
 * Base API response whose status code 0 means success and whose status detail serves as the error
 * message. The raw JSON is kept through setJsonData.
 */
package com.lanvano.yqg.common.network;

import com.lanvano.bananalibrary.network.ApiResponse2;

public class YqgBaseResponse implements ApiResponse2 {
    public YqgResponseStatus status = new YqgResponseStatus();

    public String jsonData;

    @Override
    public boolean isSuccess() {
        // A null status counts as failure rather than throwing.
        return status != null && status.code == 0;
    }

    @Override
    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }

    public String getErrorMsg() {
        return status != null ? status.detail : "";
    }

    @Override
    public ApiResponse2 dealError(Throwable error) {
        return this;
    }
}
