/*
 * Hosts the mine page: it loads the page info from the API on each resume, on pull-to-refresh and
 * on retry, and lets a granule container choose between a network error view and a card list.
 * MinePageInfoCallback stores each response, or clears it on failure, then updates the container.
 * ContainerInitializer shows the list only when the stored info has components, and
 * ComponentListRefresher feeds those components to the list. The amount mask flag is kept in
 * shared preferences, toggled by reset and exposed to the granules through the container's
 * registered definitions.
 */
package com.lanvano.yqg.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import kotlin.LazyKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvano.granule.inject.DefinitionInfo;
import com.lanvano.granule.inject.ScopeList;
import com.lanvano.granule.inject.Qualifier;
import com.lanvano.granule.inject.Scope;
import com.lanvano.granule.inject.UnQualified;
import com.lanvano.granule.item.ItemGranule;
import com.lanvano.granule.item.ItemGranuleKt;
import com.lanvano.granule.item.ItemView;
import com.lanvano.granule.rv.GranuleDecorationsKt;
import com.lanvano.granule.rv.ModuleAdapter;
import com.lanvano.granule.rv.binding.GranuleStore;
import com.lanvano.granule.rv.module.ListModule;
import com.lanvano.granule.scope.GranuleScope;
import com.lanvano.granule.scope.ScopeStack;
import com.lanvano.granule.scope.RendererHolder;
import com.lanvano.granule.scope2.ScopeRoot;
import com.lanvano.granule.scope2.GranuleHost;
import com.lanvano.granule.scope2.GranuleManager;
import com.lanvano.granule.scope2.RegistrationList;
import com.lanvano.granule.scope2.ScopeKt;
import com.lanvano.supertoolkit.device.SharedPrefsUtils;
import com.lanvano.supertoolkit.widgets.ToastUtils;
import com.lanvano.yqg.R;
import com.lanvano.yqg.account.CertificationActivity;
import com.lanvano.yqg.base.YqgBaseActivity;
import com.lanvano.yqg.base.YqgBaseFragment;
import com.lanvano.yqg.common.MyServiceActivity;
import com.lanvano.yqg.databinding.LayoutFragmentMineV2Binding;
import com.lanvano.yqg.home.viewmodels.HomeCommonViewModel;
import com.lanvano.yqg.models.MineInfoComponents;
import com.lanvano.yqg.models.MinePageInfo;
import com.lanvano.yqg.models.UserBody;
import com.lanvano.yqg.notification.NotificationActivity;
import com.lanvano.yqg.utilities.ActivityNavigator;
import com.umeng.analytics.MobclickAgent;

import java.util.Collection;
import java.util.List;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Implements MinePageAmountVisibilityHandler so ModuleInitializer can register this fragment under
 * that type.
 */
public final class MineFragment extends YqgBaseFragment implements MinePageAmountVisibilityHandler {

    /**
     * Set in onCreateView and read by the setup, observer, click and refresh code, so none of that
     * may run before the view exists.
     */
    private LayoutFragmentMineV2Binding binding;
    /**
     * Null until ListGranuleInitializer stores a ScrollToTopAction; while it is unset,
     * invokeOnRefreshCallback returns null.
     */
    private Function0<Unit> onRefreshCallback;
    /**
     * Resolved on first access from the activity's store and default factory, so the two providers
     * call requireActivity only at that point.
     */
    private final Lazy commonViewModel;
    /**
     * True while the amounts are masked. It is loaded from the showAssetMask preference in
     * onViewCreated, and reset flips it and saves it.
     */
    private boolean assetMaskShown;
    /**
     * Created with the fragment. onViewCreated attaches it to the container view and configures
     * its definitions, and finishRefresh and reset update it.
     */
    private GranuleManager granuleContainer;
    /**
     * Holds the last page info received. It is null before the first response and after a failed
     * request, which makes hasComponents false so the error view is chosen.
     */
    private MinePageInfo minePageInfo;

    public MineFragment() {
        super();
        this.granuleContainer = new GranuleManager();
        this.commonViewModel = LazyKt.lazy(() -> new ViewModelProvider(new ActivityViewModelStoreProvider(this).invoke(), new ActivityViewModelFactoryProvider(this).invoke()).get(HomeCommonViewModel.class));
    }

    /**
     * These static accessors let the helper classes in this package read and write the private
     * state and call the private builders.
     */
    public static final MinePageInfo getMinePageInfo(MineFragment fragment) {
        return fragment.minePageInfo;
    }

    public static final void setOnRefreshCallback(MineFragment fragment, Function0<Unit> callback) {
        fragment.onRefreshCallback = callback;
    }

    public static final void setMinePageInfo(MineFragment fragment, MinePageInfo minePageInfo) {
        fragment.minePageInfo = minePageInfo;
    }

