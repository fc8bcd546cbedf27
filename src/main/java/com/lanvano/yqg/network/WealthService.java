package com.lanvano.yqg.network;

import com.lanvano.yqg.models.HomepageInfoResponseV5;
import com.lanvano.yqg.models.InvestPageInfoResponse;
import com.lanvano.yqg.models.MinePageInfoResponse;
import com.lanvano.yqg.models.ProductDetail;
import com.lanvano.yqg.models.ProductLatestMatch;
import com.lanvano.yqg.models.response.AccountStatusResponse;
import com.lanvano.yqg.models.response.AccumulatedProfitResponse;
import com.lanvano.yqg.models.response.ApiResponse;
import com.lanvano.yqg.models.response.BankAccountManagerResponse;
import com.lanvano.yqg.models.response.BindBankCardInfoResponse;
import com.lanvano.yqg.models.response.BindBankListResponse;
import com.lanvano.yqg.models.response.CancelElecAccountResponse;
import com.lanvano.yqg.models.response.CheckForCloseResponse;
import com.lanvano.yqg.models.response.CloseTipResponse;
import com.lanvano.yqg.models.response.ConfigResponse;
import com.lanvano.yqg.models.response.ConsumeRaiseInterestResponse;
import com.lanvano.yqg.models.response.ContractListResponse;
import com.lanvano.yqg.models.response.CouponDetailResponse;
import com.lanvano.yqg.models.response.CouponListResponse;
import com.lanvano.yqg.models.response.CouponListV5Response;
import com.lanvano.yqg.models.response.CreateElecAccountResultResponse;
import com.lanvano.yqg.models.response.DeviceListResponse;
import com.lanvano.yqg.models.response.ElecAccountInfoResponse;
import com.lanvano.yqg.models.response.ElecAccountListResponse;
import com.lanvano.yqg.models.response.ExchangeBonusCouponResponse;
import com.lanvano.yqg.models.response.FeedbackResponse;
import com.lanvano.yqg.models.response.FetchLatestTermResponse;
import com.lanvano.yqg.models.response.GenerateShareCodeResponse;
import com.lanvano.yqg.models.response.GetQiniuUploadTokenResponse;
import com.lanvano.yqg.models.response.IndustryListResponse;
import com.lanvano.yqg.models.response.JiyanStartCaptchaResponse;
import com.lanvano.yqg.models.response.LivingVerifyResponse;
import com.lanvano.yqg.models.response.LoginCommonResponse;
import com.lanvano.yqg.models.response.MiniAppParamResponse;
import com.lanvano.yqg.models.response.MobileSendVerificationResponse;
import com.lanvano.yqg.models.response.NotificationFetchLatestId;
import com.lanvano.yqg.models.response.NotificationListResponse;
import com.lanvano.yqg.models.response.NotificationSettingFetchResponse;
import com.lanvano.yqg.models.response.OccupationListResponse;
import com.lanvano.yqg.models.response.OcrConfigResponse;
import com.lanvano.yqg.models.response.OpenElectronicAccountOrderStepsResponse;
import com.lanvano.yqg.models.response.OperationInfoResponse;
import com.lanvano.yqg.models.response.PopupReminderResponse;
import com.lanvano.yqg.models.response.PrePurchaseResponse;
import com.lanvano.yqg.models.response.PrivacyPolicyResponse;
import com.lanvano.yqg.models.response.ProductAssetsResponse;
import com.lanvano.yqg.models.response.ProductDetailResponse;
import com.lanvano.yqg.models.response.ProductInvestDetailResponse;
import com.lanvano.yqg.models.response.ProtocolResponse;
import com.lanvano.yqg.models.response.PurchaseResponse;
import com.lanvano.yqg.models.response.RechargeOrWithdrawResultResponse;
import com.lanvano.yqg.models.response.RedeemConfigResponse;
import com.lanvano.yqg.models.response.RedeemResponse;
import com.lanvano.yqg.models.response.RedeemTrialResponse;
import com.lanvano.yqg.models.response.RewardsWithdrawBankAccountResponse;
import com.lanvano.yqg.models.response.SharedInfoTipResponse;
import com.lanvano.yqg.models.response.SnsShareMetaResponse;
import com.lanvano.yqg.models.response.SupportedBankListResponse;
import com.lanvano.yqg.models.response.SwitchMobileResponse;
import com.lanvano.yqg.models.response.TradeDetailItemResponse;
import com.lanvano.yqg.models.response.TradeDetailResponse;
import com.lanvano.yqg.models.response.UpdateBankCardInfoResponse;
import com.lanvano.yqg.models.response.UserCloseResponse;
import com.lanvano.yqg.models.response.UserGenerateCaptchaResponse;
import com.lanvano.yqg.models.response.UserResponse;
import com.lanvano.yqg.models.response.VerificationCodeResponse;
import com.lanvano.yqg.models.response.VerifyFaceResponse;
import com.lanvano.yqg.models.response.YZTBankCardInfoResponse;
import com.lanvano.yqg.models.response.YZTInvestDetailResponse;
import com.lanvano.yqg.models.response.YZTProductDetailResponse;
import com.lanvano.yqg.models.response.YZTWithdrawConfigResponse;
import com.lanvano.yqg.models.response.YqgBaseResponse;

