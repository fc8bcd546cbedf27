/*
 * Response model listing supported bank configurations in its body.
 */
package com.lanvano.yqg.jryzt.models.response;

import com.lanvano.supertoolkit.collections.CollectionUtils;
import com.lanvano.yqg.common.network.YqgBaseResponse;
import com.lanvano.yqg.jryzt.models.BankConfig;

import java.util.List;

public class SupportedBankListResponse extends YqgBaseResponse {

    public Body body;

    /**
     * Adds to the base check: a missing body or an empty or null bank list counts as failure. A
     * true result therefore guarantees at least one bank entry to read.
     */
    @Override
    public boolean isSuccess() {
        return super.isSuccess() && body != null && !CollectionUtils.isEmpty(body.bankList);
    }

    public class Body {
        public List<BankConfig> bankList;
    }

}
