/*
 * Shows a dimmed dialog anchored to the bottom of the screen that lists BankConfig entries and
 * reports the tapped one to a registered listener. The constructor records the owner Activity when
 * the context is one. onCreate inflates the layout, binds views through ButterKnife and builds the
 * list. onAttachedToWindow then styles the window, widening it to full width only when an owner
 * Activity was recorded. Each time window focus changes, the list height is recomputed from the
 * item count. A row tap calls the listener and dismisses the dialog only when a listener is set.
 */
package com.lanvano.yqg.widgets.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvano.supertoolkit.log.CollectionUtils;
import com.lanvano.supertoolkit.log.ScreenUtils;
import com.lanvano.yqg.R;
import com.lanvano.yqg.adapters.SupportBankcardAdapter;
import com.lanvano.yqg.models.BankConfig;
import com.lanvano.yqg.widgets.OnItemActionListener;

import java.util.List;

/**
 * 开户行选择Dialog
 */
public class SelectOpenBankAccountDialog extends AlertDialog {

    /**
     * Stays null until setOnBankConfigSelectedListener is called; until then row taps are ignored.
     */
    private OnBankConfigSelectedListener listener = null;

    private Context context;
    private List<BankConfig> bankConfigs;
    private SupportBankcardAdapter adapter;

    @BindView(R.id.rv_bankcard_list)
    RecyclerView rvBankcardList;

    public SelectOpenBankAccountDialog(@NonNull Context context, List<BankConfig> bankConfigs) {
        super(context, R.style.BankSelectedDialog);
        // onAttachedToWindow checks the owner Activity recorded here before stretching the window
        // to the parent's width.
        if(context instanceof Activity){
            setOwnerActivity((Activity) context);
        }
        this.context = context;
        this.bankConfigs = bankConfigs;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_select_support_bankcard_dialog);
        ButterKnife.bind(this);
        initList();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (getWindow() != null) {
            Window window = getWindow();
            if(getOwnerActivity()!=null){
                // The window gets full width and wrap-content height; with no owner Activity the
                // size from the theme is kept.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams attributes = window.getAttributes();
            // Half-opacity dim behind the sheet. The attributes object is fetched, edited and set
            // back so the dim and the slide animation take effect together.
            attributes.dimAmount = 0.5f;
            attributes.windowAnimations = R.style.BottomDialogAnimation;
            window.setAttributes(attributes);
        }
    }

    private void initList() {
        if (CollectionUtils.isEmpty(bankConfigs)) {
            rvBankcardList.setVisibility(View.GONE);
        } else {
            rvBankcardList.setVisibility(View.VISIBLE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            rvBankcardList.setLayoutManager(linearLayoutManager);
            adapter = new SupportBankcardAdapter(context, bankConfigs);
            rvBankcardList.setAdapter(adapter);
            adapter.setOnItemClickListener(new OnItemActionListener<BankConfig>() {
                @Override
                public void onAction(View view, int position, BankConfig data) {
                    if (listener != null) {
                        listener.onItemClick(data);
                        dismiss();
                    }
                }
            });
        }
    }

    @OnClick(R.id.iv_close)
    public void dismissDialog(View view) {
        dismiss();
    }

    public void setOnBankConfigSelectedListener(OnBankConfigSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnBankConfigSelectedListener {
        public void onItemClick(BankConfig bankConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // An empty list was already hidden by initList, so there is nothing to size.
        if (CollectionUtils.isEmpty(bankConfigs)) {
            return;
        }
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) rvBankcardList.getLayoutParams();
        // Each row is given 42dp, capped at six rows: 4 banks give 168dp, while 10 banks give
        // 252dp and the rest scroll. The cast above requires the RecyclerView's parent in this
        // layout to be a ConstraintLayout.
        if (bankConfigs.size() > 6) {
            layoutParams.height = ScreenUtils.dpToPx(6 * 42);
        } else {
            layoutParams.height = ScreenUtils.dpToPx(bankConfigs.size() * 42);
        }
        rvBankcardList.setLayoutParams(layoutParams);

    }
}