import e.c.o;
import e.c.q;
import e.c.t;
import e.c.u;

import java.util.HashMap;
import java.util.List;

import okhttp3.ae;
import okhttp3.x;

/**
 * Every path here is relative except the two marked as absolute, which ignore the configured base.
 * Request bodies are mostly HashMap<String, Object>; the few with narrower value types are noted
 * where they occur.
 */
public interface WealthService {
    @o(a = "api/wealth/jryzt/sendSmsCode")
    b.a.e_2<e.m<ApiResponse>> sendSmsCode(@e.c.a_2 HashMap<String, Object> body);

    @o(a = "api/wealth/config/fetch")
    b.a.e_2<e.m<ConfigResponse>> fetchConfig(@e.c.a_2 HashMap<String, Object> body);

    @e.c.f(a = "api/wealth/user/fetch")
    b.a.e_2<e.m<UserResponse>> fetchUser();

    @o(a = "api/wealth/user/login")
    b.a.e_2<e.m<UserResponse>> login(@e.c.a_2 HashMap<String, Object> body);

    @o(a = "api/wealth/user/logout")
    b.a.e_2<e.m<YqgBaseResponse>> logout(@e.c.a_2 HashMap<String, Object> body);

    /**
     * Only the two privacy-policy tip calls carry the "Private-Data: NONE" marker. If the marker
     * or query name changes here, change the fixed-host copy as well.
     */
    @e.c.k(a = "Private-Data: NONE")
    @e.c.f(a = "api/wealth/user/getPrivacyPolicyTipContent")
    b.a.e_2<e.m<PrivacyPolicyResponse>> getPrivacyPolicyTip(@t(a = "isFirstTimeLaunch") boolean isFirstTimeLaunch);

    // Absolute URL, independent of the configured base URL
    @e.c.k(a = "Private-Data: NONE")
    @e.c.f(a = "https://api.wealth-service.example/api/wealth/user/getPrivacyPolicyTipContent")
    b.a.e_2<e.m<PrivacyPolicyResponse>> getPrivacyPolicyTipFromFixedHost(@t(a = "isFirstTimeLaunch") boolean isFirstTimeLaunch);

    // Absolute URL, independent of the configured base URL
    @o(a = "https://api.wealth-service.example/api/wealth/config/fetch")
    b.a.e_2<e.m<ConfigResponse>> fetchConfigFromFixedHost(@e.c.a_2 HashMap<String, Object> body);

