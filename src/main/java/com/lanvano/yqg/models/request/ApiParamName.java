/*
 * Request parameter names sent to the backend, kept as string constants grouped by feature prefix.
 * A constant's name and its value are independent. Several constants carry the same key, such as
 * mobileNumber, deviceToken, productId and verificationCode, so changing one value moves only the
 * requests built with that constant. Some constant names also differ from the key they send.
 */
package com.lanvano.yqg.models.request;

public class ApiParamName {

    /**
     * Same key as the register, forget-password, logout, new-device-login and JRYZT_MOBILE_NUMBER
     * constants; changing this one leaves those still sending mobileNumber.
     */
    public static final String USER_LOGIN_MOBILE_NUMBER = "mobileNumber";

    /**
     * Also the value of the register and forget-password password constants.
     */
    public static final String USER_LOGIN_PASSWORD = "password";

    /**
     * captcha and captchaKey repeat for the register and forget-password flows, so all three flows
     * send the same two keys.
     */
    public static final String USER_LOGIN_CAPTCHA = "captcha";

    public static final String USER_LOGIN_CAPTCHA_KEY = "captchaKey";

    /**
     * deviceToken is repeated by the register, forget-password, config-fetch and GETUI_INIT
     * constants.
     */
    public static final String USER_LOGIN_DEVICE_TOKEN = "deviceToken";

    public static final String USER_REGISTER_MOBILE_NUMBER = "mobileNumber";

    /**
     * verificationCode is shared with the forget-password, new-device-login and JRYZT_VERIFY_CODE
     * constants.
     */
    public static final String USER_REGISTER_VERIFICATION_CODE = "verificationCode";

    public static final String USER_REGISTER_PASSWORD = "password";

    public static final String DISPLAY_IN_REGISTER_PAGE = "displayInRegisterPage";

    /**
     * currentBuild here and channelName below are also sent, with the same values, by the
     * config-fetch constants.
     */
    public static final String USER_REGISTER_CURRENT_BUILD = "currentBuild";

    public static final String USER_REGISTER_CHANNEL_NAME = "channelName";

    public static final String USER_REGISTER_CAPTCHA = "captcha";

    public static final String USER_REGISTER_CAPTCHA_KEY = "captchaKey";

    public static final String USER_REGISTER_DEVICE_TOKEN = "deviceToken";

    //user forget password
    public static final String USER_FORGET_PASSWORD_MOBILE_NUMBER = "mobileNumber";

    public static final String USER_FORGET_PASSWORD_VERIFICATION_CODE = "verificationCode";

    public static final String USER_FORGET_PASSWORD_IDENTITY_NUMBER = "identityNumber";

    public static final String USER_FORGET_PASSWORD_PASSWORD = "password";

    public static final String USER_FORGET_PASSWORD_CAPTCHA = "captcha";

    public static final String USER_FORGET_PASSWORD_CAPTCHA_KEY = "captchaKey";

    public static final String USER_FORGET_PASSWORD_DEVICE_TOKEN = "deviceToken";

    //user modify password
    public static final String USER_MODIFY_PASSWORD_OLD_PASSWORD = "oldPassword";

    public static final String USER_MODIFY_PASSWORD_NEW_PASSWORD = "newPassword";

    /**
     * productId is also the value of SNS_SHARE_META_PRODUCT_ID, PRODUCT_INVEST_DETAIL_PRODUCT_ID
     * and JRYZT_PRODUCT_ID, but not of YZT_PRODUCT_ID, which sends jryztProductId.
     */
    public static final String PRODUCT_DETAIL_PRODUCT_ID = "productId";

    public static final String USER_LOGOUT_MOBILE_NUMBER = "mobileNumber";

    //read message
    public static final String NOTIFICATION_NOTIFICATION_IDS = "notificationIds";

    //fetch immediate notification
    public static final String NOTIFICATION_LIST_PAGE = "page";

    /**
     * Notification lists page with page and count; coupon lists use offset and limit, and trade
     * details use currentPage and pageSize.
     */
    public static final String NOTIFICATION_LIST_COUNT = "count";

