/*
 * Binds the sub-branch text field and the candidate list onto EnterBankSubBranchActivity, and
 * routes every text change in that field to its searchSubBranch method; unbind clears both fields.
 */
package com.lanvano.YqgAndroid.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife7.ButterKnife.Finder;
import butterknife7.ButterKnife.ViewBinder;

import com.lanvano.YqgAndroid.R;

public class EnterBankSubBranchActivity$$ViewBinder<T extends com.lanvano.YqgAndroid.activities.EnterBankSubBranchActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method because this one required view serves
    // both bindings.
    view = finder.findRequiredView(source, R.id.et_bank_subbranch, "field 'etBankSubBranch' and method 'searchSubBranch'");
    target.etBankSubBranch = finder.castView(view, R.id.et_bank_subbranch, "field 'etBankSubBranch'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.searchSubBranch(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
    // view is reused here only after the watcher has been attached to the text field.
    view = finder.findRequiredView(source, R.id.rv_sub_branch_candidates, "field 'rvSubBranchCandidates'");
    target.rvSubBranchCandidates = finder.castView(view, R.id.rv_sub_branch_candidates, "field 'rvSubBranchCandidates'");
  }

  @Override
  public void unbind(T target) {
    target.etBankSubBranch = null;
    target.rvSubBranchCandidates = null;
  }
}
