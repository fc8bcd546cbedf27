/*
 * Links BankAccountManagerActivity's annotated fields and its click handler to views found in the
 * given source view, and undoes the link in unbind. The constructor stores each required view on
 * the target and wires the tips icon to showTips through a debouncing listener, keeping that view
 * so unbind can detach it.
 */
package com.lanvano.yqg.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.yqg.R;

public class BankAccountManagerActivity_ViewBinding implements Unbinder {
    private BankAccountManagerActivity target;

    private View tipsView;

    public BankAccountManagerActivity_ViewBinding(BankAccountManagerActivity target, View source) {
        this.target = target;

        target.tvEleAccountTitle = Utils.findRequiredViewAsType(source, R.id.tv_ele_account_title, "field 'tvEleAccountTitle'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.iv_ele_account_tips, "field 'ivEleAccountTips' and method 'showTips'");
        target.ivEleAccountTips = Utils.castView(view, R.id.iv_ele_account_tips, "field 'ivEleAccountTips'", ImageView.class);
        tipsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showTips();
            }
        });
        target.rvBankList = Utils.findRequiredViewAsType(source, R.id.rv_bank_list, "field 'rvBankList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        BankAccountManagerActivity target = this.target;
        // unbind works once; target is cleared below, so a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvEleAccountTitle = null;
        target.ivEleAccountTips = null;
        target.rvBankList = null;

        // Removing the listener drops the anonymous listener's reference to the activity before
        // the view is released.
        tipsView.setOnClickListener(null);
        tipsView = null;

    }
}
