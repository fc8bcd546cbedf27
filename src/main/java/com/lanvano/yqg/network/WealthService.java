/*
 * Declares the client's HTTP API as a single Retrofit interface, with account, session, product,
 * asset, coupon, notification, payment and identity-check calls in one place. Each method maps one
 * endpoint to an RxJava Observable that wraps Retrofit's Response, so callers read the HTTP
 * status, headers and parsed body themselves. Most paths are relative and resolve against the base
 * URL of whatever Retrofit instance builds the interface; two calls pin an absolute host, and a
 * few take a caller-built URL through @Url. Several flows pair a start call with a status lookup
 * keyed by an id, and those pairs share one response type.
 */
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

import io.reactivex.Observable;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

/**
 * Only the Retrofit proxy can implement this interface. With Retrofit's RxJava 2 call adapter,
 * each returned Observable is cold: subscribing sends the request, and each new subscription sends
 * it again. Because the element type is Response<T>, a non-2xx reply arrives as a Response to
 * inspect rather than as onError, and only transport or conversion failures reach onError.
 */
public interface WealthService {
    /**
     * The caller chooses the body keys, and the converter the Retrofit instance is built with
     * serializes the map as the request body. This call returns the generic ApiResponse, not a
     * typed model.
     */
    @POST("api/wealth/jryzt/sendSmsCode")
    Observable<Response<ApiResponse>> sendSmsCode(@Body HashMap<String, Object> body);

    /**
     * Sends the same request as fetchConfigFromFixedHost, but this path resolves against the
     * configured base URL, while that one always goes to its literal host.
     */
    @POST("api/wealth/config/fetch")
    Observable<Response<ConfigResponse>> fetchConfig(@Body HashMap<String, Object> body);

    /**
     * Takes no arguments, so the request carries nothing beyond what the shared HTTP client adds
     * to every call.
     */
    @GET("api/wealth/user/fetch")
    Observable<Response<UserResponse>> fetchUser();

    /**
     * UserResponse is also the result of fetchUser, register, verifyIdentity, forgetPassword,
     * verifyNewDevice, refreshToken and modifyPassword, so one parser handles every call that
     * returns the user.
     */
    @POST("api/wealth/user/login")
    Observable<Response<UserResponse>> login(@Body HashMap<String, Object> body);

    /**
     * Each HeaderMap entry becomes a request header on this call only, alongside the JSON body;
     * Retrofit rejects a null map, key or value.
     */
    @POST("api/wealth/user/logout")
    Observable<Response<YqgBaseResponse>> logout(@retrofit2.http.HeaderMap java.util.Map<String, String> headers, @Body HashMap<String, Object> body);

    /**
     * The static header Private-Data: NONE goes on this request and on
     * getPrivacyPolicyTipFromFixedHost only; no other method here sets it. A primitive boolean
     * query is always sent, for example isFirstTimeLaunch=true.
     */
    @Headers("Private-Data: NONE")
    @GET("api/wealth/user/getPrivacyPolicyTipContent")
    Observable<Response<PrivacyPolicyResponse>> getPrivacyPolicyTip(@Query("isFirstTimeLaunch") boolean isFirstTimeLaunch);

    // Absolute URL, independent of the configured base URL
    @Headers("Private-Data: NONE")
    @GET("https://api.wealth-service.example/api/wealth/user/getPrivacyPolicyTipContent")
    Observable<Response<PrivacyPolicyResponse>> getPrivacyPolicyTipFromFixedHost(@Query("isFirstTimeLaunch") boolean isFirstTimeLaunch);

    // Absolute URL, independent of the configured base URL
    @POST("https://api.wealth-service.example/api/wealth/config/fetch")
    Observable<Response<ConfigResponse>> fetchConfigFromFixedHost(@Body HashMap<String, Object> body);

    /**
     * The primitive boolean means the flag is always present, as displayInRegisterPage=false or
     * displayInRegisterPage=true.
     */
    @GET("api/wealth/user/getRegisterProtocolLists")
    Observable<Response<ProtocolResponse>> getRegisterProtocols(@Query("displayInRegisterPage") boolean displayInRegisterPage);