    public static final LayoutFragmentMineV2Binding getBinding(MineFragment fragment) {
        return fragment.binding;
    }

    public static final boolean hasComponentsFor(MineFragment fragment, MinePageInfo minePageInfo) {
        return fragment.hasComponents(minePageInfo);
    }

    public static final GranuleManager getGranuleContainer(MineFragment fragment) {
        return fragment.granuleContainer;
    }

    public static final ItemGranule<View> getNetworkErrorGranule(MineFragment fragment) {
        return fragment.createNetworkErrorGranule();
    }

    public static final ItemGranule<RecyclerView> getListGranule(MineFragment fragment) {
        return fragment.createListGranule();
    }

    public static final void refreshPage(MineFragment fragment) {
        fragment.fetchMinePage();
    }

    /**
     * True only when the info and its component list are non-null and the list is non-empty. Null
     * info leaves isEmpty null, and areEqual(null, false) is false. An empty list gives isEmpty
     * true, so the result is false as well.
     */
    private final boolean hasComponents(MinePageInfo minePageInfo) {
        Boolean isEmpty = null;
        if (minePageInfo != null) {
            List<MineInfoComponents> components = minePageInfo.getComponents();
            if (components != null) {
                isEmpty = components.isEmpty();
            }
        }
        return Intrinsics.areEqual(isEmpty, Boolean.valueOf(false));
    }

    private final HomeCommonViewModel getCommonViewModel() {
        return (HomeCommonViewModel) this.commonViewModel.getValue();
    }

    public void setAssetMaskShown(boolean shown) {
        this.assetMaskShown = shown;
    }

    /**
     * Reports the mask flag, the same value isAmountHidden returns; reset reads it before
     * toggling.
     */
    @Override
    public boolean handleBack() {
        return this.assetMaskShown;
    }

    /**
     * The mask shown means the amounts are hidden.
     */
    @Override
    public boolean isAmountHidden() {
        return this.assetMaskShown;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned root view to the
        // container itself.
        this.binding = LayoutFragmentMineV2Binding.inflate(inflater, container, false);
        return this.binding.getRootLayout();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        LayoutFragmentMineV2Binding binding = this.binding;
        // Restores the mask flag saved by reset, defaulting to false when nothing has been saved.
        setAssetMaskShown(SharedPrefsUtils.getBoolean(view.getContext(), "showAssetMask", false));
        setupRefresh();
        observeViewModel();
        GranuleManager granuleManager = this.granuleContainer;
        FrameLayout frameLayout = binding.container;

        // Shows the network error view while the page info has no components, otherwise the card list.
        final class ContainerInitializer extends Lambda<Unit> implements Function1<ScopeRoot, Unit> {

            ContainerInitializer() {
                super(1);
            }

            /**
             * Both branches follow one pattern and differ only in the granule. With a GranuleHost
             * renderer, the old granule is dropped, a scope is pushed, the new granule is built
             * and set inside it, and the scope is popped. With a GranuleStore renderer, a granule
             * is selected by index instead: 0 here and 1 in the list branch.
             */
            @Override
            public Unit invoke(ScopeRoot container) {
                MineFragment fragment = MineFragment.this;
                if (!MineFragment.hasComponentsFor(fragment, MineFragment.getMinePageInfo(fragment))) {
                    RendererHolder.Renderer holder = container.getRenderer();
                    if (holder instanceof GranuleHost) {
                        GranuleHost host = (GranuleHost) holder;
                        host.setGranule(null);
                        GranuleScope granuleScope = host.createScope(ItemGranule.class);
                        // The granule is built between push and pop, so it is created inside this
                        // new scope; the pop afterwards restores the stack for later callers.
                        ScopeStack.push((Scope) granuleScope);
                        host.clear();
                        host.setGranule(MineFragment.getNetworkErrorGranule(fragment));
                        ScopeStack.pop();
                    } else if (holder instanceof GranuleStore) {
                        if (Intrinsics.areEqual(ItemGranule.class, ItemGranule.class)) {
                            ((GranuleStore) holder).selectGranuleByIndex(ItemGranule.class, 0, null);
                        } else {
                            ((GranuleStore) holder).selectGranule(ItemGranule.class, null);
                        }
                    }
                } else {
                    RendererHolder.Renderer holder = container.getRenderer();
                    if (holder instanceof GranuleHost) {
                        GranuleHost host = (GranuleHost) holder;
                        host.setGranule(null);
                        GranuleScope granuleScope = host.createScope(ItemGranule.class);
                        ScopeStack.push((Scope) granuleScope);
                        host.clear();
                        host.setGranule(MineFragment.getListGranule(fragment));
                        ScopeStack.pop();
                    } else if (holder instanceof GranuleStore) {
                        if (Intrinsics.areEqual(ItemGranule.class, ItemGranule.class)) {
                            ((GranuleStore) holder).selectGranuleByIndex(ItemGranule.class, 1, null);
                        } else {
                            ((GranuleStore) holder).selectGranule(ItemGranule.class, null);
                        }
                    }
                }
                return Unit.INSTANCE;
            }
        }
        // The callback passed here is the one that decides which granule fills the container.
        granuleManager.attachContainer((ViewGroup) frameLayout, new ContainerInitializer());

        // Makes the host activity and this page available to the granules.
        final class ModuleInitializer extends Lambda<Unit> implements Function1<RegistrationList, Unit> {

            ModuleInitializer() {
                super(1);
            }

            /**
             * Adds two unqualified definitions to the container's list. YqgBaseActivity resolves
             * to the activity held when this runs, and MinePageAmountVisibilityHandler resolves to
             * this fragment, so lookups of that type read the mask flag through isAmountHidden.
             */
            @Override
            public Unit invoke(RegistrationList module) {
                // Captured now; ProvidedValueFactory returns this same object on each lookup, even
                // if it is null.
                YqgBaseActivity activity = MineFragment.this.activity;
                Qualifier activityQualifier = (Qualifier) UnQualified.INSTANCE;
                ScopeList definitions = (ScopeList) module;
                Class activityType = YqgBaseActivity.class;
                Function1 activityFactory = new ProvidedValueFactory(activity);
                DefinitionInfo activityDefinition = new DefinitionInfo<>(activityType, activityQualifier, activityFactory);
                ((Collection) definitions.getDefinitions()).add(activityDefinition);
                Class handlerType = MinePageAmountVisibilityHandler.class;
                MineFragment fragment = MineFragment.this;
                Qualifier handlerQualifier = (Qualifier) UnQualified.INSTANCE;
                Function1 handlerFactory = new ProvidedValueFactory(fragment);
                DefinitionInfo handlerDefinition = new DefinitionInfo<>(handlerType, handlerQualifier, handlerFactory);
                ((Collection) definitions.getDefinitions()).add(handlerDefinition);
                return Unit.INSTANCE;
            }
        }
        ScopeKt.configure(this.granuleContainer, new ModuleInitializer());
    }

