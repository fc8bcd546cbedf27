/*
 * STAND-IN for the app's backend, which cannot be had here (see StubServer).
 * Handlers for products, electronic accounts and bank cards, recharge / withdraw, purchase /
 * redeem, holdings and profit, trade records, coupons and the reward account. Money is BigDecimal
 * yuan; holdings' interest is computed from principal, annual rate and days held (Store).
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.StubServer.ApiError;
import stubserver.StubServer.Req;
import stubserver.Store.BankProduct;
import stubserver.Store.Coupon;
import stubserver.Store.ElecAccount;
import stubserver.Store.FixedProduct;
import stubserver.Store.Holding;
import stubserver.Store.User;

import static stubserver.StubServer.fmt;
import static stubserver.StubServer.m;
import static stubserver.StubServer.money;

final class MoneyApi {
    private static final Set<String> NAMED_FILTERS = new HashSet<>(Arrays.asList("INVEST", "REDEEM", "WITHDRAW", "FUND", "PROMOTION"));

    private final StubServer srv;
    private final Store st;

    MoneyApi(StubServer srv, Store st) { this.srv = srv; this.st = st; }

    void register() {
        String p = "api/wealth/";
        // products
        srv.get(p + "product/getBankProductCardsV5", this::investPage);
        srv.get(p + "jryzt/product/detail", this::bankProductDetail);
        srv.get(p + "product/getProductView", this::productView);
        srv.get(p + "product/fetchProductTypeLatestMatchInfos", this::latestMatch);
        srv.get(p + "product/fetchLatestTermByProductType", r -> latestFixed(r.q("productType")).term);
        srv.get(p + "product/getFixedPeriodProductDetail", this::fixedProductDetail);
        srv.get(p + "jryzt/product/listContract", this::contracts);
        srv.get(p + "jryzt/queryAccountStatus", this::accountStatus);
        // electronic accounts and bank cards
        srv.post(p + "jryzt/sendSmsCode", this::sendTradeSms);
        srv.post(p + "jryzt/getNextStep", this::nextStep);
        srv.post(p + "jryzt/uploadIdCardInfo", this::uploadIdCard);
        srv.post(p + "jryzt/createElecAccount", this::createAccount);
        srv.get(p + "jryzt/getElecAccountInfo", this::accountInfo);
        srv.get(p + "jryzt/getElecAccountList", this::accountList);
        srv.post(p + "jryzt/cancelElecAccount", this::cancelAccount);
        srv.get(p + "jryzt/getIndustry", r -> m("industryList", st.seed.industries));
        srv.get(p + "jryzt/getOccupation", r -> m("occupationList", st.seed.occupations));
        srv.get(p + "jryzt/idcard/getOcrConfig", r -> m());
        srv.get(p + "jryzt/bankcard/getBindBankList", this::bindBankList);
        srv.get(p + "jryzt/bankcard/getSupportedBankList", this::supportedBanks);
        srv.get(p + "jryzt/getBindBankCardInfo", this::bindCardInfo);
        srv.post(p + "jryzt/bankcard/updateBankCardInfo", this::updateBankCard);
        srv.get(p + "jryzt/bankcard/checkBeforeOperation", r -> { r.needUser(); return m("result", false); });
        // recharge and withdraw
        srv.get(p + "jryzt/payment/getRechargeConfig", this::rechargeConfig);
        srv.get(p + "jryzt/payment/supportOnlineRecharge", this::supportOnlineRecharge);
        srv.post(p + "jryzt/payment/sendVerificationCode", this::startPayment);
        srv.post(p + "jryzt/payment/verifyVerificationCode", this::confirmPayment);
        srv.get(p + "jryzt/payment/getAsyncPaymentStatus", r -> paymentResult(r, payment(r, r.q("paymentId"))));
        srv.get(p + "jryzt/payment/getWithdrawConfig", this::withdrawConfig);
        // purchase and redeem
        srv.get(p + "jryzt/product/prePurchase", this::prePurchase);
        srv.post(p + "jryzt/product/purchase", this::purchase);
        srv.get(p + "jryzt/product/getAsyncPurchaseStatus", r -> event(r, r.q("eventId")));
        srv.get(p + "jryzt/product/getRedeemConfig", this::redeemConfig);
        srv.post(p + "jryzt/product/redeemTrial", this::redeemTrial);
        srv.get(p + "jryzt/product/getRedeemPopupReminder", this::redeemReminder);
        srv.post(p + "jryzt/product/redeem", this::redeem);
        srv.get(p + "jryzt/product/getAsyncRedeemStatus", r -> event(r, r.q("eventId")));
        srv.get(p + "jryzt/product/investDetail", this::bankInvestDetail);
        srv.get(p + "product/investDetail", this::fixedInvestDetail);
        // holdings and records
        srv.get(p + "virtualAccount/getUserProductAssets", this::productAssets);
        srv.get(p + "virtualAccount/getUserProductAssetsByFixedProductCategory", this::assetsByCategory);
        srv.get(p + "virtualAccount/getStructuredProductAssets", r -> assetsBody(r, r.needUser(), h -> st.bankProduct(h.productId) != null));
        srv.get(p + "virtualAccount/getFixedProductAssets", r -> assetsBody(r, r.needUser(), h -> st.fixedProduct(h.productId) != null));
        srv.get(p + "virtualAccount/getUserAccountBalanceInfo", this::balanceInfo);
        srv.get(p + "virtualAccount/getAccumulatedProfitDetail", this::accumulatedProfit);
        srv.get(p + "virtualAccount/v2/getTradeDetail", this::tradeList);
        srv.get(p + "virtualAccount/tradeDetail", this::tradeItem);
        // the middle version's recharge (yqg.yqg ShortcutRechargeFragment); the app names these paths
        srv.get(p + "bankAccount/getBankAccount", this::middleBankAccount);
        srv.get(p + "virtualAccount/getVirtualAccount", this::middleVirtualAccount);
        srv.post(p + "payment/createPaymentFund", this::middleCreateFund);
        srv.post(p + "payment/queryPaymentFund", this::middleQueryFund);
        srv.get("web/fund/pay", this::middleFundPage);
        srv.get("web/trade/*", this::tradePage);
        // coupons and rewards
        srv.get(p + "coupon/list", this::couponsByType);
        srv.get(p + "coupon/listUnavailableCoupon", this::unavailableCoupons);
        srv.get(p + "coupon/listBankCoupons", this::bankCoupons);
        srv.get(p + "coupon/listV5", this::couponTabs);
        srv.post(p + "coupon/consumeRaiseInterest", this::consumeRaiseInterest);
        srv.post(p + "coupon/exchangeBonusCoupon", this::exchangeBonus);
        srv.get(p + "rewardAccount/getWithdrawBankAccountList", this::rewardAccount);
        srv.post(p + "rewardAccount/withdraw", this::rewardWithdraw);
        srv.get(p + "rewardAccount/getWithdrawResult", r -> paymentResult(r, payment(r, r.q("paymentId"))));
    }

    // ================= products =================

    static Map<String, Object> productCard(Req r, BankProduct p) {
        return m("cardViewType", "BANK_PRODUCT", "productId", p.id, "id", StubServer.intOf(p.id.replaceAll("\\D", ""), 0),
                "name", p.name, "description", p.description, "tips", p.tips, "periodDisplay", String.valueOf(p.periodDays),
                "periodUnitDisplay", "天", "productStatus", p.status, "paidRateStr", money(p.rate).toPlainString(),
                "displayRateDesc", "年化利率", "addRateStr", p.addRate.signum() > 0 ? money(p.addRate).toPlainString() : "",
                "cornerLabelImageUrl", "");
    }

    private Object investPage(Req r) {
        List<String> tabs = new ArrayList<>();
        List<Object> comps = new ArrayList<>();
        tabs.add("全部");
        comps.add(m("type", "PRODUCT_CARD", "products", cards(r, null)));
        for (Store.ProdCom pc : st.seed.prodComs) {
            tabs.add(pc.name);
            comps.add(m("type", "PRODUCT_CARD", "products", cards(r, pc.code)));
        }
        return m("tabs", tabs, "components", comps);
    }

    private List<Object> cards(Req r, String prodCom) {
        List<Object> out = new ArrayList<>();
        for (BankProduct p : st.seed.bankProducts) if (prodCom == null || p.prodComCode.equals(prodCom)) out.add(productCard(r, p));
        return out;
    }

    private BankProduct needBankProduct(String id) {
        BankProduct p = st.bankProduct(id);
        if (p == null) throw new ApiError(3001, "产品不存在");
        return p;
    }

    private Object bankProductDetail(Req r) {
        BankProduct p = needBankProduct(r.q("productId"));
        Store.ProdCom pc = st.prodCom(p.prodComCode);
        long now = System.currentTimeMillis();
        List<Object> defs = new ArrayList<>();
        defs.add(instruction("TRADE_RULES", "交易规则", "", "", m("timeSaleStart", StubServer.date(now), "timeCalcRateStart", StubServer.date(now),
                "timeCalcRateEnd", StubServer.date(now + p.periodDays * Store.DAY), "timePayout", StubServer.date(now + p.periodDays * Store.DAY),
                "tradeRuleDesc", p.partlyRedeem ? "支持部分提前支取，剩余金额不低于" + fmt(p.minRemainAmount) + "元" : "仅支持全额支取")));
        defs.add(instruction("PRODUCT_RULES", "产品说明", p.description, "", m()));
        defs.add(instruction("WEB_VIEW", "风险提示", "", r.abs("web/doc/riskNotice"), m()));
        return m("id", p.id, "prodComCode", p.prodComCode, "prodComName", pc.name, "productName", p.name, "status", p.status,
                "displayPeriodStr", p.periodDays + "天", "addRateStr", p.addRate.signum() > 0 ? "+" + StubServer.rate(p.addRate) : "",
                "discountPeriodStr", "", "minAmountStr", fmt(p.minAmount) + "元", "displayRateDesc", "年化利率",
                "displayPeriodDesc", "存期", "addRateDesc", p.addRate.signum() > 0 ? "平台加息" : "", "minAmountDesc", "起存金额",
                "openTradeTime", "全天24小时", "paidRateStr", StubServer.rate(p.rate), "defineList", defs,
                "canBuy", "ON_SALE".equals(p.status));
    }

    private static Map<String, Object> instruction(String type, String title, String text, String url, Map<String, Object> extra) {
        Map<String, Object> i = m("title", title, "imageUrl", "", "textDescription", text, "linkName", url.isEmpty() ? "" : "查看",
                "linkUrl", url, "productTabDescription", new ArrayList<>(), "targetUrl", url, "aspectRatio", 0.0,
                "productDescriptionType", type, "tradeRuleDesc", "", "name", title, "timeSaleStart", "", "timeCalcRateEnd", "",
                "timePayout", "", "timeCalcRateStart", "");
        i.putAll(extra);
        return i;
    }

    private FixedProduct latestFixed(String typeCode) {
        FixedProduct best = null;
        for (FixedProduct f : st.seed.fixedProducts) {
            if (!f.typeCode.equals(typeCode)) continue;
            boolean better = best == null || ("ONSALE".equals(f.status) && !"ONSALE".equals(best.status))
                    || (f.status.equals(best.status) && f.timeOnline > best.timeOnline);
            if (better) best = f;
        }
        if (best == null) throw new ApiError(3001, "产品不存在");
        return best;
    }

    private Map<String, Object> typeInfo(FixedProduct f) {
        return m("id", f.typeCode, "productTypeCode", f.typeCode, "productTypeName", f.typeName, "productCategory", f.category);
    }

    private Map<String, Object> typeInfo(BankProduct p) {
        return m("id", "BANK", "productTypeCode", "BANK", "productTypeName", st.prodCom(p.prodComCode).name + "存款", "productCategory", "BANK");
    }

    private Object productView(Req r) {
        String type = r.q("productType");
        int term = StubServer.intOf(r.q("productTerm"), 0);
        FixedProduct f = null;
        for (FixedProduct x : st.seed.fixedProducts) if (x.typeCode.equals(type) && x.term == term) f = x;
        if (f == null) f = latestFixed(type);
        long start = f.timeOnline + Store.DAY;
        List<Object> desc = new ArrayList<>();
        desc.add(m("productDescriptionType", "KEY_VALUE", "title", "产品信息", "productTabDescription", new ArrayList<>(), "name", "期限",
                "targetUrl", "", "description", "", "srcUrl", "", "aspectRatio", 0.0, "key", "期限", "value", f.term + ("MONTH".equals(f.unit) ? "个月" : "天")));
        desc.add(m("productDescriptionType", "WEB_VIEW", "title", "服务协议", "productTabDescription", new ArrayList<>(), "name", "服务协议",
                "targetUrl", r.abs("web/doc/productContract"), "description", "", "srcUrl", "", "aspectRatio", 0.0, "key", "", "value", ""));
        return m("productId", f.id, "productType", typeInfo(f), "timeOnLine", f.timeOnline, "timeSaleStart", f.timeOnline,
                "timeSaleEnd", f.timeOnline + 30 * Store.DAY, "timeCalculateRateStart", start, "timeCalculateRateEnd", start + f.periodDays() * Store.DAY,
                "lockInPeriodAfterInvest", f.term, "lockInPeriodUnit", "MONTH".equals(f.unit) ? "个月" : "天", "productRateDesc", "预期年化 " + StubServer.rate(f.rate),
                "productName", f.name, "totalUnit", f.totalUnit, "unitPrice", f.unitPrice, "leastInvestUnit", f.leastInvestUnit,
                "mostInvestUnit", f.mostInvestUnit, "productStatus", f.status, "availableUnit", Math.max(0, f.totalUnit - f.soldUnit),
                "productDescriptionDetail", desc);
    }

    private Object fixedProductDetail(Req r) {
        FixedProduct f = st.fixedProduct(r.q("productId"));
        if (f == null) throw new ApiError(3001, "产品不存在");
        return m("productId", f.id, "productName", f.name, "productType", f.typeCode, "productStatus", f.status,
                "productTypeInfo", typeInfo(f), "productTerm", f.term, "mostInvestUnit", f.mostInvestUnit, "unitPrice", f.unitPrice,
                "closeReturnRate", f.rate.movePointLeft(2), "lockInPeriodAfterInvest", f.term, "lockInPeriodUnit", f.unit);
    }

    /** Recent purchases of this product type by any user, newest first (masked mobiles). */
    private Object latestMatch(Req r) {
        String type = r.q("productType");
        List<Object[]> rows = new ArrayList<>();
        for (User u : st.seed.users) {
            for (Holding h : u.holdings) {
                FixedProduct f = st.fixedProduct(h.productId);
                if (f != null && f.typeCode.equals(type)) rows.add(new Object[]{h.startTime, StubServer.maskMobile(u.mobileNumber) + " 出借 " + fmt(h.originalPrincipal) + "元"});
            }
        }
        rows.sort(Comparator.comparingLong((Object[] o) -> (Long) o[0]).reversed());
        List<String> out = new ArrayList<>();
        for (Object[] o : rows) if (out.size() < 10) out.add((String) o[1]);
        return out;
    }

    private Object contracts(Req r) {
        JsonElement keys = st.seed.contracts.get(r.q("jryztContractType"));
        if (keys == null) throw new ApiError(1003, "未知的协议类型");
        List<Object> out = new ArrayList<>();
        for (JsonElement k : keys.getAsJsonArray()) {
            Store.Doc d = st.doc(k.getAsString());
            out.add(m("name", "《" + d.name + "》", "previewContractUrl", r.abs("web/doc/" + d.key)));
        }
        return out;
    }

    private Object accountStatus(Req r) {
        User u = r.needUser();
        BankProduct p = needBankProduct(r.q("productId"));
        ElecAccount a = Store.account(u, p.prodComCode);
        boolean first = true;
        for (Holding h : u.holdings) {
            BankProduct hp = st.bankProduct(h.productId);
            if (hp != null && hp.prodComCode.equals(p.prodComCode)) first = false;
        }
        String bank = st.prodCom(p.prodComCode).name;
        return m("firstInvest", a != null && first,
                "popUpInfo", m("popUpText", "您将在" + bank + "首次存入，资金将由" + bank + "电子账户直接管理", "confirmButton", "继续存入", "cancelButton", "再想想"),
                "accountStatus", a == null ? "NONEXIST" : "EXISTED", "eacctCardNo", a == null ? "" : StubServer.maskCard(a.eacctCardNo));
    }

    // ================= electronic accounts and bank cards =================

    private ElecAccount needAccount(User u, String prodComCode) {
        if (st.prodCom(prodComCode) == null) throw new ApiError(3101, "不支持的银行：" + prodComCode);
        ElecAccount a = Store.account(u, prodComCode);
        if (a == null) throw new ApiError(3102, "请先开通" + st.prodCom(prodComCode).name + "电子账户");
        return a;
    }

    /** The bank a card number belongs to, by the supported banks' prefixes. */
    private Store.Bank bankOfCard(String cardNo, String bankCode) {
        if (!cardNo.matches("\\d{16,19}")) throw new ApiError(3103, "请输入正确的银行卡号");
        Store.Bank b = bankCode.isEmpty() ? null : st.bank(bankCode);
        for (Store.Bank x : st.seed.banks) {
            for (String pre : x.prefixes) if (cardNo.startsWith(pre) && (b == null || b == x)) return x;
        }
        throw new ApiError(3104, b == null ? "暂不支持该银行卡" : "卡号与所选银行不符");
    }

    private Object sendTradeSms(Req r) {
        User u = r.needUser();
        String tran = r.s("tranType"), pc = r.s("prodComCode");
        String mobile;
        switch (tran) {
            case "CREATE_ACCOUNT":
                if (st.prodCom(pc) == null) throw new ApiError(3101, "不支持的银行：" + pc);
                if (Store.account(u, pc) != null) throw new ApiError(3105, "您已开通该银行电子账户");
                bankOfCard(r.s("bankCardNo"), "");
                mobile = r.mobile("mobileNumber");
                break;
            case "CHANGE_MOBILE":
            case "CHANGE_CARD":
                needAccount(u, pc);
                if (tran.equals("CHANGE_CARD")) bankOfCard(r.s("newBankCardNo"), "");
                mobile = r.mobile("mobileNumber");
                break;
            case "CANCEL_ACCOUNT":
                mobile = needAccount(u, pc).mobileNumber;
                break;
            case "BUY": {
                BankProduct p = needBankProduct(r.s("productId"));
                ElecAccount a = needAccount(u, p.prodComCode);
                BigDecimal amount = r.money("tradeAmount");
                checkPurchaseAmount(p, amount);
                if (a.balance.compareTo(amount) < 0) throw new ApiError(3201, "电子账户余额不足，请先充值");
                mobile = a.mobileNumber;
                break;
            }
            case "REDEEM": {
                Holding h = bankHolding(u, r.s("extraData"));
                checkRedeemAmount(h, r.money("tradeAmount"));
                mobile = needAccount(u, st.bankProduct(h.productId).prodComCode).mobileNumber;
                break;
            }
            default:
                throw new ApiError(1003, "不支持的交易类型：" + tran);
        }
        UserApi.checkMobile(mobile);
        st.issueSms(mobile, tran);
        return true;
    }

    /** 1 id card, 2 liveness, 3 account form, 0 done. */
    private Object nextStep(Req r) {
        User u = r.needUser();
        String pc = r.s("prodComCode");
        if (st.prodCom(pc) == null) throw new ApiError(3101, "不支持的银行：" + pc);
        int step = Store.account(u, pc) != null ? 0 : !u.idCardUploaded || !u.verified ? 1 : !u.livenessPassed ? 2 : 3;
        return m("nextStep", step);
    }

    private Object uploadIdCard(Req r) {
        User u = r.needUser();
        JsonObject id;
        try {
            id = JsonParser.parseString(r.s("idCardInfo")).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new ApiError(1001, "身份证信息格式错误");
        }
        String name = UserApi.str(id, "name"), no = UserApi.str(id, "idNo").toUpperCase();
        if (name.isEmpty() || !UserApi.validId(no)) throw new ApiError(4006, "请上传清晰的身份证照片");
        if (u.verified && !u.identityNumber.equals(no)) throw new ApiError(4008, "身份证与实名信息不符");
        u.userName = name;
        u.identityNumber = no;
        u.verified = true;
        u.idCardUploaded = true;
        if (!UserApi.str(id, "address").isEmpty()) u.address = UserApi.str(id, "address");
        if (!UserApi.str(id, "issueAgency").isEmpty()) u.issueAgency = UserApi.str(id, "issueAgency");
        if (id.has("expireDate") && id.get("expireDate").isJsonPrimitive()) {
            long exp = id.get("expireDate").getAsLong();
            if (exp > 0) u.idCardExpireDate = StubServer.date(exp);
        }
        return m();
    }

    private Object createAccount(Req r) {
        User u = r.needUser();
        String pc = r.s("prodComCode");
        if (st.prodCom(pc) == null) throw new ApiError(3101, "不支持的银行：" + pc);
        if (Store.account(u, pc) != null) throw new ApiError(3105, "您已开通该银行电子账户");
        if (!u.verified) throw new ApiError(3106, "请先完成实名认证");
        String cardNo = r.s("bankCardNo"), mobile = r.mobile("mobileNumber");
        Store.Bank bank = bankOfCard(cardNo, r.s("bankType"));
        UserApi.checkMobile(mobile);
        if (!st.checkSms(mobile, "CREATE_ACCOUNT", r.s("smsCode"))) throw UserApi.smsError();
        Store.Card card = null;
        for (Store.Card c : u.bankCards) if (c.cardNo.equals(cardNo)) card = c;
        if (card == null) {
            card = new Store.Card();
            card.id = st.newId("K");
            card.cardNo = cardNo;
            u.bankCards.add(card);
        }
        card.bankCode = bank.bankCode;
        card.mobileNumber = mobile;
        ElecAccount a = new ElecAccount();
        a.id = st.newId("EA");
        a.prodComCode = pc;
        a.eacctCardNo = "623188" + st.randomDigits(13);
        a.cardId = card.id;
        a.mobileNumber = mobile;
        a.occupation = r.s("occupation");
        a.industry = r.s("industry");
        a.timeCreated = System.currentTimeMillis();
        u.elecAccounts.add(a);
        st.notify(u, "N", "电子账户开通成功", "您已成功开通" + st.prodCom(pc).name + "电子账户，尾号" + StubServer.last4(a.eacctCardNo));
        return m("accountId", a.id);
    }

    private ElecAccount accountByIdParam(User u, String id) {
        ElecAccount a = Store.accountById(u, id);
        if (a == null) throw new ApiError(3107, "电子账户不存在");
        return a;
    }

    private Object accountInfo(Req r) {
        User u = r.needUser();
        ElecAccount a = accountByIdParam(u, r.q("accountId"));
        Store.Card c = Store.card(u, a.cardId);
        Store.ProdCom pc = st.prodCom(a.prodComCode);
        return m("id", a.id, "eacctCardNo", StubServer.maskCard(a.eacctCardNo), "unmaskedEacctCardNo", a.eacctCardNo,
                "bankCard", c == null ? "" : StubServer.maskCard(c.cardNo), "idValidDate", u.idCardExpireDate,
                "identityNumber", StubServer.maskId(u.identityNumber), "name", u.userName, "occupation", occupationName(a.occupation),
                "industry", industryName(a.industry), "address", u.address, "prodComCode", a.prodComCode, "prodComLogoUrl", r.abs(pc.logoUrl));
    }

    private String occupationName(String code) {
        for (Map<String, String> o : st.seed.occupations) if (o.get("code").equals(code)) return o.get("desc");
        return code == null ? "" : code;
    }

    private String industryName(String name) {
        for (Map<String, String> o : st.seed.industries) if (o.get("name").equals(name)) return o.get("desc");
        return name == null ? "" : name;
    }

    private Object accountList(Req r) {
        User u = r.needUser();
        List<ElecAccount> list = new ArrayList<>();
        for (ElecAccount a : u.elecAccounts) if (!a.cancelled) list.add(a);
        String top = r.q("topAccountId");
        list.sort(Comparator.comparingInt((ElecAccount a) -> a.id.equals(top) ? 0 : 1));
        List<Object> out = new ArrayList<>();
        for (ElecAccount a : list) {
            Store.Card c = Store.card(u, a.cardId);
            Store.ProdCom pc = st.prodCom(a.prodComCode);
            Store.Bank b = c == null ? null : st.bank(c.bankCode);
            out.add(m("changeIdCard", isExpired(u.idCardExpireDate), "bankAccount", c == null ? "" : StubServer.last4(c.cardNo), "id", a.id,
                    "name", u.userName, "bankName", b == null ? "" : b.name, "mobileNumber", StubServer.maskMobile(a.mobileNumber),
                    "electronicAccountNo", StubServer.maskCard(a.eacctCardNo), "prodComCode", a.prodComCode,
                    "prodComLogoUrl", r.abs(pc.logoUrl), "prodComName", pc.name));
        }
        return out;
    }

    private static boolean isExpired(String date) {
        return !date.isEmpty() && date.compareTo(StubServer.date(System.currentTimeMillis())) < 0;
    }

    private Object cancelAccount(Req r) {
        User u = r.needUser();
        ElecAccount a = accountByIdParam(u, r.s("accountId"));
        if (!st.checkSms(a.mobileNumber, "CANCEL_ACCOUNT", r.s("smsCode"))) throw UserApi.smsError();
        String reason = "";
        if (a.balance.signum() > 0) reason = "电子账户还有余额" + fmt(a.balance) + "元，请先提现";
        for (Holding h : u.holdings) {
            BankProduct p = st.bankProduct(h.productId);
            if (!h.redeemed && p != null && p.prodComCode.equals(a.prodComCode)) reason = "您在该银行还有未支取的存款";
        }
        if (!reason.isEmpty()) return m("tradeStatus", "FAILED", "failReason", reason);
        a.cancelled = true;
        st.notify(u, "N", "电子账户已注销", st.prodCom(a.prodComCode).name + "电子账户已注销");
        return m("tradeStatus", "SUCCESS", "failReason", "");
    }

    private Object bindBankList(Req r) {
        User u = r.needUser();
        List<Object> out = new ArrayList<>();
        for (Store.Card c : u.bankCards) {
            Store.Bank b = st.bank(c.bankCode);
            ElecAccount a = null;
            for (ElecAccount x : u.elecAccounts) if (!x.cancelled && c.id.equals(x.cardId)) a = x;
            out.add(m("bankCode", c.bankCode, "bankCardNo", c.cardNo, "bankCardIssuer", b == null ? "" : b.name,
                    "mobileNumber", c.mobileNumber, "occupation", a == null ? "" : a.occupation, "industry", a == null ? "" : a.industry,
                    "bankLogoUrl", b == null ? "" : r.abs(b.logoUrl), "supported", b != null,
                    "dailyLimit", b == null ? "" : fmt(b.dailyLimit), "singleLimit", b == null ? "" : fmt(b.singleLimit)));
        }
        return out;
    }

    private Object supportedBanks(Req r) {
        List<Object> out = new ArrayList<>();
        for (Store.Bank b : st.seed.banks) {
            out.add(m("bankCode", b.bankCode, "bankType", b.bankType, "name", b.name, "debitCardPrefixList", b.prefixes, "logoUrl", r.abs(b.logoUrl)));
        }
        return m("bankList", out);
    }

    private Object bindCardInfo(Req r) {
        User u = r.needUser();
        ElecAccount a = needAccount(u, r.q("prodComCode"));
        Store.Card c = Store.card(u, a.cardId);
        Store.Bank b = st.bank(c.bankCode);
        return m("bankLogoUrl", r.abs(b.logoUrl), "bankCardNoLastFourDig", StubServer.last4(c.cardNo), "bankName", b.name,
                "name", u.userName, "mobileNumber", StubServer.maskMobile(a.mobileNumber), "accountId", a.id);
    }

    private Object updateBankCard(Req r) {
        User u = r.needUser();
        ElecAccount a = needAccount(u, r.s("prodComCode"));
        String mobile = r.mobile("mobileNumber");
        UserApi.checkMobile(mobile);
        boolean changeCard = r.has("newBankCardNo");
        if (!st.checkSms(mobile, changeCard ? "CHANGE_CARD" : "CHANGE_MOBILE", r.s("smsCode"))) throw UserApi.smsError();
        if (changeCard) {
            String no = r.s("newBankCardNo");
            Store.Bank b = bankOfCard(no, r.s("newBankType"));
            Store.Card c = new Store.Card();
            c.id = st.newId("K");
            c.cardNo = no;
            c.bankCode = b.bankCode;
            c.mobileNumber = mobile;
            u.bankCards.add(c);
            a.cardId = c.id;
        } else {
            Store.Card c = Store.card(u, a.cardId);
            if (c != null) c.mobileNumber = mobile;
        }
        a.mobileNumber = mobile;
        st.notify(u, "N", changeCard ? "绑定卡已更换" : "预留手机号已更换", st.prodCom(a.prodComCode).name + "电子账户信息已更新");
        return m("tradeStatus", "SUCCESS", "failReason", "");
    }

    // ================= recharge and withdraw =================

    private Object rechargeConfig(Req r) {
        User u = r.needUser();
        BankProduct p = needBankProduct(r.q("productId"));
        ElecAccount a = needAccount(u, p.prodComCode);
        Store.ProdCom pc = st.prodCom(a.prodComCode);
        Store.Card c = Store.card(u, a.cardId);
        Store.Bank b = st.bank(c.bankCode);
        List<Object> ways = new ArrayList<>();
        ways.add(m("redirectUrl", "", "order", 1, "name", "快捷充值"));
        ways.add(m("redirectUrl", r.abs("web/doc/paymentContract"), "order", 2, "name", "转账充值"));
        return m("prodComCode", pc.code, "prodComName", pc.name, "prodComLogoUrl", r.abs(pc.logoUrl),
                "electronicAccountNo", StubServer.maskCard(a.eacctCardNo), "bankAccountLastFourDig", StubServer.last4(c.cardNo),
                "mobileLastFourDig", StubServer.last4(a.mobileNumber), "name", u.userName, "rechargeWayRankVOs", ways,
                "jryztBankConfigVO", m("name", b.name, "bankCode", b.bankCode, "logoUrl", r.abs(b.logoUrl), "bankType", b.bankType,
                        "dailyLimit", money(b.dailyLimit), "singleTransactionLimit", money(b.singleLimit)));
    }

    private Object supportOnlineRecharge(Req r) {
        User u = r.needUser();
        BankProduct p = needBankProduct(r.q("productId"));
        ElecAccount a = needAccount(u, p.prodComCode);
        BigDecimal amount = r.qMoney("amount");
        Store.Bank b = st.bank(Store.card(u, a.cardId).bankCode);
        return amount.signum() > 0 && amount.compareTo(b.singleLimit) <= 0;
    }

    private Object startPayment(Req r) {
        User u = r.needUser();
        ElecAccount a = needAccount(u, r.s("prodComCode"));
        String purpose = r.s("paymentPurpose");
        BigDecimal amount = r.money("amount");
        if (amount.signum() <= 0) throw new ApiError(1002, "请输入正确的金额");
        if ("FUND".equals(purpose)) {
            Store.Bank b = st.bank(Store.card(u, a.cardId).bankCode);
            if (amount.compareTo(b.singleLimit) > 0) throw new ApiError(3202, "超过" + b.name + "单笔限额" + fmt(b.singleLimit) + "元");
        } else if ("WITHDRAW".equals(purpose)) {
            if (amount.compareTo(a.balance) > 0) throw new ApiError(3201, "提现金额超过可用余额");
        } else {
            throw new ApiError(1003, "不支持的支付类型：" + purpose);
        }
        Store.Payment pay = new Store.Payment();
        pay.id = st.newId("PAY");
        pay.purpose = purpose;
        pay.prodComCode = a.prodComCode;
        pay.accountId = a.id;
        pay.userId = u.userId;
        pay.amount = amount;
        pay.mobile = a.mobileNumber;
        pay.status = "INIT";
        st.payments.put(pay.id, pay);
        st.issueSms(a.mobileNumber, "PAYMENT-" + pay.id);
        return pay.id;
    }

    private Object confirmPayment(Req r) {
        User u = r.needUser();
        Store.Payment pay = payment(r, r.s("jryztPaymentId"));
        if (!"INIT".equals(pay.status)) throw new ApiError(3203, "该笔交易已处理");
        if (!st.checkSms(pay.mobile, "PAYMENT-" + pay.id, r.s("verificationCode"))) throw UserApi.smsError();
        ElecAccount a = Store.accountById(u, pay.accountId);
        if (a == null) throw new ApiError(3107, "电子账户不存在");
        String bankName = st.prodCom(a.prodComCode).name;
        Store.Card card = Store.card(u, a.cardId);
        Store.Trade t;
        if ("FUND".equals(pay.purpose)) {
            a.balance = a.balance.add(pay.amount);
            t = st.addTrade(u, "FUND", pay.amount, null, null, a.prodComCode, "充值到" + bankName + "电子账户");
            pay.resultMessage = "充值成功，" + fmt(pay.amount) + "元已转入" + bankName + "电子账户";
            st.notify(u, "F", "充值成功", pay.resultMessage);
        } else {
            if (a.balance.compareTo(pay.amount) < 0) {
                pay.status = "FAILED";
                pay.resultMessage = "余额不足，提现失败";
                return paymentResult(r, pay);
            }
            a.balance = a.balance.subtract(pay.amount);
            t = st.addTrade(u, "WITHDRAW", pay.amount, null, null, a.prodComCode, "从" + bankName + "电子账户提现");
            pay.resultMessage = "提现成功，" + fmt(pay.amount) + "元将转入尾号" + StubServer.last4(card.cardNo) + "的银行卡";
            st.notify(u, "W", "提现成功", pay.resultMessage);
        }
        t.cardNo = card.cardNo;
        pay.status = "SUCCEED";
        return paymentResult(r, pay);
    }

    private Store.Payment payment(Req r, String id) {
        User u = r.needUser();
        Store.Payment p = st.payments.get(id);
        if (p == null || p.userId != u.userId) throw new ApiError(3204, "交易不存在");
        return p;
    }

    private Object paymentResult(Req r, Store.Payment p) {
        return m("prodComCode", p.prodComCode == null ? "" : p.prodComCode, "paymentId", p.id, "resultMessage", p.resultMessage,
                "url", "", "paymentPurpose", p.purpose, "paymentStatus", "INIT".equals(p.status) ? "PAYING" : p.status,
                "tradeAmount", money(p.amount), "customerMobileNumber", StubServer.maskMobile(p.mobile));
    }

    private Object withdrawConfig(Req r) {
        User u = r.needUser();
        ElecAccount a = needAccount(u, r.q("prodComCode"));
        Store.Card c = Store.card(u, a.cardId);
        Store.Bank b = st.bank(c.bankCode);
        return m("balance", money(a.balance), "electronicAccountNo", a.eacctCardNo, "bankAccountLastFourDig", StubServer.last4(c.cardNo),
                "bankLogoUrl", r.abs(b.logoUrl), "mobileLastFourDig", StubServer.last4(a.mobileNumber), "bankName", b.name, "bankType", b.bankType);
    }

    // ================= purchase and redeem =================

    private void checkPurchaseAmount(BankProduct p, BigDecimal amount) {
        if (!"ON_SALE".equals(p.status)) throw new ApiError(3208, "该产品暂不可买入");
        if (amount.compareTo(p.minAmount) < 0) throw new ApiError(3205, "存入金额不得低于起存金额" + fmt(p.minAmount) + "元");
        if (amount.compareTo(p.maxAmount) > 0) throw new ApiError(3206, "存入金额超过单笔上限" + fmt(p.maxAmount) + "元");
        if (amount.remainder(p.increaseAmount).signum() != 0) throw new ApiError(3207, "递增金额为" + fmt(p.increaseAmount) + "元");
    }

    private Object prePurchase(Req r) {
        User u = r.needUser();
        BankProduct p = needBankProduct(r.q("productId"));
        ElecAccount a = needAccount(u, p.prodComCode);
        Store.ProdCom pc = st.prodCom(p.prodComCode);
        long start = System.currentTimeMillis();
        List<Object> contracts = new ArrayList<>();
        for (String k : new String[]{"productContract", "riskNotice"}) {
            Store.Doc d = st.doc(k);
            contracts.add(m("name", "《" + d.name + "》", "previewContractUrl", r.abs("web/doc/" + k)));
        }
        String[] week = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(start);
        return m("productId", p.id, "productName", p.name, "prodComName", pc.name, "prodComCode", pc.code,
                "rate", StubServer.rate(p.rate.add(p.addRate)), "minAmount", money(p.minAmount), "maxAmount", money(p.maxAmount),
                "increaseAmount", money(p.increaseAmount), "eacctCardNo", StubServer.maskCard(a.eacctCardNo), "availableBalance", money(a.balance),
                "timeCalcRateStart", StubServer.date(start), "timeCalcRateStartWeek", week[cal.get(Calendar.DAY_OF_WEEK) - 1],
                "prodComLogoUrl", r.abs(pc.logoUrl), "timeCalcRateDetail", "存入当日起息，存期" + p.periodDays + "天，到期日" + StubServer.date(start + p.periodDays * Store.DAY),
                "contractVOs", contracts, "addRate", p.addRate.movePointLeft(2), "paidRate", p.rate.movePointLeft(2), "paidPeriodDays", p.periodDays, "discountPeriodDays", p.addRate.signum() > 0 ? p.periodDays : 0,
                "mobileLastFourDig", StubServer.last4(a.mobileNumber), "productType", p.productType);
    }

    private Object purchase(Req r) {
        User u = r.needUser();
        BankProduct p = needBankProduct(r.s("productId"));
        ElecAccount a = needAccount(u, p.prodComCode);
        BigDecimal amount = r.money("applyAmount");
        checkPurchaseAmount(p, amount);
        Coupon coupon = null;
        long now = System.currentTimeMillis();
        if (r.has("couponId")) {
            coupon = Store.coupon(u, r.s("couponId"));
            if (coupon == null || !"A".equals(Store.couponStatus(coupon, now))) throw new ApiError(3301, "优惠券不可用");
            if (!coupon.couponType.equals("BANK_REWARD_COUPON") && !coupon.couponType.equals("BANK_RAISE_INTEREST"))
                throw new ApiError(3302, "该优惠券不能用于存款产品");
            if (!coupon.productId.isEmpty() && !coupon.productId.equals(p.id)) throw new ApiError(3303, "该优惠券不适用于此产品");
            BigDecimal need = coupon.couponType.equals("BANK_REWARD_COUPON") ? coupon.rewardCouponInvestAmount : coupon.minRequireAmount;
            if (need != null && amount.compareTo(need) < 0) throw new ApiError(3304, "存入金额未达到优惠券使用条件（" + fmt(need) + "元）");
        }
        if (a.balance.compareTo(amount) < 0) throw new ApiError(3201, "电子账户余额不足，请先充值");
        if (!st.checkSms(a.mobileNumber, "BUY", r.s("smsCode"))) throw UserApi.smsError();
        a.balance = a.balance.subtract(amount);
        Holding h = new Holding();
        h.id = st.newId("H");
        h.productId = p.id;
        h.principal = amount;
        h.originalPrincipal = amount;
        h.startTime = now;
        h.channelOrderNo = "CH" + st.randomDigits(12);
        if (coupon != null) {
            h.couponId = coupon.id;
            if (coupon.couponType.equals("BANK_RAISE_INTEREST")) {
                h.raiseRate = coupon.raiseInterest;
                h.raiseDays = coupon.raiseDays;
            }
            coupon.status = "C";
            coupon.timeConsumed = now;
        }
        u.holdings.add(h);
        Store.ProdCom pc = st.prodCom(p.prodComCode);
        Store.Trade t = st.addTrade(u, "INVEST", amount, p.id, h.id, p.prodComCode, "买入 " + p.name);
        st.notify(u, "I", "买入成功", "您已成功买入" + p.name + " " + fmt(amount) + "元");
        List<Object> desc = new ArrayList<>();
        desc.add(m("title", "买入成功", "content", StubServer.dateTime(now)));
        desc.add(m("title", "起息日", "content", StubServer.date(now)));
        desc.add(m("title", "到期日", "content", StubServer.date(now + p.periodDays * Store.DAY)));
        Map<String, Object> body = m("eventId", "E" + t.id, "tradeStatus", "SUCCESS", "applyAmount", money(amount), "prodComName", pc.name,
                "productName", p.name, "channelOrderNo", h.channelOrderNo, "customerMobileNumber", StubServer.maskMobile(a.mobileNumber),
                "failReason", "", "description", desc, "url", r.abs("web/trade/" + t.id), "userAssetId", h.id);
        Store.TradeEvent ev = new Store.TradeEvent();
        ev.body = body;
        st.events.put(u.userId + "|" + body.get("eventId"), ev);
        return body;
    }

    private Object event(Req r, String eventId) {
        Store.TradeEvent e = st.events.get(r.needUser().userId + "|" + eventId);
        if (e == null) throw new ApiError(3204, "交易不存在");
        return e.body;
    }

    private Holding bankHolding(User u, String id) {
        Holding h = Store.holding(u, id);
        if (h == null || st.bankProduct(h.productId) == null) throw new ApiError(3401, "持有资产不存在");
        if (h.redeemed) throw new ApiError(3402, "该笔存款已支取");
        return h;
    }

    private void checkRedeemAmount(Holding h, BigDecimal amount) {
        BankProduct p = st.bankProduct(h.productId);
        if (amount.signum() <= 0) throw new ApiError(1002, "请输入正确的支取金额");
        if (amount.compareTo(h.principal) > 0) throw new ApiError(3403, "支取金额不能超过持有本金" + fmt(h.principal) + "元");
        BigDecimal rest = h.principal.subtract(amount);
        if (!p.partlyRedeem && rest.signum() != 0) throw new ApiError(3404, "该产品仅支持全额支取");
        if (rest.signum() > 0 && rest.compareTo(p.minRemainAmount) < 0)
            throw new ApiError(3405, "部分支取后剩余本金不得低于" + fmt(p.minRemainAmount) + "元");
    }

    /** The interest that goes with redeeming this part of the principal. */
    private BigDecimal interestShare(Holding h, BigDecimal amount) {
        BigDecimal all = st.interest(h, System.currentTimeMillis());
        return all.multiply(amount).divide(h.principal, 2, RoundingMode.DOWN);
    }

    /** The coupon reward still to come on this holding, if any. */
    private Coupon pendingReward(User u, Holding h) {
        if (h.couponId == null || h.rewardPaid || h.rewardForfeited) return null;
        Coupon c = Store.coupon(u, h.couponId);
        return c != null && "BANK_REWARD_COUPON".equals(c.couponType) ? c : null;
    }

    private Object redeemConfig(Req r) {
        User u = r.needUser();
        Holding h = bankHolding(u, r.q("jryztUserAssetId"));
        BankProduct p = st.bankProduct(h.productId);
        ElecAccount a = needAccount(u, p.prodComCode);
        Store.ProdCom pc = st.prodCom(p.prodComCode);
        Coupon c = pendingReward(u, h);
        return m("productId", p.id, "prodComCode", p.prodComCode, "productName", p.name, "mobileNumberLastFourDig", StubServer.last4(a.mobileNumber),
                "bankName", pc.name, "elecAccountNoLastFourDig", StubServer.last4(a.eacctCardNo), "bankLogoUrl", r.abs(pc.logoUrl),
                "principal", money(h.principal), "partlyRedeem", p.partlyRedeem,
                "couponRequiredAmount", money(c == null ? BigDecimal.ZERO : c.rewardCouponInvestAmount),
                "minRemainAmount", money(p.minRemainAmount), "popUpReminder", c == null ? "" : "持有未满" + c.retentionDays + "天支取将不再获得满赠奖励",
                "textReminder", "支取资金将转入" + pc.name + "电子账户");
    }

    private Object redeemTrial(Req r) {
        User u = r.needUser();
        Holding h = bankHolding(u, r.s("jryztUserAssetId"));
        BigDecimal amount = r.money("redeemAmount");
        checkRedeemAmount(h, amount);
        BigDecimal share = interestShare(h, amount);
        return m("redeemText", "预计到账" + fmt(amount.add(share)) + "元（本金" + fmt(amount) + "元，收益" + fmt(share) + "元）");
    }

    private Object redeemReminder(Req r) {
        User u = r.needUser();
        Holding h = bankHolding(u, r.q("jryztUserAssetId"));
        BigDecimal amount = r.qMoney("redeemAmount");
        checkRedeemAmount(h, amount);
        Coupon c = pendingReward(u, h);
        String text = "";
        if (c != null && h.principal.subtract(amount).compareTo(c.rewardCouponInvestAmount) < 0)
            text = "支取后剩余本金低于" + fmt(c.rewardCouponInvestAmount) + "元，将不再获得" + fmt(c.rewardCouponAmount) + "元满赠奖励，确定支取吗？";
        return m("popupReminder", text);
    }

    private Object redeem(Req r) {
        User u = r.needUser();
        Holding h = bankHolding(u, r.s("jryztUserAssetId"));
        BankProduct p = st.bankProduct(h.productId);
        ElecAccount a = needAccount(u, p.prodComCode);
        BigDecimal amount = r.money("redeemAmount");
        checkRedeemAmount(h, amount);
        if (!st.checkSms(a.mobileNumber, "REDEEM", r.s("smsCode"))) throw UserApi.smsError();
        long now = System.currentTimeMillis();
        BigDecimal share = interestShare(h, amount);
        Coupon c = pendingReward(u, h);
        if (c != null && h.principal.subtract(amount).compareTo(c.rewardCouponInvestAmount) < 0) h.rewardForfeited = true;
        h.principal = h.principal.subtract(amount);
        h.realizedProfit = h.realizedProfit.add(share);
        if (h.principal.signum() == 0) { h.redeemed = true; h.timeRedeemed = now; }
        BigDecimal paid = amount.add(share);
        a.balance = a.balance.add(paid);
        Store.Trade t = st.addTrade(u, "REDEEM", paid, p.id, h.id, p.prodComCode, "支取 " + p.name);
        st.notify(u, "R", "支取成功", p.name + "支取" + fmt(paid) + "元（含收益" + fmt(share) + "元）已转入电子账户");
        Store.ProdCom pc = st.prodCom(p.prodComCode);
        List<Object> desc = new ArrayList<>();
        desc.add(m("title", "支取本金", "content", fmt(amount) + "元"));
        desc.add(m("title", "支取收益", "content", fmt(share) + "元"));
        desc.add(m("title", "到账账户", "content", pc.name + "电子账户(" + StubServer.last4(a.eacctCardNo) + ")"));
        Map<String, Object> body = m("eventId", "E" + t.id, "tradeStatus", "SUCCESS", "applyAmount", money(amount), "prodComName", pc.name,
                "productName", p.name, "channelOrderNo", "CH" + st.randomDigits(12), "customerMobileNumber", StubServer.maskMobile(a.mobileNumber),
                "failReason", "", "description", desc, "url", r.abs("web/trade/" + t.id));
        Store.TradeEvent ev = new Store.TradeEvent();
        ev.body = body;
        st.events.put(u.userId + "|" + body.get("eventId"), ev);
        return body;
    }

    private Object bankInvestDetail(Req r) {
        User u = r.needUser();
        Holding h = Store.holding(u, r.q("jryztUserAssetId"));
        if (h == null || st.bankProduct(h.productId) == null) throw new ApiError(3401, "持有资产不存在");
        BankProduct p = st.bankProduct(h.productId);
        Store.ProdCom pc = st.prodCom(p.prodComCode);
        ElecAccount a = Store.account(u, p.prodComCode);
        long now = System.currentTimeMillis(), end = h.startTime + p.periodDays * Store.DAY;
        Coupon c = h.couponId == null ? null : Store.coupon(u, h.couponId);
        BigDecimal interest = st.interest(h, now);
        long daysLeft = Math.max(0, (end - now + Store.DAY - 1) / Store.DAY);
        return m("investAmount", money(h.principal), "expectReturn", st.expectedReturn(h), "productReturn", interest,
                "productReturnRate", st.annualRate(h), "productId", p.id, "status", productStatus(h, now), "productName", p.name,
                "withdrawRule", p.partlyRedeem ? "支持部分提前支取" : "仅支持全额支取", "bankName", pc.name,
                "contractUrl", r.abs("web/doc/productContract"), "bankOrderNo", h.channelOrderNo, "userAssetId", h.id,
                "daysToRedeem", h.redeemed ? "0" : String.valueOf(daysLeft), "calculateRateStartDate", StubServer.date(h.startTime),
                "calculateRateEndDate", StubServer.date(end), "redeemTime", h.redeemed ? StubServer.date(h.timeRedeemed) : StubServer.date(end),
                "accumulatedReturn", fmt(interest.add(h.realizedProfit)), "redeemPrincipal", money(h.originalPrincipal.subtract(h.principal)),
                "bankProductType", p.productType, "bankCoupon", c == null ? "" : c.name, "couponTitle", c == null ? "" : c.name,
                "couponDescription", c == null ? "" : c.description, "accountId", a == null ? "" : a.id,
                "elecAccountNoLastFourDig", a == null ? "" : StubServer.last4(a.eacctCardNo),
                "customerMobileNumber", a == null ? "" : StubServer.maskMobile(a.mobileNumber),
                "addRateInfo", p.addRate.signum() > 0 ? "平台加息" + StubServer.rate(p.addRate) : "",
                "displayRate", StubServer.rate(st.annualRate(h)), "displayRateDesc", "年化利率", "redeemLock", h.redeemed,
                "redeemLockReason", h.redeemed ? "该笔存款已支取" : "", "redeemAllText", "全部支取", "needRedeemAll", !p.partlyRedeem,
                "earlyRedeemText", "提前支取按实际持有天数计息", "iconText", pc.name, "statusDisplay", statusDisplay(h, now),
                "prodComLogoUrl", r.abs(pc.logoUrl), "timeInvested", StubServer.dateTime(h.startTime),
                "nextInterestDate", StubServer.date(Math.min(end, now + Store.DAY)));
    }

    private Object fixedInvestDetail(Req r) {
        User u = r.needUser();
        Holding h = Store.holding(u, r.q("userAssetId"));
        FixedProduct f = h == null ? null : st.fixedProduct(h.productId);
        if (f == null || !f.id.equals(r.q("productId"))) throw new ApiError(3401, "持有资产不存在");
        long now = System.currentTimeMillis();
        List<Object> events = new ArrayList<>();
        for (Store.Trade t : u.trades) {
            if (h.id.equals(t.userAssetId) && "INVEST".equals(t.eventType))
                events.add(m("amount", money(t.amount), "eventTime", t.time, "investEventId", t.id, "investMethod", "手动出借"));
        }
        List<Object> pages = new ArrayList<>();
        pages.add(m("name", "服务协议", "url", r.abs("web/doc/productContract")));
        return m("productId", f.id, "productName", f.name, "productInterestStatus", h.redeemed ? "CALCULATE_RATE_ENDED" : "CALCULATE_RATE_STARTED",
                "productType", typeInfo(f), "productReturnRate", f.rate, "productReturn", st.interest(h, now), "productGuaranteedReturnRate", f.rate,
                "optionUnit", 0.0, "timeCalculateRateStart", h.startTime, "timeCalculateRateEnd", h.startTime + f.periodDays() * Store.DAY,
                "investAmount", money(h.originalPrincipal), "actualInvestAmount", money(h.principal), "investEvent", events, "productTerm", f.term,
                "autoInvestType", autoInvest(), "extensionPages", pages, "statusDisplay", statusDisplay(h, now), "autoInvestTypeModifiable", false,
                "usedProductRaiseInterestCoupon", h.raiseRate.signum() > 0, "productRaiseInterestRate", h.raiseRate,
                "maxTermOnSale", f.term, "usedRewardCoupon", false, "rewardCouponAmount", BigDecimal.ZERO.setScale(2));
    }

    private static Map<String, Object> autoInvest() {
        return m("name", "NONE", "title", "到期自动回款", "unformattedTitle", "到期自动回款", "content", "到期后本息自动回到账户", "selected", true);
    }

    private String productStatus(Holding h, long now) {
        if (h.redeemed) return "REDEEMED";
        return now >= h.startTime + st.periodDays(h) * Store.DAY ? "READY_TO_REDEEM" : "CALCULATING_RATE";
    }

    private String statusDisplay(Holding h, long now) {
        switch (productStatus(h, now)) {
            case "REDEEMED": return "已支取";
            case "READY_TO_REDEEM": return "已到期";
            default: return "持有中";
        }
    }

    // ================= holdings =================

    interface HoldingFilter { boolean test(Holding h); }

    private String categoryOf(Holding h) {
        if (st.bankProduct(h.productId) != null) return "BANK";
        FixedProduct f = st.fixedProduct(h.productId);
        return f == null ? "OTHER" : f.fixedCategory;
    }

    private String typeCodeOf(Holding h) {
        FixedProduct f = st.fixedProduct(h.productId);
        return f == null ? "BANK" : f.typeCode;
    }

    private Object productAssets(Req r) {
        String type = r.q("productTypeCode"), id = r.q("jryztProductId");
        return assetsBody(r, r.needUser(), h -> id.isEmpty() ? type.isEmpty() || typeCodeOf(h).equals(type) : h.productId.equals(id));
    }

    private Object assetsByCategory(Req r) {
        String cat = r.q("fixedProductCategory");
        return assetsBody(r, r.needUser(), h -> cat.isEmpty() || "ALL".equals(cat) || categoryOf(h).equals(cat) || typeCodeOf(h).equals(cat));
    }

    private Map<String, Object> assetsBody(Req r, User u, HoldingFilter filter) {
        long now = System.currentTimeMillis();
        List<Object> assets = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO, ret = BigDecimal.ZERO, acc = BigDecimal.ZERO, principal = BigDecimal.ZERO;
        Map<String, String> present = new LinkedHashMap<>();
        present.put("ALL", "全部类型");
        List<Holding> hs = new ArrayList<>(u.holdings);
        hs.sort(Comparator.comparingLong((Holding h) -> h.startTime).reversed());
        for (Holding h : hs) {
            if (h.redeemed) continue;
            present.put(categoryOf(h), categoryTitle(categoryOf(h)));
            if (!filter.test(h)) continue;
            BigDecimal interest = st.interest(h, now);
            total = total.add(h.principal).add(interest);
            ret = ret.add(interest);
            acc = acc.add(interest).add(h.realizedProfit);
            principal = principal.add(h.principal);
            assets.add(asset(r, h, now));
        }
        List<Object> grids = new ArrayList<>();
        for (Map.Entry<String, String> e : present.entrySet()) grids.add(m("fixedProductCategory", e.getKey(), "title", e.getValue()));
        return m("summary", m("totalAssetValueCurrent", money(total), "totalReturnValueCurrent", money(ret), "accumulatedProfitValue", money(acc),
                        "totalExperienceMoneyAssetValue", money(BigDecimal.ZERO), "totalPrincipalValueCurrent", money(principal)),
                "productAssets", assets, "currentLenderDetailFilterGrids", grids, "lenderDetailFilterGrids", grids,
                "redeemInAdvanceUrl", "");
    }

    private static String categoryTitle(String cat) {
        switch (cat) {
            case "BANK": return "银行精选";
            case "FIXED_PERIOD": return "稳投计划";
            case "VIP": return "VIP计划";
            case "EMPLOYEE": return "员工宝";
            default: return "其它";
        }
    }

    private Map<String, Object> asset(Req r, Holding h, long now) {
        BankProduct bp = st.bankProduct(h.productId);
        FixedProduct fp = st.fixedProduct(h.productId);
        String name = bp != null ? bp.name : fp.name;
        BigDecimal interest = st.interest(h, now);
        long end = h.startTime + st.periodDays(h) * Store.DAY;
        List<Object> display = new ArrayList<>();
        display.add(m("title", "持有本金(元)", "value", fmt(h.principal)));
        display.add(m("title", "累计收益(元)", "value", fmt(interest.add(h.realizedProfit))));
        display.add(m("title", "到期日", "value", StubServer.date(end)));
        return m("productId", h.productId, "userAssetId", h.id, "productName", name, "principal", money(h.principal),
                "returnRate", st.annualRate(h).movePointLeft(2), "assetValue", money(h.principal.add(interest)), "returnValue", interest,
                "raiseRate", h.raiseRate.movePointLeft(2), "status", productStatus(h, now), "productTypeInfo", bp != null ? typeInfo(bp) : typeInfo(fp),
                "productInterestStatus", h.redeemed ? "CALCULATE_RATE_ENDED" : "CALCULATE_RATE_STARTED",
                "timeCalcRateEnd", end, "timeCalcRateStart", h.startTime, "autoInvestType", autoInvest(),
                "statusDisplay", statusDisplay(h, now), "statusDisplayColor", "#FF8A00", "canClick", true,
                "investDetailUrl", "NEWBIE_PLAN".equals(typeCodeOf(h)) ? "yqg://newbiePlanAssets" : bp != null ? "yqg://yztAssetDetail?userAssetId=" + h.id : r.abs("web/trade/asset-" + h.id), "productType", categoryOf(h), "displayUserAssetBody", display,
                "accumulatedReturnValue", interest.add(h.realizedProfit), "timeCalcRateStr", StubServer.date(h.startTime) + " 起息");
    }

    private Object balanceInfo(Req r) {
        User u = r.needUser();
        List<Object> list = new ArrayList<>();
        for (ElecAccount a : u.elecAccounts) {
            if (a.cancelled) continue;
            Store.ProdCom pc = st.prodCom(a.prodComCode);
            Store.Card c = Store.card(u, a.cardId);
            Store.Bank b = st.bank(c.bankCode);
            list.add(m("accountId", a.id, "prodComCode", pc.code, "prodComName", pc.name, "prodComLogoUrl", r.abs(pc.logoUrl),
                    "bankCode", b.bankCode, "bankAccount", StubServer.last4(c.cardNo), "bankName", b.name, "bankLogoUrl", r.abs(b.logoUrl),
                    "electronicAccountNo", a.eacctCardNo, "balance", money(a.balance.add(a.freezeBalance)), "freezeBalance", money(a.freezeBalance),
                    "availableBalance", money(a.balance)));
        }
        return m("accountBalanceList", list, "yqgProvider", m("prodComLogoUrl", r.abs("static/logo/platform.png"), "prodComName", "平台账户"));
    }

    private Object accumulatedProfit(Req r) {
        User u = r.needUser();
        long now = System.currentTimeMillis();
        Map<String, List<Map<String, Object>>> groups = new LinkedHashMap<>();
        Map<String, BigDecimal> sums = new LinkedHashMap<>();
        Map<String, String> names = new LinkedHashMap<>();
        for (Holding h : u.holdings) {
            String code = typeCodeOf(h);
            BankProduct bp = st.bankProduct(h.productId);
            FixedProduct fp = st.fixedProduct(h.productId);
            String kind = bp != null ? "BANK" : "FIXED";
            BigDecimal v = st.interest(h, now).add(h.realizedProfit);
            names.put(code, bp != null ? "银行精选" : fp.typeName);
            groups.computeIfAbsent(code, k -> new ArrayList<>()).add(m("accumulatedProfitType", kind, "productName", bp != null ? bp.name : fp.name,
                    "productTypeCode", code, "returnAccumulatedValue", money(v), "url", "NEWBIE_PLAN".equals(code) ? "yqg://newbiePlanAssets" : r.abs("web/trade/asset-" + h.id)));
            sums.merge(code, v, BigDecimal::add);
        }
        List<Object> out = new ArrayList<>();
        for (String code : groups.keySet()) {
            out.add(m("accumulatedProfitType", "BANK".equals(code) ? "BANK" : "FIXED", "productName", names.get(code), "productTypeCode", code,
                    "returnAccumulatedValue", money(sums.get(code)), "accumulatedProfitDetailVOList", groups.get(code), "url", ""));
        }
        return m("accumulatedCategoryProfitDetailVOList", out);
    }

    // ================= trade records =================

    private static String label(String eventType) {
        switch (eventType) {
            case "FUND": return "充值";
            case "WITHDRAW": return "提现";
            case "WITHDRAW_REWARD": return "奖励金提现";
            case "INVEST": return "买入";
            case "REDEEM": return "支取";
            case "PROMOTION": return "奖励";
            case "CANCEL_INVEST": return "取消买入";
            case "REDEEM_IN_ADVANCE": return "提前支取";
            default: return "其他";
        }
    }

    private static boolean incoming(String eventType) {
        return eventType.equals("FUND") || eventType.equals("REDEEM") || eventType.equals("PROMOTION")
                || eventType.equals("CANCEL_INVEST") || eventType.equals("REDEEM_IN_ADVANCE");
    }

    private Object tradeList(Req r) {
        User u = r.needUser();
        int pageNo = Math.max(1, StubServer.intOf(r.q("currentPage"), 1)), size = Math.max(1, StubServer.intOf(r.q("pageSize"), 15));
        Set<String> types = new HashSet<>();
        for (String t : r.q("eventTypes").split(",")) if (!t.trim().isEmpty()) types.add(t.trim());
        boolean all = types.isEmpty() || types.contains("ALL");
        long begin = StubServer.longOf(r.q("timeBegin"), 0), endMonth = StubServer.longOf(r.q("timeEnd"), 0);
        long end = Long.MAX_VALUE;
        if (endMonth > 0) { // the client sends the first moment of the end month; the whole month is included
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(endMonth);
            c.add(Calendar.MONTH, 1);
            end = c.getTimeInMillis();
        }
        List<Store.Trade> list = new ArrayList<>();
        for (Store.Trade t : u.trades) {
            boolean typeOk = all || types.contains(t.eventType) || (types.contains("OTHER") && !NAMED_FILTERS.contains(t.eventType));
            if (typeOk && t.time >= begin && t.time < end) list.add(t);
        }
        list.sort(Comparator.comparingLong((Store.Trade t) -> t.time).reversed());
        List<Object> out = new ArrayList<>();
        for (Store.Trade t : StubServer.page(list, (pageNo - 1) * size, size)) {
            String name = t.productId == null ? "" : productName(t.productId);
            out.add(m("tradeStatus", t.status, "time", t.time, "amount", (incoming(t.eventType) ? "+" : "-") + fmt(t.amount),
                    "tradeResult", label(t.eventType) + (name.isEmpty() ? "" : "-" + name), "url", "FUND".equals(t.eventType) || t.eventType.startsWith("WITHDRAW")
                            ? "yqg://rechargeOrWithdrawDetail?tradeDetailId=" + t.id : r.abs("web/trade/" + t.id),
                    "formattedTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(t.time))));
        }
        int pages = (list.size() + size - 1) / size;
        return m("tradeDetailList", out, "pagination", m("currentPage", pageNo, "pageSize", size, "totalCount", list.size(), "totalPage", pages));
    }

    private String productName(String id) {
        BankProduct b = st.bankProduct(id);
        if (b != null) return b.name;
        FixedProduct f = st.fixedProduct(id);
        return f == null ? "" : f.name;
    }

    private Store.Trade trade(User u, String id) {
        for (Store.Trade t : u.trades) if (t.id.equals(id)) return t;
        throw new ApiError(3204, "交易不存在");
    }

    private Object tradeItem(Req r) {
        User u = r.needUser();
        Store.Trade t = trade(u, r.q("id"));
        Store.Card card = null;
        for (Store.Card c : u.bankCards) if (c.cardNo.equals(t.cardNo)) card = c;
        Store.Bank b = card == null ? null : st.bank(card.bankCode);
        Object typeInfo = null;
        if (t.productId != null) {
            BankProduct bp = st.bankProduct(t.productId);
            FixedProduct fp = st.fixedProduct(t.productId);
            typeInfo = bp != null ? typeInfo(bp) : fp != null ? typeInfo(fp) : null;
        }
        Holding h = t.userAssetId == null ? null : Store.holding(u, t.userAssetId);
        return m("paymentId", t.id, "userAssetId", t.userAssetId == null ? "" : t.userAssetId, "time", t.time, "amount", money(t.amount),
                "eventType", t.eventType, "productTypeInfo", typeInfo, "paymentStatus", "SUCCEED".equals(t.status) ? "SUCCEED" : "PAYING",
                "productTerm", h == null ? 0 : st.periodDays(h), "productId", t.productId == null ? "" : t.productId,
                "productName", t.productId == null ? "" : productName(t.productId), "reqId", "REQ" + t.id,
                "bankAccountNumber", card == null ? "" : StubServer.last4(card.cardNo), "bankAccountLogoUrl", b == null ? "" : r.abs(b.logoUrl),
                "description", t.description == null ? label(t.eventType) : t.description,
                "tradeSuccessTime", StubServer.dateTime(t.time), "tradeCreateTime", StubServer.dateTime(t.time));
    }

    private Object tradePage(Req r) {
        if (r.user == null) return StubServer.html("交易详情", "<p>请先登录</p>");
        String id = r.path.substring("web/trade/".length());
        if (id.startsWith("asset-")) {
            Holding h = Store.holding(r.user, id.substring(6));
            if (h == null) return StubServer.html("资产详情", "<p>资产不存在</p>");
            long now = System.currentTimeMillis();
            return StubServer.html(productName(h.productId), "<p>持有本金：" + fmt(h.principal) + "元</p><p>累计收益："
                    + fmt(st.interest(h, now).add(h.realizedProfit)) + "元</p><p>起息日：" + StubServer.date(h.startTime) + "</p><p>状态：" + statusDisplay(h, now) + "</p>");
        }
        Store.Trade t;
        try { t = trade(r.user, id); } catch (ApiError e) { return StubServer.html("交易详情", "<p>交易不存在</p>"); }
        return StubServer.html("交易详情", "<p>" + StubServer.esc(label(t.eventType)) + "：" + fmt(t.amount) + "元</p><p>"
                + StubServer.esc(t.description == null ? "" : t.description) + "</p><p>时间：" + StubServer.dateTime(t.time) + "</p><p>状态：成功</p>");
    }

    // ================= coupons =================

    /** Coupon thresholds are whole yuan: the app reads them as whole numbers (String.valueOf, then Long.parseLong). */
    private static BigDecimal whole(BigDecimal v) {
        return money(v).setScale(0, RoundingMode.DOWN);
    }

    private Map<String, Object> coupon(Coupon c, long now) {
        String status = Store.couponStatus(c, now);
        long daysLeft = Math.max(0, (c.timeExpired - now) / Store.DAY);
        return m("id", c.id, "name", c.name, "productId", c.productId, "productType", c.productId.isEmpty() ? "" : "BANK",
                "description", c.description, "timeCreated", c.timeCreated, "timeExpired", c.timeExpired, "timeConsumed", c.timeConsumed,
                "status", status, "couponType", c.couponType, "experienceMoneyAmount", money(c.experienceMoneyAmount),
                "cashCouponBase", money(c.cashCouponBase), "cashCouponCut", money(c.cashCouponCut), "raiseInterest", money(c.raiseInterest).movePointLeft(2),
                "raiseInterestType", "WAIT_FOR_CALC_RATE_ASSET", "rewardCouponInvestAmount", whole(c.rewardCouponInvestAmount),
                "rewardCouponAmount", money(c.rewardCouponAmount), "singleInvestment", money(c.singleInvestment), "selected", false,
                "bonusAmount", money(c.bonusAmount), "retentionDays", c.retentionDays, "raiseDays", c.raiseDays,
                "maxRequireAmount", whole(c.maxRequireAmount), "minRequireAmount", whole(c.minRequireAmount),
                "timeDesc", "A".equals(status) ? StubServer.date(c.timeExpired) + "到期（剩" + daysLeft + "天）" : StubServer.date(c.timeExpired) + "到期");
    }

    private static String typeName(String charCode) {
        String[][] map = {{"C", "CASH_COUPON"}, {"I", "RAISE_INTEREST"}, {"P", "PRODUCT_RAISE_INTEREST"}, {"R", "REWARD_COUPON"},
                {"T", "EXPERIENCE_MONEY"}, {"B", "BANK_REWARD_COUPON"}, {"A", "BANK_RAISE_INTEREST"}, {"O", "BONUS_COUPON"}};
        for (String[] e : map) if (e[0].equals(charCode) || e[1].equals(charCode)) return e[1];
        return null;
    }

    private List<Coupon> sortedCoupons(User u) {
        List<Coupon> list = new ArrayList<>(u.coupons);
        list.sort(Comparator.comparingLong((Coupon c) -> c.timeExpired));
        return list;
    }

    private Object couponsByType(Req r) {
        User u = r.needUser();
        long now = System.currentTimeMillis();
        String type = r.q("couponType").isEmpty() ? null : typeName(r.q("couponType"));
        if (!r.q("couponType").isEmpty() && type == null) throw new ApiError(1003, "未知的优惠券类型");
        List<Object> out = new ArrayList<>();
        List<Coupon> matched = new ArrayList<>();
        for (Coupon c : sortedCoupons(u)) if ("A".equals(Store.couponStatus(c, now)) && (type == null || type.equals(c.couponType))) matched.add(c);
        for (Coupon c : StubServer.page(matched, StubServer.intOf(r.q("offset"), 0), StubServer.intOf(r.q("limit"), 10))) out.add(coupon(c, now));
        return out;
    }

    private Object unavailableCoupons(Req r) {
        User u = r.needUser();
        long now = System.currentTimeMillis();
        String want = r.q("couponStatus");
        String code = "CONSUMED".equals(want) ? "C" : "EXPIRED".equals(want) ? "X" : "DISABLE".equals(want) ? "D" : "";
        if (!want.isEmpty() && code.isEmpty()) throw new ApiError(1003, "未知的优惠券状态");
        List<Coupon> matched = new ArrayList<>();
        for (Coupon c : sortedCoupons(u)) {
            String s = Store.couponStatus(c, now);
            if (code.isEmpty() ? !"A".equals(s) : code.equals(s)) matched.add(c);
        }
        matched.sort(Comparator.comparingLong((Coupon c) -> Math.max(c.timeConsumed, c.timeExpired)).reversed());
        List<Object> out = new ArrayList<>();
        for (Coupon c : StubServer.page(matched, StubServer.intOf(r.q("offset"), 0), StubServer.intOf(r.q("limit"), 10))) out.add(coupon(c, now));
        return out;
    }

    private Object bankCoupons(Req r) {
        User u = r.needUser();
        BankProduct p = needBankProduct(r.q("productId"));
        long now = System.currentTimeMillis();
        List<Object> out = new ArrayList<>();
        for (Coupon c : sortedCoupons(u)) {
            boolean bankType = c.couponType.equals("BANK_REWARD_COUPON") || c.couponType.equals("BANK_RAISE_INTEREST");
            if (bankType && "A".equals(Store.couponStatus(c, now)) && (c.productId.isEmpty() || c.productId.equals(p.id))) out.add(coupon(c, now));
        }
        return out;
    }

    private Object couponTabs(Req r) {
        User u = r.needUser();
        long now = System.currentTimeMillis();
        String[][] tabs = {{"BANK_REWARD_COUPON", "存款满赠"}, {"BANK_RAISE_INTEREST", "存款加息"}, {"RAISE_INTEREST", "加息券"},
                {"BONUS_COUPON", "奖励券"}, {"CASH_COUPON", "满减券"}};
        List<Object> out = new ArrayList<>();
        for (String[] t : tabs) {
            List<Object> cs = new ArrayList<>();
            for (Coupon c : sortedCoupons(u)) if (t[0].equals(c.couponType) && "A".equals(Store.couponStatus(c, now))) cs.add(coupon(c, now));
            if (!cs.isEmpty() || t[0].startsWith("BANK_")) out.add(m("coupons", cs, "tab", t[1], "type", t[0]));
        }
        return out;
    }

    private Coupon usableCoupon(User u, String id, String type) {
        Coupon c = Store.coupon(u, id);
        if (c == null || !type.equals(c.couponType)) throw new ApiError(3301, "优惠券不存在");
        if (!"A".equals(Store.couponStatus(c, System.currentTimeMillis()))) throw new ApiError(3301, "优惠券已使用或已过期");
        return c;
    }

    /** Pays the coupon's extra rate on the principal now held, for its days, into the reward account. */
    private Object consumeRaiseInterest(Req r) {
        User u = r.needUser();
        Coupon c = usableCoupon(u, r.s("couponId"), "RAISE_INTEREST");
        BigDecimal principal = BigDecimal.ZERO;
        for (Holding h : u.holdings) if (!h.redeemed) principal = principal.add(h.principal);
        if (principal.signum() == 0) throw new ApiError(3305, "您当前没有持有资产，暂不能使用加息券");
        BigDecimal amount = principal.multiply(c.raiseInterest).multiply(new BigDecimal(c.raiseDays))
                .divide(Store.HUNDRED.multiply(Store.DAYS_IN_YEAR), 2, RoundingMode.DOWN);
        c.status = "C";
        c.timeConsumed = System.currentTimeMillis();
        u.rewardBalance = u.rewardBalance.add(amount);
        st.addTrade(u, "PROMOTION", amount, null, null, null, "加息券收益");
        return amount;
    }

    private Object exchangeBonus(Req r) {
        User u = r.needUser();
        Coupon c = usableCoupon(u, r.s("couponToUserId"), "BONUS_COUPON");
        c.status = "C";
        c.timeConsumed = System.currentTimeMillis();
        u.rewardBalance = u.rewardBalance.add(c.bonusAmount);
        st.addTrade(u, "PROMOTION", c.bonusAmount, null, null, null, "奖励券兑换");
        return m("content", "兑换成功，" + fmt(c.bonusAmount) + "元已放入奖励金");
    }

    // ================= reward account =================

    private Object rewardAccount(Req r) {
        User u = r.needUser();
        JsonObject cfg = st.seed.reward;
        List<Object> cards = new ArrayList<>();
        boolean first = true;
        for (ElecAccount a : u.elecAccounts) {
            if (a.cancelled) continue;
            Store.Card c = Store.card(u, a.cardId);
            Store.Bank b = st.bank(c.bankCode);
            cards.add(m("id", a.id, "cardId", c.id, "bankCardNoLastFourDig", StubServer.last4(c.cardNo), "bankLogoUrl", r.abs(b.logoUrl), "isChecked", first));
            first = false;
        }
        return m("rewardBalance", money(u.rewardBalance), "withdrawLowLimit", money(cfg.get("withdrawLowLimit").getAsBigDecimal()),
                "bankAccountTitle", UserApi.str(cfg, "bankAccountTitle"), "bankCardList", cards, "bottomTip", UserApi.str(cfg, "bottomTip"));
    }

    private Object rewardWithdraw(Req r) {
        User u = r.needUser();
        BigDecimal amount = r.money("amount");
        BigDecimal low = st.seed.reward.get("withdrawLowLimit").getAsBigDecimal();
        if (amount.compareTo(low) < 0) throw new ApiError(3501, "提现金额不得低于" + fmt(low) + "元");
        if (amount.compareTo(u.rewardBalance) > 0) throw new ApiError(3502, "提现金额超过奖励金余额");
        String cardNo;
        if (r.has("cardId")) {
            Store.Card c = Store.card(u, r.s("cardId"));
            if (c == null) throw new ApiError(3503, "银行卡不存在");
            cardNo = c.cardNo;
        } else {
            cardNo = r.s("cardNumber");
            Store.Bank b = bankOfCard(cardNo, r.s("bankCode"));
            Store.Card c = new Store.Card();
            c.id = st.newId("K");
            c.cardNo = cardNo;
            c.bankCode = b.bankCode;
            c.mobileNumber = u.mobileNumber;
            u.bankCards.add(c);
        }
        u.rewardBalance = u.rewardBalance.subtract(amount);
        Store.Trade t = st.addTrade(u, "WITHDRAW_REWARD", amount, null, null, null, "奖励金提现到尾号" + StubServer.last4(cardNo) + "的银行卡");
        t.cardNo = cardNo;
        Store.Payment pay = new Store.Payment();
        pay.id = st.newId("RW");
        pay.purpose = "WITHDRAW_REWARD";
        pay.prodComCode = "";
        pay.userId = u.userId;
        pay.amount = amount;
        pay.mobile = u.mobileNumber;
        pay.status = "SUCCEED";
        pay.resultMessage = "提现成功，" + fmt(amount) + "元将转入尾号" + StubServer.last4(cardNo) + "的银行卡";
        st.payments.put(pay.id, pay);
        st.notify(u, "W", "奖励金提现成功", pay.resultMessage);
        return paymentResult(r, pay);
    }

    // ================= the middle version's recharge =================
    // Its bound card is the user's first card; its platform balance is the electronic account that
    // card pays into. A fund is paid on the bank's page (web/fund/pay), which moves the money.

    private ElecAccount middleAccount(User u, Store.Card card) {
        for (ElecAccount a : u.elecAccounts) if (!a.cancelled && card != null && card.id.equals(a.cardId)) return a;
        return null;
    }

    private Object middleBankAccount(Req r) {
        User u = r.needUser();
        Store.Card card = u.bankCards.isEmpty() ? null : u.bankCards.get(0);
        if (card == null || middleAccount(u, card) == null) return m();
        Store.Bank b = st.bank(card.bankCode);
        return m("bankAccount", m("bankAccountId", card.id, "bankCode", card.bankCode, "maskedAccountNumber", StubServer.last4(card.cardNo),
                        "mobileNumber", card.mobileNumber, "bankConfig", m("bankType", b.bankType, "name", b.name, "logoUrl", r.abs(b.logoUrl),
                                "rechargeLimitText", "单笔限额" + fmt(b.singleLimit) + "元")),
                "currentWithdrawMaxLimit", money(middleAccount(u, card).balance));
    }

    private Object middleVirtualAccount(Req r) {
        User u = r.needUser();
        ElecAccount a = middleAccount(u, u.bankCards.isEmpty() ? null : u.bankCards.get(0));
        BigDecimal balance = a == null ? BigDecimal.ZERO : a.balance, all = BigDecimal.ZERO, principal = BigDecimal.ZERO, profit = BigDecimal.ZERO;
        for (ElecAccount e : u.elecAccounts) if (!e.cancelled) all = all.add(e.balance);
        for (Holding h : u.holdings) {
            if (!h.redeemed) principal = principal.add(h.principal);
            profit = profit.add(h.realizedProfit);
        }
        return m("yqgBalance", money(balance), "allBalances", money(all), "withdrawAmount", money(balance), "hasElecAccount", a != null,
                "rewardBalance", money(u.rewardBalance), "assetSummary", m("totalCalculatingPrincipal", money(principal),
                        "totalAccumulatedProfit", money(profit), "totalAssetTitle", "总资产(元)", "totalAsset", money(all.add(principal)),
                        "userAssetsGridList", new ArrayList<>()));
    }

    private Object middleCreateFund(Req r) {
        User u = r.needUser();
        Store.Card card = Store.card(u, r.s("bankAccountId"));
        ElecAccount a = middleAccount(u, card);
        if (a == null) throw new ApiError(3107, "请先绑定银行卡");
        BigDecimal amount = r.money("fundAmount");
        Store.Bank b = st.bank(card.bankCode);
        if (amount.signum() <= 0) throw new ApiError(1002, "请输入正确的金额");
        if (amount.compareTo(b.singleLimit) > 0) throw new ApiError(3202, "超过" + b.name + "单笔限额" + fmt(b.singleLimit) + "元");
        Store.Payment pay = new Store.Payment();
        pay.id = st.newId("FUND");
        pay.purpose = "FUND";
        pay.prodComCode = a.prodComCode;
        pay.accountId = a.id;
        pay.userId = u.userId;
        pay.amount = amount;
        pay.status = "PROCESSING";
        st.payments.put(pay.id, pay);
        return m("status", "PROCESSING", "internalReqId", pay.id, "reqId", pay.id,
                "redirectUrlAddress", r.abs("web/fund/pay?internalReqId=" + pay.id));
    }

    /** The bank's payment page: showing it pays the fund into the account once. */
    private Object middleFundPage(Req r) {
        Store.Payment pay = st.payments.get(r.q("internalReqId"));
        if (pay == null || !"FUND".equals(pay.purpose)) throw new ApiError(404, "页面不存在");
        if ("PROCESSING".equals(pay.status)) {
            User u = st.userById(pay.userId);
            ElecAccount a = Store.accountById(u, pay.accountId);
            a.balance = a.balance.add(pay.amount);
            st.addTrade(u, "FUND", pay.amount, null, null, a.prodComCode, "充值到" + st.prodCom(a.prodComCode).name + "电子账户");
            pay.status = "SUCCEED";
        }
        return StubServer.html("充值", "<p>已支付 " + fmt(pay.amount) + " 元</p>");
    }

    private Object middleQueryFund(Req r) {
        r.needUser();
        Store.Payment pay = st.payments.get(r.s("internalReqId"));
        return pay != null && "SUCCEED".equals(pay.status);
    }
}
