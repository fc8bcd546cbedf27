/*
 * Response whose body is an IDCardQualityConfig from the ID-card library.
 */
package com.lanvano.yqg.models.response;

import com.megvii.idcardlib.IDCardQualityConfig;

public class OcrConfigResponse extends YqgBaseResponse {

    public IDCardQualityConfig body;
}
