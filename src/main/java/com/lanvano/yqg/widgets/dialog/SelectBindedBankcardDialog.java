/*
 * Shows a centered dialog that lists the bound bank cards passed to the constructor and reports
 * the tapped card to a registered listener. onCreate inflates the layout and lets the generated
 * ButterKnife binding fill rvBankcardList and wire the close icon. It then builds the list and
 * styles the window. A row tap calls the listener and dismisses the dialog only when a listener is
 * set; the close icon dismisses it either way.
 */
package com.lanvano.yqg.widgets.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvano.supertoolkit.log.CollectionUtils;
import com.lanvano.yqg.R;
import com.lanvano.yqg.adapters.BindBankcardAdapter;
import com.lanvano.yqg.models.BindBank;
import com.lanvano.yqg.widgets.OnItemActionListener;

import java.util.List;

/**
 * 修改银行卡收款卡 选择Dialog
 */
public class SelectBindedBankcardDialog extends AlertDialog {

    /**
     * Set through setOnBankcardSelectedListener; while it is null, row taps do nothing and the
     * dialog stays open.
     */
    private OnBankcardSelectedListener listener = null;

    private Context context;
    private List<BindBank> bankcards;
    private BindBankcardAdapter adapter;

    @BindView(R.id.rv_bankcard_list)
    RecyclerView rvBankcardList;

    /**
     * The list is read only later, in initList during onCreate, so it must be complete before the
     * dialog is first shown.
     */
    public SelectBindedBankcardDialog(@NonNull Context context, List<BindBank> list) {
        super(context, R.style.CommonAlertDialog);
        this.context = context;
        this.bankcards = list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_select_bankcard_dialog);
        ButterKnife.bind(this);
        initList();
        setupWindow();
    }

    /**
     * Clearing both focus flags lets views inside the dialog take focus and the soft keyboard; the
     * transparent background leaves only the layout's own drawables visible.
     */
    private void setupWindow() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.CENTER);
    }

    private void initList() {
        // When CollectionUtils reports the list empty, the RecyclerView is hidden and adapter
        // stays null.
        if (CollectionUtils.isEmpty(bankcards)) {
            rvBankcardList.setVisibility(View.GONE);
        } else {
            rvBankcardList.setVisibility(View.VISIBLE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            rvBankcardList.setLayoutManager(linearLayoutManager);
            adapter = new BindBankcardAdapter(context, bankcards);
            rvBankcardList.setAdapter(adapter);
            adapter.setItemClickListener(new OnItemActionListener<BindBank>() {
                @Override
                public void onAction(View view, int position, BindBank data) {
                    // The selection is delivered before dismiss(), so the listener runs while the
                    // dialog is still showing.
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

    public void setOnBankcardSelectedListener(OnBankcardSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnBankcardSelectedListener {
        public void onItemClick(BindBank bindBank);
    }
}
