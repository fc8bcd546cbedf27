package com.lanvano.yqg.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvano.supertoolkit.log.ScreenUtils;
import com.lanvano.yqg.base.YqgBaseActivity;
import com.lanvano.yqg.imageloader.ImageViewLoadKt;
import com.lanvano.yqg.models.HomepageIconInfo;

/**
 * One icon of the home page's icon grid: the icon above its title; a tap opens the icon's link.
 */
public final class HomePageItemView extends LinearLayout {
    private final ImageView ivIcon;
    private final TextView tvTitle;

    public HomePageItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = ScreenUtils.dp2px(context, 8);
        setPadding(0, padding, 0, padding);
        int size = ScreenUtils.dp2px(context, 36);
        ivIcon = new ImageView(context);
        addView(ivIcon, new LayoutParams(size, size));
        tvTitle = new TextView(context);
        tvTitle.setTextSize(12);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = ScreenUtils.dp2px(context, 6);
        addView(tvTitle, titleParams);
    }

    public void bindIcon(YqgBaseActivity activity, HomepageIconInfo info) {
        setOnClickListener(v -> {
            if (!TextUtils.isEmpty(info.getActionUrl())) {
                activity.handleUrl(info.getActionUrl());
            }
        });
    }

    public void setImageUrl(String url) {
        ImageViewLoadKt.loadImage(ivIcon, url);
    }

    public void setItemTitle(String title) {
        tvTitle.setText(title);
    }
}