    @GET
    Observable<Response<LoginCommonResponse>> getLoginCommon(@Url String url);

    /**
     * Takes no parameters and returns the same ProtocolResponse type as getRegisterProtocols.
     */
    @GET("api/wealth/user/getLoginProtocolLists")
    Observable<Response<ProtocolResponse>> getLoginProtocols();

    @GET("api/wealth/user/getDeviceList")
    Observable<Response<DeviceListResponse>> getDeviceList();

    /**
     * String queries are URL-encoded, and Retrofit leaves out a null one, so passing a null
     * userAssetId sends only productId.
     */
    @GET("api/wealth/product/investDetail")
    Observable<Response<ProductInvestDetailResponse>> getInvestDetail(@Query("productId") String productId, @Query("userAssetId") String userAssetId);

    /**
     * Carries no parameters, like getHomepageV5 and getBankProductCardsV5; all three return
     * page-level models from the models package, not from models.response.
     */
    @GET("api/wealth/user/getMinePageV5")
    Observable<Response<MinePageInfoResponse>> getMinePageV5();

    /**
     * Returns only the newest notification id, which is lighter than paging through
     * listNotifications.
     */
    @GET("api/wealth/notification/fetchLatestId")
    Observable<Response<NotificationFetchLatestId>> fetchLatestNotificationId();

    @GET("api/wealth/homepage/getHomepageV5")
    Observable<Response<HomepageInfoResponseV5>> getHomepageV5();

    /**
     * Same caller-supplied-URL pattern as getLoginCommon, so any query must be encoded into the
     * argument.
     */
    @GET
    Observable<Response<OperationInfoResponse>> getOperationInfo(@Url String url);

    @GET("api/wealth/user/getCloseTip")
    Observable<Response<CloseTipResponse>> getCloseTip();

    /**
     * Part of the account-closing group with getCloseTip and closeUser; only closeUser sends a
     * body.
     */
    @GET("api/wealth/user/checkForCloseNew")
    Observable<Response<CheckForCloseResponse>> checkForCloseNew();

    /**
     * pageType is sent as given; a null value drops the parameter completely.
     */
    @GET("api/wealth/user/getSharedInfoTip")
    Observable<Response<SharedInfoTipResponse>> getSharedInfoTip(@Query("pageType") String pageType);

    /**
     * Returns InvestPageInfoResponse from the models package, as a page-level result like
     * getHomepageV5.
     */
    @GET("api/wealth/product/getBankProductCardsV5")
    Observable<Response<InvestPageInfoResponse>> getBankProductCardsV5();

    /**
     * Either query may be null and is then omitted; for example, productTypeCode "A" with a null
     * jryztProductId requests ...getUserProductAssets?productTypeCode=A.
     */
    @GET("api/wealth/virtualAccount/getUserProductAssets")
    Observable<Response<ProductAssetsResponse>> getUserProductAssets(@Query("productTypeCode") String productTypeCode, @Query("jryztProductId") String jryztProductId);

    /**
     * currentPage and pageSize are primitives and are always sent. The boxed Long bounds and
     * eventTypes drop out when null, so currentPage 2, pageSize 20 and both bounds null gives
     * ?currentPage=2&pageSize=20 with no time filter.
     */
    @GET("api/wealth/virtualAccount/v2/getTradeDetail")
    Observable<Response<TradeDetailResponse>> getTradeDetails(@Query("currentPage") int currentPage, @Query("pageSize") int pageSize, @Query("eventTypes") String eventTypes, @Query("timeBegin") Long timeBegin, @Query("timeEnd") Long timeEnd);

    /**
     * Both flags are primitives, so every request states isBank and offline explicitly.
     */
    @GET("api/wealth/virtualAccount/tradeDetail")
    Observable<Response<TradeDetailItemResponse>> getTradeDetailItem(@Query("id") String id, @Query("isBank") boolean isBank, @Query("offline") boolean offline);

