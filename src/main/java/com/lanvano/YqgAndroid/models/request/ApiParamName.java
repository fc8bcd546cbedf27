/*
 * String constants for request parameter keys, grouped under comments by the call they belong to.
 * Each value is the literal key text that goes on the wire when a constant is passed as a key, for
 * example to YqgRequest.addParameter. Many constants in different groups hold the same string, so
 * changing one value changes only that group's key.
 */
package com.lanvano.YqgAndroid.models.request;

/**
 * All fields are compile-time String constants, so Java inlines their values into the code that
 * uses them; a changed value takes effect only in classes recompiled against it.
 */
public class ApiParamName {

    /*-----------------银行卡---------------*/
    // bank-account-query-subbranch-name
    public static final String BANK_ACCOUNT_QUERY_SUBBRANCH_NAME_ACCOUNT_ID = "accountId";
    public static final String BANK_ACCOUNT_QUERY_SUBBRANCH_NAME_CITY_ID = "cityId";
    /**
     * The same "subBranchName" text is used by the subbranch group below, so both constants
     * produce identical keys.
     */
    public static final String BANK_ACCOUNT_QUERY_SUBBRANCH_NAME_SUBBRANCH_NAME = "subBranchName";

    // bank-account-subbranch
    public static final String BANK_ACCOUNT_SUBBRANCH_SUB_BRANCH_CITY = "subBranchCity";
    /**
     * This group sends city and province as separate keys, while the query group above sends
     * "cityId".
     */
    public static final String BANK_ACCOUNT_SUBBRANCH_SUB_BRANCH_PROVINCE = "subBranchProvince";
    public static final String BANK_ACCOUNT_SUBBRANCH_SUB_BRANCH_NAME = "subBranchName";
    /**
     * Three constants in this section resolve to "accountId": this one, the subbranch-name query
     * key and the unbind key.
     */
    public static final String BANK_ACCOUNT_SUBBRANCH_ACCOUNT_ID = "accountId";

    // bank-account-bind-card
    public static final String BANK_ACCOUNT_BIND_CARD_BANK_CODE = "bankCode";
    public static final String BANK_ACCOUNT_BIND_CARD_ACCOUNT_NUMBER = "accountNumber";
    public static final String BANK_ACCOUNT_BIND_CARD_MOBILE_NUMBER = "mobileNumber";
    /**
     * The "verificationCode" text recurs in the register, forget-password and pay-verify groups.
     */
    public static final String BANK_ACCOUNT_BIND_CARD_VERIFICATION_CODE = "verificationCode";

    // bank-account-unbind-card
    public static final String BANK_ACCOUNT_UNBIND_CARD_ACCOUNT_ID = "accountId";

    /*-----------------通用---------------*/
    // config-fetch
    public static final String CONFIG_FETCH_CURRENT_VERSION = "currentVersion";
    public static final String CONFIG_FETCH_CURRENT_BUILD = "currentBuild";
    public static final String CONFIG_FETCH_PLATFORM = "platform";
    /**
     * "deviceToken" recurs under register, login, forget-password and the push-init group at the
     * end.
     */
    public static final String CONFIG_FETCH_DEVICE_TOKEN = "deviceToken";

    // mobile-send-verification
    public static final String MOBILE_SEND_VERIFICATION_MOBILE_NUMBER = "mobileNumber";
    public static final String MOBILE_SEND_VERIFICATION_VERIFICATION_PURPOSE = "verificationPurpose";

    /*-----------------优惠券---------------*/
    // user-coupon-list
    public static final String COUPON_LIST_ONLY_AVAILABLE = "onlyAvailable";
    /**
     * These two values match PRODUCT_INVEST_COUPON_LIMIT and PRODUCT_INVEST_COUPON_ONLY_AVAILABLE
     * exactly, so either pair yields the same keys.
     */
    public static final String COUPON_LIST_LIMIT = "limit";

    /*-----------------理财产品---------------*/
    // meigubao-product-list
    // meigubao-detail
    public static final String MEIGUBAO_PRODUCT_ID = "id";
    // product-previous
    public static final String PRODUCT_PREVIOUS_PRODUCT_TYPE = "productType";
    // product-fetch-type-by
    public static final String PRODUCT_FETCH_BY_TYPE_TERM_TERM = "productTerm";
    /**
     * Term and type are distinct keys; the "productType" text is shared with the product-previous,
     * invest-coupon and user-assets constants.
     */
    public static final String PRODUCT_FETCH_BY_TYPE_TERM_TYPE = "productType";
    // product-detail
    public static final String PRODUCT_DETAIL_PRODUCT_ID = "productId";
    // product-invest
    public static final String PRODUCT_INVEST_PRODUCT_ID = "productId";
    public static final String PRODUCT_INVEST_AMOUNT = "amount";
    public static final String PRODUCT_INVEST_COUPON_ID = "couponId";
    /**
     * Singular "couponId" and plural "couponIds" are different keys; a List passed as the value is
     * written as a JSON array by YqgRequest.toJsonObject.
     */
    public static final String PRODUCT_INVEST_COUPON_IDS = "couponIds";
    public static final String PRODUCT_INVEST_COUPON_PRODUCT_TYPE = "productType";
    public static final String PRODUCT_INVEST_COUPON_LIMIT = "limit";
    public static final String PRODUCT_INVEST_COUPON_ONLY_AVAILABLE = "onlyAvailable";
    // product-toggle-demand
    public static final String PRODUCT_TOGGLE_DEMAND_PRODUCT_ID = "productId";

