/*
 * Implements WealthService as a pass-through. Each interface method asks a held provider for a
 * WealthService at the moment it is called and returns that service's Observable for the same
 * method, with the arguments unchanged and nothing added for threading, retries or mapping. Every
 * overriding method goes through serviceFactory except ocrIdCard, which goes through
 * serviceHolder. Four extra public methods with no interface counterpart reuse the overriding
 * ones: two are renamed entry points, one picks the fixed-host config call, and one builds an
 * RxJava transformer that switches the privacy-policy request to its fixed-host variant on error.
 * The only state is the three public fields, which this class never assigns, so a caller must set
 * serviceFactory and serviceHolder before making requests through them.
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

import com.lanvano.bananalibrary.infrastructure.AppSettings;
import com.lanvano.bananalibrary.network.LazyService;
import com.lanvano.bananalibrary.network.ServiceHolder;
import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import retrofit2.Response;
import java.util.HashMap;
import java.util.List;
import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

/**
 * Forwards every request to the service created by the held service holders.
 */
public final class LazyApiService implements WealthService {

    public AppSettings networkComponent;

    /**
     * Read afresh by every forwarding method except ocrIdCard and never cached here. Assigning a
     * new LazyService therefore redirects all later requests, while Observables already returned
     * stay bound to the service that built them. Nothing in this class sets it, so it must be
     * assigned before the first request; if it is still null, the call throws NullPointerException
     * right away rather than emitting an error through the Observable.
     */
    public LazyService<WealthService> serviceFactory;

    // Used only for the multipart upload request
    public ServiceHolder<WealthService> serviceHolder;

    @Override
    public Observable<Response<UserResponse>> fetchUser() {
        // getService() runs when this method is called, not when the Observable is subscribed. The
        // service used is the one held at call time, even if subscription happens much later. The
        // same holds for every forwarding method below.
        return serviceFactory.getService().fetchUser();
    }

    @Override
    public Observable<Response<YqgBaseResponse>> initGetui(HashMap<String, String> map) {
        // registerPushClient also ends here and passes its map through unchanged. The map is typed
        // HashMap<String, String>, so unlike the Object-valued maps used by most other calls it
        // cannot carry numbers or booleans without turning them into text first.
        return serviceFactory.getService().initGetui(map);
    }

    @Override
    public Observable<Response<NotificationFetchLatestId>> fetchLatestNotificationId() {
        return serviceFactory.getService().fetchLatestNotificationId();
    }

    @Override
    public Observable<Response<YqgBaseResponse>> logout(java.util.Map<String, String> headers, HashMap<String, Object> data) {
        // Headers and body data stay two separate arguments and are forwarded in the same
        // positions. Headers accepts any Map, while data must be a HashMap with Object values.
        // Neither is copied or merged in this class.
        return serviceFactory.getService().logout(headers, data);
    }

    /**
     * This is a separate call from fetchConfigFromFixedHost, which takes the same map and returns the same
     * ConfigResponse type. Pick the one whose service method is meant, because the two are not
     * interchangeable here.
     */
    @Override
    public Observable<Response<ConfigResponse>> fetchConfig(HashMap<String, Object> data) {
        // fetchBackupConfig does not reach this method. It goes to fetchConfigFromFixedHost, so
        // backup callers never use this service method.
        return serviceFactory.getService().fetchConfig(data);
    }

    @Override
    public Observable<Response<ProductDetailResponse>> getFixedPeriodProductDetail(String productId) {
        // The id is passed as given, with no null check, trimming or format check in this class.
        return serviceFactory.getService().getFixedPeriodProductDetail(productId);
    }

    @Override
    public Observable<Response<FetchLatestTermResponse>> fetchLatestTermByProductType(String categoryId) {
        return serviceFactory.getService().fetchLatestTermByProductType(categoryId);
    }

