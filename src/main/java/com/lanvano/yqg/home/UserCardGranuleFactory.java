package com.lanvano.yqg.home;

import com.lanvano.granule.rv.module.ModuleScope;
import com.lanvano.yqg.home.granules.MineUserCardItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Builds a new MineUserCardItem on each call and ignores the scope argument; CardModuleRenderer
 * pairs this shared instance with MineUserCardInfo models.
 */
final class UserCardGranuleFactory extends Lambda<MineUserCardItem> implements Function1<ModuleScope, MineUserCardItem> {

    /**
     * Holds no state, so one instance serves every registration.
     */
    public static final UserCardGranuleFactory INSTANCE = new UserCardGranuleFactory();

    UserCardGranuleFactory() {
        super(1);
    }

    @Override
    public final MineUserCardItem invoke(ModuleScope scope) {
        return new MineUserCardItem();
    }
}