    /**
     * The boolean is sent as the displayInRegisterPage value, so false is still sent and is not
     * treated as absent.
     */
    @e.c.f(a = "api/wealth/user/getRegisterProtocolLists")
    b.a.e_2<e.m<ProtocolResponse>> getRegisterProtocols(@t(a = "displayInRegisterPage") boolean displayInRegisterPage);

    /**
     * No path is given. The caller's url argument is the only address input, so each caller owns
     * the full endpoint.
     */
    @e.c.f
    b.a.e_2<e.m<LoginCommonResponse>> getLoginCommon(@e.c.x String url);

    @e.c.f(a = "api/wealth/user/getLoginProtocolLists")
    b.a.e_2<e.m<ProtocolResponse>> getLoginProtocols();

    @e.c.f(a = "api/wealth/user/getDeviceList")
    b.a.e_2<e.m<DeviceListResponse>> getDeviceList();

    /**
     * This shares the "product/investDetail" suffix with getYZTInvestDetail but uses a different
     * path prefix, parameters and response type. Do not swap one for the other.
     */
    @e.c.f(a = "api/wealth/product/investDetail")
    b.a.e_2<e.m<ProductInvestDetailResponse>> getInvestDetail(@t(a = "productId") String productId, @t(a = "userAssetId") String userAssetId);

    @e.c.f(a = "api/wealth/user/getMinePageV5")
    b.a.e_2<e.m<MinePageInfoResponse>> getMinePageV5();

    @e.c.f(a = "api/wealth/notification/fetchLatestId")
    b.a.e_2<e.m<NotificationFetchLatestId>> fetchLatestNotificationId();

    @e.c.f(a = "api/wealth/homepage/getHomepageV5")
    b.a.e_2<e.m<HomepageInfoResponseV5>> getHomepageV5();

    /**
     * No path is given here either. The address comes entirely from the url argument.
     */
    @e.c.f
    b.a.e_2<e.m<OperationInfoResponse>> getOperationInfo(@e.c.x String url);

    @e.c.f(a = "api/wealth/user/getCloseTip")
    b.a.e_2<e.m<CloseTipResponse>> getCloseTip();

    @e.c.f(a = "api/wealth/user/checkForCloseNew")
    b.a.e_2<e.m<CheckForCloseResponse>> checkForCloseNew();

    @e.c.f(a = "api/wealth/user/getSharedInfoTip")
    b.a.e_2<e.m<SharedInfoTipResponse>> getSharedInfoTip(@t(a = "pageType") String pageType);

    @e.c.f(a = "api/wealth/product/getBankProductCardsV5")
    b.a.e_2<e.m<InvestPageInfoResponse>> getBankProductCardsV5();

    @e.c.f(a = "api/wealth/virtualAccount/getUserProductAssets")
    b.a.e_2<e.m<ProductAssetsResponse>> getUserProductAssets(@t(a = "productTypeCode") String productTypeCode, @t(a = "jryztProductId") String jryztProductId);

    /**
     * The paging order is page then size, unlike listNotifications (count, page) and
     * listUnavailableCoupons (limit, offset). timeBegin and timeEnd are boxed Long, so callers may
     * pass null. The paging ints and eventTypes have no such optional form except eventTypes being
     * a String.
     */
    @e.c.f(a = "api/wealth/virtualAccount/v2/getTradeDetail")
    b.a.e_2<e.m<TradeDetailResponse>> getTradeDetails(@t(a = "currentPage") int currentPage, @t(a = "pageSize") int pageSize, @t(a = "eventTypes") String eventTypes, @t(a = "timeBegin") Long timeBegin, @t(a = "timeEnd") Long timeEnd);

    @e.c.f(a = "api/wealth/virtualAccount/tradeDetail")
    b.a.e_2<e.m<TradeDetailItemResponse>> getTradeDetailItem(@t(a = "id") String id, @t(a = "isBank") boolean isBank, @t(a = "offline") boolean offline);

