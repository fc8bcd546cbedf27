/*
 * Holds the province, city and sub-branch chosen for a bank account, and can be copied, refreshed
 * in place, written to a Parcel or serialized.
 */
package com.lanvano.yqg.yqg.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class BankAccountSubBranch implements Parcelable, Serializable {

    public String accountId;
    public String provinceId;
    public String provinceName;
    public String cityId;
    public String cityName;
    public String subBranchName;

    public BankAccountSubBranch() {
    }

    /**
     * Makes an independent copy of the six fields; sub must not be null.
     */
    public BankAccountSubBranch(BankAccountSubBranch sub) {
        this.accountId = sub.accountId;
        this.provinceId = sub.provinceId;
        this.provinceName = sub.provinceName;
        this.cityId = sub.cityId;
        this.cityName = sub.cityName;
        this.subBranchName = sub.subBranchName;
    }

    /**
     * Overwrites this object's fields with sub's, so every holder of this instance sees the new
     * branch; it copies the same six fields as the copy constructor, and a new field must be added
     * to both.
     */
    public void refresh(BankAccountSubBranch sub) {
        this.accountId = sub.accountId;
        this.provinceId = sub.provinceId;
        this.provinceName = sub.provinceName;
        this.cityId = sub.cityId;
        this.cityName = sub.cityName;
        this.subBranchName = sub.subBranchName;
    }

    @Override
    public int describeContents() {
        // Zero, as no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor below; a mismatch
        // shifts every later field.
        dest.writeString(this.accountId);
        dest.writeString(this.provinceId);
        dest.writeString(this.provinceName);
        dest.writeString(this.cityId);
        dest.writeString(this.cityName);
        dest.writeString(this.subBranchName);
    }

    protected BankAccountSubBranch(Parcel in) {
        this.accountId = in.readString();
        this.provinceId = in.readString();
        this.provinceName = in.readString();
        this.cityId = in.readString();
        this.cityName = in.readString();
        this.subBranchName = in.readString();
    }

    /**
     * Required by Parcelable to rebuild single instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<BankAccountSubBranch> CREATOR = new Parcelable.Creator<BankAccountSubBranch>() {
        @Override
        public BankAccountSubBranch createFromParcel(Parcel source) {
            return new BankAccountSubBranch(source);
        }

        @Override
        public BankAccountSubBranch[] newArray(int size) {
            return new BankAccountSubBranch[size];
        }
    };
}
