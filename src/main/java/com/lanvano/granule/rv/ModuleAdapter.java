/*
 * Drives a RecyclerView from a render script that decides, for each position, which granule
 * component displays the item. getItemViewType runs the script against a GranuleStore to get a
 * view type id, and onCreateViewHolder runs it again against an RvGranuleScope to build the
 * component, falling back to an empty stub view when nothing is built. Both runs share one
 * RvGranule whose slot only getItemViewType sets, so view creation relies on the type lookup
 * having just run. Binding updates the holder's item scope position, and ItemCallback granules
 * also get attach, detach, recycle and bind events.
 */
package com.lanvano.granule.rv;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvano.granule.callback.ItemCallback;
import com.lanvano.granule.inject.DefinitionInfo;
import com.lanvano.granule.inject.NoQualifierRegistry;
import com.lanvano.granule.inject.Scope;
import com.lanvano.granule.inject.ScopeList;
import com.lanvano.granule.rv.module.ItemScope;
import com.lanvano.granule.rv.module.ModuleBuilder;
import com.lanvano.granule.rv.module.ModuleScope;
import com.lanvano.granule.rv.binding.GranuleStore;
import com.lanvano.granule.rv.binding.RenderingModelRegistry;
import com.lanvano.granule.rv.binding.RvGranule;
import com.lanvano.granule.rv.binding.RvGranuleScope;
import com.lanvano.granule.scope.GranuleComponent;
import com.lanvano.granule.scope.ScopeStack;
import com.lanvano.granule.scope2.GranuleUpdater;