    @Override
    public Observable<Response<UserResponse>> verifyIdentity(HashMap<String, Object> map) {
        // One of eight methods here whose result is UserResponse. The others are fetchUser,
        // verifyNewDevice, modifyPassword, forgetPassword, refreshToken, login and register, and
        // each calls its own service method.
        return serviceFactory.getService().verifyIdentity(map);
    }

    @Override
    public Observable<Response<YqgBaseResponse>> sendMobileSwitchVerification() {
        // This class keeps no state between this call and verifyMobileSwitchSms. Any order the
        // server needs between sending and verifying must be kept by the caller.
        return serviceFactory.getService().sendMobileSwitchVerification();
    }

    @Override
    public Observable<Response<MobileSendVerificationResponse>> verifyMobileSwitchSms(HashMap<String, Object> map) {
        return serviceFactory.getService().verifyMobileSwitchSms(map);
    }

    @Override
    public Observable<Response<TradeDetailResponse>> getTradeDetails(
            int offset, int len, String type, Long start, Long end) {
        // offset and len are primitives and cannot be null, but start and end are boxed Longs. A
        // caller may pass null for either, and it is forwarded as null without a default being
        // filled in.
        return serviceFactory.getService().getTradeDetails(offset, len, type, start, end);
    }

    @Override
    public Observable<Response<ProductDetail>> getProductView(String productCode, int contractType) {
        // The result wraps the ProductDetail model itself rather than one of the response-package
        // wrapper types, so callers read fields straight from it. contractType is a plain int and
        // is passed as is.
        return serviceFactory.getService().getProductView(productCode, contractType);
    }

    @Override
    public Observable<Response<SnsShareMetaResponse>> getShareActivityMeta(HashMap<String, String> map) {
        // The map has String values only. It is handed over as the same object, so changes a
        // caller makes to it after this call are not isolated by this class.
        return serviceFactory.getService().getShareActivityMeta(map);
    }

    @Override
    public Observable<Response<GenerateShareCodeResponse>> generateShareCode() {
        return serviceFactory.getService().generateShareCode();
    }

    @Override
    public Observable<Response<SwitchMobileResponse>> getMobileSwitchStatus() {
        return serviceFactory.getService().getMobileSwitchStatus();
    }

    @Override
    public Observable<Response<AccumulatedProfitResponse>> getAccumulatedProfitDetail() {
        return serviceFactory.getService().getAccumulatedProfitDetail();
    }

    @Override
    public Observable<Response<ProductAssetsResponse>> getUserProductAssets(String categoryType, String assetTicket) {
        // Both arguments are Strings, so a call with categoryType and assetTicket swapped still
        // compiles; they are forwarded in the declared order. Four methods return
        // ProductAssetsResponse: this one, the two no-argument variants below and the
        // single-category variant, and each reaches a different service method.
        return serviceFactory.getService().getUserProductAssets(categoryType, assetTicket);
    }

    @Override
    public Observable<Response<ProductAssetsResponse>> getFixedProductAssets() {
        return serviceFactory.getService().getFixedProductAssets();
    }

    @Override
    public Observable<Response<ProductAssetsResponse>> getStructuredProductAssets() {
        return serviceFactory.getService().getStructuredProductAssets();
    }

    @Override
    public Observable<Response<ProductAssetsResponse>> getUserProductAssetsByFixedCategory(String category) {
        return serviceFactory.getService().getUserProductAssetsByFixedCategory(category);
    }

    @Override
    public Observable<Response<NotificationListResponse>> listNotifications(int pageNumber, int pageSize) {
        // Paging is given as two ints, page number then page size. A swapped pair still compiles
        // and is forwarded unchanged.
        return serviceFactory.getService().listNotifications(pageNumber, pageSize);
    }

    @Override
    public Observable<Response<YqgBaseResponse>> updateNotificationStatus(HashMap<String, List<String>> map) {
        // The map values are lists of strings, the only list-valued map among these calls. Its
        // type must match the service signature exactly, so a plain Map or a map with single
        // strings will not compile.
        return serviceFactory.getService().updateNotificationStatus(map);
    }

