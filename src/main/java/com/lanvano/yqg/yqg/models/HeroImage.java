/*
 * Carries the home banner's image URL, redirect URL and aspect ratio in two variants, unlogin and
 * newbie, plus timestamps. As a Parcelable it can be passed between Android components.
 * writeToParcel and the Parcel constructor must keep the same field order and the same write and
 * read method for each field, or values land in the wrong fields.
 */
package com.lanvano.yqg.yqg.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

/**
 * 首页展示的banner控件
 */

public class HeroImage implements Parcelable {

    public String id;
    public String unloginImgUrl;
    public String unloginRedirectUrl;
    public BigDecimal unloginAspectRatio;
    public String newbieImgUrl;
    public String newbieRedirectUrl;
    public BigDecimal newbieAspectRatio;
    public Long timeCreated;
    public Long timeUpdated;


    /**
     * Copies fields by reference. Every field is a String, BigDecimal or boxed Long, all
     * immutable, so the copy is effectively independent. rhs must be non-null.
     */
    public HeroImage(HeroImage rhs) {
        this.id = rhs.id;
        this.unloginImgUrl = rhs.unloginImgUrl;
        this.unloginRedirectUrl = rhs.unloginRedirectUrl;
        this.unloginAspectRatio = rhs.unloginAspectRatio;
        this.newbieImgUrl = rhs.newbieImgUrl;
        this.newbieRedirectUrl = rhs.newbieRedirectUrl;
        this.newbieAspectRatio = rhs.newbieAspectRatio;
        this.timeCreated = rhs.timeCreated;
        this.timeUpdated = rhs.timeUpdated;
    }

    /**
     * Updates the same nine fields in place, so holders of this object see new data without
     * replacing it.
     */
    public void refresh(HeroImage rhs) {
        this.id = rhs.id;
        this.unloginImgUrl = rhs.unloginImgUrl;
        this.unloginRedirectUrl = rhs.unloginRedirectUrl;
        this.unloginAspectRatio = rhs.unloginAspectRatio;
        this.newbieImgUrl = rhs.newbieImgUrl;
        this.newbieRedirectUrl = rhs.newbieRedirectUrl;
        this.newbieAspectRatio = rhs.newbieAspectRatio;
        this.timeCreated = rhs.timeCreated;
        this.timeUpdated = rhs.timeUpdated;

    }

    /**
     * Writes fields in the exact order the Parcel constructor reads them: Strings with
     * writeString, the BigDecimal ratios with writeSerializable, and the boxed Longs with
     * writeValue.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.unloginImgUrl);
        dest.writeString(this.unloginRedirectUrl);
        dest.writeSerializable(this.unloginAspectRatio);
        dest.writeString(this.newbieImgUrl);
        dest.writeString(this.newbieRedirectUrl);
        dest.writeSerializable(this.newbieAspectRatio);
        // writeValue stores a type tag with each value, so a null timestamp is written and read
        // back as null instead of failing as unboxing for writeLong would.
        dest.writeValue(this.timeCreated);
        dest.writeValue(this.timeUpdated);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads in the same order as writeToParcel. The casts depend on that order, and a mismatch
     * gives a ClassCastException or values in the wrong fields.
     */
    protected HeroImage(Parcel in) {
        this.id = in.readString();
        this.unloginImgUrl = in.readString();
        this.unloginRedirectUrl = in.readString();
        this.unloginAspectRatio = (BigDecimal) in.readSerializable();
        this.newbieImgUrl = in.readString();
        this.newbieRedirectUrl = in.readString();
        this.newbieAspectRatio = (BigDecimal) in.readSerializable();
        this.timeCreated = (Long) in.readValue(Long.class.getClassLoader());
        this.timeUpdated = (Long) in.readValue(Long.class.getClassLoader());
    }

    /**
     * Android finds this field by name to rebuild instances from a parcel, so it must stay public,
     * static and final and be named CREATOR.
     */
    public static final Creator<HeroImage> CREATOR = new Creator<HeroImage>() {
        @Override
        public HeroImage createFromParcel(Parcel source) {
            return new HeroImage(source);
        }

        @Override
        public HeroImage[] newArray(int size) {
            return new HeroImage[size];
        }
    };
}
