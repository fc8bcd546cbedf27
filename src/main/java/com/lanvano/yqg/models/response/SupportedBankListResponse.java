/*
 * Lists the supported banks as BankConfig entries under body.
 */
package com.lanvano.yqg.models.response;

import com.lanvano.supertoolkit.log.CollectionUtils;
import com.lanvano.yqg.models.BankConfig;

import java.util.List;

public class SupportedBankListResponse extends YqgBaseResponse{
    public Body body;

    /**
     * Success also requires a non-null body and a bankList that CollectionUtils.isEmpty does not
     * report as empty, so an empty list from the server is handled as a failure.
     */
    @Override
    public boolean isSuccess() {
        return super.isSuccess() && body != null && !CollectionUtils.isEmpty(body.bankList);
    }

    public class Body {
        public List<BankConfig> bankList;
    }
}
