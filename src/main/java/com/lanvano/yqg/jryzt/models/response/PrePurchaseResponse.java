/*
 * Response model whose body is a single pre-purchase object, with no extra fields.
 */
package com.lanvano.yqg.jryzt.models.response;

import com.lanvano.yqg.common.network.YqgBaseResponse;
import com.lanvano.yqg.jryzt.models.PrePurchase;

public class PrePurchaseResponse extends YqgBaseResponse {
    public PrePurchase body;
}
