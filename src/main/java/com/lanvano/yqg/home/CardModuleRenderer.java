/*
 * Registers the mine page's card models with the list's rendering registry. Each model class is
 * mapped to the granule class that draws it and the factory that builds it. ListGranuleInitializer
 * passes this shared instance to renderByModel.
 */
package com.lanvano.yqg.home;

import com.lanvano.granule.rv.ItemProvider;
import com.lanvano.granule.rv.binding.RenderingModelRegistry;
import com.lanvano.yqg.home.granules.MineAssetCardGranule;
import com.lanvano.yqg.home.granules.MineSettingGranule;
import com.lanvano.yqg.home.granules.MineUserCardItem;
import com.lanvano.yqg.models.MineAssetCardInfo;
import com.lanvano.yqg.models.MineSettingCardInfo;
import com.lanvano.yqg.models.MineUserCardInfo;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class CardModuleRenderer extends Lambda<Unit> implements Function2<RenderingModelRegistry, ItemProvider, Unit> {

    public static final CardModuleRenderer INSTANCE = new CardModuleRenderer();

    CardModuleRenderer() {
        super(2);
    }

    /**
     * Each put is keyed on the model type, so a second registration for the same model class would
     * replace the earlier pair. The ItemProvider argument is not used.
     */
    @Override
    public Unit invoke(RenderingModelRegistry registry, ItemProvider itemProvider) {
        ((Map) registry.getModels()).put(RenderingModelRegistry.RenderingModelType.of(MineUserCardInfo.class), TuplesKt.to(MineUserCardItem.class, UserCardGranuleFactory.INSTANCE));
        ((Map) registry.getModels()).put(RenderingModelRegistry.RenderingModelType.of(MineSettingCardInfo.class), TuplesKt.to(MineSettingGranule.class, SettingCardGranuleFactory.INSTANCE));
        ((Map) registry.getModels()).put(RenderingModelRegistry.RenderingModelType.of(MineAssetCardInfo.class), TuplesKt.to(MineAssetCardGranule.class, AssetCardGranuleFactory.INSTANCE));
        return Unit.INSTANCE;
    }
}
