/*
 * Provides an abstract fragment base for a held-assets list: a RecyclerView with a summary header,
 * an empty-state panel, a sort radio group and a filter popup. Subclasses supply the adapter, the
 * data checks, the filter types and the reactions to sorting and filtering. onAttach stores the
 * host as activity2, and onCreateView calls prepareData before it inflates and binds the views, so
 * subclass data is ready when createAdapter runs. refreshView redraws everything from the
 * subclass's data, and onDestroyView closes any open popup and releases the bound views.
 */
package com.lanvano.yqg.yqg.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanvano.supertoolkit.log.ScreenUtils;
import com.lanvano.yqg.R;
import com.lanvano.yqg.base.YqgBaseActivity;
import com.lanvano.yqg.base.YqgBaseFragment;
import com.lanvano.yqg.home.MainPageActivity;
import com.lanvano.yqg.adapters.TradeDetailFiltrateAdapter;
import com.lanvano.yqg.models.FiltrateType;
import com.lanvano.yqg.models.FixedProductCategory;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public abstract class HeldAssetsFragment<T extends YqgBaseActivity> extends YqgBaseFragment {

    @BindView(R.id.ll_asset_empty)
    LinearLayout llAssetEmpty;
    @BindView(R.id.tv_asset_tips)
    TextView tvAssetTips;
    @BindView(R.id.tv_Filtrate_text)
    TextView tvFiltrateText;
    @BindView(R.id.rv_product_assets)
    RecyclerView rvProductAssets;
    @BindView(R.id.ll_trade_screen)
    LinearLayout llTradeScreen;
    @BindView(R.id.iv_trade_screen)
    ImageView ivTradeScreen;
    @BindView(R.id.rg_invest_sequence)
    RadioGroup rgInvestSequence;
    @BindView(R.id.rb_invest_front)
    RadioButton rbInvestFront;
    @BindView(R.id.rb_lately_front)
    RadioButton rbLatelyFront;
    @BindView(R.id.group_visibility)
    Group screenVisibility;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    @BindView(R.id.view_border)
    View viewBorder;
    /**
     * The cast in onAttach is unchecked: a host that is not a YqgBaseActivity fails at attach, but
     * a host of the wrong subtype fails only later, when activity2 is used as T.
     */
    protected T activity2;
    /**
     * Set to a new window on every filter tap and read by the subclass hooks, so those hooks must
     * not run before the first tap.
     */
    public PopupWindow filterPopup;
    /**
     * Created together with filterPopup, so it stays null until the filter button is first tapped.
     */
    public TradeDetailFiltrateAdapter filtrateAdapter;
    /**
     * Reloaded from loadFiltrateTypes each time the popup is built; getFiltrateName needs it to be
     * non-null.
     */
    public List<FiltrateType> filtrateTypes;
    public RecyclerView.Adapter adapter;
    private Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity2 = (T) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs before inflation and binding, because setupRecyclerView calls createAdapter, which
        // can depend on data that prepareData reads from the arguments.
        prepareData();
        View view = inflater.inflate(R.layout.layout_product_assets_recycler_view, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (filterPopup != null && filterPopup.isShowing()) {
            filterPopup.dismiss();
        }
        // Clears every bound view field, so view-touching methods such as refreshView must not run
        // after this; a second unbind throws IllegalStateException.
        unbinder.unbind();
    }

    public void prepareData() {
    }

    public void bindViews(View view) {
        unbinder = ButterKnife.bind(this, view);
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        // A new adapter replaces any earlier one, and the layout listeners are set again on each
        // call.
        adapter = createAdapter();

        rvProductAssets.setHasFixedSize(true);
        rvProductAssets.setLayoutManager(new LinearLayoutManager(activity2));
        rvProductAssets.setAdapter(adapter);
        llTradeScreen.setOnClickListener(this::onTradeScreenClick);
        rgInvestSequence.setOnCheckedChangeListener(this::onSortChanged);
    }

    public abstract RecyclerView.Adapter createAdapter();

    public abstract void onSortChanged(RadioGroup radioGroup, int checkedId);

    //筛选按钮的点击事件
    private void onTradeScreenClick(View view) {
        // Builds a fresh popup and filter adapter on each tap instead of reusing the old ones.
        createFilterPopup();
        showPopupBelow(filterPopup, viewBorder, 0, 0);
        // Must come after createFilterPopup, because the subclass hook uses the filtrateAdapter
        // that was just created.
        updateFilterSelection();
        ivTradeScreen.setSelected(true);
    }


    private void createFilterPopup() {
        filtrateTypes = loadFiltrateTypes();
        // Uses the application context for the window itself, while the inflater and adapters use
        // the fragment and activity.
        filterPopup = new PopupWindow(activity2.getApplicationContext());
        View filterPop = getLayoutInflater().inflate(R.layout.layout_product_assets_screen, null);
        filterPop.findViewById(R.id.view_bottom).setOnClickListener(this::onFilterBottomClick);
        RecyclerView recyclerView = filterPop.findViewById(R.id.rl_screen_type);
        filtrateAdapter = new TradeDetailFiltrateAdapter(activity2, filtrateTypes, R.layout.layout_product_assets_item);
        filtrateAdapter.setOnTypeListener(this::onFilterSelected);
        recyclerView.setLayoutManager(new GridLayoutManager(activity2, 2));
        recyclerView.setAdapter(filtrateAdapter);
        filterPop.findViewById(R.id.tv_repeat_change).setOnClickListener(this::onFilterResetClick);
        filterPop.findViewById(R.id.tv_window_confirm).setOnClickListener(this::onFilterConfirmClick);
        filterPopup.setContentView(filterPop);
        filterPopup.setFocusable(true);
        // A focusable window that accepts outside touches is closed by a touch outside it, and
        // that dismissal triggers resetScreenIcon through the listener set below.
        filterPopup.setOutsideTouchable(true);
        filterPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        filterPopup.setAnimationStyle(android.R.style.Animation_Dialog);
        filterPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        filterPopup.setOnDismissListener(this::resetScreenIcon);
    }

    public abstract List<FiltrateType> loadFiltrateTypes();

    private void onFilterBottomClick(View view) {
        filterPopup.dismiss();
    }

    private void onFilterResetClick(View view) {
        onFilterReset();
    }

    public abstract void onFilterReset();

    private void onFilterConfirmClick(View view) {
        MobclickAgent.onEvent(activity2, "assetlist_filter", activity2.getUserSession().getUserStatus());
        onFilterConfirmed();
    }

    public abstract void onFilterConfirmed();

    private void resetScreenIcon() {
        ivTradeScreen.setSelected(false);
    }

    public abstract void onFilterSelected(int i);

    public abstract void updateFilterSelection();

    /**
     * popup显示在anchorView下面，左边和anchorView对齐。
     */
    public static void showPopupBelow(PopupWindow popupWindow, View anchorView, int xoff, int yoff) {
        Rect anchor = new Rect();
        anchorView.getGlobalVisibleRect(anchor);
        // Stretches the popup from the bottom of the anchor to the bottom of the screen, adding
        // the status-bar height; for example, heightPixels 1920 minus anchor.bottom 500 plus a
        // status bar of 60 gives 1480.
        popupWindow.setHeight(anchorView.getResources().getDisplayMetrics().heightPixels - anchor.bottom + ScreenUtils.getStatusBarHeight(anchorView.getContext()));
        popupWindow.showAsDropDown(anchorView, xoff, yoff);
    }

    /**
     * Creates the adapter on demand if none exists yet; that path needs the views to be bound
     * already.
     */
    public void refreshView() {
        if (adapter == null) {
            setupRecyclerView();
        }
        // Called on every refresh, so addSummaryView must avoid adding its header more than once.
        addSummaryView(flContainer);
        adapter.notifyDataSetChanged();

        // isListEmpty is called four times here, so the list, summary and empty panel stay
        // consistent only if its answer does not change during the refresh.
        llAssetEmpty.setVisibility(isListEmpty() ? View.VISIBLE : View.GONE);
        rvProductAssets.setVisibility(isListEmpty() ? View.GONE : View.VISIBLE);

        flContainer.setVisibility(isListEmpty() ? View.GONE : View.VISIBLE);
        if (isListEmpty()) {
            tvAssetTips.setText(getEmptyText());
        }
    }

    public abstract boolean isListEmpty();

    public abstract void addSummaryView(FrameLayout view);

    public abstract String getEmptyText();

    @OnClick(R.id.btn_jump_to_invest)
    protected void jumpToInvest() {
        Intent intent = new Intent(activity2, MainPageActivity.class);
        intent.putExtra("jumpToProductTab", true);
        // SINGLE_TOP with CLEAR_TOP brings back an existing main page and removes the screens
        // above it, so no second copy of the main page is stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Searches linearly for the first entry whose type equals the code and returns its name; an
     * unmatched code returns the ALL category title, and filtrateTypes must already be loaded.
     */
    public String getFiltrateName(String filtrateType) {
        for (FiltrateType type : filtrateTypes) {
            if (type.type.equals(filtrateType)) {
                return type.name;
            }
        }
        return FixedProductCategory.ALL.title;
    }
}
