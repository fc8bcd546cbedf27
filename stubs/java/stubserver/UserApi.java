/*
 * STAND-IN for the app's backend, which cannot be had here (see StubServer).
 * Handlers for accounts and sessions (login, SMS codes, register, new device, password, mobile
 * switch, devices, close), config and privacy, protocols and web texts, home and mine pages,
 * notifications, share, feedback, upload token, captcha and the id-card OCR stand-in.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

import stubserver.StubServer.ApiError;
import stubserver.StubServer.Req;
import stubserver.Store.User;

import static stubserver.StubServer.m;

final class UserApi {
    private final StubServer srv;
    private final Store st;

    UserApi(StubServer srv, Store st) { this.srv = srv; this.st = st; }

    void register() {
        String p = "api/wealth/";
        srv.post(p + "user/login", this::login);
        srv.get(p + "user/fetch", r -> userBody(r, r.needUser(), null));
        srv.post(p + "user/logout", this::logout);
        srv.post(p + "user/refreshToken", this::refreshToken);
        srv.post(p + "user/register", this::registerUser);
        srv.post(p + "user/generateCaptcha", r -> UUID.randomUUID().toString().replace("-", ""));
        srv.post(p + "user/startCaptcha", r -> m("gtParam", m("success", 0, "challenge", st.randomToken(), "gt", "stub-offline", "newCaptcha", "true"),
                "statusKey", st.randomToken()));
        srv.post(p + "mobile/sendVerification", this::sendVerification);
        srv.post(p + "mobile/sendVerificationWithoutCaptcha", this::sendVerificationWithoutCaptcha);
        srv.post(p + "user/verifyNewDevice", this::verifyNewDevice);
        srv.post(p + "user/forgetPassword", this::forgetPassword);
        srv.post(p + "user/modifyPassword", this::modifyPassword);
        srv.post(p + "user/verifyIdentity", this::verifyIdentity);
        srv.post(p + "user/verifyLivingInfo", this::verifyLivingInfo);
        srv.get(p + "user/getDeviceList", this::deviceList);
        srv.post(p + "user/deleteDevice", this::deleteDevice);
        srv.get(p + "mobileSwitch/getMobileSwitchStatus", this::mobileSwitchStatus);
        srv.post(p + "mobileSwitch/apply", this::mobileSwitchApply);
        srv.post(p + "mobileSwitch/sendVerification", this::mobileSwitchSend);
        srv.post(p + "mobileSwitch/verifyMobileSwitchSms", this::mobileSwitchVerify);
        srv.get(p + "user/getCloseTip", r -> { r.needUser(); return m("title", str(st.seed.closeTip, "title"), "contents", strings(st.seed.closeTip, "contents")); });
        srv.get(p + "user/checkForCloseNew", this::checkForClose);
        srv.post(p + "user/close", this::closeUser);
        srv.get(p + "user/getRegisterProtocolLists", r -> protocols(r));
        srv.get(p + "user/getLoginProtocolLists", r -> protocols(r));
        srv.get(p + "user/getSharedInfoTip", this::sharedInfoTip);
        srv.get(p + "user/getPrivacyPolicyTipContent", this::privacyTip);
        srv.post(p + "user/setUserAgreedPrivacyPolicy", this::agreePrivacy);
        srv.post(p + "config/fetch", this::config);
        // Qiniu's token form, access key:sign:policy (url-safe base64 JSON with scope and deadline), which its SDK checks
        srv.get(p + "user/getQiniuUploadToken", r -> { r.needUser(); return m("uploadToken", "stub-upload:" + st.randomToken() + ":"
                + java.util.Base64.getUrlEncoder().encodeToString(("{\"scope\":\"stub\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}").getBytes(StandardCharsets.UTF_8))); });
        srv.post(p + "user/submitFeedback", this::feedback);
        srv.get(p + "homepage/getHomepageV5", this::homepage);
        srv.get(p + "user/getMinePageV5", this::minePage);
        srv.get(p + "bank/unionLogin/getUnionLoginParam", this::unionLoginParam);
        srv.get(p + "notification/fetchLatestId", this::latestNotificationId);
        srv.get(p + "notification/list", this::notifications);
        srv.post(p + "notification/readAll", this::readAll);
        srv.post(p + "notification/updateStatus", this::updateNotificationStatus);
        srv.get(p + "notification/setting/fetch", r -> r.needUser().notificationSettings);
        srv.post(p + "notification/setting/update", this::updateSettings);
        srv.post(p + "getui/init", this::getuiInit);
        srv.get(p + "coupon/generateShareCode", r -> m("shareCode", r.needUser().inviteCode));
        srv.get("api/shareActivity", this::shareMeta);
        srv.get("mayuri/api/web-cms/app", this::operationInfo);
        srv.get("mayuri/api/web-cms/general-config/*", this::generalConfig);
        srv.post("faceid/v1/ocridcard", this::ocrIdCard);
        srv.post("", this::qiniuUpload);
        srv.get("web/doc/*", this::docPage);
        srv.get("v3/page/*", this::changePhonePage);
        srv.get("static/*", r -> StubServer.png());
        srv.get("api/user/getCaptchaImage/*", r -> StubServer.png());
    }

    // ---- sessions ----

    private Object login(Req r) {
        String mobile = r.mobile("mobileNumber");
        User u = existingUser(mobile);
        String device = r.s("deviceToken");
        if (r.has("verificationCode")) {
            if (!st.checkSms(mobile, "LOGIN", r.s("verificationCode"))) throw smsError();
            touchDevice(r, u, device);
            srv.login(r, u, device);
            return userBody(r, u, null);
        }
        if (!r.has("password")) throw new ApiError(2006, "请输入登录密码");
        if (!Store.hash(r.s("password")).equals(u.passwordHash)) throw new ApiError(2001, "手机号或密码错误");
        if (u.newDeviceCheck && !device.isEmpty() && !u.devices.isEmpty() && findDevice(u, device) == null) {
            // A known user on an unknown device: no session yet; the client confirms with an SMS
            // code and this key through user/verifyNewDevice.
            String key = st.randomToken();
            Store.NewDeviceTicket t = new Store.NewDeviceTicket();
            t.userId = u.userId; t.deviceToken = device; t.deviceModel = deviceModel(r);
            t.expires = System.currentTimeMillis() + 10 * 60 * 1000;
            st.newDeviceTickets.put(key, t);
            st.issueSms(mobile, "VERIFY_NEW_DEVICE"); // the new-device screen opens saying this code was sent
            return userBody(r, u, key);
        }
        touchDevice(r, u, device);
        srv.login(r, u, device);
        return userBody(r, u, null);
    }

    private Object verifyNewDevice(Req r) {
        String mobile = r.mobile("mobileNumber");
        Store.NewDeviceTicket t = st.newDeviceTickets.get(r.s("userTokenKey"));
        User u = st.userByMobile(mobile);
        if (t == null || u == null || t.userId != u.userId || t.expires < System.currentTimeMillis())
            throw new ApiError(2007, "登录已失效，请重新登录");
        if (!st.checkSms(mobile, "VERIFY_NEW_DEVICE", r.s("verificationCode"))) throw smsError();
        st.newDeviceTickets.remove(r.s("userTokenKey"));
        Store.Device d = touchDevice(r, u, t.deviceToken);
        if (t.deviceModel != null) d.deviceModel = t.deviceModel;
        srv.login(r, u, t.deviceToken);
        return userBody(r, u, null);
    }

    private Object logout(Req r) {
        srv.logout(r);
        return m();
    }

    private Object refreshToken(Req r) {
        User u = r.needUser();
        String device = r.session.deviceToken;
        srv.login(r, u, device); // a new token; the old one stays valid for requests still in flight
        return userBody(r, u, null);
    }

    private Object registerUser(Req r) {
        String mobile = r.mobile("mobileNumber");
        checkMobile(mobile);
        if (st.userByMobile(mobile) != null) throw new ApiError(2003, "输入的手机号已被注册");
        if (st.closedMobiles.containsKey(mobile)) throw new ApiError(2028, "输入的手机号已被注销");
        checkPassword(r.s("password"));
        if (!st.checkSms(mobile, "REGISTER", r.s("verificationCode"))) throw smsError();
        User u = new User();
        long max = 100000;
        for (User x : st.seed.users) max = Math.max(max, x.userId);
        u.userId = max + 1;
        u.mobileNumber = mobile;
        u.passwordHash = Store.hash(r.s("password"));
        u.inviteCode = "U" + u.userId;
        for (String k : new String[]{"isReceiveFundNotification", "isReceiveWithdrawNotification",
                "isReceiveInvestNotification", "isReceiveRedeemNotification", "isReceiveMarketingNotification"}) {
            u.notificationSettings.put(k, Boolean.TRUE);
        }
        st.seed.users.add(u);
        st.notify(u, "E", "欢迎加入", "注册成功，欢迎使用");
        String device = r.s("deviceToken");
        touchDevice(r, u, device);
        srv.login(r, u, device);
        return userBody(r, u, null);
    }

    private Object forgetPassword(Req r) {
        String mobile = r.mobile("mobileNumber");
        User u = existingUser(mobile);
        checkPassword(r.s("password"));
        if (u.verified) {
            if (!r.has("identityNumber")) throw new ApiError(4006, "请填写正确的身份证号码");
            if (!u.identityNumber.equalsIgnoreCase(r.s("identityNumber"))) throw new ApiError(4006, "身份证号码与实名信息不符");
        }
        if (!st.checkSms(mobile, "FORGET_PASSWORD", r.s("verificationCode"))) throw smsError();
        u.passwordHash = Store.hash(r.s("password"));
        String device = r.s("deviceToken");
        touchDevice(r, u, device);
        srv.login(r, u, device);
        return userBody(r, u, null);
    }

    private Object modifyPassword(Req r) {
        User u = r.needUser();
        if (!Store.hash(r.s("oldPassword")).equals(u.passwordHash)) throw new ApiError(2001, "原密码错误");
        checkPassword(r.s("newPassword"));
        if (r.s("oldPassword").equals(r.s("newPassword"))) throw new ApiError(2006, "新密码不能与原密码相同");
        u.passwordHash = Store.hash(r.s("newPassword"));
        return userBody(r, u, null);
    }

    // ---- SMS codes ----

    private Object sendVerification(Req r) {
        String mobile = r.mobile("mobileNumber");
        checkMobile(mobile);
        String purpose = r.s("verificationPurpose");
        User u = st.userByMobile(mobile);
        switch (purpose) {
            case "REGISTER":
                if (u != null) throw new ApiError(2003, "输入的手机号已被注册");
                if (st.closedMobiles.containsKey(mobile)) throw new ApiError(2028, "输入的手机号已被注销");
                break;
            case "FORGET_PASSWORD":
            case "LOGIN":
            case "VERIFY_NEW_DEVICE":
                existingUser(mobile);
                break;
            default:
                throw new ApiError(1003, "不支持的验证码用途：" + purpose);
        }
        st.issueSms(mobile, purpose);
        return m("mobileNumber", mobile, "verificationType", u != null && u.verified ? "VERIFIED" : "UNVERIFIED");
    }

    private Object sendVerificationWithoutCaptcha(Req r) {
        User u = r.needUser();
        String mobile = r.mobile("mobileNumber");
        if (!mobile.isEmpty() && !mobile.equals(u.mobileNumber)) throw new ApiError(2008, "手机号与当前登录账号不符");
        String purpose = r.has("verificationPurpose") ? r.s("verificationPurpose") : "CLOSE";
        st.issueSms(u.mobileNumber, purpose);
        return m();
    }

    // ---- identity ----

    private Object verifyIdentity(Req r) {
        User u = r.needUser();
        String name = r.s("userName"), id = r.s("identityNumber").toUpperCase();
        if (name.isEmpty()) throw new ApiError(4007, "请填写真实姓名");
        if (!validId(id)) throw new ApiError(4006, "请填写正确的身份证号码");
        if (u.verified && !u.identityNumber.equals(id)) throw new ApiError(4008, "您已完成实名认证，不能更换身份信息");
        for (User x : st.seed.users) {
            if (x != u && !x.closed && x.verified && id.equals(x.identityNumber)) throw new ApiError(4009, "该身份证已被其他账号认证");
        }
        u.userName = name;
        u.identityNumber = id;
        u.verified = true;
        return userBody(r, u, null);
    }

    private Object verifyLivingInfo(Req r) {
        User u = r.needUser();
        boolean ok = u.verified && r.has("livingInfo");
        if (ok) u.livenessPassed = true;
        Map<String, Object> result = m("timeCreated", System.currentTimeMillis(), "userName", u.userName, "userId", u.userId,
                "reqId", st.newId("LV"), "userType", "LENDER", "mobileNumber", u.mobileNumber,
                "userVerification", u.verified ? "VERIFIED" : "UNVERIFIED", "dealStatus", ok ? "SUCCEED" : "FAILED",
                "maskedIdentityNumber", StubServer.maskId(u.identityNumber), "fundAmount", StubServer.money(Store.accountsBalance(u)),
                "redirectUrlAddress", "");
        return m("status", ok ? "SUCCEED" : "FAILED", "result", result);
    }

    static boolean validId(String id) {
        if (id == null || !id.matches("\\d{17}[0-9X]")) return false;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * w[i];
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    // ---- devices ----

    private Object deviceList(Req r) {
        User u = r.needUser();
        List<Object> out = new ArrayList<>();
        List<Store.Device> ds = new ArrayList<>(u.devices);
        ds.sort(Comparator.comparingLong((Store.Device d) -> d.timeLastLogin).reversed());
        for (Store.Device d : ds) {
            out.add(m("id", d.id, "timeLastLogin", d.timeLastLogin, "isCurrentDevice", d.deviceToken.equals(r.session.deviceToken),
                    "deviceModel", d.deviceModel));
        }
        return out;
    }

    private Object deleteDevice(Req r) {
        User u = r.needUser();
        String id = r.s("userDeviceId");
        Store.Device d = null;
        for (Store.Device x : u.devices) if (x.id.equals(id)) d = x;
        if (d == null) throw new ApiError(2009, "设备不存在");
        if (d.deviceToken.equals(r.session.deviceToken)) throw new ApiError(2010, "不能删除当前设备");
        u.devices.remove(d);
        final String token = d.deviceToken;
        st.sessions.values().removeIf(s -> s.userId == u.userId && s.deviceToken.equals(token));
        return m();
    }

    private Store.Device findDevice(User u, String token) {
        for (Store.Device d : u.devices) if (d.deviceToken.equals(token)) return d;
        return null;
    }

    private Store.Device touchDevice(Req r, User u, String token) {
        Store.Device d = findDevice(u, token == null ? "" : token);
        if (d == null) {
            d = new Store.Device();
            d.id = st.newId("D");
            d.deviceToken = token == null ? "" : token;
            d.deviceModel = deviceModel(r);
            u.devices.add(d);
        }
        d.timeLastLogin = System.currentTimeMillis();
        return d;
    }

    private String deviceModel(Req r) {
        String info = r.header("YQG-PLATFORM-ENVIRONMENT-INFO");
        if (!info.isEmpty()) {
            try {
                JsonObject o = JsonParser.parseString(info).getAsJsonObject();
                String brand = o.has("phoneBrand") ? o.get("phoneBrand").getAsString() : "";
                String model = o.has("phoneModel") ? o.get("phoneModel").getAsString() : "";
                String s = (brand + " " + model).trim();
                if (!s.isEmpty()) return s;
            } catch (RuntimeException ignored) {
                // not JSON: fall through
            }
        }
        return "Android 设备";
    }

    // ---- mobile switch ----

    private Object mobileSwitchStatus(Req r) {
        User u = r.needUser();
        return m("newMobileNumber", u.pendingNewMobile == null ? "" : u.pendingNewMobile,
                "status", u.pendingNewMobile == null ? "NULL" : "WAITING");
    }

    /** Not in the client interface: what the change-phone web page posts to start a switch. */
    private Object mobileSwitchApply(Req r) {
        User u = r.needUser();
        String mobile = r.mobile("newMobileNumber");
        checkMobile(mobile);
        if (mobile.equals(u.mobileNumber)) throw new ApiError(2011, "新手机号不能与原手机号相同");
        if (st.userByMobile(mobile) != null) throw new ApiError(2003, "输入的手机号已被注册");
        u.pendingNewMobile = mobile;
        return m("newMobileNumber", mobile, "status", "WAITING");
    }

    private Object mobileSwitchSend(Req r) {
        User u = r.needUser();
        if (u.pendingNewMobile == null) throw new ApiError(2012, "没有待验证的新手机号");
        st.issueSms(u.pendingNewMobile, "MOBILE_SWITCH");
        return m();
    }

    private Object mobileSwitchVerify(Req r) {
        User u = r.needUser();
        if (u.pendingNewMobile == null) throw new ApiError(2012, "没有待验证的新手机号");
        if (st.userByMobile(u.pendingNewMobile) != null) throw new ApiError(2003, "输入的手机号已被注册");
        if (!st.checkSms(u.pendingNewMobile, "MOBILE_SWITCH", r.s("verificationCode"))) throw smsError();
        u.mobileNumber = u.pendingNewMobile;
        u.pendingNewMobile = null;
        st.sessions.values().removeIf(s -> s.userId == u.userId); // log in again with the new number
        r.setCookies.add("userToken=; Path=/; Max-Age=0");
        st.notify(u, "N", "手机号已更换", "您的登录手机号已更换为" + StubServer.maskMobile(u.mobileNumber));
        return m("mobileNumber", u.mobileNumber, "verificationType", u.verified ? "VERIFIED" : "UNVERIFIED");
    }

    // ---- close account ----

    private List<String> closeBlockers(User u) {
        List<String> tips = new ArrayList<>();
        for (Store.Holding h : u.holdings) {
            if (!h.redeemed) { tips.add("您还有未支取的资产，请先支取"); break; }
        }
        if (Store.accountsBalance(u).signum() > 0) tips.add("您的电子账户还有余额，请先提现");
        if (u.rewardBalance.signum() > 0) tips.add("您还有未提取的奖励金，请先提取");
        return tips;
    }

    private Object checkForClose(Req r) {
        User u = r.needUser();
        List<String> tips = closeBlockers(u);
        return m("closeWarningInfo", tips.isEmpty() ? "注销后账户将无法恢复，确定继续吗？" : "", "closeTips", tips);
    }

    private Object closeUser(Req r) {
        User u = r.needUser();
        if (!r.mobile("mobileNumber").isEmpty() && !r.mobile("mobileNumber").equals(u.mobileNumber))
            throw new ApiError(2008, "手机号与当前登录账号不符");
        if (!Store.hash(r.s("password")).equals(u.passwordHash)) throw new ApiError(2001, "登录密码错误");
        if (u.verified && !u.identityNumber.equalsIgnoreCase(r.s("identityNumber"))) throw new ApiError(4006, "身份证号码与实名信息不符");
        List<String> tips = closeBlockers(u);
        if (!tips.isEmpty()) throw new ApiError(2013, tips.get(0));
        if (!st.checkSms(u.mobileNumber, "CLOSE", r.s("verificationCode"))) throw smsError();
        u.closed = true;
        st.closedMobiles.put(u.mobileNumber, StubServer.date(System.currentTimeMillis()));
        st.sessions.values().removeIf(s -> s.userId == u.userId);
        r.setCookies.add("userToken=; Path=/; Max-Age=0");
        return Boolean.TRUE;
    }

    // ---- texts: protocols, privacy, shared info, config ----

    private Object protocols(Req r) {
        List<Object> list = new ArrayList<>();
        for (String k : new String[]{"userAgreement", "privacyPolicy", "riskNotice"}) list.add(docRef(r, k));
        List<Object> share = new ArrayList<>();
        share.add(docRef(r, "shareList"));
        return m("protocols", list, "tip", st.seed.protocolTip,
                "shareProtocol", m("name", st.doc("shareList").name, "protocols", share));
    }

    private Map<String, Object> docRef(Req r, String key) {
        Store.Doc d = st.doc(key);
        if (d == null) throw new IllegalStateException("seed doc missing: " + key);
        return m("name", d.name, "url", r.abs("web/doc/" + key));
    }

    private Object sharedInfoTip(Req r) {
        JsonObject all = st.seed.sharedInfoTips;
        String type = r.q("pageType");
        if (!all.has(type)) throw new ApiError(1003, "未知的页面类型：" + type);
        JsonObject t = all.getAsJsonObject(type);
        return m("tip", t.get("tip").getAsString(), "autoCheck", t.get("autoCheck").getAsBoolean(),
                "url", r.abs("web/doc/" + t.get("doc").getAsString()));
    }

    private Object privacyTip(Req r) {
        JsonObject t = st.seed.privacyTip;
        List<Object> vos = new ArrayList<>();
        for (String k : strings(t, "docs")) vos.add(docRef(r, k));
        return m("title", str(t, "title"), "content", str(t, "content"), "userProtocolVOs", vos);
    }

    private Object agreePrivacy(Req r) {
        JsonElement e = r.body.get("agreedShowPrivacyPolicy");
        boolean agreed = e == null || e.isJsonNull() || e.getAsBoolean();
        if (r.user != null) r.user.agreedPrivacyPolicy = agreed;
        return m();
    }

    private Object config(Req r) {
        JsonObject c = st.seed.config;
        String base = srv.base(r);
        int latest = c.get("latestVersionBuild").getAsInt();
        int current = StubServer.intOf(r.s("currentBuild"), latest);
        Map<String, Object> version = m("minSupportedBuild", c.get("minSupportedBuild").getAsInt(),
                "latestVersionName", str(c, "latestVersionName"), "downloadUrl", r.abs("web/doc/help"), "useHttps", false,
                "isForceUpdateRequired", current < c.get("minSupportedBuild").getAsInt(),
                "currentVersionName", str(c, "latestVersionName"), "latestVersionBuild", latest,
                "forceUpdateDesc", "当前版本过低，请升级后使用", "versionIntroductionUrl", r.abs("web/doc/help"));
        return m("notificationInfo", m("noticeInBanner", str(c, "noticeInBanner"), "noticePeriod", c.get("noticePeriod").getAsLong()),
                "launchIllustration", m("actionUrl", "yqg://homepage", "createTime", System.currentTimeMillis(), "id", "L1",
                        "imageUrl", r.abs("static/launch.png"), "isEnabled", false, "name", "启动页"),
                "apiHost", base, "webHost", base, "customerServiceUrl", r.abs("web/doc/help"),
                "customerServicePhone", str(c, "customerServicePhone"), "customServiceTime", strings(c, "customServiceTime"),
                "popMaxLimit", c.get("popMaxLimit").getAsInt(), "hideInvestTab", false, "investorsEvaluatingSwitch", false,
                "versionInfo", version);
    }

    private Object feedback(Req r) {
        User u = r.needUser();
        String cat = r.s("category"), text = r.s("feedback");
        if (!cat.equals("OPINION") && !cat.equals("FUNCTION") && !cat.equals("PROBLEM")) throw new ApiError(1003, "请选择反馈类型");
        if (text.isEmpty()) throw new ApiError(1003, "请填写反馈内容");
        if (text.length() > 500) throw new ApiError(1003, "反馈内容不能超过500字");
        String id = st.newId("FB");
        st.feedback.add(m("id", id, "userId", u.userId, "category", cat, "feedback", text, "time", System.currentTimeMillis()));
        return "感谢您的反馈（编号" + id + "），我们会尽快处理";
    }

    // ---- home and mine pages, made from the state ----

    private Object homepage(Req r) {
        List<Object> comps = new ArrayList<>();
        List<Object> banners = new ArrayList<>();
        for (JsonObject b : st.seed.banners) {
            banners.add(m("id", str(b, "id"), "actionType", str(b, "actionType"), "title", str(b, "title"),
                    "imageUrl", r.abs(str(b, "imageUrl")), "actionUrl", r.abs(str(b, "actionUrl"))));
        }
        comps.add(m("type", "BANNER", "bannerActivitys", banners));
        List<Object> icons = new ArrayList<>();
        for (JsonObject i : st.seed.icons) {
            icons.add(m("id", i.get("id").getAsInt(), "name", str(i, "name"), "imageUrl", r.abs(str(i, "imageUrl")),
                    "actionUrl", r.abs(str(i, "actionUrl"))));
        }
        comps.add(m("type", "ICON", "homepageIconVOs", icons));
        List<Object> stores = new ArrayList<>();
        int n = 0;
        for (Store.ProdCom p : st.seed.prodComs) {
            stores.add(m("cardViewType", "FLAGSHIP_STORE", "id", ++n, "name", p.name, "bankType", p.bankType, "miniappUrl", "",
                    "logoUrl", r.abs(p.logoUrl), "introduction", p.introduction, "description", p.description,
                    "cornerLabelImageUrl", "", "needAcquireMiniappParam", p.wmpId != null && !p.wmpId.isEmpty()));
        }
        comps.add(m("type", "PRODUCT_CARD", "title", "银行旗舰店", "more", "", "moreActionUrl", "", "products", stores));
        List<Object> cards = new ArrayList<>();
        for (Store.BankProduct p : st.seed.bankProducts) if ("ON_SALE".equals(p.status)) cards.add(MoneyApi.productCard(r, p));
        comps.add(m("type", "PRODUCT_CARD", "title", "银行精选", "more", "更多", "moreActionUrl", "yqg://investPage", "products", cards));
        JsonObject ad = st.seed.popUpAd;
        Object popUp = r.user == null ? null : m("id", str(ad, "id"), "title", str(ad, "title"),
                "actionUrl", r.abs(str(ad, "actionUrl")), "imageUrl", r.abs(str(ad, "imageUrl")));
        return m("components", comps, "homePopUpAd", popUp, "isShowPrivacyPolicy", r.user != null && !r.user.agreedPrivacyPolicy);
    }

    private Object minePage(Req r) {
        User u = r.user; // guests get the page too, with dashes for amounts
        long now = System.currentTimeMillis();
        List<Object> comps = new ArrayList<>();
        String total = "--", profit = "--", balance = "--", holdings = "--", reward = "--", coupons = "";
        if (u != null) {
            BigDecimal hv = st.holdingsValue(u, now), bal = Store.accountsBalance(u);
            total = StubServer.fmt(hv.add(bal).add(u.rewardBalance));
            profit = StubServer.fmt(st.accumulatedProfit(u, now));
            balance = StubServer.fmt(bal);
            holdings = StubServer.fmt(hv);
            reward = StubServer.fmt(u.rewardBalance);
            int available = 0;
            for (Store.Coupon c : u.coupons) if ("A".equals(Store.couponStatus(c, now))) available++;
            coupons = available > 0 ? available + "张可用" : "";
        }
        comps.add(m("type", "USER", "memberImgUrl", r.abs("static/member.png"), "memberActionUrl", r.abs("web/doc/newbie"),
                "totalBalances", total, "accumulatedProfit", profit));
        List<Object> assets = new ArrayList<>();
        assets.add(m("title", "持有资产(元)", "iconUrl", r.abs("static/icon/asset.png"), "actionUrl", "yqg://productAssets?mineProductAssetsCode=true&productAssetsTypeCode=ALL",
                "amount", holdings, "gridType", "HOLDING", "needToVerifyIdentity", false));
        assets.add(m("title", "电子账户余额(元)", "iconUrl", r.abs("static/icon/balance.png"), "actionUrl", "yqg://bankAccountManager",
                "amount", balance, "gridType", "BALANCE", "needToVerifyIdentity", true));
        comps.add(m("type", "ASSET", "assets", assets));
        List<Object> settings = new ArrayList<>();
        settings.add(m("settingType", "COUPON", "title", "优惠券", "desc", coupons, "actionUrl", "yqg://couponListCurrent"));
        settings.add(m("settingType", "REWARD", "title", "奖励金", "desc", reward, "actionUrl", "yqg://yztRewardsWithdraw"));
        settings.add(m("settingType", "TRADE", "title", "交易记录", "desc", "", "actionUrl", "yqg://tradeDetail"));
        settings.add(m("settingType", "SECURITY", "title", "账户与安全", "desc", "", "actionUrl", "yqg://accountAndSecurity"));
        settings.add(m("settingType", "GENERAL", "title", "通用设置", "desc", "", "actionUrl", "yqg://commonSetting"));
        settings.add(m("settingType", "SCAFFOLD", "title", "调试工具", "desc", "", "actionUrl", "yqg://scaffold")); // a test server's row
        comps.add(m("type", "SETTING", "settings", settings));
        return m("components", comps);
    }

    private Object unionLoginParam(Req r) {
        User u = r.needUser();
        for (Store.ProdCom p : st.seed.prodComs) {
            if (p.bankType.equals(r.q("bankType"))) {
                return m("wmpId", p.wmpId, "path", p.miniPath, "extData",
                        StubServer.GSON.toJson(m("mobile", StubServer.maskMobile(u.mobileNumber), "ts", System.currentTimeMillis())));
            }
        }
        throw new ApiError(3101, "暂不支持该银行");
    }

    private Object operationInfo(Req r) {
        JsonObject b = st.seed.broadcast, base = st.seed.operationBase;
        BigDecimal invested = base.get("investAmount").getAsBigDecimal();
        int users = 0;
        for (User u : st.seed.users) {
            if (!u.closed) users++;
            for (Store.Holding h : u.holdings) invested = invested.add(h.originalPrincipal);
        }
        BigDecimal registered = new BigDecimal(base.get("registerCount").getAsInt() + users);
        return m("broadcast", m("_id", str(b, "_id"), "title", str(b, "title"), "type", str(b, "type"),
                        "pubDate", StubServer.date(System.currentTimeMillis()), "description", str(b, "description"),
                        "url", r.abs(str(b, "url")), "isLoginShow", b.get("isLoginShow").getAsBoolean()),
                "operationData", m("investInfo", m("amount", invested.divide(new BigDecimal(10000), 2, java.math.RoundingMode.HALF_UP), "appDesc", "累计存入", "unit", "万元"),
                        "registerInfo", m("count", registered, "appDesc", "注册用户", "unit", "人"),
                        "time", StubServer.dateTime(System.currentTimeMillis())));
    }

    private Object generalConfig(Req r) {
        String key = r.path.substring("mayuri/api/web-cms/general-config/".length());
        JsonArray arr = st.seed.faq.getAsJsonArray(key);
        if (arr == null) throw new ApiError(404, "配置不存在：" + key);
        return m("data", StubServer.GSON.fromJson(arr, List.class));
    }

    // ---- notifications ----

    private List<Store.Notice> sortedNotices(User u) {
        List<Store.Notice> list = new ArrayList<>(u.notifications);
        list.sort(Comparator.comparingLong((Store.Notice n) -> n.timeSend).reversed());
        return list;
    }

    private Object latestNotificationId(Req r) {
        List<Store.Notice> list = sortedNotices(r.needUser());
        return list.isEmpty() ? "" : list.get(0).id;
    }

    /** The app reads notificationContentType by the enum's name (NotificationContentType.valueOf); the store keeps its char code. */
    private static final Map<String, String> CONTENT_TYPE_NAMES = Map.of("N", "NOTICE", "E", "EVENT", "F", "FUND", "W", "WITHDRAW",
            "I", "INVEST", "R", "REDEEM", "O", "OTHER", "C", "CANCEL_INVEST", "T", "RETURN", "U", "REFUND");

    private Object notifications(Req r) {
        User u = r.needUser();
        int count = Math.max(1, StubServer.intOf(r.q("count"), 10)), page = Math.max(0, StubServer.intOf(r.q("page"), 0));
        List<Object> out = new ArrayList<>();
        for (Store.Notice n : StubServer.page(sortedNotices(u), page * count, count)) {
            out.add(m("notificationDetailType", n.detailType, "notificationContentType", CONTENT_TYPE_NAMES.getOrDefault(n.contentType, n.contentType), "detailText", n.detailText,
                    "detailLink", r.abs(n.detailLink), "title", n.title, "content", n.content, "isRead", n.isRead,
                    "timeSend", n.timeSend, "id", n.id, "userId", String.valueOf(u.userId)));
        }
        boolean allOn = !u.notificationSettings.containsValue(Boolean.FALSE);
        return m("notificationList", out, "noticeOpenNotificationSetting", allOn ? "" : "开启消息通知，及时了解资金动态");
    }

    private Object readAll(Req r) {
        User u = r.needUser();
        boolean changed = false;
        for (Store.Notice n : u.notifications) { if (!n.isRead) changed = true; n.isRead = true; }
        return changed;
    }

    private Object updateNotificationStatus(Req r) {
        User u = r.needUser();
        JsonElement ids = r.body.get("notificationIds");
        if (ids == null || !ids.isJsonArray()) throw new ApiError(1003, "缺少 notificationIds");
        for (JsonElement e : ids.getAsJsonArray()) {
            for (Store.Notice n : u.notifications) if (n.id.equals(e.getAsString())) n.isRead = true;
        }
        return m();
    }

    private Object updateSettings(Req r) {
        User u = r.needUser();
        for (Map.Entry<String, JsonElement> e : r.body.entrySet()) {
            if (!u.notificationSettings.containsKey(e.getKey())) throw new ApiError(1003, "未知的设置项：" + e.getKey());
            u.notificationSettings.put(e.getKey(), e.getValue().getAsBoolean());
        }
        return u.notificationSettings;
    }

    private Object getuiInit(Req r) {
        if (r.user != null) {
            Store.Device d = findDevice(r.user, r.s("deviceToken"));
            if (d != null) d.clientId = r.s("clientId");
        }
        return m();
    }

    // ---- share ----

    private Object shareMeta(Req r) {
        String type = r.q("actionType");
        JsonObject meta = st.seed.shareMetas.getAsJsonObject(type);
        if (meta == null) throw new ApiError(1003, "不支持的分享类型：" + type);
        String link = r.abs(str(meta, "link"));
        String title = str(meta, "title");
        if ("INVITE".equals(type) || "RED_ENVELOPE".equals(type)) {
            User u = r.needUser();
            link = link + "?inviteCode=" + u.inviteCode;
        } else if ("PRODUCT".equals(type) && !r.q("productId").isEmpty()) {
            Store.BankProduct p = st.bankProduct(r.q("productId"));
            if (p == null) throw new ApiError(3001, "产品不存在");
            title = title + "：" + p.name;
            link = link + "?productId=" + p.id;
        }
        return m("id", "S-" + type, "title", title, "content", str(meta, "content"), "imageUrl", r.abs(str(meta, "imageUrl")),
                "link", link, "isEnabled", true, "createTime", System.currentTimeMillis(), "contentUrl", link, "actionType", type);
    }

    // ---- OCR stand-in and web pages ----

    /**
     * Qiniu's form upload (the app's upload host points here): multipart fields token, key and file. The
     * file is kept under its key; the reply is Qiniu's own JSON {hash, key}.
     */
    private Object qiniuUpload(Req r) {
        Map<String, String> fields = formFields(r);
        if (fields == null) {
            return new StubServer.Raw("application/json; charset=utf-8", "{\"error\":\"file or key invalid\"}".getBytes(StandardCharsets.UTF_8));
        }
        String token = fields.get("token");
        if (token == null || !token.startsWith("stub-upload:") || !fields.containsKey("file")) {
            return new StubServer.Raw("application/json; charset=utf-8", "{\"error\":\"bad token\"}".getBytes(StandardCharsets.UTF_8));
        }
        byte[] file = fields.get("file").getBytes(StandardCharsets.ISO_8859_1);
        String key = fields.containsKey("key") ? new String(fields.get("key").getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8) : st.newId("UP");
        st.uploads.put(key, file);
        String hash = Integer.toHexString(java.util.Arrays.hashCode(file));
        return new StubServer.Raw("application/json; charset=utf-8", ("{\"hash\":\"" + hash + "\",\"key\":\"" + key + "\"}").getBytes(StandardCharsets.UTF_8));
    }

    /** A multipart form's fields, name to value (its bytes as ISO-8859-1 chars), or null when the body is no multipart form. */
    private static Map<String, String> formFields(Req r) {
        String ctype = r.header("Content-Type");
        int b = ctype.indexOf("boundary=");
        if (!ctype.toLowerCase().startsWith("multipart/") || b < 0) return null;
        String boundary = "--" + ctype.substring(b + 9).replace("\"", "").trim();
        String all = new String(r.rawBody, StandardCharsets.ISO_8859_1);
        Map<String, String> fields = new java.util.HashMap<>();
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (head < 0 || !name.find() || name.start() > head) continue;
            String value = part.substring(head + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            fields.put(name.group(1), value);
        }
        return fields;
    }

    /**
     * Raw recognition JSON (no envelope). A picture can't be read here: the stand-in reads the card's printed
     * text that the picture carries as a QR code ("姓名 王五 ... 公民身份号码 4403..."), which lives through the app's
     * decoding and saving the photo again, and what the picture lacks from the user the server knows: the one
     * whose identity number it carries, or the one whose mobile ("手机号 138...") it carries. What neither gives
     * stays empty.
     */
    private Object ocrIdCard(Req r) {
        Map<String, String> fields = formFields(r);
        if (fields == null || !fields.containsKey("image")) {
            return new StubServer.Raw("application/json; charset=utf-8",
                    "{\"error_message\":\"MISSING_ARGUMENTS: image\"}".getBytes(StandardCharsets.UTF_8));
        }
        String text = printedText(fields.get("image").getBytes(StandardCharsets.ISO_8859_1));
        String id = printed(text, "公民身份号码").toUpperCase(), mobile = printed(text, "手机号");
        User u = null;
        for (User x : st.seed.users) {
            if (id.isEmpty() ? x.mobileNumber.equals(mobile) : x.verified && id.equals(x.identityNumber)) u = x;
        }
        boolean known = u != null && u.verified;
        if (id.isEmpty() && known) id = u.identityNumber;
        String exp = known ? u.idCardExpireDate.replace("-", ".") : "";
        boolean full = id.length() == 18;
        Map<String, Object> o = m("request_id", st.newId("OCR"), "time_used", 120, "side", "front", "race", printed(text, "民族"),
                "address", or(printed(text, "住址"), known ? u.address : ""),
                "birthday", full ? m("year", id.substring(6, 10), "month", String.valueOf(Integer.parseInt(id.substring(10, 12))),
                        "day", String.valueOf(Integer.parseInt(id.substring(12, 14)))) : null,
                "id_card_number", id, "name", or(printed(text, "姓名"), known ? u.userName : ""),
                "gender", full ? (id.charAt(16) - '0') % 2 == 1 ? "男" : "女" : "",
                "head_rect", m("lt", m("x", 0.6, "y", 0.2), "rt", m("x", 0.9, "y", 0.2), "rb", m("x", 0.9, "y", 0.7), "lb", m("x", 0.6, "y", 0.7)),
                "issued_by", or(printed(text, "签发机关"), known ? u.issueAgency : ""),
                "valid_date", or(printed(text, "有效期限"), exp.length() == 10 ? (Integer.parseInt(exp.substring(0, 4)) - 20) + exp.substring(4) + "-" + exp : ""));
        return new StubServer.Raw("application/json; charset=utf-8", StubServer.GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    /** The text of the QR code in a picture, or "" when it holds none. */
    private static String printedText(byte[] picture) {
        try {
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(picture));
            if (img == null) return "";
            int w = img.getWidth(), h = img.getHeight();
            LuminanceSource pixels = new RGBLuminanceSource(w, h, img.getRGB(0, 0, w, h, null, 0, w));
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(pixels))).getText();
        } catch (IOException | ReaderException e) {
            return "";
        }
    }

    /** The value printed after a label on the card ("姓名 王五"), or "". */
    private static String printed(String text, String label) {
        java.util.regex.Matcher v = java.util.regex.Pattern.compile(label + "\\s*(\\S+)").matcher(text);
        return v.find() ? v.group(1) : "";
    }

    private static String or(String value, String otherwise) {
        return value.isEmpty() ? otherwise : value;
    }

    private Object docPage(Req r) {
        String key = r.path.substring("web/doc/".length());
        Store.Doc d = st.doc(key);
        if (d == null) throw new ApiError(404, "页面不存在");
        return StubServer.html(d.name, "<p>" + StubServer.esc(d.text) + "</p>");
    }

    private Object changePhonePage(Req r) {
        String form = "<p>输入新手机号，提交后返回应用完成短信验证。</p><input id=\"m\" type=\"tel\"> <button onclick=\"go()\">提交</button><p id=\"r\"></p>"
                + "<script>function go(){fetch('/api/wealth/mobileSwitch/apply',{method:'POST',headers:{'Content-Type':'application/json'},"
                + "body:JSON.stringify({newMobileNumber:document.getElementById('m').value})}).then(x=>x.json())"
                + ".then(j=>{document.getElementById('r').textContent=j.status.code==0?'已提交':j.status.detail;});}</script>";
        return StubServer.html("更换手机号", form);
    }

    // ---- shared bits ----

    Map<String, Object> userBody(Req r, User u, String userTokenKey) {
        return m("userId", u.userId, "userName", u.userName, "maskedUserName", StubServer.maskName(u.userName),
                "maskedIdentityNumber", StubServer.maskId(u.identityNumber), "mobileNumber", u.mobileNumber,
                "inviteCode", u.inviteCode, "userTokenKey", userTokenKey,
                "userVerification", u.verified ? "VERIFIED" : "UNVERIFIED", "idCardExpireDate", u.idCardExpireDate,
                "address", u.address, "issueAgency", u.issueAgency);
    }

    private User existingUser(String mobile) {
        checkMobile(mobile);
        User u = st.userByMobile(mobile);
        if (u == null) {
            if (st.closedMobiles.containsKey(mobile)) throw new ApiError(2028, "输入的手机号已被注销");
            throw new ApiError(2002, "该手机号尚未注册");
        }
        return u;
    }

    static void checkMobile(String mobile) {
        if (!mobile.matches("1\\d{10}")) throw new ApiError(2000, "请输入正确的手机号");
    }

    static void checkPassword(String pw) {
        if (!pw.matches("(?=.*[A-Za-z])(?=.*\\d)[\\x21-\\x7e]{6,20}")) throw new ApiError(2006, "密码需为6-20位字母和数字的组合");
    }

    static ApiError smsError() { return new ApiError(3002, "验证码错误或已过期", "TOAST"); }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static List<String> strings(JsonObject o, String k) {
        List<String> out = new ArrayList<>();
        if (o != null && o.has(k)) for (JsonElement e : o.getAsJsonArray(k)) out.add(e.getAsString());
        return out;
    }
}
