/*
 * Base for app screens: it sets a translucent status bar, wires an optional layout toolbar as the
 * action bar, keeps one reusable loading dialog and hides the soft keyboard on background touches.
 * onCreate registers a screen-state monitor that onDestroy unregisters, so subclasses must call
 * through to both supers. When paused while the app is not foreground, and when the screen turns
 * off, it writes the current time to appSettings.backgroundTime, skipping this while appSettings
 * is null.
 */
package com.lanvano.bananalibrary.infrastructure;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lanvano.bananalibrary.R;
import com.lanvano.bananalibrary.widgets.MaterialLoadingDialog.LoadingDialog;

import java.util.List;

public abstract class BaseActivity extends AppCompatActivity {
	// 避免快速点击导致重复操作
	private static long lastClickTime;

	protected Dialog loadingDialog = null;
	private  boolean sessionLocked;
	/**
	 * Set true by every showLoadingDialog call, even when the dialog is not shown because the
	 * activity is finishing. Set false by every dismissLoading call.
	 */
	public  boolean isLoading;

	public com.google.gson.Gson disposables;

	public AppSettings appSettings;

	/**
	 * The same settings object when it is an AppGlobal (set with appSettings), under the names the
	 * app screens use.
	 */
	public AppGlobal appGlobal;
	public AppGlobal appState;

	protected Toolbar toolbar;
	protected TextView toolbarTitle;
	protected ImageView toolbarRightIcon;
	private InputMethodManager inputMethodManager;
	private ScreenStateMonitor lifecycleWatcher;

	@Override
	protected void onCreate(Bundle savedInstanceState) {


		super.onCreate(savedInstanceState);
		inputMethodManager = (InputMethodManager)
				getSystemService(Context.INPUT_METHOD_SERVICE);
		applyStatusBarFlags();
		this.setSessionLocked(true);
		initLifecycleWatcher();
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);

		// Layouts without a view of id tb_toolbar skip all toolbar setup, leaving toolbar,
		// toolbarTitle and toolbarRightIcon null.
		View toolBarContainer = findViewById(R.id.tb_toolbar);

