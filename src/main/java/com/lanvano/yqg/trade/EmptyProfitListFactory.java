/*
 * Provides the initializer for the activity's lazy profit list. Each invoke creates a fresh empty
 * ArrayList and the lazy calls it once per activity, so the single shared INSTANCE does not give
 * two activities the same list.
 */
package com.lanvano.yqg.trade;

import com.lanvano.yqg.models.response.AccumulatedProfitResponse;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Supplies the initial empty list behind the lazily created profit list.
final class EmptyProfitListFactory extends Lambda implements Function0 {
    public static final EmptyProfitListFactory INSTANCE = new EmptyProfitListFactory();

    EmptyProfitListFactory() {
        super(0);
    }

    public final ArrayList<AccumulatedProfitResponse.AccumulatedCategoryProfit> createEmptyList() {
        return new ArrayList<AccumulatedProfitResponse.AccumulatedCategoryProfit>();
    }

    @Override
    public Object invoke() {
        return createEmptyList();
    }
}