    private final void observeViewModel() {
        LayoutFragmentMineV2Binding binding = this.binding;
        // The observers are bound to the view lifecycle, so they stop when the view is destroyed
        // and are added again by the next onViewCreated.
        getCommonViewModel().getUserData().observe(getViewLifecycleOwner(), userBody -> onUserDataChanged(binding, userBody));
        MineFragment fragment = this;
        binding.titleView.setOnClickListener(view -> onTitleClicked(fragment, view));
        getCommonViewModel().getHasNewNotification().observe(getViewLifecycleOwner(), isVisible -> onNotificationStateChanged(binding, isVisible));
        binding.messageButton.setOnClickListener(view -> onMessageClicked(binding, fragment, view));
        binding.csButton.setOnClickListener(view -> onServiceClicked(fragment, view));
    }

    private static final void onUserDataChanged(LayoutFragmentMineV2Binding binding, UserBody userBody) {
        TextView textView = binding.titleView;
        String userName = userBody == null ? null : userBody.userName;
        String title = null;
        CharSequence charSequence = userName;
        // The condition is non-null exactly when the name is null or empty. In that case the title
        // shows the fixed prompt; otherwise it shows the name. Example: "" gives the prompt, and
        // "abc" gives "abc".
        if ((charSequence == null || charSequence.length() == 0 ? 1 : null) != null) {
            title = "点击立即实名认证";
        } else if (userBody != null) {
            title = userBody.userName;
        }
        textView.setText(title);
    }

    private static final void onTitleClicked(MineFragment fragment, View view) {
        // Fast double taps and already verified users do nothing; other taps are logged and open
        // CertificationActivity.
        if (ToastUtils.isFastDoubleClick() || fragment.userSession.isUserVerified) {
            return;
        }
        MobclickAgent.onEvent(fragment.activity, "mine_page_verify_identity");
        YqgBaseActivity activity = fragment.activity;
        if (activity != null) {
            ActivityNavigator.navigate(activity, CertificationActivity.class, new Pair[0]);
        }
    }

    private static final void onNotificationStateChanged(LayoutFragmentMineV2Binding binding, Boolean isVisible) {
        // Expects a non-null Boolean because the value is unboxed. True shows the
        // notification-exists icon, and false shows the empty one.
        binding.messageButton.setImageResource(isVisible.booleanValue() ? R.drawable.ico_notification_exist : R.drawable.ico_notification_none);
    }

