/*
 * Returns the same captured object on every call and ignores the scope argument, so each lookup of
 * a definition built with it yields that one instance.
 */
package com.lanvano.yqg.home;

import com.lanvano.granule.inject.Scope;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ProvidedValueFactory extends Lambda<Object> implements Function1<Scope, Object> {

    final Object $value;

    public ProvidedValueFactory(Object obj) {
        super(1);
        this.$value = obj;
    }

    @Override
    public final Object invoke(Scope $this$provide) {
        return this.$value;
    }
}
