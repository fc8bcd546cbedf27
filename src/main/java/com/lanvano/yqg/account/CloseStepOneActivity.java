/*
 * Shows whether the account can be closed. A non-empty tip list, from the "closeTips" intent extra
 * or later from checkForCloseNew via CheckCloseCallback, is listed as reasons and the button only
 * finishes; a null or empty list shows the apply state, whose button opens CloseStepTwoActivity
 * under request code 10001. The adapter and tips are lazily created and share one ArrayList, so
 * rendering refreshes the list in place. RESULT_OK from that request is passed back and this
 * screen finishes, while result 2001 for request 1037 reloads the tips from the server.
 */
package com.lanvano.yqg.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.lanvano.yqg.R;
import com.lanvano.yqg.adapters.CloseAdapter;
import com.lanvano.yqg.base.YqgBaseActivity;
import com.lanvano.yqg.utilities.ActivityNavigator;
import com.lanvano.yqg.utilities.ViewUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Implements Function0 so the activity itself is the callback handed to CloseAdapter; invoke runs
 * initLifecycleWatcher and returns Unit.
 */
public final class CloseStepOneActivity extends YqgBaseActivity implements Function0 {
    
    /**
     * adapter and tips are Kotlin lazies; AdapterFactory reads tips while building the adapter, so
     * both end up holding the same list whichever is touched first.
     */
    private final Lazy adapter;
    /**
     * Identifies the CloseStepTwoActivity launch when its result arrives in onActivityResult.
     */
    private final int requestCode;
    private final Lazy tips;

    public CloseStepOneActivity() {
        adapter = LazyKt.lazy((Function0)(new AdapterFactory()));
        requestCode = 10001;
        tips = LazyKt.lazy((Function0)EmptyTipsFactory.INSTANCE);
    }

    // Lets the close-check callback show the returned tips.
    public static final void setTipsList(CloseStepOneActivity activity, ArrayList<String> list) {
        activity.showCloseState(list);
    }

    @Override
    public Object invoke() {
        initLifecycleWatcher();
        return Unit.INSTANCE;
    }


    /**
     * Returns the lazily built CloseAdapter; the first call runs AdapterFactory.
     */
    private final CloseAdapter fetchUserInfo() {
        return (CloseAdapter)adapter.getValue();
    }

    /**
     * Returns the lazily created tips list, the same instance the adapter displays.
     */
    private final ArrayList<String> goToRelogin() {
        return (ArrayList)tips.getValue();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_close_step_one);
        handleUnauthorized();
    }

    private final void handleUnauthorized() {
        ((RecyclerView) findViewById(R.id.rlCancelContent)).setLayoutManager(new LinearLayoutManager(this));
        ((RecyclerView) findViewById(R.id.rlCancelContent)).setAdapter((RecyclerView.Adapter) fetchUserInfo());

        // Null when the extra is missing; showCloseState treats null like an empty list and shows
        // the apply state.
        ArrayList<String> arrayList = getIntent().getStringArrayListExtra("closeTips");

        showCloseState(arrayList);
    }

    /**
     * CheckCloseCallback feeds the new tips into showCloseState and dismisses the loading shown by
     * onActivityResult.
     */
    private final void startScreenshotListening() {
        apiService.checkForCloseNew().subscribe(new CheckCloseCallback(this));
    }

    private final void showCloseState(ArrayList<String> tips) {
        Collection collection = tips;
        boolean z = true;
        // z stays true for null or empty tips: null or [] takes the apply branch, while ["x"]
        // takes the reasons branch and lists one line.
        if (collection != null && !collection.isEmpty()) {
            z = false;
        }
        if (z) {
            ((TextView) findViewById(R.id.tvCancelTitle)).setText((CharSequence) "为了您的账号、财产安全，注销前示例平台将进行以下验证：");
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rlCancelContent);
            ViewUtils.setVisible((View) recyclerView, false);
            LinearLayout linearLayout = (LinearLayout) findViewById(R.id.llCancelSuccess);
            ViewUtils.setVisible((View) linearLayout, true);
            TextView textView = (TextView) findViewById(R.id.tvCancelError);
            ViewUtils.setVisible((View) textView, true);
            ((Button) findViewById(R.id.btnConfirm)).setText((CharSequence) "申请注销");
            ((Button) findViewById(R.id.btnConfirm)).setOnClickListener(view -> { onApplyClick(this, view); });
        } else {
            ((TextView) findViewById(R.id.tvCancelTitle)).setText((CharSequence) "由于以下原因，您的账号无法注销：");
            RecyclerView recyclerView2 = (RecyclerView) findViewById(R.id.rlCancelContent);
            ViewUtils.setVisible((View) recyclerView2, true);
            LinearLayout linearLayout2 = (LinearLayout) findViewById(R.id.llCancelSuccess);
            ViewUtils.setVisible((View) linearLayout2, false);
            TextView textView2 = (TextView) findViewById(R.id.tvCancelError);
            ViewUtils.setVisible((View) textView2, false);
            // Replaces the contents of the list the adapter already holds, so notifyDataSetChanged
            // must follow.
            goToRelogin().clear();
            goToRelogin().addAll(collection);
            fetchUserInfo().notifyDataSetChanged();
            ((Button) findViewById(R.id.btnConfirm)).setText((CharSequence) "确认");
            ((Button) findViewById(R.id.btnConfirm)).setOnClickListener(view -> { onCancelClick(this, view); });
        }
        // Both branches reassign the button's text and listener, replacing earlier ones, so after
        // a re-render the button matches the current state; it is made visible either way.
        Button button = (Button) findViewById(R.id.btnConfirm);
        ViewUtils.setVisible((View) button, true);
    }

    /**
     * Logs the apply event and opens CloseStepTwoActivity with no extras under requestCode, so its
     * result comes back to onActivityResult.
     */
    private static final void onApplyClick(CloseStepOneActivity activity, View view) {

        if (YqgBaseActivity.isFastDoubleClick()) {
            return;
        }
        MobclickAgent.onEvent((Context) activity, "cancelaccount_apply", activity.getLoginState());
        Pair[] extras = new Pair[0];
        ActivityNavigator.navigate(activity, CloseStepTwoActivity.class, activity.requestCode, extras);
    }

    private static final void onCancelClick(CloseStepOneActivity activity, View view) {

        if (YqgBaseActivity.isFastDoubleClick()) {
            return;
        }
        activity.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; setting it here reports the completed close to whatever
        // started this activity.
        if (requestCode == this.requestCode && resultCode == -1) {
            setResult(-1);
            finish();
        } else if (requestCode == 1037 && resultCode == 2001) {
            // For request 1037 with result 2001 the tips are fetched again, with loading shown
            // until CheckCloseCallback completes.
            showLoading();
            startScreenshotListening();
        }
    }

    public void initLifecycleWatcher() {

    }
    /**
     * Lazy initializer for adapter: builds a CloseAdapter over the shared tips list with the
     * activity as its Function0 callback.
     */
    private final class AdapterFactory extends Lambda implements Function0 {

        public final CloseAdapter createAdapter() {
            Context context = (Context) CloseStepOneActivity.this;

            return new CloseAdapter(context, R.layout.layout_common_text_item, CloseStepOneActivity.this.goToRelogin(), (Function0<Unit>) CloseStepOneActivity.this);
        }

        @Override
        public Object invoke() {
            return createAdapter();
        }

        AdapterFactory() {
            // Arity 0, matching Function0's no-argument invoke.
            super(0);
        }
    }

}
