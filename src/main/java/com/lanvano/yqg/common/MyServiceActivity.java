/*
 * Shows a help screen with a list of questions fetched from a web-cms general-config endpoint, two
 * text entries that open customer service, and a toolbar phone item. The adapter, the data list
 * and the layout manager are lazy. The adapter is built around the same list object that
 * QuestionListCallback later appends to before it notifies the adapter. The activity is also the
 * adapter's Function1 listener: invoke receives a position, logs an analytics event and schedules
 * a smooth scroll to that row. onCreate sets the layout before initViews looks up views, then
 * shows loading until the callback's onFinish hides it.
 */
package com.lanvano.yqg.common;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import com.lanvano.yqg.R;
import com.lanvano.yqg.base.YqgBaseActivity;
import com.lanvano.yqg.adapters.MyServiceAdapter;
import com.lanvano.yqg.models.response.LoginCommonResponse;
import com.lanvano.yqg.utilities.PhoneDialer;
import com.lanvano.yqg.utilities.ViewUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public final class MyServiceActivity extends YqgBaseActivity implements View.OnClickListener, Function1 {
    /**
     * First read in initViews. Its initializer reads dataList, so the adapter's constructor
     * receives the very ArrayList that the request callback later fills with addAll.
     */
    private final Lazy adapter = LazyKt.lazy((Function0) new AdapterInitializer());
    /**
     * Lazy caches the first result, so the provider runs once for each activity, and each activity
     * gets its own list.
     */
    private final Lazy dataList = LazyKt.lazy((Function0) EmptyListProvider.INSTANCE);
    private final Lazy layoutManager = LazyKt.lazy((Function0) new LayoutManagerInitializer());

    private final class LayoutManagerInitializer extends Lambda implements Function0 {
        LayoutManagerInitializer() {
            super(0);
        }

        public final LinearLayoutManager createLayoutManager() {
            return new LinearLayoutManager((Context) MyServiceActivity.this);
        }

        @Override
        public Object invoke() {
            return createLayoutManager();
        }
    }

    private final class AdapterInitializer extends Lambda implements Function0 {
        AdapterInitializer() {
            super(0);
        }

        public final MyServiceAdapter createAdapter() {
            Context context = (Context) MyServiceActivity.this;
            // Going through the static accessor triggers the dataList lazy if it has not run yet,
            // so the list always exists before the adapter does.
            List list = (List) MyServiceActivity.getDataListOf(MyServiceActivity.this);
            // The activity itself implements Function1, so any call the adapter makes on this
            // listener lands in invoke(Object) below.
            Function1<Integer, Unit> listener = (Function1) MyServiceActivity.this;
            return new MyServiceAdapter(context, list, listener);
        }

        @Override
        public Object invoke() {
            return createAdapter();
        }
    }

    // Accessors used by the request callback and the adapter initializer.
    public static final ArrayList getDataListOf(MyServiceActivity activity) {
        return activity.getDataList();
    }

    public static final MyServiceAdapter getAdapterOf(MyServiceActivity activity) {
        return activity.getAdapter();
    }

    private final LinearLayoutManager getLayoutManager() {
        return (LinearLayoutManager) this.layoutManager.getValue();
    }

    @Override
    public Object invoke(Object position) {
        // The position arrives boxed as Object, so it is unwrapped through Number. Unit is
        // returned to meet Function1's contract.
        onQuestionClicked(((Number) position).intValue());
        return Unit.INSTANCE;
    }

    /**
     * Logs the label getLoginState() + "_" + position, so position 3 gives "<label>_3". The scroll
     * runs 100 ms later on the list's handler, not immediately.
     */
    public void onQuestionClicked(int position) {
        MobclickAgent.onEvent((Context) this, "service_qa", getLoginState() + '_' + position);
        ((RecyclerView) findViewById(R.id.rl_question)).postDelayed(() -> scrollToQuestion(this, position), 100L);
    }

    /**
     * This is the target of the posted lambda. The null check on this$0 fails fast if no activity
     * is passed.
     */
    private static final void scrollToQuestion(MyServiceActivity myServiceActivity, int position) {
        Intrinsics.checkNotNullParameter(myServiceActivity, "this$0");
        ((RecyclerView) myServiceActivity.findViewById(R.id.rl_question)).smoothScrollToPosition(position);
    }

    private final MyServiceAdapter getAdapter() {
        return (MyServiceAdapter) this.adapter.getValue();
    }

    private final ArrayList<LoginCommonResponse.DataLists> getDataList() {
        return (ArrayList) this.dataList.getValue();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_service);
        initViews();
        // Loading is shown before the request starts. QuestionListCallback.onFinish is what hides
        // it again.
        showLoading();
        loadQuestions();
    }

    /**
     * Builds the URL from the configured base URL plus the fixed question-list path, then
     * subscribes a QuestionListCallback bound to this activity.
     */
    private final void loadQuestions() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(this.appSettings.urlConfig.getBaseUrl());
        stringBuilder.append("/mayuri/api/web-cms/general-config/YQG.DATA.MOBILE.QUESTION_LIST");
        this.apiService.getLoginCommon(stringBuilder.toString()).subscribe(new QuestionListCallback(this));
    }

    /**
     * Must run after setContentView. Setting the adapter is the first access of the adapter lazy,
     * which in turn creates the data list.
     */
    private final void initViews() {
        ((RecyclerView) findViewById(R.id.rl_question)).setLayoutManager((RecyclerView.LayoutManager) getLayoutManager());
        ((RecyclerView) findViewById(R.id.rl_question)).setAdapter((RecyclerView.Adapter) getAdapter());
        Context context = this;
        View.OnClickListener onClickListener = this;
        View[] views = new View[2];
        TextView textView = (TextView) findViewById(R.id.tvContent);
        // Each text view is checked for null before it goes into the array, so a layout missing
        // either id fails here rather than on a later click.
        Intrinsics.checkNotNullExpressionValue(textView, "tvContent");
        views[0] = textView;
        textView = (TextView) findViewById(R.id.tvQuestion);
        Intrinsics.checkNotNullExpressionValue(textView, "tvQuestion");
        views[1] = textView;
        ViewUtils.setClickListeners(context, onClickListener, views);
    }

    @Override
    public void onClick(View view) {
        // isChatEntry stays true only when the clicked view is tvContent or tvQuestion. A click
        // from any other view does nothing.
        boolean isChatEntry = true;
        if (!Intrinsics.areEqual(view, (TextView) findViewById(R.id.tvContent))) {
            if (!Intrinsics.areEqual(view, (TextView) findViewById(R.id.tvQuestion))) {
                isChatEntry = false;
            }
        }
        if (isChatEntry) {
            // Both entries log the same event, labelled with the current login state, before
            // customer service is opened.
            MobclickAgent.onEvent((Context) this, "service_online", getLoginState());
            openCustomerService();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        getMenuInflater().inflate(R.menu.menu_title, menu);
        // Only the first inflated item gets the phone icon. An empty menu is left as it is.
        if (menu.size() > 0) {
            menu.getItem(0).setIcon(R.drawable.ic_icon_phone);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        boolean handled = true;
        // The title item logs an event and dials customer service, consuming the selection. Any
        // other item returns whatever the base class returns.
        if (menuItem.getItemId() == R.id.it_title) {
            MobclickAgent.onEvent((Context) this, "service_call", getLoginState());
            PhoneDialer.callCustomerService(this);
            return true;
        }
        if (!super.onOptionsItemSelected(menuItem)) {
            handled = false;
        }
        return handled;
    }
}
