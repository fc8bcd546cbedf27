/*
 * Base class for a view component that takes its GranuleScope from the top of ScopeStack when
 * constructed, so a GranuleScope must be pushed before a subclass is instantiated. Subclasses
 * reach the parent view, the context, the root view and the ViewBinding through that scope. A
 * subclass that also implements BindingFactory supplies the binding, and one that implements
 * ScopeRegistrar gives its scope a new GranuleManager.
 */
package com.lanvano.granule.scope;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import kotlin.jvm.internal.Intrinsics;

import com.lanvano.granule.callback.ScopedCallback;
import com.lanvano.granule.inject.Scope;
import com.lanvano.granule.inject.ScopeProvider;
import com.lanvano.granule.scope2.GranuleManager;
import com.lanvano.granule.scope2.ScopeRegistrar;

public abstract class GranuleComponent implements ScopedCallback, ScopeProvider {

    private final GranuleScope scope;

    public GranuleComponent() {
        Scope scope = ScopeStack.INSTANCE.peek();
        // Anything other than a GranuleScope, including the null from an empty stack, is treated
        // as missing and rejected.
        scope = (scope instanceof GranuleScope) ? scope : null;

        if (scope == null) {
            throw new IllegalArgumentException("scope为null，请确保在正确环境中使用Granule");
        }
        this.scope = (GranuleScope) scope;

        if (this instanceof ScopeRegistrar) {
            // Replaces any manager already set on the scope.
            this.scope.setGranuleManager(new GranuleManager(this.scope));
        }
    }

    @Override
    public Scope getScope() {
        return scope;
    }

    public final GranuleScope getGranuleScope() {
        return scope;
    }

    public View getRootView() {
        View view = scope.getRootView();
        // Throws if no root view has been stored yet, for example before getBinding has stored
        // one.
        Intrinsics.checkNotNull(view);
        return view;
    }

    protected final Context getContext() {
        // Needs the scope's parent view; without it getParentView throws.
        Context context = getParentView().getContext();
        Intrinsics.checkNotNull(context);
        return context;
    }

    protected final ViewGroup getParentView() {
        return scope.getParentView();
    }

    protected final <T extends ViewBinding> T getBinding() {
        T binding = (T) scope.getBinding();
        // A cached binding also refreshes the scope's root view from the binding's root.
        if (binding != null) {
            scope.setRootView(binding.getRoot());
            return binding;
        }

        if (!(this instanceof BindingFactory)) {
            throw new ClassCastException("请确保开启granule编译插件");
        }

        // Without a root view the binding is inflated under the parent view and both root and
        // binding are cached; with an existing root view it is bound but not cached, so each later
        // call binds again.
        View rootView = scope.getRootView();
        if (rootView == null) {
            binding = (T) ((BindingFactory)this).createBinding(getContext(), getParentView());
            scope.setRootView(binding.getRoot());
            scope.setBinding(binding);
        } else {
            binding = (T) ((BindingFactory)this).bindView(rootView);
        }

        return binding;
    }

    public abstract void onRender();
}
