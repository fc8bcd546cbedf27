package com.lanvano.YqgAndroid.fragments;

import android.view.View;

/**
 * A tap on the dimmed background of HomeFragmentV2's update dialog stops there (written from its caller: no file of it
 * is in the tree).
 */
class UpdateDialogBackgroundClickListener implements View.OnClickListener {
    final HomeFragmentV2 fragment;

    UpdateDialogBackgroundClickListener(HomeFragmentV2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
    }
}
