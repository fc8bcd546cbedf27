/*
 * Response whose body is a single boolean result, false by default.
 */
package com.lanvano.yqg.models.response;

public class ApiResponse extends YqgBaseResponse {

    public boolean body;
}
