/*
 * Supplies the initial empty ArrayList for CloseStepOneActivity's lazy tips through one shared
 * Function0 INSTANCE; each invoke builds a fresh list.
 */
package com.lanvano.yqg.account;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;

final class EmptyTipsFactory extends Lambda implements Function0 {
    public static final EmptyTipsFactory INSTANCE = new EmptyTipsFactory();

    public final ArrayList<String> createList() {
        return new ArrayList();
    }

    @Override
    public Object invoke() {
        return createList();
    }

    EmptyTipsFactory() {
        super(0);
    }
}
