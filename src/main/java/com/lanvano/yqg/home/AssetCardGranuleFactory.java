/*
 * Builds a new MineAssetCardGranule on each call and ignores the scope argument;
 * CardModuleRenderer pairs this shared instance with MineAssetCardInfo models.
 */
package com.lanvano.yqg.home;

import com.lanvano.granule.rv.module.ModuleScope;
import com.lanvano.yqg.home.granules.MineAssetCardGranule;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class AssetCardGranuleFactory extends Lambda<MineAssetCardGranule> implements Function1<ModuleScope, MineAssetCardGranule> {

    /**
     * Holds no state, so one instance serves every registration.
     */
    public static final AssetCardGranuleFactory INSTANCE = new AssetCardGranuleFactory();

    AssetCardGranuleFactory() {
        super(1);
    }

    @Override
    public final MineAssetCardGranule invoke(ModuleScope scope) {
        return new MineAssetCardGranule();
    }
}