    @Override
    public Observable<Response<NotificationSettingFetchResponse>> getNotificationSettings() {
        return serviceFactory.getService().getNotificationSettings();
    }

    /**
     * This uses the same boolean parameter as getPrivacyPolicyTipFromFixedHost and returns the same result
     * type, but it calls a different service method.
     */
    @Override
    public Observable<Response<PrivacyPolicyResponse>> getPrivacyPolicyTip(boolean isRegister) {
        // fetchPrivacyPolicy ends here. The fixed-host call is reached only when
        // privacyPolicyTransformer is applied to the Observable returned from this method and that
        // Observable fails.
        return serviceFactory.getService().getPrivacyPolicyTip(isRegister);
    }

    @Override
    public Observable<Response<YqgBaseResponse>> setUserAgreedPrivacyPolicy(HashMap<String, Object> map) {
        return serviceFactory.getService().setUserAgreedPrivacyPolicy(map);
    }

    @Override
    public Observable<Response<LoginCommonResponse>> getLoginCommon(String verifyCodeType) {
        return serviceFactory.getService().getLoginCommon(verifyCodeType);
    }

    @Override
    public Observable<Response<CouponListResponse>> listCoupons(String workType) {
        // Five coupon listings exist here: this one, listCouponsByParams, listCouponsV5,
        // listUnavailableCoupons and listBankCoupons. They differ in result type, with three of
        // them sharing CouponDetailResponse.
        return serviceFactory.getService().listCoupons(workType);
    }

    @Override
    public Observable<Response<CheckForCloseResponse>> checkForCloseNew() {
        // checkForCloseNew, getCloseTip and closeUser are independent forwards. No result from one
        // is passed to the next inside this class.
        return serviceFactory.getService().checkForCloseNew();
    }

    @Override
    public Observable<Response<CloseTipResponse>> getCloseTip() {
        return serviceFactory.getService().getCloseTip();
    }

    @Override
    public Observable<Response<UserCloseResponse>> closeUser(HashMap<String, Object> map) {
        return serviceFactory.getService().closeUser(map);
    }

    @Override
    public Observable<Response<YqgBaseResponse>> sendMobileSmsWithoutCaptcha(HashMap<String, Object> map) {
        // This is a separate service method from sendMobileVerification and sendSmsCode, which
        // also take maps. Changing which one a screen calls changes the server request, not just a
        // name.
        return serviceFactory.getService().sendMobileSmsWithoutCaptcha(map);
    }

    @Override
    public Observable<Response<NotificationSettingFetchResponse>> updateNotificationSettings(HashMap<String, Boolean> map) {
        // Returns the same NotificationSettingFetchResponse type as getNotificationSettings. The
        // map holds Boolean values only, so a null value is allowed by the type and forwarded as
        // is.
        return serviceFactory.getService().updateNotificationSettings(map);
    }

    @Override
    public Observable<Response<UserResponse>> verifyNewDevice(HashMap<String, Object> map) {
        return serviceFactory.getService().verifyNewDevice(map);
    }

    @Override
    public Observable<Response<UserResponse>> modifyPassword(HashMap<String, Object> map) {
        return serviceFactory.getService().modifyPassword(map);
    }

    @Override
    public Observable<Response<DeviceListResponse>> getDeviceList() {
        return serviceFactory.getService().getDeviceList();
    }

    @Override
    public Observable<Response<YqgBaseResponse>> deleteDevice(HashMap<String, Object> map) {
        // Takes the same kind of Object-valued map as most write calls. The device entry to delete
        // must be described in that map by the caller, since this class adds no key.
        return serviceFactory.getService().deleteDevice(map);
    }

    @Override
    public Observable<Response<FeedbackResponse>> submitFeedback(HashMap<String, Object> map) {
        return serviceFactory.getService().submitFeedback(map);
    }

