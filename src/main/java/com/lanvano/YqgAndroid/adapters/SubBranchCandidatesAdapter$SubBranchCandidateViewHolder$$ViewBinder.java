/*
 * Binds the single text view of a SubBranchCandidateViewHolder. bind finds tv_sub_branch_candidate
 * in source and stores it in the candidate field, and unbind clears that field again.
 */
package com.lanvano.YqgAndroid.adapters;

import android.view.View;

import butterknife7.ButterKnife.Finder;
import butterknife7.ButterKnife.ViewBinder;

import com.lanvano.YqgAndroid.R;

public class SubBranchCandidatesAdapter$SubBranchCandidateViewHolder$$ViewBinder<T extends SubBranchCandidatesAdapter.SubBranchCandidateViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_sub_branch_candidate, "field 'candidate'");
    target.candidate = finder.castView(view, R.id.tv_sub_branch_candidate, "field 'candidate'");
  }

  @Override public void unbind(T target) {
    target.candidate = null;
  }
}
