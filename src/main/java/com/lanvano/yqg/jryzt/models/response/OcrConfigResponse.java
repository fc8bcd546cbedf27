/*
 * Response model whose body is the imported ID-card library's quality configuration object, with
 * nothing added.
 */
package com.lanvano.yqg.jryzt.models.response;

import com.lanvano.yqg.common.network.YqgBaseResponse;
import com.megvii.idcardlib.IDCardQualityConfig;

public class OcrConfigResponse extends YqgBaseResponse {

    public IDCardQualityConfig body;
}
