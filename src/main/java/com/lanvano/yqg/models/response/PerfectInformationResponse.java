package com.lanvano.yqg.models.response;

/**
 * Groups four separate list responses. isSuccessful checks these parts instead of the inherited
 * isSuccess of this object.
 */
public class PerfectInformationResponse extends YqgBaseResponse {

    public SupportedBankListResponse supportedBankList;
    public OccupationListResponse occupationList;
    public IndustryListResponse industryList;
    public BindBankListResponse bindBankList;

    /**
     * 信息完善页面的请求数据集合
     * @param supportedBankList 支持的银行列表
     * @param occupationList 职业列表
     * @param industryList 行业列表
     * @param bindBankList 已绑定的银行列表
     */
    public PerfectInformationResponse(SupportedBankListResponse supportedBankList,
                                      OccupationListResponse occupationList,
                                      IndustryListResponse industryList,
                                      BindBankListResponse bindBankList) {
        this.supportedBankList = supportedBankList;
        this.occupationList = occupationList;
        this.industryList = industryList;
        this.bindBankList = bindBankList;
    }

    /**
     * True only when all four responses report success. A null supportedBankList, occupationList,
     * industryList or bindBankList gives false.
     */
    public boolean isSuccessful() {
        return supportedBankList != null && occupationList != null && industryList != null && bindBankList != null
                && supportedBankList.isSuccess()
                && occupationList.isSuccess()
                && industryList.isSuccess()
                && bindBankList.isSuccess();
    }
}