import java.util.HashMap;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public class ModuleAdapter extends RecyclerView.Adapter<ModuleAdapter.ViewHolder> {
    public static final Companion Companion = new Companion();

    /**
     * Defaults in force until withScript and withItemCount are called: a script that renders
     * nothing and a count equal to the size of the provider's list.
     */
    private static final Function2<RvGranule, ItemProvider, Unit> defaultScript = EmptyRenderScript.INSTANCE;
    private static final Function1<ItemProvider, Integer> defaultItemCount = ItemCountFunction.INSTANCE;

    private final ItemProvider itemProvider;
    /**
     * Adapter-wide scope built over the global scope; addModule registers into it, and the
     * view-creation renderer and placeholder scopes are built on it.
     */
    private final ModuleScope registry;
    private Function2<? super RvGranule, ? super ItemProvider, Unit> renderScript = defaultScript;
    /**
     * Renderer for the view type lookup: the script selects a granule in it, and that granule's id
     * becomes the view type.
     */
    private final GranuleStore scope = new GranuleStore();
    /**
     * Renderer for view creation; one instance is reused and reset for every onCreateViewHolder
     * call.
     */
    private final RvGranuleScope viewGranule;

    private Function1<? super ItemProvider, Integer> itemCounter = defaultItemCount;

    /**
     * Starts with no global scope and an empty provider.
     */
    public ModuleAdapter() {
        this(null, new ItemProvider());
    }

    /**
     * Default-argument bridge: when bit 1 of mask is set, a new ItemProvider is used.
     */
    public ModuleAdapter(Scope globalScope, ItemProvider itemProvider, int mask, DefaultConstructorMarker marker) {
        this(globalScope, (mask & 2) != 0 ? new ItemProvider() : itemProvider);
    }

    public ModuleAdapter(Scope globalScope) {
        this(globalScope, new ItemProvider());
    }

    public ModuleAdapter(Scope globalScope, ItemProvider itemProvider) {
        this.itemProvider = itemProvider;
        this.registry = new ModuleScope(globalScope);
        this.viewGranule = new RvGranuleScope(registry);
    }

    public RvGranule renderDsl;

    /**
     * Throws until withScript or renderByModel has set renderDsl. One of them must run
     * before RecyclerView asks for view types.
     */
    public final RvGranule getRenderDsl() {
        RvGranule rvGranule = this.renderDsl;
        if (rvGranule != null) {
            return rvGranule;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("renderDsl");
            return null;
        }
    }

    public final void setRenderDsl(RvGranule renderDsl) {
        this.renderDsl = renderDsl;
    }

    public final Function2<RvGranule, ItemProvider, Unit> getRenderScript() {
        return (Function2<RvGranule, ItemProvider, Unit>) renderScript;
    }

    public final GranuleStore getScope() {
        return scope;
    }

    /**
     * Each call installs a fresh RvGranule, so the slot from the old one is lost until
     * getItemViewType runs again.
     */
    public final ModuleAdapter withScript(Function2<? super RvGranule, ? super ItemProvider, Unit> script) {
        this.renderScript = script;
        setRenderDsl(new RvGranule());
        return this;
    }

    /**
     * Runs the registration script once, immediately, with this adapter's provider. After that,
     * each position is rendered by looking up its item's class among the registered models.
     */
    public final ModuleAdapter renderByModel(Function2<? super RenderingModelRegistry, ? super ItemProvider, Unit> script) {
        RenderingModelRegistry registry = new RenderingModelRegistry();
        script.invoke(registry, itemProvider);
        final HashMap<Class<?>, Pair<Class<GranuleComponent>, Function1<ModuleScope, GranuleComponent>>> modelMap = registry.getModels();
        this.withScript(new RenderByPositionScript(modelMap));
        return this;
    }

    /**
     * Replaces the count function; it runs on every getItemCount call rather than being cached.
     */
    public final ModuleAdapter withItemCount(Function1<? super ItemProvider, Integer> definition) {
        this.itemCounter = definition;
        return this;
    }

    @Override
    public ModuleAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RvGranuleScope viewGranule = this.viewGranule;

        viewGranule.setParentView(parent);
        // Clears the granule so that a component built for an earlier view type is not returned
        // when the script builds nothing this time.
        viewGranule.setGranule(null);
        getRenderDsl().setRenderer(viewGranule);
        // The script reads the slot that getItemViewType left on the shared RvGranule; the
        // viewType argument plays no part.
        getRenderScript().invoke(getRenderDsl(), itemProvider);

        GranuleComponent component = viewGranule.getGranule();
        // No component means the script matched nothing for this slot; a stub view stands in, so
        // RecyclerView still gets a holder.
        if (component == null) {
            component = createPlaceholder(parent.getContext());
        }

        // The component's scope must be an ItemScope, as both this cast and the ViewHolder
        // constructor assume; it is linked back to the new holder.
        ModuleAdapter.ViewHolder holder = new ModuleAdapter.ViewHolder(component);
        ((ItemScope)component.getGranuleScope()).setViewHolder(holder);
        // ItemCallback granules first get onAttach at creation.
        if (holder.getGranule() instanceof ItemCallback) {
            ((ItemCallback)holder.getGranule()).onAttach(holder);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Stores the position in the holder's scope and refreshes its granule.
        holder.bindPosition(position);
    }

    @Override
    public void onBindViewHolder(ModuleAdapter.ViewHolder holder, int position,
                                 List<Object> payloads) {
        holder.bindPayloads(position, payloads);
    }

    @Override
    public int getItemViewType(int position) {
        RvGranule renderDsl = getRenderDsl();
        // Points the shared RvGranule at this position; onCreateViewHolder later reuses this slot.
        renderDsl.setSlot(position);
        // Reset first, so a position the script does not match yields the NoGranuleId id instead
        // of the previous position's type.
        getScope().setCurrentGranule(GranuleId.NoGranuleId.INSTANCE);
        renderDsl.setRenderer(getScope());
        getRenderScript().invoke(getRenderDsl(), itemProvider);
        return getScope().getCurrentGranule().getId();
    }

    @Override
    public int getItemCount() {
        // Evaluated on each call, so the count follows whatever the count function reads at that
        // moment.
        return itemCounter.invoke(itemProvider);
    }

    @Override
    public void onViewAttachedToWindow(ModuleAdapter.ViewHolder holder) {
        // Attach, detach and recycle events reach only granules that implement ItemCallback; other
        // granules get none of them.
        if (holder.getGranule() instanceof ItemCallback) {
            ((ItemCallback)holder.getGranule()).onAttach(holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(ModuleAdapter.ViewHolder holder) {
        if (holder.getGranule() instanceof ItemCallback) {
            ((ItemCallback)holder.getGranule()).onDetach(holder);
        }
    }

    @Override
    public void onViewRecycled(ModuleAdapter.ViewHolder holder) {
        if (holder.getGranule() instanceof ItemCallback) {
            ((ItemCallback)holder.getGranule()).onRecycle(holder);
        }
    }

    @Override
    public boolean onFailedToRecycleView(ModuleAdapter.ViewHolder holder) {
        // RecyclerView asks this when a holder still has transient view state. An ItemCallback
        // granule decides whether to recycle it anyway; otherwise the default answer of false
        // keeps the holder out of the pool.
        if (holder.getGranule() instanceof ItemCallback) {
            return ((ItemCallback)holder.getGranule()).canRecycle(holder);
        }
        return super.onFailedToRecycleView(holder);
    }

    private GranuleComponent createPlaceholder(Context context) {
        // Pushes an ItemScope with no qualifiers, built over the adapter's ModuleScope, for the
        // stub's construction, and pops it right after, leaving the stack as it was.
        ScopeStack scopeStack = ScopeStack.INSTANCE;

        ItemScope itemScope = new ItemScope(registry, NoQualifierRegistry.INSTANCE);
        scopeStack.push(itemScope);
        StubGranule granuleComponent = new StubGranule(context);
        scopeStack.pop();
        return granuleComponent;
    }

    /**
     * Component whose root is an empty ViewStub and whose render does nothing; it only fills
     * holders for positions where the script built nothing.
     */
    private static final class StubGranule extends GranuleComponent {
        public StubGranule(Context context) {
            stub = new ViewStub(context);
        }

        @Override
        public View getRootView() {
            return stub;
        }

        private final View stub;

        @Override
        public void onRender() {
            // no-op
        }
    }

    /**
     * Keeps one granule for its whole life; itemView is that granule's root view, and the item
     * scope is taken from it once, at construction.
     */
    public static final class ViewHolder extends RecyclerView.ViewHolder implements GranuleUpdater {
        private final GranuleComponent granule;

        public ViewHolder(GranuleComponent granule) {
            super(granule.getRootView());
            this.granule = granule;
            this.itemScope = (ItemScope) granule.getGranuleScope();
        }

        public final GranuleComponent getGranule() {
            return granule;
        }

        @Override
        public void update(GranuleComponent newGranule) {
            GranuleUpdater.Companion.updateIfNeeded(this, newGranule);
        }

        private final ItemScope itemScope;

        public final ItemScope getItemScope() {
            return itemScope;
        }

        public final void bindPosition(int position) {
            // The position goes into the scope before the update is requested, so the update sees
            // the new position.
            itemScope.setPosition(position);
            update(granule);
        }

        public final void bindPayloads(int position, List<Object> payloads) {
            // ItemCallback granules get the position and payloads and do their own refresh; other
            // granules ignore payloads and take a full bindPosition.
            if (granule instanceof ItemCallback) {
                ((ItemCallback)granule).onBind(this, position, payloads);
            } else {
                bindPosition(position);
            }
        }
    }

    public final ModuleAdapter addModule(ScopeList module) {
        // A ModuleBuilder is first linked to this adapter and its items registered; then every
        // module, builder or not, adds its definitions to the ModuleScope's registry.
        if (module instanceof ModuleBuilder) {
            ModuleBuilder moduleBuilder = (ModuleBuilder) module;
            moduleBuilder.attachAdapter(this);
            registry.registerAll(moduleBuilder.getItems());
        }
        for (DefinitionInfo definitionInfo : module.getDefinitions()) {
            registry.getRegistry().register(definitionInfo);
        }

        return this;
    }

    public final ItemProvider getItemProvider() {
        return this.itemProvider;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
