/*
 * Maps qualifiers to factories that build a value from a Scope; definitions enter through
 * register.
 */
package com.lanvano.granule.inject;

import kotlin.jvm.functions.Function1;

public interface QualifierRegistry {

    <T> Function1<Scope, T> getFactory(Qualifier qualifier);

    // 注册定义信息
    public void register(DefinitionInfo<?> info);

}
