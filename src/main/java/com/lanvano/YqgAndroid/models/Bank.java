/*
 * Fixed catalogue of banks, each carrying a short code, a logo drawable, a Chinese display name
 * and a flag for whether a sub-branch must be given. Lookup goes through fromCode, which matches
 * codes ignoring case. The sub-branch flag is the only mutable part, and since enum constants are
 * singletons a change to it is shared across the whole process.
 */
package com.lanvano.YqgAndroid.models;

import com.lanvano.YqgAndroid.R;
import com.lanvano.bananalibrary.infrastructure.AppLogger;

public enum Bank {
    // 招商银行
    CMB(
            "CMB",
            R.drawable.ico_bank_cmb,
            false,
            "招商银行"
    ),
    // 工商银行
    ICBC(
            "ICBC",
            R.drawable.ico_bank_icbc,
            false,
            "工商银行"
    ),
    // 建设银行
    CCB(
            "CCB",
            R.drawable.ico_bank_ccb,
            true,
            "建设银行"
    ),
    // 中国银行
    BOC(
            "BOC",
            R.drawable.ico_bank_boc,
            false,
            "中国银行"
    ),
    // 农业银行
    ABC(
            "ABC",
            R.drawable.ico_bank_abc,
            false,
            "农业银行"
    ),
    // 民生银行
    CMBC(
            "CMBC",
            R.drawable.ico_bank_cmbc,
            true,
            "民生银行"
    ),
    // 华夏银行
    HXB(
            "HXB",
            R.drawable.ico_bank_hxb,
            true,
            "华夏银行"
    ),
    // 中信银行
    CNCB(
            "CNCB",
            R.drawable.ico_bank_cncb,
            true,
            "中信银行"
    ),
    // 兴业银行
    CIB(
            "CIB",
            R.drawable.ico_bank_cib,
            true,
            "兴业银行"
    ),
    // 光大银行
    CEB(
            "CEB",
            R.drawable.ico_bank_ceb,
            false,
            "光大银行"
    ),
    // 浦发银行
    SPDB(
            "SPDB",
            R.drawable.ico_bank_spdb,
            false,
            "上海浦东发展银行"
    ),
    // 邮政储蓄银行
    PSBC(
            "PSBC",
            R.drawable.ico_bank_psbc,
            false,
            "邮政储蓄银行"
    ),
    // 广发银行
    CGB(
            "CGB",
            R.drawable.ico_bank_cgb,
            true,
            "广东发展银行"
    ),
    // 平安银行
    PINGAN(
            "PINGAN",
            R.drawable.ico_bank_pingan,
            true,
            "平安银行"
    ),
    // 交通银行
    BOCO(
            "BOCO",
            R.drawable.ico_bank_boco,
            true,
            "交通银行"
    );

    private String code;
    private int logoResId;
    /**
     * Mutable even though it lives on an enum constant, so a change made through
     * setIsSubBranchRequired is seen by every caller holding this bank until the process restarts.
     */
    private boolean isSubBranchRequired;
    private String description;

    Bank(String code, int logoResId, boolean isSubBranchRequired, String description) {
        this.code = code;
        this.logoResId = logoResId;
        this.isSubBranchRequired = isSubBranchRequired;
        this.description = description;
    }

    public String getCode() {
        return code;
    }

    public int getLogoResId() {
        return logoResId;
    }

    /**
     * Returns the Chinese display name passed as the last constructor argument, not the enum name;
     * for example SPDB gives 上海浦东发展银行.
     */
    public String getName() {
        return description;
    }

    public void setIsSubBranchRequired(boolean isRequired) {
        isSubBranchRequired = isRequired;
    }

    public boolean getIsSubBranchRequired() {
        return isSubBranchRequired;
    }

    /**
     * Linear scan over all constants comparing codes case-insensitively, so "cmb" and "CMB" both
     * give CMB; a null or unknown code is logged and yields null, so callers must check the
     * result.
     */
    public static Bank fromCode(String code) {
        for (Bank bank : Bank.values()) {
            if (bank.code.equalsIgnoreCase(code)) {
                return bank;
            }
        }
        AppLogger.getInstance().log("Unknown bank code: " + code);
        return null;
    }
}