    @e.c.f(a = "api/wealth/virtualAccount/getUserProductAssetsByFixedProductCategory")
    b.a.e_2<e.m<ProductAssetsResponse>> getUserProductAssetsByFixedCategory(@t(a = "fixedProductCategory") String fixedProductCategory);

    @e.c.f(a = "api/wealth/virtualAccount/getUserAccountBalanceInfo")
    b.a.e_2<e.m<BankAccountManagerResponse>> getUserAccountBalanceInfo();

    @e.c.f(a = "api/wealth/virtualAccount/getStructuredProductAssets")
    b.a.e_2<e.m<ProductAssetsResponse>> getStructuredProductAssets();

    @e.c.f(a = "api/wealth/virtualAccount/getFixedProductAssets")
    b.a.e_2<e.m<ProductAssetsResponse>> getFixedProductAssets();

    @e.c.f(a = "api/wealth/virtualAccount/getAccumulatedProfitDetail")
    b.a.e_2<e.m<AccumulatedProfitResponse>> getAccumulatedProfitDetail();

    /**
     * This returns CouponListResponse from a caller-supplied url. The fixed "coupon/list" path
     * below returns CouponDetailResponse instead, so the two results are not interchangeable.
     */
    @e.c.f
    b.a.e_2<e.m<CouponListResponse>> listCoupons(@e.c.x String url);

    /**
     * Each map entry becomes one query pair. Keys and value text are entirely the caller's
     * responsibility.
     */
    @e.c.f(a = "api/wealth/coupon/list")
    b.a.e_2<e.m<CouponDetailResponse>> listCouponsByParams(@u HashMap<String, Object> queryMap);

    /**
     * This pages with limit then offset. An offset is a count of items skipped, not a page number,
     * unlike listNotifications.
     */
    @e.c.f(a = "api/wealth/coupon/listUnavailableCoupon")
    b.a.e_2<e.m<CouponDetailResponse>> listUnavailableCoupons(@t(a = "couponStatus") String couponStatus, @t(a = "limit") int limit, @t(a = "offset") int offset);

    @e.c.f(a = "api/wealth/coupon/listBankCoupons")
    b.a.e_2<e.m<CouponDetailResponse>> listBankCoupons(@t(a = "productId") String productId);

    @e.c.f(a = "api/wealth/coupon/listV5")
    b.a.e_2<e.m<CouponListV5Response>> listCouponsV5();

    @o(a = "api/wealth/coupon/consumeRaiseInterest")
    b.a.e_2<e.m<ConsumeRaiseInterestResponse>> consumeRaiseInterest(@e.c.a_2 HashMap<String, Object> body);

    @e.c.f(a = "api/wealth/coupon/generateShareCode")
    b.a.e_2<e.m<GenerateShareCodeResponse>> generateShareCode();

    @o(a = "api/wealth/coupon/exchangeBonusCoupon")
    b.a.e_2<e.m<ExchangeBonusCouponResponse>> exchangeBonusCoupon(@e.c.a_2 HashMap<String, Object> body);

    @e.c.f(a = "api/wealth/rewardAccount/getWithdrawBankAccountList")
    b.a.e_2<e.m<RewardsWithdrawBankAccountResponse>> getWithdrawBankAccountList();

    /**
     * The paymentId is the key for looking up a withdrawal outcome. The async payment status call
     * takes the same kind of key.
     */
    @e.c.f(a = "api/wealth/rewardAccount/getWithdrawResult")
    b.a.e_2<e.m<RechargeOrWithdrawResultResponse>> getWithdrawResult(@t(a = "paymentId") String paymentId);

    /**
     * Withdraw, its result lookup, payment-code verification and the async payment status all
     * return RechargeOrWithdrawResultResponse. One handler can therefore serve the immediate reply
     * and later polling.
     */
    @o(a = "api/wealth/rewardAccount/withdraw")
    b.a.e_2<e.m<RechargeOrWithdrawResultResponse>> withdrawRewardAccount(@e.c.a_2 HashMap<String, Object> body);

