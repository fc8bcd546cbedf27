package com.lanvano.YqgAndroid.fragments;

import android.app.Dialog;
import android.view.View;

/**
 * "Later" on HomeFragmentV2's optional update dialog closes it (written from its caller: no file of it is in the
 * tree).
 */
class UpdateLaterClickListener implements View.OnClickListener {
    final HomeFragmentV2 fragment;
    final Dialog dialog;

    UpdateLaterClickListener(HomeFragmentV2 fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