    /**
     * The key actually sent is isReceiveMarketingNotification, not a key named after SMS.
     */
    public static final String NOTIFICATION_IS_RECEIVE_SMS = "isReceiveMarketingNotification";

    //system config fetch request body param
    public static final String CONFIG_FETCH_PLATFORM = "platform";

    public static final String CONFIG_FETCH_CURRENT_BUILD = "currentBuild";

    public static final String CONFIG_FETCH_CHANNEL_NAME = "channelName";

    public static final String CONFIG_FETCH_DEVICE_TOKEN = "deviceToken";

    //fetch product with type and term
    public static final String PRODUCT_FETCH_BY_TYPE_TERM_TERM= "productTerm";

    /**
     * productType is also the value of the latest-term constant below and of PRODUCT_TYPE.
     */
    public static final String PRODUCT_FETCH_BY_TYPE_TERM_TYPE = "productType";

    public static final String PRODUCT_FETCH_LATEST_TERM_BY_TYPE_PRODUCT_TYPE = "productType";

    /**
     * The captcha payload goes out under the key gtCaptchaRequest.
     */
    public static final String SEND_VERIFICATION_JIYAN_CAPTCHA = "gtCaptchaRequest";

    public static final String PRODUCT_INVEST_USER_ASSET_ID = "userAssetId";

    public static final String SNS_SHARE_META_PRODUCT_ID = "productId";

    public static final String SNS_SHARE_META_TYPE = "actionType";

    public static final String PAGE_TYPE = "pageType";

    public static final String EXTRA_DATA = "extraData";

    public static final String DELETE_DEVICE_USER_DEVICE_ID ="userDeviceId";

    public static final String GETUI_INIT_CLIENT_ID ="clientId";

    public static final String GETUI_INIT_DEVICE_TOKEN ="deviceToken";

    public static final String EVENT_ID ="eventId";

    public static final String FEEDBACK_CONTENT = "feedback";

    public static final String FEEDBACK_CATEGORY = "category";

    public static final String ID_CARD_INFO = "idCardInfo";

    public static final String LIVING_INFO = "livingInfo";

    public static final String BANK_CODE = "bankCode";

    public static final String CARD_NUMBER = "cardNumber";

    public static final String CARD_ID = "cardId";

    public static final String IS_CHANGE_ID_CARD = "changeIdCard";

    /**
     * The JRYZT card number goes out as bankCardNo, unlike CARD_NUMBER, which sends cardNumber.
     */
    public static final String JRYZT_BANK_CARD_NO = "bankCardNo";

    /**
     * Sends the same accountId key as JRYZT_ELEC_ACCOUNT_ID; JRYZT_TOP_ACCOUNT_ID uses
     * topAccountId instead.
     */
    public static final String JRYZT_EACCOUNT_ID = "accountId";

    public static final String JRYZT_CONTRACT_TYPE = "jryztContractType";

    /**
     * Same key, purpose, as the general PURPOSE constant.
     */
    public static final String JRYZT_VERIFY_FACE_PURPOSE = "purpose";

    public static final String VIRTUAL_ACCOUNT_TRADE_DETAIL_ID = "id";

    public static final String VIRTUAL_ACCOUNT_TRADE_DETAIL_TIME_BEGIN = "timeBegin";

    public static final String VIRTUAL_ACCOUNT_TRADE_DETAIL_TIME_END = "timeEnd";

    /**
     * The key is plural, eventTypes, though the constant name is singular.
     */
    public static final String VIRTUAL_ACCOUNT_TRADE_DETAIL_EVENT_TYPE = "eventTypes";

    public static final String VIRTUAL_ACCOUNT_TRADE_DETAIL_CURRENT_PAGE = "currentPage";

    public static final String VIRTUAL_ACCOUNT_TRADE_DETAIL_PAGE_SIZE = "pageSize";

    public static final String JRYZT_SMS_CODE = "smsCode";

    /**
     * Each JRYZT amount constant sends its own key: tradeAmount, amount, applyAmount and
     * redeemAmount.
     */
    public static final String JRYZT_TRADE_AMOUNT = "tradeAmount";

    /**
     * Sends jryztProductId, unlike JRYZT_PRODUCT_ID, which sends plain productId.
     */
    public static final String YZT_PRODUCT_ID = "jryztProductId";