    /**
     * productTerm is a plain int, so it cannot be omitted. A caller with no term must still send
     * some value.
     */
    @e.c.f(a = "api/wealth/product/getProductView")
    b.a.e_2<e.m<ProductDetail>> getProductView(@t(a = "productType") String productType, @t(a = "productTerm") int productTerm);

    @e.c.f(a = "api/wealth/product/fetchProductTypeLatestMatchInfos")
    b.a.e_2<e.m<ProductLatestMatch>> fetchProductTypeLatestMatch(@t(a = "productType") String productType);

    @e.c.f(a = "api/wealth/product/fetchLatestTermByProductType")
    b.a.e_2<e.m<FetchLatestTermResponse>> fetchLatestTermByProductType(@t(a = "productType") String productType);

    @e.c.f(a = "api/wealth/product/getFixedPeriodProductDetail")
    b.a.e_2<e.m<ProductDetailResponse>> getFixedPeriodProductDetail(@t(a = "productId") String productId);

    /**
     * Both values go as query strings. A null contract type cannot be told apart from a missing
     * one by anything in this interface.
     */
    @e.c.f(a = "api/wealth/jryzt/product/listContract")
    b.a.e_2<e.m<ContractListResponse>> listContracts(@t(a = "productId") String productId, @t(a = "jryztContractType") String jryztContractType);

    @o(a = "api/wealth/jryzt/createElecAccount")
    b.a.e_2<e.m<CreateElecAccountResultResponse>> createElecAccount(@e.c.a_2 HashMap<String, Object> body);

    @e.c.f(a = "api/wealth/jryzt/getElecAccountInfo")
    b.a.e_2<e.m<ElecAccountInfoResponse>> getElecAccountInfo(@t(a = "accountId") String accountId);

    @e.c.f(a = "api/wealth/jryzt/getElecAccountList")
    b.a.e_2<e.m<ElecAccountListResponse>> getElecAccountList(@t(a = "topAccountId") String topAccountId);

    @o(a = "api/wealth/jryzt/uploadIdCardInfo")
    b.a.e_2<e.m<YqgBaseResponse>> uploadIdCardInfo(@e.c.a_2 HashMap<String, Object> body);

    @e.c.f(a = "api/wealth/jryzt/getIndustry")
    b.a.e_2<e.m<IndustryListResponse>> getIndustryList();

    @e.c.f(a = "api/wealth/jryzt/getOccupation")
    b.a.e_2<e.m<OccupationListResponse>> getOccupationList();

    @e.c.f(a = "api/wealth/jryzt/bankcard/getBindBankList")
    b.a.e_2<e.m<BindBankListResponse>> getBindBankList(@t(a = "prodComCode") String prodComCode);

    @e.c.f(a = "api/wealth/jryzt/bankcard/getSupportedBankList")
    b.a.e_2<e.m<SupportedBankListResponse>> getSupportedBankList(@t(a = "prodComCode") String prodComCode);

    @e.c.f(a = "api/wealth/jryzt/getBindBankCardInfo")
    b.a.e_2<e.m<BindBankCardInfoResponse>> getBindBankCardInfo(@t(a = "prodComCode") String prodComCode);

    @o(a = "api/wealth/jryzt/bankcard/updateBankCardInfo")
    b.a.e_2<e.m<UpdateBankCardInfoResponse>> updateBankCardInfo(@e.c.a_2 HashMap<String, Object> body);

    /**
     * The purchase response type is also what getAsyncPurchaseStatus returns, keyed by eventId.
     * Redeem and getAsyncRedeemStatus are paired the same way with RedeemResponse.
     */
    @o(a = "api/wealth/jryzt/product/purchase")
    b.a.e_2<e.m<PurchaseResponse>> purchaseProduct(@e.c.a_2 HashMap<String, Object> body);