		if (toolBarContainer != null) {
			toolbar = (Toolbar) toolBarContainer;
			setSupportActionBar(toolbar);
			toolbarTitle = toolBarContainer.findViewById(R.id.tv_toolbar_title);

			if (toolbarTitle != null) {
				toolbarTitle.setSingleLine();
				toolbarTitle.setEllipsize(TextUtils.TruncateAt.END);
			}

			toolbarRightIcon = toolBarContainer.findViewById(R.id.iv_toolbar_right_icon);

			if (getSupportActionBar() != null) {
				// The built-in title is hidden so the title shows only in toolbarTitle, which
				// onTitleChanged keeps in step with setTitle.
				getSupportActionBar().setDisplayShowTitleEnabled(false);
				getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			}

			toolbar.setNavigationContentDescription("tb_toolbar");
			toolbar.setNavigationOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					onToolbarBack();
				}
			});
		}
	}

	@Override
	protected void onTitleChanged(CharSequence title, int color) {
		super.onTitleChanged(title, color);
		if (toolbarTitle != null) {
			toolbarTitle.setText(title);
		}
	}

	public boolean isSessionLocked() {
		return sessionLocked;
	}

	public void setSessionLocked(boolean sessionLocked) {
		this.sessionLocked = sessionLocked;
	}

	protected void applyStatusBarFlags() {
		//透明状态栏
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				getWindow().
						addFlags(WindowManager.LayoutParams.
								FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			}


			getWindow().
					addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}


	protected Dialog createLoadingDialog(boolean transparent) {
		return new LoadingDialog(this, transparent);
	}

	protected void showLoadingDialog(boolean cancelable, boolean transparent) {
		isLoading = true;
		// The dialog is created once, so the transparent argument matters only on the first call;
		// later calls reuse it and only update cancelable.
		if (loadingDialog == null) {
			loadingDialog = createLoadingDialog(transparent);
		}
		loadingDialog.setCancelable(cancelable);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			// Skips showing on an activity that is finishing or, from API 17 where isDestroyed
			// exists, already destroyed.
			if (!this.isFinishing() && !this.isDestroyed()) {
				loadingDialog.show();
			}
		} else if (!this.isFinishing()) {
			loadingDialog.show();
		}

	}

	public void showLoading() {
		showLoadingDialog(false, true);
	}

	public void dismissLoading() {
		isLoading = false;
		// Returns early when no dialog was ever created or it is not showing; isLoading is cleared
		// either way.
		if (loadingDialog == null || !loadingDialog.isShowing()) {
			return;
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			if (!this.isFinishing() && !this.isDestroyed()) {
				loadingDialog.dismiss();
			}
		} else if (!this.isFinishing()) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Reached only for touches that no child view consumed, and only ACTION_DOWN triggers
		// hiding, so one gesture hides the keyboard once.
		if (shouldHideKeyboardOnTouch() && event.getAction() == MotionEvent.ACTION_DOWN) {
			hideKeyboard();
		}
		return super.onTouchEvent(event);
	}

	public void hideKeyboard() {
		if (this.getCurrentFocus() == null || this.getCurrentFocus().getWindowToken() == null) {
			return;
		}

		inputMethodManager.
				hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
	}

	public void showSoftInput(View newFocus) {
		boolean result = newFocus.requestFocus();

		if (result) {
			// Replaces the field with the manager from the focused view's context; this happens
			// only when focus was granted, otherwise nothing is shown.
			inputMethodManager = (InputMethodManager) newFocus.getContext().
					getSystemService(Context.INPUT_METHOD_SERVICE);

			inputMethodManager.
					showSoftInput(newFocus, 0);
		}
	}

	public boolean isAppInForeground() {
		ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(ACTIVITY_SERVICE);
		String currentPackageName = getApplicationContext().getPackageName();
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes == null) {
			return false;
		}

		for (ActivityManager.RunningAppProcessInfo ai : processes) {
			// Only the process named after the package with IMPORTANCE_FOREGROUND counts; a null
			// process list or any other importance gives false.
			if (ai.processName.equals(currentPackageName) &&
					ai.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}


	@Override
	protected void onPause() {
		super.onPause();

		if (!isAppInForeground()) {
			if (appSettings != null) {
				appSettings.inBackground = false;

				appSettings.backgroundTime = System.currentTimeMillis();
			}

		}
	}

	@Override
	protected void onDestroy() {
		lifecycleWatcher.unregister();

		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}

		super.onDestroy();
	}

	private void initLifecycleWatcher() {
		lifecycleWatcher = new ScreenStateMonitor(this);

		lifecycleWatcher.register(new ScreenStateMonitor.ScreenStateListener() {

			@Override
			public void onScreenOff() {
				if (appSettings != null) {
					appSettings.inBackground = false;
					appSettings.backgroundTime = System.currentTimeMillis();
				}
			}

			@Override
			public void onScreenOn() {

			}

		});
	}

	protected void onToolbarBack() {
		onBackPressed();
	}

	protected void hideNavigationIcon() {
		// Requires a layout with tb_toolbar passed through setContentView(int); otherwise toolbar
		// is null here.
		toolbar.setNavigationIcon(null);
	}

	/**
	 * Call right after startActivity or finish, since overridePendingTransition affects only the
	 * transition just requested.
	 */
	public void applyEnterTransition() {
		overridePendingTransition(R.anim.anim_bottom_get_into,
				R.anim.anim_fade_out);
	}

	public void applyExitTransition() {
		overridePendingTransition(R.anim.anim_fade_in,
				R.anim.anim_bottom_sign_out);
	}

	public static synchronized boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		// Example: clicks at 1000 and 1300 ms differ by 300, so the second returns true and
		// lastClickTime stays 1000; a click at 1600 is 600 ms later, returns false and becomes the
		// new lastClickTime.
		if (time - lastClickTime < 500) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	/**
	 * 是否需要在短按的时候就隐藏键盘，此处没有判断软键盘是否全屏
	 *
	 * @return true or false
	 */
	protected boolean shouldHideKeyboardOnTouch() {
		// Subclasses return false to keep the keyboard open when the background is tapped.
		return true;
	}
}
