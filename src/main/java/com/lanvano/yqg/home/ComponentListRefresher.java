/*
 * Copies the current page components into the list module, dropping null entries. It falls back to
 * an empty list when the page info or its components are null.
 */
package com.lanvano.yqg.home;

import com.lanvano.granule.rv.module.ListModule;
import com.lanvano.yqg.models.MineInfoComponents;
import com.lanvano.yqg.models.MinePageInfo;

import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ComponentListRefresher extends Lambda<Unit> implements Function0<Unit> {

    final ListModule<MineInfoComponents> listModule;

    final MineFragment fragment;

    public ComponentListRefresher(ListModule<MineInfoComponents> listModule, MineFragment mineFragment) {
        super(0);
        this.listModule = listModule;
        this.fragment = mineFragment;
    }

    @Override
    public Unit invoke() {
        // Reads the info when invoked, not when constructed, so each run sees the latest value
        // stored by MinePageInfoCallback.
        MinePageInfo minePageInfo = MineFragment.getMinePageInfo(this.fragment);
        List list = null;
        if (minePageInfo != null) {
            List<MineInfoComponents> components = minePageInfo.getComponents();
            if (components != null) {
                // Example: components [a, null, b] become [a, b].
                list = CollectionsKt.filterNotNull((Iterable) components);
            }
        }
        this.listModule.setData(list == null ? (Collection) CollectionsKt.emptyList() : (Collection) list);
        return Unit.INSTANCE;
    }
}
