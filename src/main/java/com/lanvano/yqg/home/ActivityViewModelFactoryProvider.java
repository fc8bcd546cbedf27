/*
 * Supplies the host activity's default ViewModel factory to MineFragment's lazy ViewModel lookup,
 * which invokes it only on first access.
 */
package com.lanvano.yqg.home;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActivityViewModelFactoryProvider extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {

    final Fragment fragment;

    public ActivityViewModelFactoryProvider(Fragment fragment) {
        // Arity 0 matches the no-argument invoke; requireActivity throws IllegalStateException if
        // the fragment is not attached when invoke runs.
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final ViewModelProvider.Factory invoke() {
        return this.fragment.requireActivity().getDefaultViewModelProviderFactory();
    }
}