    private static final void onMessageClicked(LayoutFragmentMineV2Binding binding, MineFragment fragment, View view) {
        if (ToastUtils.isFastDoubleClick()) {
            return;
        }
        // The icon is reset right away, without waiting for the next hasNewNotification value.
        binding.messageButton.setImageResource(R.drawable.ico_notification_none);
        // Logs the click with the activity's login state as the event label.
        MobclickAgent.onEvent(fragment.requireContext(), "assets_messages", fragment.activity.getLoginState());
        YqgBaseActivity activity = fragment.activity;
        if (activity != null) {
            ActivityNavigator.navigate(activity, NotificationActivity.class, new Pair[0]);
        }
    }

    private static final void onServiceClicked(MineFragment fragment, View view) {
        if (ToastUtils.isFastDoubleClick()) {
            return;
        }
        MobclickAgent.onEvent(fragment.requireContext(), "kefu_mine", fragment.activity.getLoginState());
        YqgBaseActivity activity = fragment.activity;
        ActivityNavigator.navigate(activity, MyServiceActivity.class, new Pair[0]);
    }

    private final void setupRefresh() {
        LayoutFragmentMineV2Binding binding = this.binding;
        binding.refreshLayout.setColorSchemeResources(R.color.yqg_text_high_light_color);
        MineFragment fragment = this;
        // Pull-to-refresh refetches the page; finishRefresh stops the spinner after both success
        // and failure.
        binding.refreshLayout.setOnRefreshListener(() -> onRefreshTriggered(fragment));
    }

    private static final void onRefreshTriggered(MineFragment fragment) {
        fragment.fetchMinePage();
    }

    /**
     * Builds the card list view in code and wraps it in a granule whose initializer connects the
     * list module, the card renderer, the scroll-to-top callback and the data refresher.
     */
    private final ItemGranule<RecyclerView> createListGranule() {
        RecyclerView recyclerView = new RecyclerView(requireContext());
        // Fills the container in both directions; LinearLayoutManager defaults to a vertical list.
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setClipChildren(false);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        GranuleDecorationsKt.addGranuleDecoration(recyclerView, DecorationInitializer.INSTANCE);

        final class ListGranuleInitializer extends Lambda<Unit> implements Function1<ItemGranule<RecyclerView>, Unit> {

            ListGranuleInitializer() {
                super(1);
            }

            @Override
            public Unit invoke(ItemGranule<RecyclerView> granule) {
                // In ListModule(null, 1, null), mask 1 leaves the first argument at its default;
                // mask 2 in ModuleAdapter does the same for its second argument.
                ListModule<MineInfoComponents> listModule = new ListModule<>(null, 1, null);
                granule.getRootView()
                        .setAdapter(new ModuleAdapter(granule.getScope(), null, 2, null)
                        .addModule((ScopeList) listModule).renderByModel(CardModuleRenderer.INSTANCE));
                // Stores a scroll-to-top action for this list, which invokeOnRefreshCallback later
                // runs.
                MineFragment.setOnRefreshCallback(MineFragment.this, new ScrollToTopAction(granule));
                // The refresher reads minePageInfo when it runs, not now, so each run picks up the
                // latest stored response.
                granule.onUpdate(new ComponentListRefresher(listModule, MineFragment.this));
                return Unit.INSTANCE;
            }
        }
        return ItemGranuleKt.granuleOf(recyclerView, new ListGranuleInitializer());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume shows the loading view and refetches; finishRefresh dismisses the loading
        // view once the response or the failure arrives.
        this.activity.showLoading();
        fetchMinePage();
    }

    private final void fetchMinePage() {
        // MinePageInfoCallback handles the result and is also given the activity as its request
        // callback.
        this.apiService.getMinePageV5().subscribe(new MinePageInfoCallback(this, this.activity));
    }

    @Override
    public void reset() {
        // handleBack returns the current flag, so this line flips it, for example false to true.
        // The second call reads the flipped value, and that value is what gets saved.
        setAssetMaskShown(!handleBack());
        SharedPrefsUtils.putBoolean(getContext(), "showAssetMask", handleBack());
        // Updates the container after the flag changes, so its granules are refreshed with the new
        // mask state.
        this.granuleContainer.update();
    }

    /**
     * Returns null when no list granule has set the callback yet; otherwise it runs the callback
     * and returns Unit.
     */
    public final Unit invokeOnRefreshCallback() {
        Function0<Unit> callback = this.onRefreshCallback;
        if (callback == null) {
            return null;
        }
        callback.invoke();
        return Unit.INSTANCE;
    }

    private final ItemGranule<View> createNetworkErrorGranule() {
        NetworkErrorViewFactory networkErrorViewFactory = new NetworkErrorViewFactory();
        // The same view factory goes to the binder, which reads its binding to wire the retry
        // button.
        return ItemGranuleKt.granuleOf((ItemView) networkErrorViewFactory, new NetworkErrorBinder(networkErrorViewFactory, this));
    }
}