    /**
     * Returns the same ProductAssetsResponse type as getUserProductAssets,
     * getStructuredProductAssets and getFixedProductAssets, filtered here by one category string.
     */
    @GET("api/wealth/virtualAccount/getUserProductAssetsByFixedProductCategory")
    Observable<Response<ProductAssetsResponse>> getUserProductAssetsByFixedCategory(@Query("fixedProductCategory") String fixedProductCategory);

    /**
     * Returns BankAccountManagerResponse and takes no query, unlike the asset lookups around it.
     */
    @GET("api/wealth/virtualAccount/getUserAccountBalanceInfo")
    Observable<Response<BankAccountManagerResponse>> getUserAccountBalanceInfo();

    @GET("api/wealth/virtualAccount/getStructuredProductAssets")
    Observable<Response<ProductAssetsResponse>> getStructuredProductAssets();

    @GET("api/wealth/virtualAccount/getFixedProductAssets")
    Observable<Response<ProductAssetsResponse>> getFixedProductAssets();

    /**
     * Takes no filter; the result type is AccumulatedProfitResponse, separate from the asset
     * lists.
     */
    @GET("api/wealth/virtualAccount/getAccumulatedProfitDetail")
    Observable<Response<AccumulatedProfitResponse>> getAccumulatedProfitDetail();

    /**
     * Like getLoginCommon, the caller supplies the full or relative URL, so paging or filters must
     * be encoded into it.
     */
    @GET
    Observable<Response<CouponListResponse>> listCoupons(@Url String url);

    @GET("api/wealth/coupon/list")
    Observable<Response<CouponDetailResponse>> listCouponsByParams(@QueryMap HashMap<String, Object> queryMap);

    /**
     * limit and offset are primitives and always sent; with limit 10, offset 20 returns the third
     * page of ten.
     */
    @GET("api/wealth/coupon/listUnavailableCoupon")
    Observable<Response<CouponDetailResponse>> listUnavailableCoupons(@Query("couponStatus") String couponStatus, @Query("limit") int limit, @Query("offset") int offset);

    /**
     * Returns the same CouponDetailResponse as the two calls above it, scoped here by productId.
     */
    @GET("api/wealth/coupon/listBankCoupons")
    Observable<Response<CouponDetailResponse>> listBankCoupons(@Query("productId") String productId);

    /**
     * Takes no filter, unlike the older coupon calls above, and parses into the separate
     * CouponListV5Response type.
     */
    @GET("api/wealth/coupon/listV5")
    Observable<Response<CouponListV5Response>> listCouponsV5();

    /**
     * The body keys are the caller's to set, as with every HashMap body here.
     */
    @POST("api/wealth/coupon/consumeRaiseInterest")
    Observable<Response<ConsumeRaiseInterestResponse>> consumeRaiseInterest(@Body HashMap<String, Object> body);

    /**
     * Although it asks the server to create a code, it is sent as GET with no parameters.
     */
    @GET("api/wealth/coupon/generateShareCode")
    Observable<Response<GenerateShareCodeResponse>> generateShareCode();

    /**
     * Posts the caller's map and returns the typed result as ExchangeBonusCouponResponse.
     */
    @POST("api/wealth/coupon/exchangeBonusCoupon")
    Observable<Response<ExchangeBonusCouponResponse>> exchangeBonusCoupon(@Body HashMap<String, Object> body);

    @GET("api/wealth/rewardAccount/getWithdrawBankAccountList")
    Observable<Response<RewardsWithdrawBankAccountResponse>> getWithdrawBankAccountList();

    /**
     * Returns the same RechargeOrWithdrawResultResponse type that withdrawRewardAccount returns,
     * looked up by paymentId.
     */
    @GET("api/wealth/rewardAccount/getWithdrawResult")
    Observable<Response<RechargeOrWithdrawResultResponse>> getWithdrawResult(@Query("paymentId") String paymentId);

    /**
     * Starts a withdrawal from the caller's map; RechargeOrWithdrawResultResponse here is shared
     * with the two payment status calls and verifyPaymentVerificationCode.
     */
    @POST("api/wealth/rewardAccount/withdraw")
    Observable<Response<RechargeOrWithdrawResultResponse>> withdrawRewardAccount(@Body HashMap<String, Object> body);

