/*
 * STAND-IN for the app's backend, which cannot be had here (see stubs/README and StubServer).
 * In-memory state of the stand-in server, seeded at start from seed.json on the class path.
 * Every handler works on this state under the store's lock; nothing is kept on disk.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Store {
    static final long DAY = 24L * 3600 * 1000;
    static final BigDecimal HUNDRED = new BigDecimal(100);
    static final BigDecimal DAYS_IN_YEAR = new BigDecimal(365);

    // ---- seed-shaped model classes (Gson fills them from seed.json) ----

    static final class ProdCom {
        String code, name, logoUrl, bankType, introduction, description, wmpId, miniPath;
    }

    static final class Bank {
        String bankCode, bankType, name, logoUrl;
        List<String> prefixes = new ArrayList<>();
        BigDecimal dailyLimit, singleLimit;
    }

    static final class BankProduct {
        String id, prodComCode, name, status, productType, description;
        BigDecimal rate, addRate, minAmount, maxAmount, increaseAmount, minRemainAmount;
        int periodDays;
        boolean partlyRedeem;
        List<String> tips = new ArrayList<>();
    }

    static final class FixedProduct {
        String id, name, typeCode, typeName, category, fixedCategory, unit, status;
        int term, unitPrice, leastInvestUnit;
        long totalUnit, soldUnit, mostInvestUnit;
        BigDecimal rate;
        int onlineDaysAgo;
        long timeOnline;

        int periodDays() { return "MONTH".equals(unit) ? term * 30 : term; }
    }

    static final class Device {
        String id, deviceToken, deviceModel, clientId;
        Integer lastLoginDaysAgo;
        long timeLastLogin;
    }

    static final class Card {
        String id, bankCode, cardNo, mobileNumber;
    }

    static final class ElecAccount {
        String id, prodComCode, eacctCardNo, cardId, mobileNumber, occupation, industry;
        BigDecimal balance = BigDecimal.ZERO, freezeBalance = BigDecimal.ZERO;
        Integer createdDaysAgo;
        long timeCreated;
        boolean cancelled;
    }

    /** A holding of a bank product (BANK) or a fixed-term product (FIXED). */
    static final class Holding {
        String id, productId, couponId, channelOrderNo;
        BigDecimal principal, originalPrincipal, raiseRate = BigDecimal.ZERO, realizedProfit = BigDecimal.ZERO;
        int raiseDays;
        Integer startDaysAgo;
        long startTime;
        boolean redeemed, rewardPaid, rewardForfeited;
        long timeRedeemed;
    }

    static final class Trade {
        String id, eventType, productId, userAssetId, prodComCode, description, status = "SUCCEED", cardNo;
        BigDecimal amount;
        Integer daysAgo;
        long time;
    }

    static final class Coupon {
        String id, name, couponType, status, productId = "", description = "";
        BigDecimal rewardCouponInvestAmount, rewardCouponAmount, raiseInterest, minRequireAmount, maxRequireAmount,
                bonusAmount, cashCouponBase, cashCouponCut, experienceMoneyAmount, singleInvestment;
        int retentionDays, raiseDays;
        Integer createdDaysAgo, expireInDays, consumedDaysAgo;
        long timeCreated, timeExpired, timeConsumed;
    }

    static final class Notice {
        String id, title, content, contentType = "N", detailType = "TEXT", detailText = "", detailLink = "";
        boolean isRead;
        Integer daysAgo;
        long timeSend;
    }

    static final class User {
        long userId;
        String mobileNumber, password, passwordHash, userName = "", identityNumber = "", address = "",
                issueAgency = "", idCardExpireDate = "", inviteCode;
        boolean verified, newDeviceCheck, agreedPrivacyPolicy, livenessPassed, idCardUploaded, closed;
        BigDecimal rewardBalance = BigDecimal.ZERO;
        String pendingNewMobile; // mobile switch requested but not yet confirmed by SMS
        List<Device> devices = new ArrayList<>();
        List<Card> bankCards = new ArrayList<>();
        List<ElecAccount> elecAccounts = new ArrayList<>();
        List<Holding> holdings = new ArrayList<>();
        List<Trade> trades = new ArrayList<>();
        List<Coupon> coupons = new ArrayList<>();
        List<Notice> notifications = new ArrayList<>();
        Map<String, Boolean> notificationSettings = new LinkedHashMap<>();
    }

    static final class Doc {
        String key, name, text;
    }

    static final class Seed {
        List<ProdCom> prodComs = new ArrayList<>();
        List<Bank> banks = new ArrayList<>();
        List<BankProduct> bankProducts = new ArrayList<>();
        List<FixedProduct> fixedProducts = new ArrayList<>();
        List<User> users = new ArrayList<>();
        List<Map<String, String>> industries = new ArrayList<>();
        List<Map<String, String>> occupations = new ArrayList<>();
        List<Doc> docs = new ArrayList<>();
        JsonObject privacyTip, sharedInfoTips, contracts, config, popUpAd, broadcast, operationBase, faq,
                shareMetas, closeTip, reward;
        String protocolTip;
        List<JsonObject> banners = new ArrayList<>(), icons = new ArrayList<>();
    }

    // ---- run-time records that the seed does not hold ----

    static final class Session {
        final String token; final long userId; final String deviceToken;
        Session(String token, long userId, String deviceToken) { this.token = token; this.userId = userId; this.deviceToken = deviceToken; }
    }

    static final class Sms {
        final String code; final long expires;
        Sms(String code, long expires) { this.code = code; this.expires = expires; }
    }

    /** A pending or finished recharge / withdraw / reward withdraw. */
    static final class Payment {
        String id, purpose, prodComCode, status = "PAYING", mobile, resultMessage = "", accountId;
        long userId;
        BigDecimal amount;
    }

    /** A finished purchase or redeem, kept for the async-status lookups. */
    static final class TradeEvent {
        Map<String, Object> body;
    }

    static final class NewDeviceTicket {
        long userId; String deviceToken, deviceModel; long expires;
    }

    final Seed seed;
    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, Sms> sms = new HashMap<>();          // key mobile|purpose
    final Map<String, String> lastSms = new HashMap<>();   // mobile -> last code sent
    final Map<String, byte[]> uploads = new HashMap<>();   // Qiniu form uploads: key -> file bytes
    final Map<String, Payment> payments = new HashMap<>();
    final Map<String, TradeEvent> events = new HashMap<>();
    final Map<String, NewDeviceTicket> newDeviceTickets = new HashMap<>();
    final List<Map<String, Object>> feedback = new ArrayList<>();
    final Map<String, String> closedMobiles = new HashMap<>();
    final SecureRandom random = new SecureRandom();
    private long nextId = 10000;

    Store(InputStream in) {
        Gson gson = new GsonBuilder().create();
        seed = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
        long now = System.currentTimeMillis();
        for (FixedProduct f : seed.fixedProducts) f.timeOnline = now - f.onlineDaysAgo * DAY;
        for (User u : seed.users) {
            u.passwordHash = hash(u.password);
            u.password = null;
            for (String k : new String[]{"isReceiveFundNotification", "isReceiveWithdrawNotification",
                    "isReceiveInvestNotification", "isReceiveRedeemNotification", "isReceiveMarketingNotification"}) {
                u.notificationSettings.putIfAbsent(k, Boolean.TRUE);
            }
            for (Device d : u.devices) d.timeLastLogin = now - days(d.lastLoginDaysAgo) * DAY;
            for (ElecAccount a : u.elecAccounts) a.timeCreated = now - days(a.createdDaysAgo) * DAY;
            for (Holding h : u.holdings) {
                h.startTime = now - days(h.startDaysAgo) * DAY;
                h.originalPrincipal = h.principal;
                h.channelOrderNo = "SEED" + h.id;
            }
            for (Trade t : u.trades) {
                t.time = now - days(t.daysAgo) * DAY;
                // a seeded recharge or withdrawal went through the card of the user's electronic account, as a new one does
                if (("FUND".equals(t.eventType) || "WITHDRAW".equals(t.eventType)) && !u.elecAccounts.isEmpty()) t.cardNo = card(u, u.elecAccounts.get(0).cardId).cardNo;
            }
            for (Coupon c : u.coupons) {
                c.timeCreated = now - days(c.createdDaysAgo) * DAY;
                c.timeExpired = now + (c.expireInDays == null ? 30 : c.expireInDays) * DAY;
                if (c.consumedDaysAgo != null) c.timeConsumed = now - c.consumedDaysAgo * DAY;
            }
            for (Notice n : u.notifications) n.timeSend = now - days(n.daysAgo) * DAY;
        }
    }

    private static int days(Integer d) { return d == null ? 0 : d; }

    // ---- ids, codes, hashing ----

    synchronized String newId(String prefix) { return prefix + (++nextId); }

    String randomToken() {
        byte[] b = new byte[18];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    String randomDigits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(random.nextInt(10));
        return sb.toString();
    }

    /** Passwords are kept as salted SHA-256; the client sends the typed password as is. */
    static String hash(String plain) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] d = md.digest(("stub-salt:" + plain).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : d) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Issues a fresh 6-digit code for mobile+purpose, valid 10 minutes, and logs it for a person to type. */
    String issueSms(String mobile, String purpose) {
        String code = randomDigits(6);
        sms.put(mobile + "|" + purpose, new Sms(code, System.currentTimeMillis() + 10 * 60 * 1000));
        lastSms.put(mobile, code);
        System.out.println("[stubserver] SMS to " + mobile + " (" + purpose + "): " + code);
        return code;
    }

    /** Checks and, when right, uses up the code issued for mobile+purpose. */
    boolean checkSms(String mobile, String purpose, String code) {
        String key = mobile + "|" + purpose;
        Sms s = sms.get(key);
        if (s == null || code == null || s.expires < System.currentTimeMillis() || !s.code.equals(code.trim())) return false;
        sms.remove(key);
        return true;
    }

    // ---- lookups ----

    User userByMobile(String mobile) {
        for (User u : seed.users) if (!u.closed && u.mobileNumber.equals(mobile)) return u;
        return null;
    }

    User userById(long id) {
        for (User u : seed.users) if (!u.closed && u.userId == id) return u;
        return null;
    }

    ProdCom prodCom(String code) {
        for (ProdCom p : seed.prodComs) if (p.code.equals(code)) return p;
        return null;
    }

    Bank bank(String code) {
        for (Bank b : seed.banks) if (b.bankCode.equals(code) || b.bankType.equals(code)) return b;
        return null;
    }

    BankProduct bankProduct(String id) {
        for (BankProduct p : seed.bankProducts) if (p.id.equals(id)) return p;
        return null;
    }

    FixedProduct fixedProduct(String id) {
        for (FixedProduct p : seed.fixedProducts) if (p.id.equals(id)) return p;
        return null;
    }

    Doc doc(String key) {
        for (Doc d : seed.docs) if (d.key.equals(key)) return d;
        return null;
    }

    static ElecAccount account(User u, String prodComCode) {
        for (ElecAccount a : u.elecAccounts) if (!a.cancelled && a.prodComCode.equals(prodComCode)) return a;
        return null;
    }

    static ElecAccount accountById(User u, String id) {
        for (ElecAccount a : u.elecAccounts) if (!a.cancelled && a.id.equals(id)) return a;
        return null;
    }

    static Card card(User u, String id) {
        for (Card c : u.bankCards) if (c.id.equals(id)) return c;
        return null;
    }

    static Holding holding(User u, String id) {
        for (Holding h : u.holdings) if (h.id.equals(id)) return h;
        return null;
    }

    static Coupon coupon(User u, String id) {
        for (Coupon c : u.coupons) if (c.id.equals(id)) return c;
        return null;
    }

    /** A coupon's status charCode, with A turned into X once it is past its expiry time. */
    static String couponStatus(Coupon c, long now) {
        if ("A".equals(c.status) && c.timeExpired < now) return "X";
        return c.status;
    }

    // ---- money computed from holdings ----

    /** Days of interest so far: whole days since the start, capped at the product's period. */
    int daysHeld(Holding h, long now) {
        long end = h.redeemed ? h.timeRedeemed : now;
        int d = (int) Math.max(0, (end - h.startTime) / DAY);
        return Math.min(d, periodDays(h));
    }

    int periodDays(Holding h) {
        BankProduct b = bankProduct(h.productId);
        if (b != null) return b.periodDays;
        FixedProduct f = fixedProduct(h.productId);
        return f == null ? 0 : f.periodDays();
    }

    BigDecimal annualRate(Holding h) {
        BankProduct b = bankProduct(h.productId);
        if (b != null) return b.rate.add(b.addRate == null ? BigDecimal.ZERO : b.addRate);
        FixedProduct f = fixedProduct(h.productId);
        return f == null ? BigDecimal.ZERO : f.rate;
    }

    /** Interest earned on the current principal: rate x days / 365, plus a coupon's extra rate for its days. */
    BigDecimal interest(Holding h, long now) {
        if (h.redeemed || h.principal.signum() == 0) return BigDecimal.ZERO.setScale(2);
        int d = daysHeld(h, now);
        BigDecimal base = h.principal.multiply(annualRate(h)).multiply(new BigDecimal(d))
                .divide(HUNDRED.multiply(DAYS_IN_YEAR), 10, RoundingMode.HALF_UP);
        BigDecimal raise = BigDecimal.ZERO;
        if (h.raiseRate.signum() > 0) {
            raise = h.principal.multiply(h.raiseRate).multiply(new BigDecimal(Math.min(d, h.raiseDays)))
                    .divide(HUNDRED.multiply(DAYS_IN_YEAR), 10, RoundingMode.HALF_UP);
        }
        return base.add(raise).setScale(2, RoundingMode.DOWN);
    }

    /** Interest still to come if held to the end of the period. */
    BigDecimal expectedReturn(Holding h) {
        if (h.redeemed) return BigDecimal.ZERO.setScale(2);
        int p = periodDays(h);
        BigDecimal base = h.principal.multiply(annualRate(h)).multiply(new BigDecimal(p));
        BigDecimal raise = h.principal.multiply(h.raiseRate).multiply(new BigDecimal(Math.min(p, h.raiseDays)));
        return base.add(raise).divide(HUNDRED.multiply(DAYS_IN_YEAR), 2, RoundingMode.DOWN);
    }

    BigDecimal accumulatedProfit(User u, long now) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Holding h : u.holdings) sum = sum.add(interest(h, now)).add(h.realizedProfit);
        return sum.setScale(2, RoundingMode.HALF_UP);
    }

    BigDecimal holdingsValue(User u, long now) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Holding h : u.holdings) if (!h.redeemed) sum = sum.add(h.principal).add(interest(h, now));
        return sum.setScale(2, RoundingMode.HALF_UP);
    }

    static BigDecimal accountsBalance(User u) {
        BigDecimal sum = BigDecimal.ZERO;
        for (ElecAccount a : u.elecAccounts) if (!a.cancelled) sum = sum.add(a.balance);
        return sum.setScale(2, RoundingMode.HALF_UP);
    }

    // ---- records ----

    Trade addTrade(User u, String eventType, BigDecimal amount, String productId, String assetId, String prodComCode, String description) {
        Trade t = new Trade();
        t.id = newId("T");
        t.eventType = eventType;
        t.amount = amount;
        t.productId = productId;
        t.userAssetId = assetId;
        t.prodComCode = prodComCode;
        t.description = description;
        t.time = System.currentTimeMillis();
        u.trades.add(t);
        return t;
    }

    /** Pays out a deposit reward coupon once its holding has been kept the coupon's days. */
    void settleRewards(User u, long now) {
        for (Holding h : u.holdings) {
            if (h.couponId == null || h.rewardPaid || h.rewardForfeited || h.redeemed) continue;
            Coupon c = coupon(u, h.couponId);
            if (c == null || !"BANK_REWARD_COUPON".equals(c.couponType)) continue;
            if ((now - h.startTime) / DAY < c.retentionDays) continue;
            h.rewardPaid = true;
            u.rewardBalance = u.rewardBalance.add(c.rewardCouponAmount);
            addTrade(u, "PROMOTION", c.rewardCouponAmount, null, null, null, "存款满赠奖励");
            notify(u, "E", "满赠奖励到账", "您的" + c.name + "奖励" + c.rewardCouponAmount.setScale(2) + "元已放入奖励金");
        }
    }

    void notify(User u, String contentType, String title, String content) {
        Notice n = new Notice();
        n.id = newId("N");
        n.title = title;
        n.content = content;
        n.contentType = contentType;
        n.timeSend = System.currentTimeMillis();
        u.notifications.add(n);
    }
}
