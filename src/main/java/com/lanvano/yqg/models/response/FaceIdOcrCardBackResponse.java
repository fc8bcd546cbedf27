/*
 * Back-side ID card OCR fields, in snake_case to match the response keys.
 */
package com.lanvano.yqg.models.response;

/**
 * 身份证背面的识别数据实体
 */
public class FaceIdOcrCardBackResponse {

    public String side;
    public String issued_by;
    public String valid_date;
}
