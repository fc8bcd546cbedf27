/*
 * Shows up to three top/bottom text pairs of trade rules, switching between two layouts: a plain
 * one and one with a footer line. setRules copies the list, stores the footer and asks the
 * GranuleManager to update. The callback given to attachContainer then selects no layout for a
 * null or empty list, the common layout when the footer is empty, and the footer layout otherwise.
 * Each layout's item is built by a builder that installs a text binder, and the binders read
 * textModels and footerText back through the static accessors, so they see whatever setRules last
 * stored.
 */
package com.lanvano.yqg.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanvano.granule.inject.Scope;
import com.lanvano.granule.item.ItemGranule;
import com.lanvano.granule.item.ItemGranuleKt;
import com.lanvano.granule.item.ItemView;
import com.lanvano.granule.rv.binding.GranuleStore;
import com.lanvano.granule.scope.GranuleComponent;
import com.lanvano.granule.scope.GranuleScope;
import com.lanvano.granule.scope.ScopeStack;
import com.lanvano.granule.scope.RendererHolder;
import com.lanvano.granule.scope2.GranuleHost;
import com.lanvano.granule.scope2.GranuleManager;
import com.lanvano.granule.scope2.ScopeRoot;
import com.lanvano.yqg.models.TextModel;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ProductTradeRuleView extends FrameLayout {

    private final GranuleManager container;

    /**
     * Default-argument form: bit 2 of mask means attrs was omitted and null is used instead. The
     * one-argument constructor passes mask 2, so it always gets null attrs.
     */
    public ProductTradeRuleView(Context context, AttributeSet attrs, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs);
    }

    /**
     * These static accessors let the builder and binder classes in this package reach the private
     * state and helpers.
     */
    public static final List getTextModels(ProductTradeRuleView view) {
        return view.textModels;
    }

    public static final void clearTextOf(ProductTradeRuleView view, TextView textView) {
        view.clearText(textView);
    }

    public static final String getFooterText(ProductTradeRuleView view) {
        return view.footerText;
    }

    public static final ItemGranule commonGranuleOf(ProductTradeRuleView view) {
        return view.getCommonGranule();
    }

    public static final ItemGranule rulesGranuleOf(ProductTradeRuleView view) {
        return view.getRulesGranule();
    }

    public ProductTradeRuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = new GranuleManager();

        container.attachContainer(this, (Function1<ScopeRoot, Unit>) scope -> {
            // nothing is shown without rules
            if (textModels == null || textModels.isEmpty()) {
                return Unit.INSTANCE;
            }
            // the common layout is used when there is no footer text
            if (TextUtils.isEmpty(footerText)) {
                // Two renderer kinds are handled. A GranuleHost gets a freshly built item, while a
                // GranuleStore selects a stored one by index: 0 for the common layout and 1 for
                // the footer layout.
                RendererHolder.Renderer holder = scope.getRenderer();
                if (holder instanceof GranuleHost) {
                    GranuleHost host = (GranuleHost) holder;
                    host.setGranule(null);
                    // commonGranuleOf runs while this scope is on ScopeStack, so the new item is
                    // created inside it; the pop must follow each push to keep the stack balanced.
                    GranuleScope granuleScope = host.createScope(ItemGranule.class);
                    ScopeStack.INSTANCE.push((Scope) granuleScope);
                    host.clear();
                    host.setGranule((GranuleComponent) commonGranuleOf(this));
                    ScopeStack.INSTANCE.pop();
                } else if (holder instanceof GranuleStore) {
                    if (Intrinsics.areEqual(ItemGranule.class, ItemGranule.class)) {
                        ((GranuleStore) holder).selectGranuleByIndex(ItemGranule.class, 0, null);
                    } else {
                        ((GranuleStore) holder).selectGranule(ItemGranule.class, null);
                    }
                }
            } else {
                RendererHolder.Renderer holder = scope.getRenderer();
                if (holder instanceof GranuleHost) {
                    GranuleHost host = (GranuleHost) holder;
                    host.setGranule(null);
                    GranuleScope granuleScope = host.createScope(ItemGranule.class);
                    ScopeStack.INSTANCE.push((Scope) granuleScope);
                    host.clear();
                    host.setGranule((GranuleComponent) rulesGranuleOf(this));
                    ScopeStack.INSTANCE.pop();
                } else if (holder instanceof GranuleStore) {
                    if (Intrinsics.areEqual(ItemGranule.class, ItemGranule.class)) {
                        ((GranuleStore) holder).selectGranuleByIndex(ItemGranule.class, 1, null);
                    } else {
                        ((GranuleStore) holder).selectGranule(ItemGranule.class, null);
                    }
                }
            }
            return Unit.INSTANCE;
        });
    }

    private List<TextModel> textModels;
    private String footerText;

    public void setRules(List<TextModel> textModels, String footerText) {
        // toMutableList copies the caller's list, so later changes to that list do not change what
        // is shown until setRules is called again. A null list stays null and selects no layout.
        this.textModels = textModels == null ? null : CollectionsKt.toMutableList(textModels);
        this.footerText = footerText;
        container.update();
    }

    private void clearText(TextView textView) {
        textView.setText(null);
    }

    private ItemGranule<View> getRulesGranule() {
        // Each call makes a new factory and item, so every rebuild on the GranuleHost path gets
        // its own factory.
        RulesViewFactory factory = new RulesViewFactory();
        return ItemGranuleKt.createItem((ItemView) factory, new RulesGranuleBuilder(factory, this));
    }

    private ItemGranule<View> getCommonGranule() {
        CommonViewFactory factory = new CommonViewFactory();
        return ItemGranuleKt.createItem((ItemView) factory, new CommonGranuleBuilder(factory, this));
    }

    public ProductTradeRuleView(Context context) {
        this(context, null, 2, null);
    }
}
