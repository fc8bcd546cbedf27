package com.lanvano.YqgAndroid.fragments;

import android.content.DialogInterface;

/**
 * The call button of AssetFragment's customer service dialog (written from its caller: no file of it is in the tree).
 */
class CallDialogPositiveListener implements DialogInterface.OnClickListener {
    final AssetFragment fragment;

    CallDialogPositiveListener(AssetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.callCustomerService();
    }
}
