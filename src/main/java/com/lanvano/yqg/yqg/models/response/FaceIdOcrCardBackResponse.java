/*
 * The back side of a card read by OCR. Field names stay snake_case so they match the JSON keys
 * shown in the sample.
 */
package com.lanvano.yqg.yqg.models.response;

public class FaceIdOcrCardBackResponse {
    /**
     * issued_by : 北京市公安局海淀分局
     * valid_date : 2010.03.24-2020.03.24
     * side : back
     */

    public String issued_by;
    public String valid_date;
    public String side;
}
