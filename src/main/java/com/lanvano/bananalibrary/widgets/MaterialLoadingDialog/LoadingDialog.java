package com.lanvano.bananalibrary.widgets.MaterialLoadingDialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * The spinner shown while a request runs. A transparent one leaves the screen behind it undimmed.
 */
public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context, boolean transparent) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(new ProgressBar(context));
		Window window = getWindow();
		if (window != null) {
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			if (transparent) {
				window.setDimAmount(0f);
			}
		}
	}
}