    @Override
    public Observable<Response<UserResponse>> forgetPassword(HashMap<String, Object> map) {
        return serviceFactory.getService().forgetPassword(map);
    }

    @Override
    public Observable<Response<ProductInvestDetailResponse>> getInvestDetail(
            String productCode, String productId) {
        // productCode and productId are both Strings, so swapping them still compiles. They are
        // forwarded in the declared order, code first.
        return serviceFactory.getService().getInvestDetail(productCode, productId);
    }

    @Override
    public Observable<Response<CouponDetailResponse>> listCouponsByParams(HashMap<String, Object> map) {
        return serviceFactory.getService().listCouponsByParams(map);
    }

    @Override
    public Observable<Response<CouponListV5Response>> listCouponsV5() {
        return serviceFactory.getService().listCouponsV5();
    }

    @Override
    public Observable<Response<ConsumeRaiseInterestResponse>> consumeRaiseInterest(HashMap<String, Object> map) {
        // consumeRaiseInterest and exchangeBonusCoupon each send the caller's map unchanged.
        // Nothing here checks that a coupon was listed first.
        return serviceFactory.getService().consumeRaiseInterest(map);
    }

    @Override
    public Observable<Response<ExchangeBonusCouponResponse>> exchangeBonusCoupon(HashMap<String, Object> map) {
        return serviceFactory.getService().exchangeBonusCoupon(map);
    }

    @Override
    public Observable<Response<CouponDetailResponse>> listUnavailableCoupons(
            final String couponStatus,
            final int offset,
            final int len
    ) {
        // The final parameters are only read once, here, and are forwarded with offset before len.
        // A caller must keep that order, since both are ints.
        return serviceFactory.getService().listUnavailableCoupons(couponStatus, offset, len);
    }

    @Override
    public Observable<Response<UserResponse>> refreshToken() {
        // Takes no arguments and builds nothing, so what is refreshed depends only on the service
        // returned by serviceFactory at call time.
        return serviceFactory.getService().refreshToken();
    }

    @Override
    public Observable<Response<TradeDetailItemResponse>> getTradeDetailItem(
            String tradeKey, boolean raiseFlag, boolean pageFlag) {
        // The two boolean flags are forwarded raise flag first, then page flag. Swapping them
        // compiles silently and changes the request.
        return serviceFactory.getService().getTradeDetailItem(tradeKey, raiseFlag, pageFlag);
    }

    /**
     * This is the only request routed through serviceHolder instead of serviceFactory. It can
     * therefore be served by a different service object than every other call, and changing
     * serviceFactory does not affect it. The three parts are forwarded in front, back, face order,
     * and swapping arguments here would change what the service receives for each one. Unlike the
     * other methods, the result wraps ResponseBody rather than a response model type.
     */
    @Override
    public Observable<Response<ResponseBody>> ocrIdCard(
            MultipartBody.Part front,
            MultipartBody.Part back,
            MultipartBody.Part face) {
        // serviceHolder must be non-null here even when serviceFactory is set, because it is the
        // only field this method reads.
        return serviceHolder.getService().ocrIdCard(front, back, face);
    }

    @Override
    public Observable<Response<GetQiniuUploadTokenResponse>> getQiniuUploadToken() {
        return serviceFactory.getService().getQiniuUploadToken();
    }

    @Override
    public Observable<Response<LivingVerifyResponse>> verifyLivingInfo(HashMap<String, Object> map) {
        return serviceFactory.getService().verifyLivingInfo(map);
    }

    @Override
    public Observable<Response<HomepageInfoResponseV5>> getHomepageV5() {
        // getHomepageV5, getBankProductCardsV5 and getMinePageV5 return model classes from the
        // models package rather than from models.response. Their wrappers are read directly by
        // callers.
        return serviceFactory.getService().getHomepageV5();
    }

