/*
 * Shows a launch screen whose logo moves up and back down once, then opens SplashActivity and
 * finishes itself. onCreate reads an optional notification payload from the intent, binds the
 * views and initializes the push manager. Each onResume builds a fresh animator whose end listener
 * forwards the payload to SplashActivity. onPause tears the animator down so that leaving the
 * screen does not trigger that jump.
 */
package com.lanvano.YqgAndroid.activities;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.igexin.sdk.PushManager;
import com.lanvano.YqgAndroid.R;
import com.lanvano.YqgAndroid.infrastructure.YqgBaseActivity;
import com.lanvano.YqgAndroid.models.GetuiCommonPayload;

public class LaunchPageActivity extends YqgBaseActivity {

    /**
     * Animation length in milliseconds; the screen stays up for one full pass of the animator.
     */
    private static final int LAUNCH_PAGE_DISPLAY_TIME = 1500;
    @Bind(R.id.iv_logo)
    ImageView ivLogo;
    private GetuiCommonPayload commonEventPayload;
    private ObjectAnimator animator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntents();
        setContentView(R.layout.layout_launch_page);
        initViews();
        PushManager.getInstance().initialize(this.getApplicationContext());
    }

    private void getIntents() {
        // Null when the launching intent has no such extra; jumpToSplash passes it on as it is.
        commonEventPayload = (GetuiCommonPayload) getIntent().getSerializableExtra("com.lanvano.MyfAndroid.updateNotification");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Moves the logo from its layout position up 30 pixels and back to 0, so the view ends
        // where it started.
        animator = ObjectAnimator.ofFloat(ivLogo, "translationY", 0, -30, 0);
        animator.setDuration(LAUNCH_PAGE_DISPLAY_TIME);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                jumpToSplash();
                LaunchPageActivity.this.finish();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animator.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (animator != null) {
            // Listeners are removed before cancel because cancelling an Animator also calls
            // onAnimationEnd, which would otherwise open SplashActivity and finish this screen
            // while it is being left.
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
    }

    private void initViews() {
        ButterKnife.bind(this);
    }

    final void jumpToSplash() {
        Intent intent = new Intent(this, SplashActivity.class);
        intent.putExtra("com.lanvano.MyfAndroid.updateNotification", commonEventPayload);
        startActivity(intent);
        fadeInFadeOut();
    }
}
