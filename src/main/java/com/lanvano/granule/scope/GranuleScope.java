/*
 * Scope that also carries one component's view state: a GranuleManager, the parent ViewGroup, the
 * root view and its ViewBinding. The manager and the parent view must be set before they are read,
 * or their getters throw UninitializedPropertyAccessException. The root view and the binding may
 * stay null and are filled in by GranuleComponent.getBinding.
 */
package com.lanvano.granule.scope;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import kotlin.jvm.internal.Intrinsics;

import com.lanvano.granule.inject.QualifierRegistry;
import com.lanvano.granule.inject.Scope;
import com.lanvano.granule.scope2.GranuleManager;

public class GranuleScope extends Scope {

    /**
     * Public, so it can also be assigned without the setter's null check.
     */
    public GranuleManager granuleManager;

    public ViewGroup parentView;

    private View rootView;

    private ViewBinding binding;

    public GranuleScope(Scope parent, QualifierRegistry registry) {
        super(parent, registry);
    }

    public GranuleScope() {
        this(null, null);
    }

    public final GranuleManager getGranuleManager() {
        GranuleManager granuleManager = this.granuleManager;
        if (granuleManager != null) {
            return granuleManager;
        }
        // Kotlin's throwUninitializedPropertyAccessException always throws, so the following
        // return null is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("granuleManager");
        return null;
    }

    public final void setGranuleManager(GranuleManager granuleManager) {
        Intrinsics.checkNotNullParameter(granuleManager, "<set-?>");
        this.granuleManager = granuleManager;
    }

    public final void setParentView(ViewGroup parentView) {
        Intrinsics.checkNotNullParameter(parentView, "<set-?>");
        this.parentView = parentView;
    }

    /**
     * Read by GranuleComponent.getContext and getBinding, so it has to be set before the
     * component renders.
     */
    public final ViewGroup getParentView() {
        ViewGroup viewGroup = this.parentView;
        if (viewGroup != null) {
            return viewGroup;
        }
        Intrinsics.throwUninitializedPropertyAccessException("parentView");
        return null;
    }

    /**
     * No null check: passing null clears the stored root view, so getBinding inflates again when
     * no binding is cached.
     */
    public final void setRootView(View rootView) {
        this.rootView = rootView;
    }

    public final View getRootView() {
        return rootView;
    }

    public final void setBinding(ViewBinding binding) {
        this.binding = binding;
    }

    public final ViewBinding getBinding() {
        return binding;
    }
}
