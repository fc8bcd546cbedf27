/*
 * An abstract base that collects DefinitionInfo entries while a subclass's build runs.
 * attachAdapter stores the adapter before calling build, so build can use getAdapter. modelList
 * and itemModel each register a definition under the ItemModel qualifier combined with the given
 * one; that definition resolves a value from the position of the PositionScope it receives. For an
 * unqualified registration they also hand the list supplier or item getter to the adapter's item
 * provider.
 */
package com.lanvano.granule.rv.module;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.lanvano.granule.inject.BuiltinQualifier;
import com.lanvano.granule.inject.DefinitionInfo;
import com.lanvano.granule.inject.Qualifier;
import com.lanvano.granule.inject.QualifierKt;
import com.lanvano.granule.inject.Scope;
import com.lanvano.granule.inject.ScopeList;
import com.lanvano.granule.inject.UnQualified;
import com.lanvano.granule.rv.ModuleAdapter;
import com.lanvano.granule.scope.PositionScope;

import java.util.ArrayList;
import java.util.List;

public abstract class ModuleBuilder extends ScopeList {
    /**
     * Entries from every build call are appended here; nothing in this class clears the list.
     */
    private final List<DefinitionInfo<?>> items = new ArrayList();
    protected ModuleAdapter adapter;

    public abstract void build();

    public final List<DefinitionInfo<?>> getItems() {
        return this.items;
    }

    protected final void setAdapter(ModuleAdapter adapter) {
        Intrinsics.checkNotNullParameter(adapter, "<set-?>");
        this.adapter = adapter;
    }

    protected final ModuleAdapter getAdapter() {
        ModuleAdapter moduleAdapter = this.adapter;
        if (moduleAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
        }
        return moduleAdapter;
    }

    /**
     * Wraps the definition so it can be called with a Scope; a scope that is not a PositionScope
     * fails the cast in ScopeAdapter.
     */
    public final <T> Function1<Scope, T> toScopeDefinition(Function1<? super PositionScope, ? extends T> definition) {
        Intrinsics.checkNotNullParameter(definition, "definition");
        return new ScopeAdapter(definition);
    }

    /**
     * Default-argument bridge: bit 0 of i selects UnQualified, and a non-null obj marks a super
     * call, which is rejected.
     */
    public static void modelList$default(ModuleBuilder moduleBuilder, Qualifier qualifier, Function0 function0, int i, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: modelList");
        }
        if ((i & 1) != 0) {
            qualifier = UnQualified.INSTANCE;
        }
        moduleBuilder.modelList(qualifier, function0);
    }

    public final <T> void modelList(Qualifier qualifier, Function0<? extends List<? extends T>> list) {
        Intrinsics.checkNotNullParameter(qualifier, "qualifier");
        Intrinsics.checkNotNullParameter(list, "list");
        // An identity check, so only the UnQualified singleton feeds the item provider; any other
        // qualifier only adds a definition.
        if (qualifier == UnQualified.INSTANCE) {
            getAdapter().getItemProvider().setItemsSupplier(list);
        }
        // The supplier is called again on each resolution: with ["a", "b", "c"] and a scope at
        // position 1 the definition yields "b".
        getItems().add(new DefinitionInfo(Object.class, QualifierKt.combine(BuiltinQualifier.ItemModel, qualifier), toScopeDefinition(new ListWrapper(list))));
    }

    public static void itemModel$default(ModuleBuilder moduleBuilder, Qualifier qualifier, Function1 function1, int i, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: itemModel");
        }
        if ((i & 1) != 0) {
            qualifier = UnQualified.INSTANCE;
        }
        moduleBuilder.itemModel(qualifier, function1);
    }

    /**
     * Like modelList, but the getter receives the scope's position as a boxed Integer instead of
     * indexing a list.
     */
    public final <T> void itemModel(Qualifier qualifier, Function1<? super Integer, ? extends T> model) {
        Intrinsics.checkNotNullParameter(qualifier, "qualifier");
        Intrinsics.checkNotNullParameter(model, "model");
        if (qualifier == UnQualified.INSTANCE) {
            getAdapter().getItemProvider().setItemGetter(model);
        }
        getItems().add(new DefinitionInfo(Object.class, QualifierKt.combine(BuiltinQualifier.ItemModel, qualifier), toScopeDefinition(new ModelWrapper(model))));
    }

    public final void attachAdapter(ModuleAdapter adapter) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        setAdapter(adapter);
        // build must run after setAdapter, since modelList and itemModel reach the adapter through
        // getAdapter.
        build();
    }

    public static final class ScopeAdapter implements Scope.Marker, Function1 {
        final Function1 definition;

        @Override
        public Object invoke(Object scope) {
            return invokeScope((Scope) scope);
        }

        ScopeAdapter(Function1 definition) {
            this.definition = definition;
        }

        public Object invokeScope(Scope scope) {
            Intrinsics.checkNotNullParameter(scope, "scope");
            return this.definition.invoke((PositionScope) scope);
        }
    }

    static final class ListWrapper extends Lambda implements Function1 {
        final Function0 list;

        @Override
        public Object invoke(Object positionScope) {
            return invoke((PositionScope) positionScope);
        }

        ListWrapper(Function0 list) {
            super(1);
            this.list = list;
        }

        public final Object invoke(PositionScope positionScope) {
            Intrinsics.checkNotNullParameter(positionScope, "positionScope");
            // A position outside the current list makes List.get throw IndexOutOfBoundsException.
            return ((List) this.list.invoke()).get(positionScope.getPosition());
        }
    }

    static final class ModelWrapper extends Lambda implements Function1 {
        final Function1 model;

        @Override
        public Object invoke(Object positionScope) {
            return invoke((PositionScope) positionScope);
        }

        ModelWrapper(Function1 model) {
            super(1);
            this.model = model;
        }

        public final Object invoke(PositionScope positionScope) {
            Intrinsics.checkNotNullParameter(positionScope, "positionScope");
            return this.model.invoke(Integer.valueOf(positionScope.getPosition()));
        }
    }
}
