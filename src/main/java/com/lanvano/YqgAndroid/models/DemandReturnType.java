/*
 * Three ways of showing a demand product's return, each printing its Chinese label through
 * toString.
 */
package com.lanvano.YqgAndroid.models;

public enum DemandReturnType {
    EARNING("累计收益"),
    COMPOUND_RATE("复合年化收益率"),
    EARNING_TEN_THOUSAND("万元收益");

    private String description;

    DemandReturnType(String type) {
        this.description = type;
    }

    @Override
    public String toString() {
        return description;
    }
}
