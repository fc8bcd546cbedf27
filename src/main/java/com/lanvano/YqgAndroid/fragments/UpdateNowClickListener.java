package com.lanvano.YqgAndroid.fragments;

import android.app.Dialog;
import android.view.View;

/**
 * "Update now" on HomeFragmentV2's update dialog opens the download link and closes the dialog (written from its
 * caller: no file of it is in the tree).
 */
class UpdateNowClickListener implements View.OnClickListener {
    final HomeFragmentV2 fragment;
    final String url;
    final Dialog dialog;

    UpdateNowClickListener(HomeFragmentV2 fragment, String url, Dialog dialog) {
        this.fragment = fragment;
        this.url = url;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        fragment.openUrl(url);
        dialog.dismiss();
    }
}
