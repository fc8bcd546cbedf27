/*
 * Holds the result of unbinding a card: the request id, the redirect address and the deal status.
 */
package com.lanvano.yqg.yqg.models;

import com.lanvano.yqg.models.response.CloseDepositoryAccountStatus;

public class UnbindCardResult {
    public String reqId;

    public String redirectUrlAddress;

    public CloseDepositoryAccountStatus dealStatus;
}
