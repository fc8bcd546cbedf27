package com.lanvano.yqg.yqg.fragments;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.lanvano.yqg.models.CouponDetail;

import java.util.ArrayList;

/* Supplies the empty list that backs the fragment's lazily created coupon list. */
final class EmptyCouponListFactory extends Lambda implements Function0 {
    public static final EmptyCouponListFactory INSTANCE = new EmptyCouponListFactory();

    EmptyCouponListFactory() {
        super(0);
    }

    /**
     * Each call returns a new empty list, so no two fragments share their coupon data.
     */
    public final ArrayList<CouponDetail> create() {
        return new ArrayList<>();
    }

    @Override
    public Object invoke() {
        return create();
    }
}
