/*
 * Constant server route strings, kept in one place for reuse across the app. Most are relative
 * paths beginning with "/" that are meant to be joined to a base host. WEB_TEST_URL is a full
 * absolute URL. The Companion nested class has no members.
 */
package com.lanvano.yqg.common.network;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ApiRoute {

    /**
     * The two "/mayuri/api/web-cms" paths are API endpoints rather than pages shown in a web view.
     */
    public static final String HOMEPAGE_OPERATION_INFO = "/mayuri/api/web-cms/app";

    public static final String NEWS_FETCH_ASSET_NEWS = "/mayuri/api/web-cms/media";

    public static final String USER_GET_CAPTCHA_IMAGE = "/api/user/getCaptchaImage";

    /**
     * The route ends with a "#faq" fragment, so any query string added after it would land inside
     * the fragment.
     */
    public static final String WEBVIEW_ABOUT_HELP_BUSINESS = "/about/help#faq";

    public static final String WEBVIEW_PRODUCT_INTRO = "/webview/product/intro";

    public static final String WEBVIEW_PRODUCT_FAQ = "/webview/product/faq";

    public static final String WEBVIEW_PRODUCT_FIXEDPERIOD = "/product/fixedPeriod";

    public static final String WEBVIEW_SECURITY_PRICE_LIST = "/webview/security/priceList";

    public static final String WEBVIEW_USER_REGISTER_POLICY = "/static/html/user-register-policy-20151012.htm";

    public static final String WEBVIEW_INVEST_AGREEMENT = "/compliance/creditor/portfolioDetail";

    public static final String WEBVIEW_LENDING_AGREEMENT = "/about/business#education";

    public static final String WEBVIEW_AGREEMENT_LIST_ALL = "/agreement/listAll";

    /**
     * The page key here is a dotted identifier embedded in the path, so it must stay exactly as
     * written.
     */
    public static final String WEBVIEW_CHANGE_MOBILE = "/v3/page/YQG.PAGE.MOBILE.CHANGE_REGISTER_PHONE";

    /**
     * Although named WEBVIEW, this and the next two constants point at general-config entries
     * under the CMS API path.
     */
    public static final String WEBVIEW_COUPONLIST = "/mayuri/api/web-cms/general-config/YQG.DATA.MOBILE.COUPON";

    public static final String WEBVIEW_LOGIN_QUESTION = "/mayuri/api/web-cms/general-config/YQG.DATA.MOBILE.LOGIN_QA";

    public static final String WEBVIEW_SERVICE_QUESTION = "/mayuri/api/web-cms/general-config/YQG.DATA.MOBILE.QUESTION_LIST";

    public static final String WEBVIEW_MOBILE_MEDIA = "/v3/page/YQG.PAGE.MOBILE.MEDIA";

    /**
     * 环信 APP 端留言页面地址，依次填入 tenantId、to 和 appKey
     */
    public static final String EASEMOB_WEBVIEW_LEAVE_MESSAGE = "webim/im.html?tenantId=%s&hide=true&resources=true&ticket=true&to=%s&appKey=%s";

    public static final String WEBVIEW_PRODUCT = "/v3/page/YQG.PAGE.MOBILE.PRODUCT_LIST";

    public static final String WEBVIEW_INFORMATION = "/v3/page/YQG.PAGE.MOBILE.INFORMATION";

    public static final String WEBVIEW_INVITE_DETAIL = "/activity/invite/detail";

    /**
     * The query ("anchor=bank") comes before the fragment, so this route already carries its own
     * parameters.
     */
    public static final String WEBVIEW_SWITCH_BOUND_CARD_FAQ = "/about/help?anchor=bank#faq";

    public static final String WEBVIEW_ABOUT_POLICY_INVEST_PROTOCOL = "/about/policy#invest-protocol";

    public static final String WEBVIEW_ABOUT_BUSINESS_INVEST_PRINCIPAL = "/about/business#invest-principal";

    public static final String WEBVIEW_ABOUT_COMPANY = "/about/us#company";

    /**
     * Unlike the relative routes, this value already includes scheme and host and must not be
     * prefixed with a base URL.
     */
    public static final String WEB_TEST_URL = "https://test.finance.example/activity/test";

    /**
     * Single shared Companion instance, built through the constructor that takes a marker
     * argument, passed as null.
     */
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        /**
         * The marker argument is ignored; this constructor only delegates to the private one.
         */
        public /* synthetic */ Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
