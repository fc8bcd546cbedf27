/*
 * Builds a new MineSettingGranule on each call and ignores the scope argument; CardModuleRenderer
 * pairs this shared instance with MineSettingCardInfo models.
 */
package com.lanvano.yqg.home;

import com.lanvano.granule.rv.module.ModuleScope;
import com.lanvano.yqg.home.granules.MineSettingGranule;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class SettingCardGranuleFactory extends Lambda<MineSettingGranule> implements Function1<ModuleScope, MineSettingGranule> {

    /**
     * Holds no state, so one instance serves every registration.
     */
    public static final SettingCardGranuleFactory INSTANCE = new SettingCardGranuleFactory();

    SettingCardGranuleFactory() {
        super(1);
    }

    @Override
    public final MineSettingGranule invoke(ModuleScope scope) {
        return new MineSettingGranule();
    }
}
