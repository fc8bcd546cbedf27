/*
 * Shows a paged, filterable list of trade records. loadTradeDetails asks apiService for 15 rows
 * per page, and onTradeDetailLoaded appends them to tradeList, clearing it first when refreshing.
 * The list adapter and the item decoration draw from that same list. Scrolling to the last row
 * loads the next page, while pull-to-refresh and a confirmed filter both reset pageIndex to 1,
 * clear noMoreData and set refreshing before reloading. The filter popup edits selectedFiltrates,
 * startTime and endTime in place and restores snapshots of them when it is dismissed without
 * confirming, and a bottom wheel dialog supplies the year-month bounds.
 */
package com.lanvano.yqg.trade;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.contrarywind.view.WheelView;
import com.lanvano.supertoolkit.log.ScreenUtils;
import com.lanvano.supertoolkit.widgets.ToastUtils;
import com.lanvano.yqg.R;
import com.lanvano.yqg.adapters.TradeDetailAdapter;
import com.lanvano.yqg.adapters.TradeDetailFiltrateAdapter;
import com.lanvano.yqg.adapters.WheelStringAdapter;
import com.lanvano.yqg.adapters.itemDecorations.TradeDetailDecoration;
import com.lanvano.yqg.base.YqgBaseActivity;
import com.lanvano.yqg.models.FiltrateType;
import com.lanvano.yqg.models.TradeDetailEventType;
import com.lanvano.yqg.models.response.TradeDetailResponse;
import com.lanvano.yqg.network.ErrorStatusCallback;
import com.lanvano.yqg.utilities.DateUtils2;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The activity is its own pull-to-refresh listener; initView registers it and onRefresh restarts
 * paging.
 */