    @Override
    public Observable<Response<InvestPageInfoResponse>> getBankProductCardsV5() {
        return serviceFactory.getService().getBankProductCardsV5();
    }

    @Override
    public Observable<Response<MinePageInfoResponse>> getMinePageV5() {
        return serviceFactory.getService().getMinePageV5();
    }

    @Override
    public Observable<Response<OperationInfoResponse>> getOperationInfo(String positionId) {
        return serviceFactory.getService().getOperationInfo(positionId);
    }

    @Override
    public Observable<Response<ProductLatestMatch>> fetchProductTypeLatestMatch(String categoryId) {
        // fetchLatestTermByProductType takes the same categoryId String but returns
        // FetchLatestTermResponse. The two are different service methods and are not
        // interchangeable.
        return serviceFactory.getService().fetchProductTypeLatestMatch(categoryId);
    }

    @Override
    public Observable<Response<JiyanStartCaptchaResponse>> startCaptcha(HashMap<String, Object> data) {
        // startCaptcha takes a request map, while generateCaptcha takes nothing and returns
        // UserGenerateCaptchaResponse. They reach separate service methods.
        return serviceFactory.getService().startCaptcha(data);
    }

    @Override
    public Observable<Response<ApiResponse>> readAllNotifications() {
        // Returns ApiResponse, whereas updateNotificationStatus returns YqgBaseResponse, so code
        // handling both must deal with two result types.
        return serviceFactory.getService().readAllNotifications();
    }

    @Override
    public Observable<Response<SharedInfoTipResponse>> getSharedInfoTip(String tipCode) {
        return serviceFactory.getService().getSharedInfoTip(tipCode);
    }

    @Override
    public Observable<Response<UserResponse>> login(HashMap<String, Object> map) {
        return serviceFactory.getService().login(map);
    }

    @Override
    public Observable<Response<MobileSendVerificationResponse>> sendMobileVerification(HashMap<String, Object> map) {
        return serviceFactory.getService().sendMobileVerification(map);
    }

    @Override
    public Observable<Response<UserGenerateCaptchaResponse>> generateCaptcha() {
        return serviceFactory.getService().generateCaptcha();
    }

    @Override
    public Observable<Response<UserResponse>> register(HashMap<String, Object> map) {
        return serviceFactory.getService().register(map);
    }

    @Override
    public Observable<Response<ProtocolResponse>> getRegisterProtocols(boolean isRegister) {
        // The boolean is forwarded as is, while getLoginProtocols takes no flag. Both return
        // ProtocolResponse from separate service methods.
        return serviceFactory.getService().getRegisterProtocols(isRegister);
    }

    @Override
    public Observable<Response<ProtocolResponse>> getLoginProtocols() {
        return serviceFactory.getService().getLoginProtocols();
    }

    @Override
    public Observable<Response<OpenElectronicAccountOrderStepsResponse>> getNextStep(
        HashMap<String, Object> map
    ) {
        return serviceFactory.getService().getNextStep(map);
    }

    @Override
    public Observable<Response<SupportedBankListResponse>> getSupportedBankList(String purpose) {
        // purpose is also the argument of getElecAccountList, getBindBankList, listBankCoupons and
        // checkBankCardBeforeOperation. Each forwards it unchanged, and this class does not check
        // it against any set of values.
        return serviceFactory.getService().getSupportedBankList(purpose);
    }

    @Override
    public Observable<Response<OccupationListResponse>> getOccupationList() {
        return serviceFactory.getService().getOccupationList();
    }

    @Override
    public Observable<Response<IndustryListResponse>> getIndustryList() {
        return serviceFactory.getService().getIndustryList();
    }

    @Override
    public Observable<Response<ApiResponse>> sendSmsCode(HashMap<String, Object> map) {
        return serviceFactory.getService().sendSmsCode(map);
    }

