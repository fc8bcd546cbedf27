/*
 * Shared stateless factory used as a lazy initializer; every invoke returns a new empty list, so
 * sharing INSTANCE never shares the list.
 */
package com.lanvano.yqg.coupon;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.lanvano.yqg.models.response.CouponListResponse;

import java.util.ArrayList;

final class EmptyItemsProvider extends Lambda implements Function0 {
    public static final EmptyItemsProvider INSTANCE = new EmptyItemsProvider();

    public final ArrayList<CouponListResponse.ContentBean> createEmptyList() {
        return new ArrayList<>();
    }

    @Override
    public Object invoke() {
        return createEmptyList();
    }

    EmptyItemsProvider() {
        super(0);
    }
}
