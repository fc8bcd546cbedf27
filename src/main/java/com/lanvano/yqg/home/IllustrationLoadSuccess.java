/*
 * Handles a loaded launch illustration by making the countdown label and the illustration image
 * visible, then starting the activity's skip countdown, so the timer only runs once there is an
 * image on screen. When invoked as a Kotlin Function1 it casts its argument to Drawable and
 * returns Unit.
 */
package com.lanvano.yqg.home;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.lanvano.yqg.R;

final class IllustrationLoadSuccess extends Lambda implements Function1 {
    final LaunchPageActivity activity;

    @Override
    public Object invoke(Object drawable) {
        this.onIllustrationLoaded((Drawable)drawable);
        return Unit.INSTANCE;
    }

    public final void onIllustrationLoaded(Drawable drawable) {
        TextView countDownView = (TextView)this.activity.findViewById(R.id.tvIllustrationCountDown);
        countDownView.setVisibility(View.VISIBLE);
        ImageView illustrationView = (ImageView)this.activity.findViewById(R.id.ivIllustration);
        illustrationView.setVisibility(View.VISIBLE);
        LaunchPageActivity.startCountdownFor(this.activity);
    }

    IllustrationLoadSuccess(LaunchPageActivity activity) {
        super(1);
        this.activity = activity;
    }
}
