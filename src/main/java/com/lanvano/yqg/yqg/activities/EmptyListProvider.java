package com.lanvano.yqg.yqg.activities;

import c.f.a.a_2;
import c.f.b.m;

import com.lanvano.yqg.yqg.models.LoginCommonResponse;

import java.util.ArrayList;

/**
 * Supplies a fresh empty list for MyServiceActivity's question data. The shared INSTANCE holds no
 * state.
 */
final class EmptyListProvider extends m implements a_2 {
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