    /**
     * productTerm is a primitive int, so it is always sent, as 0 when the caller passes 0.
     */
    @GET("api/wealth/product/getProductView")
    Observable<Response<ProductDetail>> getProductView(@Query("productType") String productType, @Query("productTerm") int productTerm);

    /**
     * Returns ProductLatestMatch from the models package, keyed only by productType.
     */
    @GET("api/wealth/product/fetchProductTypeLatestMatchInfos")
    Observable<Response<ProductLatestMatch>> fetchProductTypeLatestMatch(@Query("productType") String productType);

    @GET("api/wealth/product/fetchLatestTermByProductType")
    Observable<Response<FetchLatestTermResponse>> fetchLatestTermByProductType(@Query("productType") String productType);

    /**
     * Returns ProductDetailResponse, a different type from YZTProductDetailResponse that
     * getProductDetail returns.
     */
    @GET("api/wealth/product/getFixedPeriodProductDetail")
    Observable<Response<ProductDetailResponse>> getFixedPeriodProductDetail(@Query("productId") String productId);

    /**
     * Both values are optional on the wire: a null jryztContractType is dropped, leaving only
     * productId.
     */
    @GET("api/wealth/jryzt/product/listContract")
    Observable<Response<ContractListResponse>> listContracts(@Query("productId") String productId, @Query("jryztContractType") String jryztContractType);

    /**
     * Posts the caller's map and parses CreateElecAccountResultResponse; getNextStep and
     * queryAccountStatus read state from the same jryzt group.
     */
    @POST("api/wealth/jryzt/createElecAccount")
    Observable<Response<CreateElecAccountResultResponse>> createElecAccount(@Body HashMap<String, Object> body);

    @GET("api/wealth/jryzt/getElecAccountInfo")
    Observable<Response<ElecAccountInfoResponse>> getElecAccountInfo(@Query("accountId") String accountId);

    /**
     * Takes one top-level account id, while getElecAccountInfo takes a single accountId.
     */
    @GET("api/wealth/jryzt/getElecAccountList")
    Observable<Response<ElecAccountListResponse>> getElecAccountList(@Query("topAccountId") String topAccountId);

    /**
     * Returns only the base YqgBaseResponse, so success is read from the shared base fields and
     * status code.
     */
    @POST("api/wealth/jryzt/uploadIdCardInfo")
    Observable<Response<YqgBaseResponse>> uploadIdCardInfo(@Body HashMap<String, Object> body);

    @GET("api/wealth/jryzt/getIndustry")
    Observable<Response<IndustryListResponse>> getIndustryList();

    @GET("api/wealth/jryzt/getOccupation")
    Observable<Response<OccupationListResponse>> getOccupationList();

    /**
     * getBindBankList, getSupportedBankList and getBindBankCardInfo each take only prodComCode; a
     * null value sends the request with no query.
     */
    @GET("api/wealth/jryzt/bankcard/getBindBankList")
    Observable<Response<BindBankListResponse>> getBindBankList(@Query("prodComCode") String prodComCode);

    @GET("api/wealth/jryzt/bankcard/getSupportedBankList")
    Observable<Response<SupportedBankListResponse>> getSupportedBankList(@Query("prodComCode") String prodComCode);

    @GET("api/wealth/jryzt/getBindBankCardInfo")
    Observable<Response<BindBankCardInfoResponse>> getBindBankCardInfo(@Query("prodComCode") String prodComCode);

    /**
     * Returns UpdateBankCardInfoResponse from the caller's map, not a refreshed bind list.
     */
    @POST("api/wealth/jryzt/bankcard/updateBankCardInfo")
    Observable<Response<UpdateBankCardInfoResponse>> updateBankCardInfo(@Body HashMap<String, Object> body);

    /**
     * PurchaseResponse is also what getAsyncPurchaseStatus returns for an eventId, so the two can
     * be read through the same fields.
     */
    @POST("api/wealth/jryzt/product/purchase")
    Observable<Response<PurchaseResponse>> purchaseProduct(@Body HashMap<String, Object> body);

