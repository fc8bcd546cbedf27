/*
 * Status block of each response. A code of 0 means success to YqgBaseResponse, and detail is the
 * text getErrorMsg returns.
 */
package com.lanvano.yqg.models.response;

import com.lanvano.yqg.models.ResponseDisplayType;

public class YqgResponseStatus {
    public int code ;

    public String detail ;

    public ResponseDisplayType displayType ;

    public String url ;

    public String confirmButton ;

    public String cancelButton ;

    /**
     * A boxed Long, so it stays null when the server sends no value.
     */
    public Long serverResponseTime;
}