    @e.c.f(a = "api/wealth/jryzt/payment/getRechargeConfig")
    b.a.e_2<e.m<YZTBankCardInfoResponse>> getRechargeConfig(@t(a = "productId") String productId);

    /**
     * amount is passed as a String, so this interface does no numeric conversion. Formatting and
     * precision are set by the caller.
     */
    @e.c.f(a = "api/wealth/jryzt/payment/supportOnlineRecharge")
    b.a.e_2<e.m<ApiResponse>> supportOnlineRecharge(@t(a = "productId") String productId, @t(a = "amount") String amount);

    @o(a = "api/wealth/jryzt/payment/sendVerificationCode")
    b.a.e_2<e.m<VerificationCodeResponse>> sendPaymentVerificationCode(@e.c.a_2 HashMap<String, Object> body);

    @o(a = "api/wealth/jryzt/payment/verifyVerificationCode")
    b.a.e_2<e.m<RechargeOrWithdrawResultResponse>> verifyPaymentVerificationCode(@e.c.a_2 HashMap<String, Object> body);

    @e.c.f(a = "api/wealth/jryzt/queryAccountStatus")
    b.a.e_2<e.m<AccountStatusResponse>> queryAccountStatus(@t(a = "productId") String productId);

    @o(a = "api/wealth/jryzt/getNextStep")
    b.a.e_2<e.m<OpenElectronicAccountOrderStepsResponse>> getNextStep(@e.c.a_2 HashMap<String, Object> body);

    @e.c.f(a = "api/wealth/jryzt/payment/getAsyncPaymentStatus")
    b.a.e_2<e.m<RechargeOrWithdrawResultResponse>> getAsyncPaymentStatus(@t(a = "paymentId") String paymentId);

    @e.c.f(a = "api/wealth/jryzt/payment/getWithdrawConfig")
    b.a.e_2<e.m<YZTWithdrawConfigResponse>> getWithdrawConfig(@t(a = "prodComCode") String prodComCode);

    @e.c.f(a = "api/wealth/jryzt/bankcard/checkBeforeOperation")
    b.a.e_2<e.m<VerifyFaceResponse>> checkBankCardBeforeOperation(@t(a = "prodComCode") String prodComCode, @t(a = "purpose") String purpose);

    @o(a = "api/wealth/jryzt/product/redeemTrial")
    b.a.e_2<e.m<RedeemTrialResponse>> redeemTrial(@e.c.a_2 HashMap<String, Object> body);

    @o(a = "api/wealth/jryzt/product/redeem")
    b.a.e_2<e.m<RedeemResponse>> redeemProduct(@e.c.a_2 HashMap<String, Object> body);

    @e.c.f(a = "api/wealth/jryzt/product/getRedeemConfig")
    b.a.e_2<e.m<RedeemConfigResponse>> getRedeemConfig(@t(a = "jryztUserAssetId") String jryztUserAssetId);

    /**
     * redeemAmount is text for the same reason. The asset id uses the same jryztUserAssetId key as
     * getRedeemConfig and getYZTInvestDetail.
     */
    @e.c.f(a = "api/wealth/jryzt/product/getRedeemPopupReminder")
    b.a.e_2<e.m<PopupReminderResponse>> getRedeemPopupReminder(@t(a = "jryztUserAssetId") String jryztUserAssetId, @t(a = "redeemAmount") String redeemAmount);

    @e.c.f(a = "api/wealth/jryzt/product/getAsyncPurchaseStatus")
    b.a.e_2<e.m<PurchaseResponse>> getAsyncPurchaseStatus(@t(a = "eventId") String eventId);

    @e.c.f(a = "api/wealth/jryzt/product/getAsyncRedeemStatus")
    b.a.e_2<e.m<RedeemResponse>> getAsyncRedeemStatus(@t(a = "eventId") String eventId);

