/*
 * STAND-IN for the app's backend, which cannot be had here (see StubServer).
 * Handlers for the old version's requests (com.lanvano.YqgAndroid, sent through its RequestSender):
 * each RequestType answers at "legacy/" + its name in lower case, takes its parameters from the query
 * (GET) or the JSON body (POST), and replies in the shape that the old response class parses: most
 * under "body", some with their fields beside "status" (flat). The same state as the rest of the
 * stub: the userToken session (4001 without it), the user's bank cards, the first open electronic
 * account as the old "virtual account", coupons, trades and SMS codes. What only the old screens show
 * (the demand product, gold pots, meigubao, address lists, sub-branches, featured cards) comes from
 * the "legacy" part of seed.json and is kept here. WEBVIEW_* types are plain pages at their paths.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.ApiError;
import stubserver.StubServer.Req;
import stubserver.Store.ElecAccount;
import stubserver.Store.User;

import static stubserver.StubServer.m;
import static stubserver.StubServer.money;

final class LegacyApi {
    private static final BigDecimal DAYS_RATE = new BigDecimal(36500);

    /** A user's demand holding: the amount now, interest settled so far, and since when the amount earns. */
    private static final class DemandHold {
        BigDecimal amount = BigDecimal.ZERO, earned = BigDecimal.ZERO;
        long since, first;
        boolean notify;
    }

    /** A holding of a gold pot / meigubao product bought through the old screens. */
    private static final class Hold {
        String id, productId;
        BigDecimal amount;
        long time;
    }

    private final StubServer srv;
    private final Store st;
    private final JsonObject seed;
    private final JsonObject demand;
    private final List<JsonObject> products = new ArrayList<>();
    private final Map<Long, DemandHold> demandHolds = new HashMap<>();
    private final Map<Long, List<Hold>> holds = new HashMap<>();
    private final Map<String, Map<String, Object>> subBranchOfCard = new HashMap<>();

    LegacyApi(StubServer srv, Store st) {
        this.srv = srv;
        this.st = st;
        try (InputStream in = StubServer.class.getResourceAsStream("seed.json")) {
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("legacy");
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        demand = seed.getAsJsonObject("demand");
        long now = System.currentTimeMillis();
        for (JsonElement e : seed.getAsJsonArray("products")) products.add(e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("demandHoldings")) {
            JsonObject o = e.getAsJsonObject();
            DemandHold d = demandHold(st.userByMobile(o.get("mobile").getAsString()));
            d.amount = o.get("amount").getAsBigDecimal();
            d.since = d.first = now - o.get("startDaysAgo").getAsInt() * Store.DAY;
        }
        for (JsonElement e : seed.getAsJsonArray("holdings")) {
            JsonObject o = e.getAsJsonObject();
            Hold h = new Hold();
            h.id = st.newId("LH");
            h.productId = o.get("productId").getAsString();
            h.amount = o.get("amount").getAsBigDecimal();
            h.time = now - o.get("daysAgo").getAsInt() * Store.DAY;
            holdsOf(st.userByMobile(o.get("mobile").getAsString())).add(h);
        }
    }

    void register() {
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("webPages").entrySet()) {
            String title = e.getValue().getAsString();
            srv.get("legacy/" + e.getKey(), r -> StubServer.html(title, "<p>" + StubServer.esc(title) + "</p>"));
        }
        srv.get("legacy/user_get_captcha_image/*", r -> StubServer.png());
        // account and cards
        both("virtual_account_fetch", this::virtualAccount);
        both("bank_account_fetch", r -> flat(m("bankAccounts", cards(r.needUser()))));
        both("bank_account_config", this::bankConfig);
        both("bank_account_bind_card_send_sms", this::bindCardSendSms);
        both("bank_account_bind_card_verify_sms", this::bindCardVerifySms);
        both("bank_account_unbind_card", this::unbindCard);
        both("bank_account_address_fetch_all", r -> seed.get("addresses"));
        both("bank_account_query_subbranch_name", this::querySubBranch);
        both("bank_account_subbranch", this::saveSubBranch);
        // demand
        both("product_demand_fetch", r -> demandInfo());
        both("product_demand_list_rate", r -> demandRates());
        both("virtual_account_fetch_demand", r -> userDemand(r.needUser()));
        both("product_demand_redeem", this::demandRedeem);
        both("product_demand_toggle_demand_start_notification", this::toggleDemandNotification);
        // products
        both("product_detail", r -> flat(m("product", product(r.user, needProduct(p(r, "productId"))))));
        both("product_meigubao_detail", r -> flat(m("product", product(r.user, needProduct(p(r, "id"))))));
        both("product_get_all_meigubao", r -> flat(m("productResponses", productsOf(r.user, "MEIGUBAO", ""))));
        both("product_fetch_by_type_term", r -> productsOf(r.user, p(r, "productType"), p(r, "productTerm")));
        both("product_previous", this::previousProducts);
        both("product_featured_card", r -> flat(m("response", featuredCards(r, false))));
        both("product_featured_card_v2", r -> flat(m("response", featuredCards(r, true))));
        both("banner_activity_mobile", this::banners);
        both("product_invest", this::invest);
        // payments
        both("virtual_account_fund", r -> startPayment(r, "FUND", "fundAmount"));
        both("virtual_account_withdraw", r -> startPayment(r, "WITHDRAW", "withdrawAmount"));
        both("virtual_account_pay_send_sms", this::paySendSms);
        both("virtual_account_pay_verify_sms", this::payVerifySms);
        both("virtual_account_get_trade_detail", this::tradeDetail);
        both("virtual_account_get_user_product_assets", this::productAssets);
        // coupons and share
        both("coupon_get_by_user_id", this::coupons);
        both("coupon_can_raise_interest", this::canRaiseInterest);
        both("coupon_consume_raise_interest", r -> delegate(r, "POST api/wealth/coupon/consumeRaiseInterest"));
        both("coupon_generate_share_code", r -> delegate(r, "GET api/wealth/coupon/generateShareCode"));
        both("sns_share_meta", this::shareMeta);
        // user
        both("user_generate_captcha", r -> delegate(r, "POST api/wealth/user/generateCaptcha"));
        both("user_register", r -> user(delegate(r, "POST api/wealth/user/register")));
        both("user_forget_password", r -> user(delegate(r, "POST api/wealth/user/forgetPassword")));
        both("user_modify_password", r -> user(delegate(r, "POST api/wealth/user/modifyPassword")));
        both("user_verify_identity", r -> user(delegate(r, "POST api/wealth/user/verifyIdentity")));
        both("user_logout", r -> delegate(r, "POST api/wealth/user/logout"));
        both("mobile_send_verification", r -> delegate(r, "POST api/wealth/mobile/sendVerification"));
        both("getui_init", r -> delegate(r, "POST api/wealth/getui/init"));
        both("config_fetch", this::config);
    }

    private void both(String type, StubServer.Handler h) {
        srv.get("legacy/" + type, h);
        srv.post("legacy/" + type, h);
    }

    // ---- plumbing ----

    /** A parameter from the JSON body (POST) or else the query (GET). */
    private static String p(Req r, String key) { return r.has(key) ? r.s(key) : r.q(key); }

    private static BigDecimal amount(Req r, String key) { return StubServer.parseMoney(p(r, key), key); }

    /** The reply of the response classes that read their fields beside "status". */
    private static StubServer.Raw flat(Map<String, Object> fields) {
        Map<String, Object> env = m("status", m("code", 0, "detail", "成功", "displayType", "TOAST", "serverResponseTime", System.currentTimeMillis()));
        env.putAll(fields);
        return new StubServer.Raw("application/json; charset=utf-8", StubServer.GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
    }

    /** Runs the stub's own handler for the same work, with the query's parameters in its body. */
    private Object delegate(Req r, String route) {
        JsonObject body = r.body.deepCopy();
        for (Map.Entry<String, String> e : r.query.entrySet()) if (!body.has(e.getKey())) body.addProperty(e.getKey(), e.getValue());
        Req d = srv.new Req(r.method, r.path, r.query, body, r.headers, r.rawBody);
        d.user = r.user;
        d.session = r.session;
        try {
            return srv.route(route).handle(d);
        } finally {
            r.setCookies.addAll(d.setCookies);
        }
    }

    /** The user body that the app's UserResponse reads, with the old version's user type. */
    private static Map<String, Object> user(Object userBody) {
        Map<String, Object> u = new java.util.LinkedHashMap<>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) userBody).entrySet()) u.put((String) e.getKey(), e.getValue());
        u.put("userType", "NORMAL");
        return u;
    }

    /** The old version's one account: the user's first open electronic account. */
    private static ElecAccount va(User u) {
        for (ElecAccount a : u.elecAccounts) if (!a.cancelled) return a;
        return null;
    }

    private static ElecAccount needVa(User u) {
        ElecAccount a = va(u);
        if (a == null) throw new ApiError(3102, "请先开通电子账户");
        return a;
    }

    private DemandHold demandHold(User u) { return demandHolds.computeIfAbsent(u.userId, k -> new DemandHold()); }

    private List<Hold> holdsOf(User u) { return holds.computeIfAbsent(u.userId, k -> new ArrayList<>()); }

    // ---- virtual account ----

    private Object virtualAccount(Req r) {
        User u = r.needUser();
        ElecAccount a = va(u);
        BigDecimal balance = a == null ? BigDecimal.ZERO : a.balance, fund = BigDecimal.ZERO;
        for (Store.Trade t : u.trades) if ("FUND".equals(t.eventType)) fund = fund.add(t.amount);
        long now = System.currentTimeMillis();
        Map<String, Object> values = new java.util.LinkedHashMap<>();
        BigDecimal total = BigDecimal.ZERO, profit = BigDecimal.ZERO;
        DemandHold d = demandHold(u);
        if (d.amount.signum() > 0) values.put("DEMAND", money(d.amount));
        total = total.add(d.amount);
        profit = profit.add(demandEarned(d, now));
        for (Hold h : holdsOf(u)) {
            JsonObject p = needProduct(h.productId);
            values.merge(p.get("productType").getAsString(), money(h.amount), (x, y) -> ((BigDecimal) x).add((BigDecimal) y));
            total = total.add(h.amount).add(holdReturn(h, now));
            profit = profit.add(holdReturn(h, now));
        }
        int coupons = 0;
        for (Store.Coupon c : u.coupons) if (oldCouponType(c) != null && "A".equals(Store.couponStatus(c, now))) coupons++;
        Map<String, Object> summary = m("totalAssetValue", money(total.add(balance)), "totalAccumulatedProfit", money(profit),
                "totalWaitForCalcRateAssetValue", money(BigDecimal.ZERO), "totalExperienceMoneyAssetValue", money(BigDecimal.ZERO),
                "productAssetValues", values);
        return flat(m("accountInfo", m("availableAmount", money(balance), "fundAmount", money(fund), "withdrawAmount", money(balance),
                        "timeCreated", a == null ? null : a.timeCreated, "timeUpdated", now),
                "assetSummary", summary, "availableCouponsCount", coupons,
                "body", m("yqgBalance", money(balance), "allBalances", money(Store.accountsBalance(u)), "withdrawAmount", money(balance),
                        "availableCouponsCount", coupons, "hasElecAccount", a != null, "rewardBalance", money(u.rewardBalance),
                        "assetSummary", m("totalAccumulatedProfit", money(profit), "totalAsset", money(total.add(balance)), "userAssetsGridList", new java.util.ArrayList<>(),
                                "totalWaitForCalcRateAssetValue", money(BigDecimal.ZERO), "totalExperienceMoneyAssetValue", money(BigDecimal.ZERO), "productAssetValues", values))));
    }

    // ---- bank cards ----

    private JsonObject bankRules() { return seed.getAsJsonObject("bankConfig"); }

    private boolean subBranchRequired(String bankCode) {
        for (JsonElement e : bankRules().getAsJsonArray("subBranchRequired")) if (e.getAsString().equals(bankCode)) return true;
        return false;
    }

    private List<Object> cards(User u) {
        List<Object> out = new ArrayList<>();
        for (Store.Card c : u.bankCards) out.add(card(c));
        return out;
    }

    private Map<String, Object> card(Store.Card c) {
        Store.Bank b = st.bank(c.bankCode);
        JsonObject rules = bankRules();
        return m("paymentService", rules.get("serviceProvider").getAsString(), "bankAccountId", c.id,
                "maskedAccountNumber", StubServer.last4(c.cardNo), "mobileNumber", StubServer.maskMobile(c.mobileNumber),
                "userMostFundAmount", b.singleLimit.toPlainString(), "bankCode", b.bankCode, "bankAccountSubBranch", subBranchOfCard.get(c.id),
                "bankConfig", m("isSubBranchRequired", subBranchRequired(b.bankCode), "monthlyLimit", rules.get("monthlyLimit").getAsString(),
                        "dailyLimit", b.dailyLimit.toPlainString(), "singleTransactionLimit", b.singleLimit.toPlainString(),
                        "withdrawMinLimit", rules.get("withdrawMinLimit").getAsString(), "withdrawMaxLimit", rules.get("withdrawMaxLimit").getAsString(),
                        "withdrawMaxDailyTimes", rules.get("withdrawMaxDailyTimes").getAsString()));
    }

    private Store.Card needCard(User u, String id) {
        Store.Card c = Store.card(u, id);
        if (c == null) throw new ApiError(8001, "银行卡不存在");
        return c;
    }

    private Object bankConfig(Req r) {
        List<Object> out = new ArrayList<>();
        JsonObject rules = bankRules();
        for (Store.Bank b : st.seed.banks) {
            out.add(m("bankType", b.bankType, "serviceProvider", rules.get("serviceProvider").getAsString(), "isSubBranchRequired", subBranchRequired(b.bankCode),
                    "dailyLimit", b.dailyLimit.intValue(), "monthlyLimit", rules.get("monthlyLimit").getAsInt(), "singleTransactionLimit", b.singleLimit.intValue()));
        }
        return out;
    }

    /** Checks a card to bind; returns the mobile that receives the code (the bank's reserved one, else the user's). */
    private String checkNewCard(Req r, User u) {
        if (!u.verified) throw new ApiError(8002, "请先完成实名认证");
        String no = p(r, "accountNumber").replaceAll("\\s", "");
        Store.Bank b = st.bank(p(r, "bankCode"));
        if (b == null) throw new ApiError(8003, "暂不支持该银行");
        if (!no.matches("\\d{16,19}")) throw new ApiError(8004, "请输入正确的银行卡号");
        boolean match = false;
        for (String pre : b.prefixes) match |= no.startsWith(pre);
        if (!match) throw new ApiError(8005, "卡号与所选银行不符");
        for (Store.Card c : u.bankCards) if (c.cardNo.equals(no)) throw new ApiError(8010, "已绑定该银行卡");
        String mobile = p(r, "mobileNumber").replaceAll("\\s", "");
        if (mobile.isEmpty()) mobile = u.mobileNumber;
        UserApi.checkMobile(mobile);
        return mobile;
    }

    private Object bindCardSendSms(Req r) {
        User u = r.needUser();
        String mobile = checkNewCard(r, u);
        st.issueSms(mobile, "BIND_CARD-" + p(r, "accountNumber").replaceAll("\\s", ""));
        return flat(m("bankAccounts", cards(u)));
    }

    private Object bindCardVerifySms(Req r) {
        User u = r.needUser();
        String mobile = checkNewCard(r, u);
        String no = p(r, "accountNumber").replaceAll("\\s", "");
        if (!st.checkSms(mobile, "BIND_CARD-" + no, p(r, "verificationCode"))) throw UserApi.smsError();
        Store.Card c = new Store.Card();
        c.id = st.newId("K");
        c.bankCode = st.bank(p(r, "bankCode")).bankCode;
        c.cardNo = no;
        c.mobileNumber = mobile;
        u.bankCards.add(c);
        st.notify(u, "N", "银行卡绑定成功", "您已绑定尾号" + StubServer.last4(no) + "的银行卡");
        return flat(m("bankAccounts", cards(u)));
    }

    private Object unbindCard(Req r) {
        User u = r.needUser();
        Store.Card c = needCard(u, p(r, "accountId"));
        for (ElecAccount a : u.elecAccounts) {
            if (!a.cancelled && c.id.equals(a.cardId)) throw new ApiError(8006, "该银行卡已关联电子账户，请先注销电子账户");
        }
        u.bankCards.remove(c);
        subBranchOfCard.remove(c.id);
        return flat(m("bankAccounts", cards(u)));
    }

    private JsonObject address(String provinceId, String cityId) {
        for (JsonElement p : seed.getAsJsonArray("addresses")) {
            JsonObject prov = p.getAsJsonObject();
            if (!prov.get("id").getAsString().equals(provinceId)) continue;
            if (cityId == null) return prov;
            for (JsonElement c : prov.getAsJsonArray("subAddress")) if (c.getAsJsonObject().get("id").getAsString().equals(cityId)) return c.getAsJsonObject();
        }
        return null;
    }

    private Object querySubBranch(Req r) {
        User u = r.needUser();
        Store.Card c = needCard(u, p(r, "accountId"));
        String city = p(r, "cityId"), term = p(r, "subBranchName");
        List<Object> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("subBranches")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("bankCode").getAsString().equals(c.bankCode) && s.get("cityId").getAsString().equals(city) && s.get("name").getAsString().contains(term))
                out.add(m("subBranchName", s.get("name").getAsString(), "prcptcd", s.get("prcptcd").getAsString()));
        }
        return out;
    }

    private Object saveSubBranch(Req r) {
        User u = r.needUser();
        Store.Card c = needCard(u, p(r, "accountId"));
        JsonObject prov = address(p(r, "subBranchProvince"), null), city = address(p(r, "subBranchProvince"), p(r, "subBranchCity"));
        if (prov == null || city == null) throw new ApiError(8007, "请选择支行省市");
        if (p(r, "subBranchName").isEmpty()) throw new ApiError(8008, "请填写支行信息");
        subBranchOfCard.put(c.id, m("accountId", c.id, "provinceId", p(r, "subBranchProvince"), "provinceName", prov.get("name").getAsString(),
                "cityId", p(r, "subBranchCity"), "cityName", city.get("name").getAsString(), "subBranchName", p(r, "subBranchName")));
        List<Object> list = new ArrayList<>();
        list.add(card(c));
        return flat(m("bankAccounts", list));
    }

    // ---- demand ----

    private BigDecimal demandRate() { return demand.get("compoundRate").getAsBigDecimal(); }

    /** Interest so far: settled plus what the amount earned since it last changed (whole days). */
    private BigDecimal demandEarned(DemandHold d, long now) {
        long days = (now - d.since) / Store.DAY;
        return d.earned.add(d.amount.multiply(demandRate()).multiply(new BigDecimal(days)).divide(DAYS_RATE, 2, RoundingMode.DOWN));
    }

    private void settle(DemandHold d, long now) {
        long days = (now - d.since) / Store.DAY;
        d.earned = demandEarned(d, now);
        d.since += days * Store.DAY;
        if (d.first == 0) d.first = now;
    }

    private BigDecimal demandSold() {
        BigDecimal sold = demand.get("amountSold").getAsBigDecimal();
        for (DemandHold d : demandHolds.values()) sold = sold.add(d.amount);
        return sold;
    }

    private Map<String, Object> demandInfo() {
        BigDecimal rate = demandRate();
        return m("productId", demand.get("productId").getAsString(), "name", demand.get("name").getAsString(),
                "description", demand.get("description").getAsString(), "amountSold", money(demandSold()),
                "amountRemain", money(demand.get("quota").getAsBigDecimal().subtract(demandSold())),
                "amountLimitPerUser", demand.get("amountLimitPerUser").getAsBigDecimal(), "amountLeastInvest", demand.get("amountLeastInvest").getAsBigDecimal(),
                "compoundRate", rate, "weekCompoundRate", demand.get("weekCompoundRate").getAsBigDecimal(),
                "earningTenThousand", new BigDecimal(10000).multiply(rate).divide(DAYS_RATE, 4, RoundingMode.HALF_UP),
                "recentWeekCompoundRates", demandRates(), "timeToAvailable", 0);
    }

    /** The last days' rates, newest first, with what 10,000 yuan earned on each. */
    private List<Object> demandRates() {
        List<Object> out = new ArrayList<>();
        JsonArray rates = demand.getAsJsonArray("rates");
        long today = System.currentTimeMillis() / Store.DAY * Store.DAY;
        for (int i = 0; i < rates.size(); i++) {
            BigDecimal rate = rates.get(rates.size() - 1 - i).getAsBigDecimal();
            out.add(m("date", today - i * Store.DAY, "rate", rate, "compoundRate", rate, "weekCompoundRate", demand.get("weekCompoundRate").getAsBigDecimal(),
                    "earningTenThousand", new BigDecimal(10000).multiply(rate).divide(DAYS_RATE, 4, RoundingMode.HALF_UP)));
        }
        return out;
    }

    private Map<String, Object> userDemand(User u) {
        long now = System.currentTimeMillis();
        DemandHold d = demandHold(u);
        BigDecimal daily = d.amount.multiply(demandRate()).divide(DAYS_RATE, 2, RoundingMode.DOWN);
        int heldDays = d.first == 0 ? 0 : (int) ((now - d.first) / Store.DAY);
        List<Object> infos = new ArrayList<>();
        BigDecimal sum = BigDecimal.ZERO;
        for (int i = 1; i <= Math.min(7, heldDays); i++) {
            infos.add(m("userId", String.valueOf(u.userId), "date", now - i * Store.DAY, "earning", daily));
            sum = sum.add(daily);
        }
        BigDecimal canInvest = demand.get("amountLimitPerUser").getAsBigDecimal().subtract(d.amount).max(BigDecimal.ZERO);
        // a holding of none is sent as 0 (not 0.00): the demand screens compare it with BigDecimal.ZERO
        return m("amount", d.amount.signum() == 0 ? BigDecimal.ZERO : money(d.amount), "canInvestAmount", money(canInvest),
                "returnAccumulated", money(demandEarned(d, now)), "returnYesterday", heldDays > 0 ? daily : money(BigDecimal.ZERO),
                "demandInfo", demandInfo(), "returnInfos", infos, "sumReturnInfos", money(sum), "demandStartNotificationOpened", d.notify);
    }

    private Object demandRedeem(Req r) {
        User u = r.needUser();
        BigDecimal amount = amount(r, "amount");
        DemandHold d = demandHold(u);
        if (amount.signum() <= 0) throw new ApiError(1002, "请输入正确的金额");
        if (amount.compareTo(d.amount) > 0) throw new ApiError(10005, "提现金额大于剩余金额");
        ElecAccount a = needVa(u);
        long now = System.currentTimeMillis();
        settle(d, now);
        d.amount = d.amount.subtract(amount);
        a.balance = a.balance.add(amount);
        Store.Trade t = st.addTrade(u, "REDEEM", amount, null, null, a.prodComCode, "转出 " + demand.get("name").getAsString());
        return flat(m("paymentSessionId", t.id, "paymentStatus", "SUCCEED", "paymentService", "", "isFakePayment", false));
    }

    private Object toggleDemandNotification(Req r) {
        User u = r.needUser();
        if (!demand.get("productId").getAsString().equals(p(r, "productId"))) throw new ApiError(3001, "产品不存在");
        DemandHold d = demandHold(u);
        d.notify = !d.notify;
        return userDemand(u);
    }

    // ---- products ----

    private JsonObject needProduct(String id) {
        for (JsonObject p : products) if (p.get("productId").getAsString().equals(id)) return p;
        throw new ApiError(3001, "产品不存在");
    }

    private static BigDecimal dec(JsonObject p, String k) { return p.has(k) ? p.get(k).getAsBigDecimal() : BigDecimal.ZERO; }

    /** The rate the holding earns: the fixed rate, else the guaranteed end of the range (bond - option cost + initial spot rate). */
    private static BigDecimal rate(JsonObject p) {
        if (p.has("closeReturnRate")) return dec(p, "closeReturnRate");
        BigDecimal unit = dec(p, "optionUnit");
        return dec(p, "bondReturnRate").subtract(dec(p, "optionCost").multiply(unit)).add(dec(p, "sharkFinInitialSpotRate").multiply(unit));
    }

    private static BigDecimal high(JsonObject p) {
        if (!p.has("sharkFinBarrierRate")) return rate(p);
        BigDecimal unit = dec(p, "optionUnit");
        return dec(p, "bondReturnRate").subtract(dec(p, "optionCost").multiply(unit)).add(dec(p, "sharkFinBarrierRate").multiply(unit));
    }

    private int soldUnits(JsonObject p) {
        int sold = p.get("soldUnit").getAsInt();
        int price = p.get("unitPrice").getAsInt();
        for (List<Hold> hs : holds.values()) for (Hold h : hs) if (h.productId.equals(p.get("productId").getAsString())) sold += h.amount.intValue() / price;
        return sold;
    }

    private int userUnits(User u, JsonObject p) {
        int units = 0;
        if (u != null) for (Hold h : holdsOf(u)) if (h.productId.equals(p.get("productId").getAsString())) units += h.amount.intValue() / p.get("unitPrice").getAsInt();
        return units;
    }

    /** The sale window, in whole days from today. */
    private static long saleStart(JsonObject p) { return System.currentTimeMillis() / Store.DAY * Store.DAY - p.get("saleStartDaysAgo").getAsLong() * Store.DAY; }

    private static long saleEnd(JsonObject p) { return System.currentTimeMillis() / Store.DAY * Store.DAY + p.get("saleEndInDays").getAsLong() * Store.DAY; }

    private String status(JsonObject p, long now) {
        long start = saleStart(p), end = saleEnd(p);
        if (now < start) return "WAITING_SALE";
        if (now >= end + Store.DAY) return now < end + Store.DAY + p.get("productTerm").getAsLong() * Store.DAY ? "CALCULATING_RATE" : "REDEEMED";
        if (soldUnits(p) >= p.get("totalUnit").getAsInt()) return "SOLDOUT";
        return now < end ? "ONSALE" : "WAITING_CALCULATE_RATE";
    }

    /** A product as the old Product model reads it (with the units left to this user). */
    private JsonObject product(User u, JsonObject p) {
        JsonObject o = p.deepCopy();
        long start = saleStart(p), end = saleEnd(p);
        int available = Math.max(0, p.get("totalUnit").getAsInt() - soldUnits(p));
        int users = p.get("baseInvestUsers").getAsInt();
        for (List<Hold> hs : holds.values()) for (Hold h : hs) if (h.productId.equals(p.get("productId").getAsString())) { users++; break; }
        for (String k : new String[]{"saleStartDaysAgo", "saleEndInDays", "soldUnit", "baseInvestUsers"}) o.remove(k);
        o.addProperty("productStatus", status(p, System.currentTimeMillis()));
        o.addProperty("timeSaleStart", start);
        o.addProperty("timeSaleEnd", end);
        o.addProperty("timeCalculateRateStart", end + Store.DAY);
        o.addProperty("timeCalculateRateEnd", end + Store.DAY + p.get("productTerm").getAsLong() * Store.DAY);
        o.addProperty("availableUnit", available);
        o.addProperty("userMostInvestUnit", Math.max(0, Math.min(available, p.get("mostInvestUnit").getAsInt() - userUnits(u, p))));
        o.addProperty("totalInvestUser", users);
        o.addProperty("totalInvestAmount", (long) soldUnits(p) * p.get("unitPrice").getAsInt());
        o.addProperty("previousProductsQuantity", ended(p.get("productType").getAsString()).size());
        for (String k : new String[]{"sharkFinInitialSpotImage", "sharkFinBarrierImage", "sharkFinRebateImage"}) {
            if (o.has(k)) o.addProperty(k, srv.baseUrl() + o.get(k).getAsString());
        }
        return o;
    }

    private List<Object> productsOf(User u, String type, String term) {
        List<Object> out = new ArrayList<>();
        for (JsonObject p : products) {
            if (p.get("productType").getAsString().equals(type) && (term.isEmpty() || p.get("productTerm").getAsString().equals(term))) out.add(product(u, p));
        }
        return out;
    }

    /** The products of a type whose sale has ended. */
    private List<JsonObject> ended(String type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : products) if (p.get("productType").getAsString().equals(type) && System.currentTimeMillis() >= saleEnd(p)) out.add(p);
        return out;
    }

    /** The products of a type whose sale has ended, newest first, with what they raised and have earned so far. */
    private Object previousProducts(Req r) {
        long now = System.currentTimeMillis();
        List<JsonObject> ended = ended(p(r, "productType"));
        ended.sort(Comparator.comparingLong(LegacyApi::saleEnd).reversed());
        List<Object> out = new ArrayList<>();
        long raised = 0;
        BigDecimal earned = BigDecimal.ZERO;
        for (JsonObject p : ended) {
            long amount = (long) soldUnits(p) * p.get("unitPrice").getAsInt();
            long days = Math.max(0, Math.min(p.get("productTerm").getAsLong(), (now - saleEnd(p) - Store.DAY) / Store.DAY));
            raised += amount;
            earned = earned.add(new BigDecimal(amount).multiply(rate(p)).multiply(new BigDecimal(days)).divide(DAYS_RATE, 2, RoundingMode.DOWN));
            out.add(product(r.user, p));
        }
        return flat(m("productResponses", out, "totalInvestAmount", raised, "totalReturn", earned, "previousProductQuantity", out.size()));
    }

    private List<Object> featuredCards(Req r, boolean v2) {
        List<Object> out = new ArrayList<>();
        int order = 0;
        for (JsonElement e : seed.getAsJsonArray("featuredCards")) {
            JsonObject c = e.getAsJsonObject();
            String type = c.get("productType").getAsString(), term = c.has("productTerm") ? c.get("productTerm").getAsString() : "";
            List<Object> ps = "DEMAND".equals(type) ? new ArrayList<>() : productsOf(r.user, type, term);
            BigDecimal min = null, max = null;
            for (JsonObject p : products) {
                if (!p.get("productType").getAsString().equals(type) || (!term.isEmpty() && !p.get("productTerm").getAsString().equals(term))) continue;
                min = min == null ? rate(p) : min.min(rate(p));
                max = max == null ? high(p) : max.max(high(p));
            }
            if ("DEMAND".equals(type)) min = max = demandRate();
            Map<String, Object> card = m("featureProductCardId", c.get("id").getAsLong(), "name", c.get("name").getAsString(),
                    "cardViewType", c.get("cardViewType").getAsString(), "value", c.get("value").getAsString(), "order", ++order);
            if (v2) {
                card.putAll(m("description", c.get("description").getAsString(), "tips", java.util.Collections.singletonList(c.get("tips").getAsString()),
                        "minRate", min == null ? "" : min.toPlainString(), "maxRate", max == null ? "" : max.toPlainString(),
                        "rate", min == null ? "" : min.toPlainString(), "productType", type, "productTerm", term.isEmpty() ? null : Integer.valueOf(term),
                        "productId", "DEMAND".equals(type) ? demand.get("productId").getAsString() : ps.isEmpty() ? null : ((JsonObject) ps.get(0)).get("productId").getAsString(),
                        "lockInPeriodDescription", c.get("lockInPeriodDescription").getAsString(), "srcUrl", r.abs(c.get("srcUrl").getAsString())));
            } else {
                card.putAll(m("targetUrl", r.abs(c.get("srcUrl").getAsString()), "isValid", true, "timeCreated", System.currentTimeMillis(), "products", ps));
            }
            out.add(card);
        }
        return out;
    }

    private Object banners(Req r) {
        List<Object> out = new ArrayList<>();
        int rank = 0;
        for (JsonObject b : st.seed.banners) {
            out.add(m("id", UserApi.str(b, "id"), "envType", "PROD", "actionType", UserApi.str(b, "actionType"), "title", UserApi.str(b, "title"),
                    "imageUrl", r.abs(UserApi.str(b, "imageUrl")), "actionUrl", r.abs(UserApi.str(b, "actionUrl")),
                    "createTime", System.currentTimeMillis(), "isEnabled", true, "rank", ++rank));
        }
        return out;
    }

    /** The coupon ids of an invest: a JSON list in the body, or one id in the query. */
    private static List<String> couponIds(Req r) {
        List<String> ids = new ArrayList<>();
        JsonElement e = r.body.get("couponIds");
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) ids.add(x.getAsString());
        else if (!p(r, "couponIds").isEmpty()) ids.add(p(r, "couponIds"));
        if (!p(r, "couponId").isEmpty()) ids.add(p(r, "couponId"));
        return ids;
    }

    private Object invest(Req r) {
        User u = r.needUser();
        String id = p(r, "productId");
        BigDecimal amount = amount(r, "amount");
        if (amount.signum() <= 0) throw new ApiError(1002, "请填写投资金额");
        ElecAccount a = needVa(u);
        long now = System.currentTimeMillis();
        BigDecimal pay = amount;
        List<Store.Coupon> used = new ArrayList<>();
        for (String cid : couponIds(r)) {
            Store.Coupon c = Store.coupon(u, cid);
            if (c == null || !"A".equals(Store.couponStatus(c, now))) throw new ApiError(3301, "优惠券不可用");
            if ("CASH_COUPON".equals(c.couponType)) {
                if (amount.compareTo(c.cashCouponBase) < 0) throw new ApiError(3302, "投资金额未满" + StubServer.fmt(c.cashCouponBase) + "元，不能使用该满减券");
                pay = pay.subtract(c.cashCouponCut).max(BigDecimal.ZERO);
            } else if ("EXPERIENCE_MONEY".equals(c.couponType)) {
                pay = BigDecimal.ZERO;
            } else {
                throw new ApiError(3301, "优惠券不可用");
            }
            used.add(c);
        }
        String name;
        if (demand.get("productId").getAsString().equals(id)) {
            DemandHold d = demandHold(u);
            if (amount.compareTo(demand.get("amountLeastInvest").getAsBigDecimal()) < 0)
                throw new ApiError(3205, "转入金额不得低于" + StubServer.fmt(demand.get("amountLeastInvest").getAsBigDecimal()) + "元");
            if (d.amount.add(amount).compareTo(demand.get("amountLimitPerUser").getAsBigDecimal()) > 0) throw new ApiError(3206, "超过您的活期投资额度");
            if (amount.compareTo(demand.get("quota").getAsBigDecimal().subtract(demandSold())) > 0) throw new ApiError(3209, "剩余额度不足");
            if (pay.compareTo(a.balance) > 0) throw new ApiError(3210, "账户余额不足，请先充值");
            settle(d, now);
            d.amount = d.amount.add(amount);
            name = demand.get("name").getAsString();
        } else {
            JsonObject p = needProduct(id);
            int price = p.get("unitPrice").getAsInt();
            if (!"ONSALE".equals(status(p, now))) throw new ApiError(3208, "该产品暂不可购买");
            if (amount.remainder(new BigDecimal(price)).signum() != 0) throw new ApiError(3207, "投资金额须为" + price + "元的整数倍");
            int units = amount.intValue() / price;
            if (units < p.get("leastInvestUnit").getAsInt()) throw new ApiError(3205, "投资金额不得低于" + p.get("leastInvestUnit").getAsInt() * price + "元");
            if (units > p.get("totalUnit").getAsInt() - soldUnits(p)) throw new ApiError(3209, "剩余可投金额不足");
            if (units + userUnits(u, p) > p.get("mostInvestUnit").getAsInt()) throw new ApiError(3206, "超过本产品的个人投资上限");
            if (pay.compareTo(a.balance) > 0) throw new ApiError(3210, "账户余额不足，请先充值");
            Hold h = new Hold();
            h.id = st.newId("LH");
            h.productId = id;
            h.amount = amount;
            h.time = now;
            holdsOf(u).add(h);
            name = p.get("productName").getAsString();
        }
        a.balance = a.balance.subtract(pay);
        for (Store.Coupon c : used) { c.status = "C"; c.timeConsumed = now; }
        Store.Trade t = st.addTrade(u, "INVEST", amount, null, null, a.prodComCode, "购买 " + name);
        st.notify(u, "I", "购买成功", "您已成功购买" + name + " " + StubServer.fmt(amount) + "元");
        return m("investEventId", t.id);
    }

    private BigDecimal holdReturn(Hold h, long now) {
        long days = (now - h.time) / Store.DAY;
        return h.amount.multiply(rate(needProduct(h.productId))).multiply(new BigDecimal(days)).divide(DAYS_RATE, 2, RoundingMode.DOWN);
    }

    // ---- payments ----

    private Store.Payment needPayment(Req r, User u) {
        Store.Payment pay = st.payments.get(p(r, "paymentSessionId"));
        if (pay == null || pay.userId != u.userId) throw new ApiError(3204, "交易不存在");
        if (!"INIT".equals(pay.status)) throw new ApiError(3203, "该笔交易已处理");
        return pay;
    }

    private Map<String, Object> paymentReply(Store.Payment pay, String status) {
        return m("paymentSessionId", pay.id, "paymentStatus", status, "paymentService", bankRules().get("serviceProvider").getAsString(), "isFakePayment", false);
    }

    private Object startPayment(Req r, String purpose, String amountKey) {
        User u = r.needUser();
        ElecAccount a = needVa(u);
        Store.Card c = needCard(u, p(r, "bankAccountId"));
        Store.Bank b = st.bank(c.bankCode);
        BigDecimal amount = amount(r, amountKey);
        JsonObject rules = bankRules();
        if (amount.signum() <= 0) throw new ApiError(1002, "请输入正确的金额");
        if ("FUND".equals(purpose)) {
            if (amount.compareTo(b.singleLimit) > 0) throw new ApiError(3202, "超过" + b.name + "单笔限额" + StubServer.fmt(b.singleLimit) + "元");
        } else {
            if (subBranchRequired(b.bankCode) && !subBranchOfCard.containsKey(c.id)) throw new ApiError(8009, "请先填写开户支行信息");
            if (amount.compareTo(rules.get("withdrawMinLimit").getAsBigDecimal()) < 0) throw new ApiError(10004, "每笔提现最少" + rules.get("withdrawMinLimit").getAsString() + "元");
            if (amount.compareTo(rules.get("withdrawMaxLimit").getAsBigDecimal()) > 0) throw new ApiError(10003, "每笔提现最多" + rules.get("withdrawMaxLimit").getAsString() + "元");
            if (amount.compareTo(a.balance) > 0) throw new ApiError(10005, "提现金额大于剩余金额");
            int today = 0;
            long midnight = System.currentTimeMillis() / Store.DAY * Store.DAY;
            for (Store.Trade t : u.trades) if ("WITHDRAW".equals(t.eventType) && t.time >= midnight) today++;
            if (today >= rules.get("withdrawMaxDailyTimes").getAsInt()) throw new ApiError(10006, "今日提现次数已达上限");
        }
        Store.Payment pay = new Store.Payment();
        pay.id = st.newId("PAY");
        pay.purpose = purpose;
        pay.prodComCode = a.prodComCode;
        pay.accountId = a.id + "|" + c.id;
        pay.userId = u.userId;
        pay.amount = amount;
        pay.mobile = u.mobileNumber;
        pay.status = "INIT";
        st.payments.put(pay.id, pay);
        return flat(paymentReply(pay, "YQG_REQUEST_SMS"));
    }

    private Object paySendSms(Req r) {
        User u = r.needUser();
        Store.Payment pay = needPayment(r, u);
        st.issueSms(pay.mobile, "PAYMENT-" + pay.id);
        return flat(paymentReply(pay, "YQG_READY_TO_PAY"));
    }

    private Object payVerifySms(Req r) {
        User u = r.needUser();
        Store.Payment pay = needPayment(r, u);
        if (!st.checkSms(pay.mobile, "PAYMENT-" + pay.id, p(r, "verificationCode"))) throw UserApi.smsError();
        String[] ids = pay.accountId.split("\\|");
        ElecAccount a = Store.accountById(u, ids[0]);
        Store.Card c = Store.card(u, ids[1]);
        if (a == null || c == null) throw new ApiError(3107, "账户或银行卡已不存在");
        Store.Trade t;
        if ("FUND".equals(pay.purpose)) {
            a.balance = a.balance.add(pay.amount);
            t = st.addTrade(u, "FUND", pay.amount, null, null, a.prodComCode, "充值");
            st.notify(u, "F", "充值成功", "您已成功充值" + StubServer.fmt(pay.amount) + "元");
        } else {
            if (a.balance.compareTo(pay.amount) < 0) throw new ApiError(10005, "提现金额大于剩余金额");
            a.balance = a.balance.subtract(pay.amount);
            t = st.addTrade(u, "WITHDRAW", pay.amount, null, null, a.prodComCode, "提现到尾号" + StubServer.last4(c.cardNo) + "的银行卡");
            st.notify(u, "W", "提现成功", "您已成功提现" + StubServer.fmt(pay.amount) + "元");
        }
        t.cardNo = c.cardNo;
        pay.status = "SUCCEED";
        return flat(paymentReply(pay, "SUCCEED"));
    }

    // ---- records ----

    private Object tradeDetail(Req r) {
        User u = r.needUser();
        String type = p(r, "eventType");
        int months = StubServer.intOf(p(r, "month"), -1);
        int page = Math.max(1, StubServer.intOf(p(r, "currentPage"), 1)), size = Math.max(1, StubServer.intOf(p(r, "pageSize"), 10));
        long from = months < 0 ? Long.MIN_VALUE : System.currentTimeMillis() - months * 30L * Store.DAY;
        List<Store.Trade> list = new ArrayList<>();
        for (Store.Trade t : u.trades) {
            if ((type.isEmpty() || "ALL".equals(type) || type.equals(t.eventType)) && t.time >= from
                    && ("FUND".equals(t.eventType) || "WITHDRAW".equals(t.eventType) || "INVEST".equals(t.eventType) || "REDEEM".equals(t.eventType))) list.add(t);
        }
        list.sort(Comparator.comparingLong((Store.Trade t) -> t.time).reversed());
        List<Object> out = new ArrayList<>();
        for (Store.Trade t : StubServer.page(list, (int) Math.min(Integer.MAX_VALUE, (long) (page - 1) * size), size)) {
            out.add(m("time", t.time, "amount", money(t.amount), "eventType", t.eventType, "productId", t.productId, "productName", t.description));
        }
        int total = list.size();
        return flat(m("tradeDetailList", out, "pagination", m("total", total, "totalPage", (int) ((total + (long) size - 1) / size), "currentPage", page, "pageSize", size)));
    }

    private Object productAssets(Req r) {
        User u = r.needUser();
        String type = p(r, "productType");
        long now = System.currentTimeMillis();
        BigDecimal value = BigDecimal.ZERO, ret = BigDecimal.ZERO, principal = BigDecimal.ZERO;
        List<Object> assets = new ArrayList<>();
        for (Hold h : holdsOf(u)) {
            JsonObject p = needProduct(h.productId);
            if (!type.isEmpty() && !p.get("productType").getAsString().equals(type)) continue;
            BigDecimal back = holdReturn(h, now);
            value = value.add(h.amount).add(back);
            ret = ret.add(back);
            principal = principal.add(h.amount);
            JsonObject shown = product(u, p);
            assets.add(m("productId", h.productId, "productName", p.get("productName").getAsString(), "principle", money(h.amount),
                    "returnRate", rate(p), "assetValue", money(h.amount.add(back)), "returnValue", back, "status", "CALCULATING_RATE",
                    "productType", p.get("productType").getAsString(), "productInterestStatus", "CALCULATE_RATE_STARTED",
                    "productInterestType", UserApi.str(p, "productInterestType"), "term", p.get("productTerm").getAsInt(),
                    "timeCalcRateEnd", shown.get("timeCalculateRateEnd").getAsLong(), "securityId", UserApi.str(p, "securityId"),
                    "securitySymbol", UserApi.str(p, "securitySymbol"), "securityNameCn", UserApi.str(p, "nameCn")));
        }
        BigDecimal rateNow = principal.signum() == 0 ? BigDecimal.ZERO : ret.multiply(Store.HUNDRED).divide(principal, 2, RoundingMode.DOWN);
        return flat(m("summary", m("totalAssetValueCurrent", money(value), "totalReturnValueCurrent", money(ret), "accumulatedProfitValue", money(ret),
                "totalWaitForCalcRateAssetValue", money(BigDecimal.ZERO), "totalExperienceMoneyAssetValue", money(BigDecimal.ZERO),
                "totalReturnRateCurrent", rateNow), "productAssets", assets));
    }

    // ---- coupons, share, config ----

    /** The old CouponType name of a stub coupon, or null for a kind the old version does not know. */
    private static String oldCouponType(Store.Coupon c) {
        switch (c.couponType) {
            case "CASH_COUPON":
            case "RAISE_INTEREST":
            case "EXPERIENCE_MONEY":
                return c.couponType;
            default:
                return null;
        }
    }

    private Object coupons(Req r) {
        User u = r.needUser();
        boolean onlyAvailable = "true".equals(p(r, "onlyAvailable"));
        int limit = StubServer.intOf(p(r, "limit"), 1000);
        long now = System.currentTimeMillis();
        List<Object> out = new ArrayList<>();
        for (Store.Coupon c : u.coupons) {
            String status = Store.couponStatus(c, now);
            if (oldCouponType(c) == null || (onlyAvailable && !"A".equals(status)) || out.size() >= limit) continue;
            out.add(m("id", c.id, "name", c.name, "description", c.description, "timeCreated", c.timeCreated, "timeExpired", c.timeExpired,
                    "timeConsumed", c.timeConsumed, "status", status, "couponType", oldCouponType(c), "experienceMoneyAmount", c.experienceMoneyAmount,
                    "cashCouponBase", c.cashCouponBase, "cashCouponCut", c.cashCouponCut, "raiseInterest", c.raiseInterest, "productType", p(r, "productType")));
        }
        return out;
    }

    private Object canRaiseInterest(Req r) {
        User u = r.needUser();
        long now = System.currentTimeMillis();
        BigDecimal principal = BigDecimal.ZERO;
        for (Store.Holding h : u.holdings) if (!h.redeemed) principal = principal.add(h.principal);
        boolean coupon = false;
        for (Store.Coupon c : u.coupons) coupon |= "RAISE_INTEREST".equals(c.couponType) && "A".equals(Store.couponStatus(c, now));
        boolean can = coupon && principal.signum() > 0;
        return m("canRaise", can, "canRaiseAmount", money(principal),
                "message", can ? "今日可对" + StubServer.fmt(principal) + "元资产加息" : coupon ? "您当前没有持有资产，暂不能使用加息券" : "您没有可用的加息券");
    }

    private Object shareMeta(Req r) {
        String type = p(r, "actionType");
        JsonObject meta = st.seed.shareMetas.getAsJsonObject(type);
        if (meta == null) throw new ApiError(1003, "不支持的分享类型：" + type);
        String title = UserApi.str(meta, "title"), link = r.abs(UserApi.str(meta, "link"));
        if ("INVITE".equals(type) || "RED_ENVELOPE".equals(type)) link = link + "?inviteCode=" + r.needUser().inviteCode;
        String id = p(r, "productId");
        if ("PRODUCT".equals(type) && !id.isEmpty()) {
            title = title + "：" + (demand.get("productId").getAsString().equals(id) ? demand.get("name").getAsString() : needProduct(id).get("productName").getAsString());
        }
        return m("id", type, "actionType", type, "title", title, "content", UserApi.str(meta, "content"), "imageUrl", r.abs(UserApi.str(meta, "imageUrl")),
                "contentUrl", link, "link", link, "createTime", System.currentTimeMillis(), "isEnabled", true);
    }

    private Object config(Req r) {
        JsonObject c = st.seed.config;
        return m("versionInfo", m("minSupportedBuild", c.get("minSupportedBuild").getAsInt(), "downloadUrl", r.abs("web/doc/help"),
                "latestVersionName", UserApi.str(c, "latestVersionName")));
    }
}