    /*-----------------用户---------------*/
    // user-register
    public static final String USER_REGISTER_MOBILE_NUMBER = "mobileNumber";
    public static final String USER_REGISTER_VERIFICATION_CODE = "verificationCode";
    public static final String USER_REGISTER_PASSWORD = "password";
    public static final String USER_REGISTER_DEVICE_TOKEN = "deviceToken";
    public static final String USER_REGISTER_CAPTCHA = "captcha";
    /**
     * Register and forget-password use the same six key strings, captcha and captchaKey included.
     */
    public static final String USER_REGISTER_CAPTCHA_KEY = "captchaKey";

    // user-login
    public static final String USER_LOGIN_MOBILE_NUMBER = "mobileNumber";
    public static final String USER_LOGIN_PASSWORD = "password";
    public static final String USER_LOGIN_DEVICE_TOKEN = "deviceToken";

    // user-verify-identity
    public static final String USER_VERIFY_IDENTITY_IDENTITY_NUMBER = "identityNumber";
    public static final String USER_VERIFY_IDENTITY_USER_NAME = "userName";

    // user-forget-password
    public static final String USER_FORGET_PASSWORD_MOBILE_NUMBER = "mobileNumber";
    public static final String USER_FORGET_PASSWORD_VERIFICATION_CODE = "verificationCode";
    public static final String USER_FORGET_PASSWORD_PASSWORD = "password";
    public static final String USER_FORGET_PASSWORD_DEVICE_TOKEN = "deviceToken";
    public static final String USER_FORGET_PASSWORD_CAPTCHA = "captcha";
    public static final String USER_FORGET_PASSWORD_CAPTCHA_KEY = "captchaKey";

    // user-logout
    public static final String USER_LOGOUT_MOBILE_NUMBER = "mobileNumber";

    // user-modify-password
    public static final String USER_MODIFY_PASSWORD_NEW_PASSWORD = "newPassword";
    /**
     * Login and register send "password", but this group sends "newPassword" and "oldPassword".
     */
    public static final String USER_MODIFY_PASSWORD_OLD_PASSWORD = "oldPassword";

    /*-----------------电子账户---------------*/
    // virtual-account-fund
    public static final String VIRTUAL_ACCOUNT_FUND_AMOUNT = "fundAmount";
    /**
     * The amount key differs by direction ("fundAmount" here, "withdrawAmount" below), while
     * bankAccountId and urlReturn are shared texts.
     */
    public static final String VIRTUAL_ACCOUNT_FUND_BANK_ACCOUNT_ID = "bankAccountId";
    public static final String VIRTUAL_ACCOUNT_FUND_URL_RETURN = "urlReturn";

    // virtual-account-withdraw
    public static final String VIRTUAL_ACCOUNT_WITHDRAW_AMOUNT = "withdrawAmount";
    public static final String VIRTUAL_ACCOUNT_WITHDRAW_BANK_ACCOUNT_ID = "bankAccountId";
    public static final String VIRTUAL_ACCOUNT_WITHDRAW_URL_RETURN = "urlReturn";

    // get-user-product-assets
    public static final String VIRTUAL_ACCOUNT_GET_USER_PRODUCT_ASSETS_PRODUCT_TYPE = "productType";

    // trade-detail
    public static final String VIRTUAL_ACCOUNT_TRADE_DETAIL_CURRENT_PAGE = "currentPage";
    public static final String VIRTUAL_ACCOUNT_TRADE_DETAIL_PAGE_SIZE = "pageSize";
    public static final String VIRTUAL_ACCOUNT_TRADE_DETAIL_EVENT_TYPE = "eventType";
    /**
     * The paging keys currentPage and pageSize travel with the eventType and month filters in one
     * group.
     */
    public static final String VIRTUAL_ACCOUNT_TRADE_DETAIL_MONTH = "month";

    // get-coupon-type
    public static final String VIRTUAL_ACCOUNT_COUPON_TYPE = "couponType";

    // virtual-account-pay-send-sms
    public static final String VIRTUAL_ACCOUNT_PAY_SEND_SMS_PAYMENT_SESSION_ID = "paymentSessionId";

    // virtual-account-pay-verify-sms
    public static final String VIRTUAL_ACCOUNT_PAY_VERIFY_SMS_PAYMENT_SESSION_ID = "paymentSessionId";
    /**
     * Both payment-SMS groups use "paymentSessionId" as the session key.
     */
    public static final String VIRTUAL_ACCOUNT_PAY_VERIFY_SMS_PAYMENT_VERIFICATION_CODE = "verificationCode";

    /*-----------------重定向---------------*/
    // poll-payment-result
    public static final String POLL_PAYMENT_RESULT_PAYMENT_SESSION_ID = "paymentId";
    /**
     * Here the session constant's value is "paymentId", not the "paymentSessionId" text used by
     * the SMS groups.
     */
    public static final String POLL_PAYMENT_RESULT_CLIENT_PAYMENT_RESULT = "clientPaymentResult";

    // 获取分享信息
    public static final String SNS_SHARE_META_TYPE = "actionType";
    /**
     * The type key just above is "actionType"; this product key reuses the "productId" text.
     */
    public static final String SNS_SHARE_META_PRODUCT_ID = "productId";

    // 个推
    public static final String GETUI_INIT_CLIENT_ID = "clientId";
    /**
     * The push-init group pairs a client id with the same "deviceToken" key used by login and
     * config-fetch.
     */
    public static final String GETUI_INIT_DEVICE_TOKEN = "deviceToken";
}