    @GET("api/wealth/jryzt/payment/getRechargeConfig")
    Observable<Response<YZTBankCardInfoResponse>> getRechargeConfig(@Query("productId") String productId);

    /**
     * amount is a String, so it goes out exactly as formatted by the caller, with no numeric
     * conversion.
     */
    @GET("api/wealth/jryzt/payment/supportOnlineRecharge")
    Observable<Response<ApiResponse>> supportOnlineRecharge(@Query("productId") String productId, @Query("amount") String amount);

    /**
     * Paired with verifyPaymentVerificationCode below; this one returns VerificationCodeResponse,
     * the verify step returns RechargeOrWithdrawResultResponse.
     */
    @POST("api/wealth/jryzt/payment/sendVerificationCode")
    Observable<Response<VerificationCodeResponse>> sendPaymentVerificationCode(@Body HashMap<String, Object> body);

    @POST("api/wealth/jryzt/payment/verifyVerificationCode")
    Observable<Response<RechargeOrWithdrawResultResponse>> verifyPaymentVerificationCode(@Body HashMap<String, Object> body);

    @GET("api/wealth/jryzt/queryAccountStatus")
    Observable<Response<AccountStatusResponse>> queryAccountStatus(@Query("productId") String productId);

    /**
     * Posted as a body rather than queries, and answered with
     * OpenElectronicAccountOrderStepsResponse.
     */
    @POST("api/wealth/jryzt/getNextStep")
    Observable<Response<OpenElectronicAccountOrderStepsResponse>> getNextStep(@Body HashMap<String, Object> body);

    /**
     * Looked up by paymentId and parsed into the same type as verifyPaymentVerificationCode and
     * the reward withdrawal calls.
     */
    @GET("api/wealth/jryzt/payment/getAsyncPaymentStatus")
    Observable<Response<RechargeOrWithdrawResultResponse>> getAsyncPaymentStatus(@Query("paymentId") String paymentId);

    @GET("api/wealth/jryzt/payment/getWithdrawConfig")
    Observable<Response<YZTWithdrawConfigResponse>> getWithdrawConfig(@Query("prodComCode") String prodComCode);

    /**
     * Both queries go through independently; a null purpose is omitted and only prodComCode is
     * sent.
     */
    @GET("api/wealth/jryzt/bankcard/checkBeforeOperation")
    Observable<Response<VerifyFaceResponse>> checkBankCardBeforeOperation(@Query("prodComCode") String prodComCode, @Query("purpose") String purpose);

    /**
     * Same endpoint group as redeemProduct, with its own RedeemTrialResponse type; the body keys
     * are set by the caller.
     */
    @POST("api/wealth/jryzt/product/redeemTrial")
    Observable<Response<RedeemTrialResponse>> redeemTrial(@Body HashMap<String, Object> body);

    /**
     * RedeemResponse is shared with getAsyncRedeemStatus, which looks a redemption up by eventId.
     */
    @POST("api/wealth/jryzt/product/redeem")
    Observable<Response<RedeemResponse>> redeemProduct(@Body HashMap<String, Object> body);

    @GET("api/wealth/jryzt/product/getRedeemConfig")
    Observable<Response<RedeemConfigResponse>> getRedeemConfig(@Query("jryztUserAssetId") String jryztUserAssetId);

    /**
     * redeemAmount is a String and is sent exactly as formatted, for example redeemAmount=100.00.
     */
    @GET("api/wealth/jryzt/product/getRedeemPopupReminder")
    Observable<Response<PopupReminderResponse>> getRedeemPopupReminder(@Query("jryztUserAssetId") String jryztUserAssetId, @Query("redeemAmount") String redeemAmount);

    @GET("api/wealth/jryzt/product/getAsyncPurchaseStatus")
    Observable<Response<PurchaseResponse>> getAsyncPurchaseStatus(@Query("eventId") String eventId);

    @GET("api/wealth/jryzt/product/getAsyncRedeemStatus")
    Observable<Response<RedeemResponse>> getAsyncRedeemStatus(@Query("eventId") String eventId);

