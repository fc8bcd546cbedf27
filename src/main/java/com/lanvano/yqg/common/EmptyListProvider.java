/*
 * Supplies a new, empty ArrayList of question entries on each invoke, as one shared Kotlin
 * no-argument function object that MyServiceActivity uses to seed its lazy data list.
 */
package com.lanvano.yqg.common;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.lanvano.yqg.models.response.LoginCommonResponse;

import java.util.ArrayList;

final class EmptyListProvider extends Lambda implements Function0 {
    public static final EmptyListProvider INSTANCE = new EmptyListProvider();

    EmptyListProvider() {
        super(0);
    }

    public final ArrayList<LoginCommonResponse.DataLists> createEmptyList() {
        return new ArrayList<>();
    }

    @Override
    public Object invoke() {
        return createEmptyList();
    }
}