    @Override
    public Observable<Response<YZTProductDetailResponse>> getProductDetail(String productCode) {
        return serviceFactory.getService().getProductDetail(productCode);
    }

    @Override
    public Observable<Response<CreateElecAccountResultResponse>> createElecAccount(HashMap<String, Object> map) {
        // Account creation, id upload, account info and status query are separate forwards. Any
        // ids a later call needs, such as elecAccountId, must come from earlier results handled by
        // the caller.
        return serviceFactory.getService().createElecAccount(map);
    }

    @Override
    public Observable<Response<YqgBaseResponse>> uploadIdCardInfo(HashMap<String, Object> map) {
        return serviceFactory.getService().uploadIdCardInfo(map);
    }

    @Override
    public Observable<Response<ElecAccountInfoResponse>> getElecAccountInfo(
            String currencyId
    ) {
        return serviceFactory.getService().getElecAccountInfo(currencyId);
    }

    @Override
    public Observable<Response<AccountStatusResponse>> queryAccountStatus(
            String elecAccountId
    ) {
        return serviceFactory.getService().queryAccountStatus(elecAccountId);
    }

    @Override
    public Observable<Response<PrePurchaseResponse>> prePurchase(
            String jryztOrderId
    ) {
        // prePurchase takes a single order id String. purchaseProduct and getAsyncPurchaseStatus
        // both return PurchaseResponse, so the caller must keep track of which call produced a
        // given result.
        return serviceFactory.getService().prePurchase(jryztOrderId);
    }

    @Override
    public Observable<Response<PurchaseResponse>> purchaseProduct(HashMap<String, Object> map) {
        return serviceFactory.getService().purchaseProduct(map);
    }

    @Override
    public Observable<Response<VerificationCodeResponse>> sendPaymentVerificationCode(HashMap<String, Object> map) {
        // Sending and verifying the payment code are separate calls with no shared state here. The
        // verify step returns RechargeOrWithdrawResultResponse, as do getAsyncPaymentStatus,
        // withdrawRewardAccount and getWithdrawResult.
        return serviceFactory.getService().sendPaymentVerificationCode(map);
    }

    @Override
    public Observable<Response<RechargeOrWithdrawResultResponse>> verifyPaymentVerificationCode(
        HashMap<String, Object> map
    ) {
        return serviceFactory.getService().verifyPaymentVerificationCode(map);
    }

    @Override
    public Observable<Response<YZTBankCardInfoResponse>> getRechargeConfig(String securityNoRelId) {
        // securityNoRelId is the single key for this call and for getWithdrawConfig,
        // supportOnlineRecharge and getBindBankCardInfo. Each passes it through unchanged.
        return serviceFactory.getService().getRechargeConfig(securityNoRelId);
    }

    @Override
    public Observable<Response<ElecAccountListResponse>> getElecAccountList(String purpose) {
        return serviceFactory.getService().getElecAccountList(purpose);
    }

    @Override
    public Observable<Response<BankAccountManagerResponse>> getUserAccountBalanceInfo() {
        return serviceFactory.getService().getUserAccountBalanceInfo();
    }

    @Override
    public Observable<Response<UpdateBankCardInfoResponse>> updateBankCardInfo(HashMap<String, Object> data) {
        return serviceFactory.getService().updateBankCardInfo(data);
    }

    @Override
    public Observable<Response<YZTWithdrawConfigResponse>> getWithdrawConfig(String securityNoRelId) {
        return serviceFactory.getService().getWithdrawConfig(securityNoRelId);
    }

    @Override
    public Observable<Response<RedeemResponse>> redeemProduct(HashMap<String, Object> map) {
        // redeemProduct and getAsyncRedeemStatus both return RedeemResponse, while redeemTrial
        // returns RedeemTrialResponse from its own service method.
        return serviceFactory.getService().redeemProduct(map);
    }

