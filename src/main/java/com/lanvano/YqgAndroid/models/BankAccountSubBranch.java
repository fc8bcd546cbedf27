/*
 * Serializable location of a bank sub-branch, given by province and city ids and names plus the
 * branch name.
 */
package com.lanvano.YqgAndroid.models;

import java.io.Serializable;

public class BankAccountSubBranch implements Serializable {
    /**
     * accountId :
     * cityId :
     * cityName :
     * subBranchName ： 深圳
     */

    public String accountId;
    public String provinceId;
    public String provinceName;
    public String cityId;
    public String cityName;
    public String subBranchName;

    public BankAccountSubBranch() {
    }

    /**
     * Field-by-field copy of all six fields, so the new object is independent of the argument; a
     * null argument throws NullPointerException.
     */
    public BankAccountSubBranch(BankAccountSubBranch bankAccountSubBranch) {
        accountId = bankAccountSubBranch.accountId;
        provinceId = bankAccountSubBranch.provinceId;
        provinceName = bankAccountSubBranch.provinceName;
        cityId = bankAccountSubBranch.cityId;
        cityName = bankAccountSubBranch.cityName;
        subBranchName = bankAccountSubBranch.subBranchName;
    }

    /**
     * Overwrites all six fields in place, so every holder of this instance sees the new values;
     * unlike the copy constructor, it keeps this object's identity.
     */
    public void refresh(BankAccountSubBranch bankAccountSubBranch) {
        accountId = bankAccountSubBranch.accountId;
        provinceId = bankAccountSubBranch.provinceId;
        provinceName = bankAccountSubBranch.provinceName;
        cityId = bankAccountSubBranch.cityId;
        cityName = bankAccountSubBranch.cityName;
        subBranchName = bankAccountSubBranch.subBranchName;
    }
}
