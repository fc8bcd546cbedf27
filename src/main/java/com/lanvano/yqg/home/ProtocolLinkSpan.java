/*
 * A highlighted link span over one protocol name in the policy dialog; tapping it passes that
 * protocol's URL to the activity's handleUrl.
 */
package com.lanvano.yqg.home;

import android.view.View;

import com.lanvano.yqg.models.response.PrivacyPolicyResponse;

public final class ProtocolLinkSpan extends LaunchPageActivity.HighlightedLinkSpan {
    final LaunchPageActivity activity;
    final PrivacyPolicyResponse.UrlBean bean;

    @Override
    public void onClick(View view) {
        this.activity.handleUrl(this.bean.getUrl());
    }

    ProtocolLinkSpan(LaunchPageActivity activity, PrivacyPolicyResponse.UrlBean bean) {
        activity.super();
        this.activity = activity;
        this.bean = bean;
    }
}