    /**
     * Keyed by jryztUserAssetId, while getInvestDetail takes productId and userAssetId and returns
     * a different type.
     */
    @GET("api/wealth/jryzt/product/investDetail")
    Observable<Response<YZTInvestDetailResponse>> getYZTInvestDetail(@Query("jryztUserAssetId") String jryztUserAssetId);

    @POST("api/wealth/user/setUserAgreedPrivacyPolicy")
    Observable<Response<YqgBaseResponse>> setUserAgreedPrivacyPolicy(@Body HashMap<String, Object> body);

    @POST("api/wealth/user/register")
    Observable<Response<UserResponse>> register(@Body HashMap<String, Object> body);

    @POST("api/wealth/user/generateCaptcha")
    Observable<Response<UserGenerateCaptchaResponse>> generateCaptcha();

    /**
     * Values are typed String here, unlike the Object-valued maps used elsewhere.
     */
    @POST("api/wealth/getui/init")
    Observable<Response<YqgBaseResponse>> initGetui(@Body HashMap<String, String> body);

    /**
     * Both ints are always sent; count 20 with page 3 goes out as ?count=20&page=3.
     */
    @GET("api/wealth/notification/list")
    Observable<Response<NotificationListResponse>> listNotifications(@Query("count") int count, @Query("page") int page);

    @GET("api/wealth/user/getQiniuUploadToken")
    Observable<Response<GetQiniuUploadTokenResponse>> getQiniuUploadToken();

    /**
     * Returns YZTProductDetailResponse for the jryzt group, distinct from
     * getFixedPeriodProductDetail.
     */
    @GET("api/wealth/jryzt/product/detail")
    Observable<Response<YZTProductDetailResponse>> getProductDetail(@Query("productId") String productId);

    @GET("api/wealth/bank/unionLogin/getUnionLoginParam")
    Observable<Response<MiniAppParamResponse>> getUnionLoginParam(@Query("bankType") String bankType);

    @Multipart
    @POST("faceid/v1/ocridcard")
    Observable<Response<ResponseBody>> ocrIdCard(@Part MultipartBody.Part firstPart, @Part MultipartBody.Part secondPart, @Part MultipartBody.Part thirdPart);

    @GET("api/wealth/notification/setting/fetch")
    Observable<Response<NotificationSettingFetchResponse>> getNotificationSettings();

    /**
     * Values are Booleans, and the reply reuses the fetch type, so the updated settings come back
     * in the same shape getNotificationSettings returns.
     */
    @POST("api/wealth/notification/setting/update")
    Observable<Response<NotificationSettingFetchResponse>> updateNotificationSettings(@Body HashMap<String, Boolean> body);

    /**
     * The plain variant returns MobileSendVerificationResponse; sendMobileSmsWithoutCaptcha below
     * returns only YqgBaseResponse.
     */
    @POST("api/wealth/mobile/sendVerification")
    Observable<Response<MobileSendVerificationResponse>> sendMobileVerification(@Body HashMap<String, Object> body);

    @POST("api/wealth/mobile/sendVerificationWithoutCaptcha")
    Observable<Response<YqgBaseResponse>> sendMobileSmsWithoutCaptcha(@Body HashMap<String, Object> body);

    @POST("api/wealth/user/verifyIdentity")
    Observable<Response<UserResponse>> verifyIdentity(@Body HashMap<String, Object> body);

    @POST("api/wealth/user/verifyLivingInfo")
    Observable<Response<LivingVerifyResponse>> verifyLivingInfo(@Body HashMap<String, Object> body);

    @POST("api/wealth/user/forgetPassword")
    Observable<Response<UserResponse>> forgetPassword(@Body HashMap<String, Object> body);

    @POST("api/wealth/user/verifyNewDevice")
    Observable<Response<UserResponse>> verifyNewDevice(@Body HashMap<String, Object> body);

    /**
     * A bodiless POST like generateCaptcha; it returns UserResponse, the same type as login.
     */
    @POST("api/wealth/user/refreshToken")
    Observable<Response<UserResponse>> refreshToken();

