package com.lanvano.bananalibrary.network;

/**
 * Response models report success themselves; dealError converts a failure into a response.
 */
public interface BaseResponse {
    void setJsonData(String jsonData);
    boolean isSuccess();
    /**
     * 应用异常处理
     *
     * @param throwable 异常
     * @return 异常信息的model
     */
    BaseResponse dealError(Throwable throwable);
}
