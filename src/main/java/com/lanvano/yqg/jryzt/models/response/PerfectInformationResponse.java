/*
 * Bundles four separately fetched responses (supported banks, occupations, industries and bound
 * banks) into one object so they can be judged together.
 */
package com.lanvano.yqg.jryzt.models.response;

import com.lanvano.yqg.common.network.YqgBaseResponse;

public class PerfectInformationResponse extends YqgBaseResponse {

    public SupportedBankListResponse supportedBankList;
    public OccupationListResponse occupationList;
    public IndustryListResponse industryList;
    public BindBankListResponse bindBankList;

    public PerfectInformationResponse(
            SupportedBankListResponse supportedBankList,
            OccupationListResponse occupationList,
            IndustryListResponse industryList,
            BindBankListResponse bindBankList) {
        this.supportedBankList = supportedBankList;
        this.occupationList = occupationList;
        this.industryList = industryList;
        this.bindBankList = bindBankList;
    }

    /**
     * True only when all four responses exist and each reports success. The null checks come
     * first, so short-circuiting never calls isSuccess on a missing response. For supported banks
     * this also requires a non-empty bank list, because that class overrides isSuccess. This
     * method is separate from the inherited isSuccess, which this class leaves as is.
     */
    public boolean isSuccessful() {
        return supportedBankList != null && occupationList != null && industryList != null && bindBankList != null
                && supportedBankList.isSuccess() && occupationList.isSuccess()
                && industryList.isSuccess() && bindBankList.isSuccess();
    }
}