    @POST("api/wealth/user/startCaptcha")
    Observable<Response<JiyanStartCaptchaResponse>> startCaptcha(@Body HashMap<String, Object> body);

    @GET("api/wealth/jryzt/idcard/getOcrConfig")
    Observable<Response<OcrConfigResponse>> getOcrConfig();

    /**
     * Bodiless POST returning the generic ApiResponse.
     */
    @POST("api/wealth/notification/readAll")
    Observable<Response<ApiResponse>> readAllNotifications();

    /**
     * Uses a path outside api/wealth; each String entry becomes a query parameter, and null keys
     * or values are rejected.
     */
    @GET("api/shareActivity")
    Observable<Response<SnsShareMetaResponse>> getShareActivityMeta(@QueryMap HashMap<String, String> queryMap);

    @GET("api/wealth/jryzt/product/prePurchase")
    Observable<Response<PrePurchaseResponse>> prePurchase(@Query("productId") String productId);

    @GET("api/wealth/mobileSwitch/getMobileSwitchStatus")
    Observable<Response<SwitchMobileResponse>> getMobileSwitchStatus();

    /**
     * Bodiless POST; the sent code is checked by verifyMobileSwitchSms, which takes the caller's
     * map.
     */
    @POST("api/wealth/mobileSwitch/sendVerification")
    Observable<Response<YqgBaseResponse>> sendMobileSwitchVerification();

    @POST("api/wealth/mobileSwitch/verifyMobileSwitchSms")
    Observable<Response<MobileSendVerificationResponse>> verifyMobileSwitchSms(@Body HashMap<String, Object> body);

    @POST("api/wealth/user/deleteDevice")
    Observable<Response<YqgBaseResponse>> deleteDevice(@Body HashMap<String, Object> body);

    /**
     * Returns a typed FeedbackResponse, unlike deleteDevice above, which returns only the base
     * type.
     */
    @POST("api/wealth/user/submitFeedback")
    Observable<Response<FeedbackResponse>> submitFeedback(@Body HashMap<String, Object> body);

    @POST("api/wealth/jryzt/cancelElecAccount")
    Observable<Response<CancelElecAccountResponse>> cancelElecAccount(@Body HashMap<String, Object> body);

    @POST("api/wealth/user/modifyPassword")
    Observable<Response<UserResponse>> modifyPassword(@Body HashMap<String, Object> body);

    /**
     * Posts the caller's map; the result type UserCloseResponse differs from the two close lookups
     * above.
     */
    @POST("api/wealth/user/close")
    Observable<Response<UserCloseResponse>> closeUser(@Body HashMap<String, Object> body);

    /**
     * Each key maps to a list of strings, which the converter serializes as an array in the body.
     */
    @POST("api/wealth/notification/updateStatus")
    Observable<Response<YqgBaseResponse>> updateNotificationStatus(@Body HashMap<String, List<String>> body);

    // The middle version's recharge (ShortcutRechargeFragment). No file names their paths; these
    // follow the api/wealth naming of the rest.
    @GET("api/wealth/bankAccount/getBankAccount")
    Observable<Response<com.lanvano.yqg.yqg.models.response.BankAccountResponse>> getBankAccount();

    /**
     * Like getBankAccount and createPaymentFund, this refers to a type in the
     * com.lanvano.yqg.yqg.models.response package by its full name, since those types are not
     * imported.
     */
    @GET("api/wealth/virtualAccount/getVirtualAccount")
    Observable<Response<com.lanvano.yqg.yqg.models.response.VirtualAccountResponse>> getVirtualAccount();

    /**
     * Takes String-only values and returns PaymentFundResponse from that separate package.
     */
    @POST("api/wealth/payment/createPaymentFund")
    Observable<Response<com.lanvano.yqg.yqg.models.response.PaymentFundResponse>> createPaymentFund(@Body HashMap<String, String> body);

    /**
     * The reply is the generic ApiResponse, not a typed payment model.
     */
    @POST("api/wealth/payment/queryPaymentFund")
    Observable<Response<ApiResponse>> queryPaymentFund(@Body HashMap<String, String> body);
}
