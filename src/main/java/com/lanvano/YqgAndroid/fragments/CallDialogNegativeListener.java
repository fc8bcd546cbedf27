package com.lanvano.YqgAndroid.fragments;

import android.content.DialogInterface;

/**
 * The cancel button of AssetFragment's customer service dialog (written from its caller: no file of it is in the
 * tree).
 */
class CallDialogNegativeListener implements DialogInterface.OnClickListener {
    final AssetFragment fragment;

    CallDialogNegativeListener(AssetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