    @e.c.f(a = "api/wealth/jryzt/product/investDetail")
    b.a.e_2<e.m<YZTInvestDetailResponse>> getYZTInvestDetail(@t(a = "jryztUserAssetId") String jryztUserAssetId);

    @o(a = "api/wealth/user/setUserAgreedPrivacyPolicy")
    b.a.e_2<e.m<YqgBaseResponse>> setUserAgreedPrivacyPolicy(@e.c.a_2 HashMap<String, Object> body);

    @o(a = "api/wealth/user/register")
    b.a.e_2<e.m<UserResponse>> register(@e.c.a_2 HashMap<String, Object> body);

    /**
     * This call sends no body, unlike the other calls declared with the same annotation. The same
     * holds for refreshToken, readAllNotifications and sendMobileSwitchVerification.
     */
    @o(a = "api/wealth/user/generateCaptcha")
    b.a.e_2<e.m<UserGenerateCaptchaResponse>> generateCaptcha();

    /**
     * The body map holds only String values, unlike the Object-valued bodies elsewhere. Values of
     * other types must be converted to text before they are put in.
     */
    @o(a = "api/wealth/getui/init")
    b.a.e_2<e.m<YqgBaseResponse>> initGetui(@e.c.a_2 HashMap<String, String> body);

    /**
     * count is the page size and page is the page index. This is the reverse of getTradeDetails,
     * so check the argument order at call sites.
     */
    @e.c.f(a = "api/wealth/notification/list")
    b.a.e_2<e.m<NotificationListResponse>> listNotifications(@t(a = "count") int count, @t(a = "page") int page);

    @e.c.f(a = "api/wealth/user/getQiniuUploadToken")
    b.a.e_2<e.m<GetQiniuUploadTokenResponse>> getQiniuUploadToken();

    /**
     * This path is under jryzt/product and returns YZTProductDetailResponse. It is separate from
     * getFixedPeriodProductDetail, which returns ProductDetailResponse.
     */
    @e.c.f(a = "api/wealth/jryzt/product/detail")
    b.a.e_2<e.m<YZTProductDetailResponse>> getProductDetail(@t(a = "productId") String productId);

    @e.c.f(a = "api/wealth/bank/unionLogin/getUnionLoginParam")
    b.a.e_2<e.m<MiniAppParamResponse>> getUnionLoginParam(@t(a = "bankType") String bankType);

    /**
     * Unlike every other path, this one has no api/wealth prefix. The three parts are positional,
     * so callers must pass them in the order the endpoint expects. The result type is not one of
     * the model classes used elsewhere.
     */
    @e.c.l
    @o(a = "faceid/v1/ocridcard")
    b.a.e_2<e.m<ae>> ocrIdCard(@q x.b_2 firstPart, @q x.b_2 secondPart, @q x.b_2 thirdPart);

    @e.c.f(a = "api/wealth/notification/setting/fetch")
    b.a.e_2<e.m<NotificationSettingFetchResponse>> getNotificationSettings();

    /**
     * The body map holds Boolean values only, one per setting key. The response reuses the fetch
     * type, so the reply can replace the fetched settings.
     */
    @o(a = "api/wealth/notification/setting/update")
    b.a.e_2<e.m<NotificationSettingFetchResponse>> updateNotificationSettings(@e.c.a_2 HashMap<String, Boolean> body);

    @o(a = "api/wealth/mobile/sendVerification")
    b.a.e_2<e.m<MobileSendVerificationResponse>> sendMobileVerification(@e.c.a_2 HashMap<String, Object> body);

    @o(a = "api/wealth/mobile/sendVerificationWithoutCaptcha")
    b.a.e_2<e.m<YqgBaseResponse>> sendMobileSmsWithoutCaptcha(@e.c.a_2 HashMap<String, Object> body);

