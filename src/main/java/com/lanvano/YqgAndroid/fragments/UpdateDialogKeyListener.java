package com.lanvano.YqgAndroid.fragments;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * The back key closes HomeFragmentV2's optional update dialog but not a forced one (written from its caller: no file
 * of it is in the tree).
 */
class UpdateDialogKeyListener implements DialogInterface.OnKeyListener {
    final HomeFragmentV2 fragment;
    final boolean showLaterButton;

    UpdateDialogKeyListener(HomeFragmentV2 fragment, boolean showLaterButton) {
        this.fragment = fragment;
        this.showLaterButton = showLaterButton;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && !showLaterButton;
    }
}