    public static final String JRYZT_AMOUNT = "amount";

    /**
     * Sends jryztPaymentId; PAYMENT_ID below sends paymentId, so the two are different fields.
     */
    public static final String JRYZT_PAYMENT_ID = "jryztPaymentId";

    public static final String JRYZT_PAYMENT_PURPOSE = "paymentPurpose";

    /**
     * jryztUserAssetId differs from PRODUCT_INVEST_USER_ASSET_ID, which sends userAssetId.
     */
    public static final String JRYZT_USER_ASSET_ID = "jryztUserAssetId";

    public static final String PAYMENT_ID = "paymentId";

    public static final String JRYZT_TRAN_TYPE = "tranType";

    public static final String JRYZT_APPLY_AMOUNT = "applyAmount";

    /**
     * Same key, verificationPurpose, as MOBILE_SEND_VERIFICATION_VERIFICATION_PURPOSE.
     */
    public static final String CLOSE_VERIFICATION_PURPOSE = "verificationPurpose";

    public static final String MOBILE_SEND_VERIFICATION_VERIFICATION_PURPOSE = "verificationPurpose";

    public static final String LOGIN_NEW_DEVICE_MOBILE_NUMBER = "mobileNumber";

    public static final String LOGIN_NEW_DEVICE_USER_TOKEN_KEY = "userTokenKey";

    public static final String LOGIN_NEW_DEVICE_VERIFICATION_CODE = "verificationCode";

    public static final String IS_BANK = "isBank";

    public static final String USER_VERIFY_IDENTITY_USER_NAME = "userName";

    public static final String USER_VERIFY_IDENTITY_IDENTITY_NUMBER = "identityNumber";

    public static final String PURPOSE = "purpose";

    public static final String OFFLINE = "offline";

    public static final String RESPONSE_LIST = "responseList";

    public static final String VIRTUAL_ACCOUNT_GET_USER_PRODUCT_ASSETS_CATEGORY = "fixedProductCategory";

    public static final String PRODUCT_INVEST_DETAIL_PRODUCT_ID = "productId";

    public static final String PRODUCT_TYPE = "productType";

    public static final String PRODUCT_INVEST_COUPON_ID = "couponId";

    public static final String BEST_IMAGE_MD5 = "bestImageMd5";

    /**
     * The key is agreedShowPrivacyPolicy, spelled differently from the constant name.
     */
    public static final String AGREE_SHOW_PRIVATE_POLICY = "agreedShowPrivacyPolicy";

    public static final String VIRTUAL_ACCOUNT_GET_USER_PRODUCT_ASSETS_PRODUCT_TYPE_CODE= "productTypeCode";

    public static final String JRYZT_OCCUPATION ="occupation";

    public static final String JRYZT_INDUSTRY ="industry";

    public static final String JRYZT_MOBILE_NUMBER ="mobileNumber";

    /**
     * The card type goes out as bankType; the replacement-card pair below uses newBankCardNo and
     * newBankType.
     */
    public static final String JRYZT_BANK_CARD_TYPE ="bankType";

    public static final String JRYZT_NEW_BANK_CARD_NO ="newBankCardNo";

    public static final String JRYZT_NEW_BANK_CARD_TYPE ="newBankType";

    public static final String JRYZT_TOP_ACCOUNT_ID ="topAccountId";

    public static final String JRYZT_ELEC_ACCOUNT_ID = "accountId";

    public static final String JRYZT_PRODUCT_COMPANY_CODE = "prodComCode";

    public static final String JRYZT_PRODUCT_ID = "productId";

    public static final String JRYZT_REDEEM_AMOUNT = "redeemAmount";

    public static final String JRYZT_VERIFY_CODE = "verificationCode";

    public static final String COUPON_LIST_OFFSET = "offset";

    public static final String COUPON_LIST_LIMIT = "limit";

    public static final String COUPON_STATUS = "couponStatus";

    public static final String COUPON_TYPE = "couponType";

    public static final String IS_FIRST_TIME_LAUNCH = "isFirstTimeLaunch";

    public static final String JIYAN_CAPTCHA_SCENE = "scene";

}
