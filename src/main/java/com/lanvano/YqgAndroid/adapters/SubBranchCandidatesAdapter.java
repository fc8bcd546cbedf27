/*
 * Lists candidate strings as text rows, one row per element of candidates, and lets the user pick
 * one. When the adapter's context is an Activity, a tap puts the chosen string into a result
 * Intent and finishes that activity. With any other context the rows get no click handling.
 */
package com.lanvano.YqgAndroid.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvano.YqgAndroid.R;

import java.util.List;
import android.widget.TextView;
import butterknife7.Bind;
import butterknife7.ButterKnife;

public class SubBranchCandidatesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<String> candidates;
    Context context;
    private LayoutInflater inflater;

    public SubBranchCandidatesAdapter(Context context, @NonNull List<String> candidates) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.candidates = candidates;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_sub_branch_candidate_item, parent, false);
        return new SubBranchCandidateViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SubBranchCandidateViewHolder candidateViewHolder = (SubBranchCandidateViewHolder)holder;
        candidateViewHolder.candidate.setText(candidates.get(position));
        // Listeners are attached only for an Activity context, because setting a result and
        // finishing need an Activity.
        if (context instanceof Activity) {
            candidateViewHolder.itemView.setOnClickListener(new CandidateClickListener(position));
        }
    }

    @Override
    public int getItemCount() {
        return candidates.size();
    }

    private class CandidateClickListener implements View.OnClickListener {

        /**
         * The row position captured at bind time. Each bind sets a fresh listener, so the stored
         * position matches the row being shown.
         */
        int position;
        public CandidateClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            Intent data = new Intent();
            // Puts the string at the stored position into the result Intent under
            // ExtraFields.SUB_BRANCH_EXTRA.
            data.putExtra(ExtraFields.SUB_BRANCH_EXTRA, candidates.get(position));
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                // Hands the chosen candidate back under SUB_BRANCH_EXTRA with result 2001, the
                // code the caller's onActivityResult reads, then closes the screen.
                activity.setResult(2001, data);
                activity.finish();
            }
        }
    }

    public static class SubBranchCandidateViewHolder extends RecyclerView.ViewHolder {
        final SubBranchCandidatesAdapter adapter;

        @Bind(R.id.tv_sub_branch_candidate)
        TextView candidate;

        public SubBranchCandidateViewHolder(SubBranchCandidatesAdapter adapter, View itemView) {
                super(itemView);
                    this.adapter = adapter;
                ButterKnife.bind(this, itemView);
            }
            }
}
