package com.lanvano.YqgAndroid.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanvano.YqgAndroid.R;

/**
 * Holder for one candidate row. candidate is null until ButterKnife.bind runs in the constructor.
 */
public class SubBranchCandidatesAdapter$SubBranchCandidateViewHolder extends RecyclerView.ViewHolder {
    final SubBranchCandidatesAdapter adapter;

    @Bind(R.id.tv_sub_branch_candidate)
    TextView candidate;

    public SubBranchCandidatesAdapter$SubBranchCandidateViewHolder(SubBranchCandidatesAdapter adapter, View itemView) {
            super(itemView);
                this.adapter = adapter;
            ButterKnife.bind(this, itemView);
        }
        }