    @Override
    public Observable<Response<YZTInvestDetailResponse>> getYZTInvestDetail(String productId) {
        // Unlike getInvestDetail, which takes a product code and id, this takes only productId and
        // returns a different result type.
        return serviceFactory.getService().getYZTInvestDetail(productId);
    }

    @Override
    public Observable<Response<RedeemConfigResponse>> getRedeemConfig(String productId) {
        return serviceFactory.getService().getRedeemConfig(productId);
    }

    @Override
    public Observable<Response<ContractListResponse>> listContracts(String orderId, String contractType) {
        // orderId and contractType are both Strings and are forwarded in that order. A swapped
        // call compiles without warning.
        return serviceFactory.getService().listContracts(orderId, contractType);
    }

    @Override
    public Observable<Response<ApiResponse>> supportOnlineRecharge(String securityNoRelId, String amount) {
        // amount is a String and is sent as text, with no parsing, rounding or range check in this
        // class. For example, "100.50" reaches the service exactly as written.
        return serviceFactory.getService().supportOnlineRecharge(securityNoRelId, amount);
    }

    @Override
    public Observable<Response<BindBankCardInfoResponse>> getBindBankCardInfo(String securityNoRelId) {
        return serviceFactory.getService().getBindBankCardInfo(securityNoRelId);
    }

    @Override
    public Observable<Response<RedeemTrialResponse>> redeemTrial(HashMap<String, Object> map) {
        return serviceFactory.getService().redeemTrial(map);
    }

    @Override
    public Observable<Response<OcrConfigResponse>> getOcrConfig() {
        return serviceFactory.getService().getOcrConfig();
    }

    @Override
    public Observable<Response<VerifyFaceResponse>> checkBankCardBeforeOperation(String orderId,
        String purpose) {
        // orderId comes before purpose, both Strings. The result type is VerifyFaceResponse even
        // though the request concerns a bank card.
        return serviceFactory.getService().checkBankCardBeforeOperation(orderId, purpose);
    }

    @Override
    public Observable<Response<CancelElecAccountResponse>> cancelElecAccount(
        HashMap<String, Object> map
    ) {
        return serviceFactory.getService().cancelElecAccount(map);
    }

    @Override
    public Observable<Response<RechargeOrWithdrawResultResponse>> getAsyncPaymentStatus(
        String orderIdOrReqId
    ) {
        // A single String is forwarded whether the caller holds an order id or a request id. This
        // class does not tell the two apart.
        return serviceFactory.getService().getAsyncPaymentStatus(orderIdOrReqId);
    }

    @Override
    public Observable<Response<PurchaseResponse>> getAsyncPurchaseStatus(String requestId) {
        return serviceFactory.getService().getAsyncPurchaseStatus(requestId);
    }

    @Override
    public Observable<Response<RedeemResponse>> getAsyncRedeemStatus(String requestId) {
        return serviceFactory.getService().getAsyncRedeemStatus(requestId);
    }

    @Override
    public Observable<Response<BindBankListResponse>> getBindBankList(String purpose) {
        return serviceFactory.getService().getBindBankList(purpose);
    }

    @Override
    public Observable<Response<RewardsWithdrawBankAccountResponse>> getWithdrawBankAccountList() {
        return serviceFactory.getService().getWithdrawBankAccountList();
    }

    @Override
    public Observable<Response<RechargeOrWithdrawResultResponse>> withdrawRewardAccount(
        HashMap<String, Object> map
    ) {
        return serviceFactory.getService().withdrawRewardAccount(map);
    }

    @Override
    public Observable<Response<RechargeOrWithdrawResultResponse>> getWithdrawResult(
        String orderId
    ) {
        return serviceFactory.getService().getWithdrawResult(orderId);
    }

    @Override
    public Observable<Response<CouponDetailResponse>> listBankCoupons(String purpose) {
        return serviceFactory.getService().listBankCoupons(purpose);
    }

