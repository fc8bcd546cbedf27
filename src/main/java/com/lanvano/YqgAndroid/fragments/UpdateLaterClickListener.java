package com.lanvano.YqgAndroid.fragments;

import android.app.Dialog;

/**
 * "Later" on HomeFragmentV2's optional update dialog closes it, as the dialog's close icon does (written from its
 * caller: no file of it is in the tree).
 */
class UpdateLaterClickListener extends CloseDialogClickListener {
    UpdateLaterClickListener(HomeFragmentV2 fragment, Dialog dialog) {
        super(fragment, dialog);
    }
}