public class TradeDetailActivity extends YqgBaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.srl_container)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rv_trade_detail)
    RecyclerView rvTradeView;
    @BindView(R.id.tv_trade_detail_null)
    TextView tvTradeDetailNull;
    @BindView(R.id.iv_trade_screen)
    ImageView ivTradeScreen;
    @BindView(R.id.ll_trade_screen)
    LinearLayout llTradeScreen;

    private TradeDetailAdapter adapter;

    /**
     * Page number sent with each request, starting at 1; it only advances after a non-empty page,
     * and refresh and filter confirm put it back to 1.
     */
    private int pageIndex = 1;
    /**
     * Stops loadMoreIfNeeded from sending a second request while one is pending; both
     * onTradeDetailLoaded and onFinish clear it.
     */
    private boolean loading = false;
    /**
     * Set once a page returns fewer than 15 rows or none, which stops scroll-triggered loads until
     * refresh or filter confirm clears it.
     */
    private boolean noMoreData = false;
    /**
     * When true, the next successful response replaces tradeList instead of appending to it; it is
     * cleared after each handled response.
     */
    private boolean refreshing = false;
    /**
     * True only until the first updateEmptyView call, so only an empty first result hides the
     * filter bar.
     */
    private boolean firstLoad = true;
    /**
     * Set by the popup's reset button; the stored times and selection are only wiped when confirm
     * sees this flag.
     */
    private boolean resetFilter = false;
    /**
     * Tells the popup's dismiss listener whether to keep the edits; each popup open sets it to
     * false and a valid confirm sets it to true.
     */
    private boolean filterConfirmed = false;
    /**
     * The adapter and TradeDetailDecoration are both given this list, so it is changed in place
     * and never reassigned.
     */
    private List<TradeDetailResponse.TradeDetailBody.TradeDetailV2> tradeList = new ArrayList<>();

    private Calendar calendar;
    private WheelView yearWheel;
    private WheelView monthWheel;
    private List<String> yearList;
    private List<String> monthList;

    private PopupWindow screenPopup;
    /**
     * Live type selection edited by the popup checkboxes; when it is empty, requests send
     * eventType's name instead.
     */
    private List<FiltrateType> selectedFiltrates = new ArrayList<>();
    /**
     * Copy of selectedFiltrates taken when the popup opens, used to roll back an unconfirmed edit.
     */
    private List<FiltrateType> lastConfirmedFiltrates = new ArrayList<>();
    private List<FiltrateType> allFiltrates = new ArrayList<>(5);
    /**
     * Both bounds hold either their placeholder text or a "year-month" string from the picker; a
     * placeholder means no bound and is sent as 0.
     */
    private String startTime = "起始时间";
    private String endTime = "结束时间";
    private TradeDetailEventType eventType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout setup and the first load only run when the extras step reports success.
        if (!readIntentExtras()) {
            return;
        }
        setContentView(R.layout.layout_trade_detail);
        initView();
        // The first page is requested at once, and its result also decides the empty-text and
        // filter-bar visibility.
        showLoading();
        loadTradeDetails();
    }

    private boolean readIntentExtras() {
        // A missing extra falls back to ALL, so eventType is non-null everywhere below.
        eventType = (TradeDetailEventType) getIntent().getSerializableExtra("tradeDetailEventType");
        if (eventType == null) {
            eventType = TradeDetailEventType.ALL;
        }
        return true;
    }

    @OnClick(R.id.ll_trade_screen)
    protected void screenTradeType() {
        showScreenPopup();
        // The dismiss listener in showScreenPopup clears this selected state again.
        ivTradeScreen.setSelected(true);
    }

    private void loadTradeDetails() {
        // The page size of 15 must match the size check in onTradeDetailLoaded. With types picked,
        // a comma-joined string such as "INVEST,FUND," replaces eventType's name, and a bound
        // still showing its placeholder is sent as 0.
        apiService.getTradeDetails(pageIndex, 15, selectedFiltrates.size() == 0 ?
                eventType.name() : buildFiltrateTypes(),
                !"起始时间".equals(startTime) ? DateUtils2.parseYearMonth(startTime) : 0,
                !"结束时间".equals(endTime) ? DateUtils2.parseYearMonth(endTime) : 0)
                .subscribe(new ErrorStatusCallback<TradeDetailResponse>(this) {
                    @Override
                    public void onSuccess(TradeDetailResponse result) {
                        onTradeDetailLoaded(result);
                    }

                    @Override
                    public void onFinish() {
                        // Clears the same loading flag as onTradeDetailLoaded, stops a running
                        // refresh spinner and dismisses the loading dialog.
                        loading = false;
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        TradeDetailActivity.this.dismissLoadingDialog();
                    }
                });
    }

    private void onTradeDetailLoaded(TradeDetailResponse response) {
        loading = false;
        if (refreshing) {
            tradeList.clear();
        }

        // For example, a full page of 15 appends all rows and advances pageIndex; a page of 7
        // appends them, sets noMoreData and calls setLoading(true); an empty page leaves pageIndex
        // unchanged.
        if (response.getBody().getTradeDetailList().size() > 0) {
            tradeList.addAll(response.getBody().getTradeDetailList());

            if (response.getBody().getTradeDetailList().size() < 15) {
                //如果数量小于请求的参数limit 则下次不会再触发事件
                noMoreData = true;
                adapter.setLoading(true);
            }
            pageIndex++;
            adapter.notifyDataSetChanged();
        } else {
            noMoreData = true;
            adapter.setLoading(true);

            // After a refresh the list was just cleared, so the whole adapter is redrawn;
            // otherwise only its last item is.
            if (refreshing) {
                adapter.notifyDataSetChanged();
            } else {
                adapter.notifyItemChanged(adapter.getItemCount() - 1);
            }
        }
        // Runs after tradeList is final, so the empty text reflects this response.
        updateEmptyView();
        // Reset only after the clear above has used it.
        refreshing = false;
    }

    private void initView() {
        // Binding has to come before any use of the @BindView fields below.
        ButterKnife.bind(this);
        // Read once here, so the picker's newest year and month stay fixed while the activity
        // lives.
        calendar = Calendar.getInstance();
        swipeRefreshLayout.setColorSchemeResources(R.color.yqg_bg_color_7);
        swipeRefreshLayout.setOnRefreshListener(this);

        if (TradeDetailEventType.PROMOTION == eventType) {
            setTitle("奖励记录");
        } else {
            setTitle("交易记录");
        }

        // Must run before the popup's adapter is built from allFiltrates.
        initFiltrateTypes();

        rvTradeView.setHasFixedSize(true);
        adapter = new TradeDetailAdapter(
                this,
                tradeList,
                "没有更多记录"
        );
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvTradeView.setLayoutManager(layoutManager);
        rvTradeView.addItemDecoration(new TradeDetailDecoration(this, tradeList));
        rvTradeView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                loadMoreIfNeeded(dy, layoutManager);
            }
        });
        rvTradeView.setAdapter(adapter);
    }

    private void initFiltrateTypes() {
        // Each entry pairs a label with the type code sent to the API; the order here is the order
        // of the popup's two-column grid.
        allFiltrates.add(new FiltrateType("投资", "INVEST"));
        allFiltrates.add(new FiltrateType("赎回", "REDEEM"));
        allFiltrates.add(new FiltrateType("提现", "WITHDRAW"));
        allFiltrates.add(new FiltrateType("充值", "FUND"));
        allFiltrates.add(new FiltrateType("奖励", "PROMOTION"));
        allFiltrates.add(new FiltrateType("其他", "OTHER"));
    }

    private void loadMoreIfNeeded(int dy, LinearLayoutManager layoutManager) {
        //判断布局管理器的最后可见Item是不是最后一条
        if (layoutManager.findLastVisibleItemPosition() == (layoutManager.getItemCount() - 1)
                && dy > 0//RecyclerView的滑动是竖直向下而不是竖直向上
                && !loading//现在不是正在加载数据
                && !noMoreData//还有更多数据
                ) {
            loadTradeDetails();
            // Set right after the request is sent, so later scroll events do not trigger it again.
            loading = true;
        }
    }

    private void updateEmptyView() {
        if (tradeList.size() == 0) {
            tvTradeDetailNull.setVisibility(View.VISIBLE);
            // Moves the empty text up by half the toolbar height, or not at all when toolbar is
            // null.
            tvTradeDetailNull.setTranslationY(-(toolbar == null ? 0 : toolbar.getHeight() / 2));
            // An empty first result hides the filter bar; an empty filtered result keeps it
            // visible so the filter can be changed again.
            if (firstLoad) {
                llTradeScreen.setVisibility(View.GONE);
            } else {
                llTradeScreen.setVisibility(View.VISIBLE);
            }
        } else {
            tvTradeDetailNull.setVisibility(View.GONE);
            // With data present, promotion records never show the filter bar.
            if (eventType == TradeDetailEventType.PROMOTION) {
                llTradeScreen.setVisibility(View.GONE);
            } else {
                llTradeScreen.setVisibility(View.VISIBLE);
            }
        }
        firstLoad = false;
    }

    private void showScreenPopup() {
        // A new popup and filter adapter are built on every open, so the state for one open lives
        // in these locals and the snapshots below.
        screenPopup = new PopupWindow(getApplicationContext());
        final View screenView = getLayoutInflater().inflate(R.layout.layout_trade_detail_screen, null);
        RecyclerView rlScreenType = screenView.findViewById(R.id.rl_screen_type);
        final TradeDetailFiltrateAdapter adapter = new TradeDetailFiltrateAdapter(this, allFiltrates, R.layout.layout_filtrate_item);

        // Snapshots the selection and both bounds so the dismiss listener can restore them if the
        // user leaves without confirming.
        filterConfirmed = false;
        lastConfirmedFiltrates.clear();
        lastConfirmedFiltrates.addAll(selectedFiltrates);
        final String lastStartTime = startTime;
        final String lastEndTime = endTime;

        // Reads the tapped entry's isCheck to choose between adding it to and removing it from the
        // live selection.
        adapter.setOnTypeListener(position -> {
            if (allFiltrates.get(position).isCheck) {
                selectedFiltrates.add(allFiltrates.get(position));
            } else {
                selectedFiltrates.remove(allFiltrates.get(position));
            }
        });
        rlScreenType.setLayoutManager(new GridLayoutManager(this, 2));
        rlScreenType.setAdapter(adapter);
        // Marks the earlier selection as checked again so the grid shows it.
        if (!selectedFiltrates.isEmpty()) {
            for (FiltrateType type : selectedFiltrates) {
                type.isCheck = true;
            }
        }
        adapter.notifyDataSetChanged();

        final TextView tvTimeStart = screenView.findViewById(R.id.tv_time_start);
        tvTimeStart.setText(startTime);
        final TextView tvTimeEnd = screenView.findViewById(R.id.tv_time_end);
        tvTimeEnd.setText(endTime);
        // Each time view passes itself first, which tells showTimePicker which bound it writes.
        tvTimeStart.setOnClickListener(v -> showTimePicker(tvTimeStart, tvTimeEnd));
        tvTimeEnd.setOnClickListener(v -> showTimePicker(tvTimeEnd, tvTimeStart));
        // Reset only changes what is shown; the stored times and selection stay until confirm sees
        // resetFilter.
        screenView.findViewById(R.id.tv_repeat_change).setOnClickListener(v -> {
            resetFilter = true;
            tvTimeStart.setText("起始时间");
            tvTimeEnd.setText("结束时间");
            adapter.selectItem(-1);
            adapter.notifyDataSetChanged();
        });
        screenView.findViewById(R.id.tv_window_confirm).setOnClickListener(v -> {
            if (resetFilter) {
                startTime = "起始时间";
                endTime = "结束时间";
                selectedFiltrates.clear();
                resetFilter = false;
            }
            // If the start parses later than the end, a toast is shown and the popup stays open
            // with filterConfirmed still false.
            if (DateUtils2.parseYearMonth(startTime) > DateUtils2.parseYearMonth(endTime)) {
                ToastUtils.show(screenPopup.getContentView(), "开始时间不能大于结束时间");
                return;
            }
            // Marks the confirm so the dismiss listener keeps the edits, then restarts paging at
            // page 1 with refreshing set so the response replaces the list.
            filterConfirmed = true;
            lastConfirmedFiltrates.clear();
            MobclickAgent.onEvent(this, "transaction_filter", getLoginState());
            pageIndex = 1;
            refreshing = true;
            noMoreData = false;
            // this.adapter is the list adapter, not the popup's local adapter of the same name.
            this.adapter.setLoading(false);
            loadTradeDetails();
            screenPopup.dismiss();
        });

        int[] location = new int[2];
        llTradeScreen.getLocationOnScreen(location);
        screenPopup.setContentView(screenView);
        screenPopup.setFocusable(true);
        screenPopup.setOutsideTouchable(true);
        screenPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The height runs from the bottom of the filter bar to the screen bottom; for example,
        // screen 1920, bar top 300 and bar height 120 give 1500.
        screenPopup.setHeight(ScreenUtils.getScreenHeight(this) - location[1] - llTradeScreen.getHeight());
        screenPopup.setAnimationStyle(android.R.style.Animation_Dialog);
        screenPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        screenPopup.showAsDropDown(llTradeScreen, 0, 0);
        // This runs on every dismiss, including after confirm; only an unconfirmed close restores
        // the snapshot and marks its entries checked again.
        screenPopup.setOnDismissListener(() -> {
            ivTradeScreen.setSelected(false);
            if (!filterConfirmed) {
                adapter.selectItem(-1);
                adapter.notifyDataSetChanged();
                selectedFiltrates.clear();
                selectedFiltrates.addAll(lastConfirmedFiltrates);
                startTime = lastStartTime;
                endTime = lastEndTime;
                if (!selectedFiltrates.isEmpty()) {
                    for (FiltrateType type : selectedFiltrates) {
                        type.isCheck = true;
                    }
                }
            }
        });
    }

    /**
     * Bottom wheel picker writing "year-month" into tvTextTime. It also fills tvOtherTime when
     * that one still shows its placeholder, so both bounds are set after the first pick.
     * tvTextTime's id decides whether startTime or endTime is written.
     */
    private void showTimePicker(TextView tvTextTime, TextView tvOtherTime) {
        // Both confirm branches use the wheels' current indexes into yearList and monthList, which
        // the code below fills.
        final Dialog dialog = new Dialog(this, R.style.BottomDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_wheel_window, null);
        view.findViewById(com.lanvano.YqgAndroid.R.id.tv_cancel).setOnClickListener(v -> dialog.dismiss());
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            // 之前显示-结束时间 现在设置为起始时间
            if (tvTextTime.getId() == R.id.tv_time_start) {
                if (tvOtherTime.getText().equals("结束时间")) {
                    tvOtherTime.setText(endTime = String.format("%s-%s", yearList.get(yearWheel.getCurrentItem()), monthList.get(monthWheel.getCurrentItem())));
                }
                tvTextTime.setText(startTime = String.format("%s-%s", yearList.get(yearWheel.getCurrentItem()), monthList.get(monthWheel.getCurrentItem())));
            } else {
                // 之前显示-开始时间 现在设置为结束时间
                if (tvOtherTime.getText().equals("起始时间")) {
                    tvOtherTime.setText(startTime = String.format("%s-%s", yearList.get(yearWheel.getCurrentItem()), monthList.get(monthWheel.getCurrentItem())));
                }
                tvTextTime.setText(endTime = String.format("%s-%s", yearList.get(yearWheel.getCurrentItem()), monthList.get(monthWheel.getCurrentItem())));
            }
            dialog.dismiss();
        });
        //init year and month loop
        yearWheel = view.findViewById(R.id.wl_time_year);
        yearWheel.setCyclic(false);
        monthWheel = view.findViewById(R.id.wl_time_month);
        monthWheel.setCyclic(false);

        WheelStringAdapter yearAdapter = new WheelStringAdapter();
        // Years run from 2015 through calendar's year; with 2020 that is six entries, and the
        // wheel starts on the last one.
        yearList = createNumberList(2015, calendar.get(Calendar.YEAR));
        yearWheel.setCurrentItem(yearList.size() - 1);
        yearAdapter.setItems(yearList);
        yearWheel.setAdapter(yearAdapter);

        // Picking the current year limits the months to those reached so far; any other year
        // offers all 12.
        yearWheel.setOnItemSelectedListener(index -> {
            if (yearList.get(index).equals(String.valueOf(calendar.get(Calendar.YEAR)))) {
                updateMonthWheel(false);
            } else {
                updateMonthWheel(true);
            }
        });

        // The wheel opens on the current year, so the first month list is limited.
        updateMonthWheel(false);

        dialog.setContentView(view);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // The dialog spans the full display width at a fixed height of 220dp.
        layoutParams.width = (getResources().getDisplayMetrics().widthPixels);
        layoutParams.height = (ScreenUtils.dp2px(this, 220));
        view.setLayoutParams(layoutParams);

        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
    }

    /**
     * Replaces monthList and gives the wheel a fresh adapter positioned on the last month. In
     * March (Calendar.MONTH is 2) the limited list is 1..3 with 3 selected. It reads monthWheel,
     * so that field must already be found.
     */
    private void updateMonthWheel(boolean full) {
        WheelStringAdapter monthAdapter = new WheelStringAdapter();
        if (full) {
            monthList = createNumberList(1, 12);
        } else {
            monthList = createNumberList(1, calendar.get(Calendar.MONTH) + 1);
        }
        monthAdapter.setItems(monthList);
        monthWheel.setCurrentItem(monthList.size() - 1);
        monthWheel.setAdapter(monthAdapter);
    }

    /**
     * Both ends are inclusive and the list is empty when start > end; values are not zero-padded,
     * so a picked date reads like "2020-3".
     */
    private List<String> createNumberList(int start, int end) {
        List<String> result = new ArrayList<>();
        for (int i = start; i <= end; i++) {
            result.add(String.valueOf(i));
        }
        return result;
    }

    /**
     * Leaves a trailing comma: INVEST and FUND give "INVEST,FUND,". The caller only uses this when
     * the selection is non-empty.
     */
    private String buildFiltrateTypes() {
        StringBuilder sb = new StringBuilder();
        for (FiltrateType type : selectedFiltrates) {
            sb.append(type.type).append(",");
        }
        return sb.toString();
    }

    @Override
    public void onRefresh() {
        showLoading();
        swipeRefreshLayout.setRefreshing(true);
        refreshing = true;
        pageIndex = 1;
        noMoreData = false;
        adapter.setLoading(false);
        loadTradeDetails();
    }

}
