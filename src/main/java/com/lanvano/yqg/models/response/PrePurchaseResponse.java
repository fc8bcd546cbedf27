/*
 * Response whose body is the PrePurchase data for a purchase.
 */
package com.lanvano.yqg.models.response;

import com.lanvano.yqg.models.PrePurchase;

public class PrePurchaseResponse extends YqgBaseResponse {

    public PrePurchase body;
}
