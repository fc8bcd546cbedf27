package com.lanvano.YqgAndroid.adapters;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife7.Bind;
import butterknife7.ButterKnife;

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