    @Override
    public Observable<Response<PopupReminderResponse>> getRedeemPopupReminder(String orderId, String workType) {
        // orderId then workType, both Strings, forwarded in that order.
        return serviceFactory.getService().getRedeemPopupReminder(orderId, workType);
    }

    @Override
    public Observable<Response<MiniAppParamResponse>> getUnionLoginParam(String thirdPartyType) {
        return serviceFactory.getService().getUnionLoginParam(thirdPartyType);
    }

    @Override
    public Observable<Response<ConfigResponse>> fetchConfigFromFixedHost(HashMap<String, Object> data) {
        // Reached directly and through fetchBackupConfig. Both paths resolve serviceFactory when
        // called.
        return serviceFactory.getService().fetchConfigFromFixedHost(data);
    }

    @Override
    public Observable<Response<PrivacyPolicyResponse>> getPrivacyPolicyTipFromFixedHost(boolean isRegister) {
        // privacyPolicyTransformer calls this while the transformer is being applied, so
        // serviceFactory is read at that moment. The request itself runs only if the upstream
        // fails.
        return serviceFactory.getService().getPrivacyPolicyTipFromFixedHost(isRegister);
    }

    /**
     * The privacy policy text from the configured host.
     */
    public Observable<Response<PrivacyPolicyResponse>> fetchPrivacyPolicy(boolean isFirstTimeLaunch) {
        // The flag is passed on as the isRegister argument of getPrivacyPolicyTip. To get a
        // fallback, call compose(privacyPolicyTransformer(flag)) on the result with the same flag
        // value, so both requests ask for the same policy.
        return getPrivacyPolicyTip(isFirstTimeLaunch);
    }

    /**
     * Falls back to the fixed host when the configured host cannot be reached.
     */
    public ObservableTransformer<Response<PrivacyPolicyResponse>, Response<PrivacyPolicyResponse>> privacyPolicyTransformer(final boolean isFirstTimeLaunch) {
        // onErrorResumeNext switches on any error the upstream emits, not only network failures:
        // an exception from a converter or an operator before compose also triggers the fixed-host
        // request. The fallback Observable is built eagerly, and its errors reach the subscriber
        // with no further retry.
        return upstream -> upstream.onErrorResumeNext(getPrivacyPolicyTipFromFixedHost(isFirstTimeLaunch));
    }

    public Observable<Response<ConfigResponse>> fetchBackupConfig(HashMap<String, Object> data) {
        // Goes to fetchConfigFromFixedHost, never to fetchConfig, so using this in place of
        // fetchConfig changes which service method handles the request.
        return fetchConfigFromFixedHost(data);
    }

    public Observable<Response<YqgBaseResponse>> registerPushClient(HashMap<String, String> map) {
        // Passes the same map to initGetui. The map object is forwarded itself, with no copy made
        // here.
        return initGetui(map);
    }

    @Override
    public Observable<Response<com.lanvano.yqg.yqg.models.response.BankAccountResponse>> getBankAccount() {
        // These three result types come from the com.lanvano.yqg.yqg.models.response package. They
        // are written with full names because that package is not imported, unlike the other
        // response classes.
        return serviceFactory.getService().getBankAccount();
    }

    @Override
    public Observable<Response<com.lanvano.yqg.yqg.models.response.VirtualAccountResponse>> getVirtualAccount() {
        return serviceFactory.getService().getVirtualAccount();
    }

    @Override
    public Observable<Response<com.lanvano.yqg.yqg.models.response.PaymentFundResponse>> createPaymentFund(HashMap<String, String> map) {
        // createPaymentFund and queryPaymentFund take String-valued maps, and the query returns
        // the generic ApiResponse rather than PaymentFundResponse.
        return serviceFactory.getService().createPaymentFund(map);
    }

    @Override
    public Observable<Response<ApiResponse>> queryPaymentFund(HashMap<String, String> map) {
        return serviceFactory.getService().queryPaymentFund(map);
    }
}