    @o(a = "api/wealth/user/verifyIdentity")
    b.a.e_2<e.m<UserResponse>> verifyIdentity(@e.c.a_2 HashMap<String, Object> body);

    @o(a = "api/wealth/user/verifyLivingInfo")
    b.a.e_2<e.m<LivingVerifyResponse>> verifyLivingInfo(@e.c.a_2 HashMap<String, Object> body);

    @o(a = "api/wealth/user/forgetPassword")
    b.a.e_2<e.m<UserResponse>> forgetPassword(@e.c.a_2 HashMap<String, Object> body);

    @o(a = "api/wealth/user/verifyNewDevice")
    b.a.e_2<e.m<UserResponse>> verifyNewDevice(@e.c.a_2 HashMap<String, Object> body);

    @o(a = "api/wealth/user/refreshToken")
    b.a.e_2<e.m<UserResponse>> refreshToken();

    @o(a = "api/wealth/user/startCaptcha")
    b.a.e_2<e.m<JiyanStartCaptchaResponse>> startCaptcha(@e.c.a_2 HashMap<String, Object> body);

    @e.c.f(a = "api/wealth/jryzt/idcard/getOcrConfig")
    b.a.e_2<e.m<OcrConfigResponse>> getOcrConfig();

    @o(a = "api/wealth/notification/readAll")
    b.a.e_2<e.m<ApiResponse>> readAllNotifications();

    /**
     * This is the one path outside api/wealth apart from the OCR call. Query pairs come entirely
     * from the map.
     */
    @e.c.f(a = "api/shareActivity")
    b.a.e_2<e.m<SnsShareMetaResponse>> getShareActivityMeta(@u HashMap<String, String> queryMap);

    /**
     * Only the product id is sent. The purchase details themselves go later in purchaseProduct's
     * body.
     */
    @e.c.f(a = "api/wealth/jryzt/product/prePurchase")
    b.a.e_2<e.m<PrePurchaseResponse>> prePurchase(@t(a = "productId") String productId);

    @e.c.f(a = "api/wealth/mobileSwitch/getMobileSwitchStatus")
    b.a.e_2<e.m<SwitchMobileResponse>> getMobileSwitchStatus();

    @o(a = "api/wealth/mobileSwitch/sendVerification")
    b.a.e_2<e.m<YqgBaseResponse>> sendMobileSwitchVerification();

    @o(a = "api/wealth/mobileSwitch/verifyMobileSwitchSms")
    b.a.e_2<e.m<MobileSendVerificationResponse>> verifyMobileSwitchSms(@e.c.a_2 HashMap<String, Object> body);

    @o(a = "api/wealth/user/deleteDevice")
    b.a.e_2<e.m<YqgBaseResponse>> deleteDevice(@e.c.a_2 HashMap<String, Object> body);

    @o(a = "api/wealth/user/submitFeedback")
    b.a.e_2<e.m<FeedbackResponse>> submitFeedback(@e.c.a_2 HashMap<String, Object> body);

    @o(a = "api/wealth/jryzt/cancelElecAccount")
    b.a.e_2<e.m<CancelElecAccountResponse>> cancelElecAccount(@e.c.a_2 HashMap<String, Object> body);

    @o(a = "api/wealth/user/modifyPassword")
    b.a.e_2<e.m<UserResponse>> modifyPassword(@e.c.a_2 HashMap<String, Object> body);

    @o(a = "api/wealth/user/close")
    b.a.e_2<e.m<UserCloseResponse>> closeUser(@e.c.a_2 HashMap<String, Object> body);

    /**
     * The body maps each key to a list of strings. This is the only body with list values, so the
     * map type must not be widened to Object without checking the server format.
     */
    @o(a = "api/wealth/notification/updateStatus")
    b.a.e_2<e.m<YqgBaseResponse>> updateNotificationStatus(@e.c.a_2 HashMap<String, List<String>> body);
}
