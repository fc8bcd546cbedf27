/*
 * Wires MiscActivity's views and clicks once its layout is set. bind looks up each required view
 * by id and casts it into the matching target field. Clicks on the service-clause row and the
 * logout label go through debouncing listeners to jumpToServiceClause and userLogout. unbind nulls
 * the same three fields.
 */
package com.lanvano.YqgAndroid.activities;

import android.view.View;

import butterknife7.ButterKnife;
import butterknife7.internal.DebouncingOnClickListener;

import com.lanvano.YqgAndroid.R;

public class MiscActivity$$ViewBinder<T extends MiscActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The view is kept in a local because it is both cast into the field and given a click
        // listener.
        view = finder.findRequiredView(source, R.id.rl_service_clause, "field 'rlServiceClause' and method 'jumpToServiceClause'");
        target.rlServiceClause = finder.castView(view, R.id.rl_service_clause, "field 'rlServiceClause'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.jumpToServiceClause();
            }
        });
        // tvVersion has no click handler, so it is looked up and cast in one expression.
        target.tvVersion = finder.castView(finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'"), R.id.tv_version, "field 'tvVersion'");
        view = finder.findRequiredView(source, R.id.tv_logout, "field 'tvLogout' and method 'userLogout'");
        target.tvLogout = finder.castView(view, R.id.tv_logout, "field 'tvLogout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.userLogout();
            }
        });
    }

    @Override public void unbind(T target) {
        // Only the activity's references are cleared; the listeners stay attached to the views
        // themselves.
        target.rlServiceClause = null;
        target.tvVersion = null;
        target.tvLogout = null;
    }
}
