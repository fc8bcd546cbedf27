/*
 * Shows the screen that comes before a liveness face scan. It reads the verification purpose and
 * the product codes from the launching intent. It fetches a consent tip whose #-marked phrases
 * become links to an agreement web page. On a worker thread it takes a liveness license from the
 * network and closes the screen if none is cached afterwards. The start button needs the consent
 * box checked, then either requests the camera permission or opens the agreement page first. A
 * granted permission launches the scan, and a successful scan leads to account opening, a result
 * for the caller, or staying put, depending on the purpose.
 */
package com.lanvano.yqg.account;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvano.supertoolkit.device.SharedPrefsUtils;
import com.lanvano.supertoolkit.log.DebugLogger;
import com.lanvano.supertoolkit.permissiontools.permission.Permission;
import com.lanvano.supertoolkit.permissiontools.permission.PermissionDenied;
import com.lanvano.supertoolkit.permissiontools.permission.PermissionGranted;
import com.lanvano.supertoolkit.widgets.ToastUtils;
import com.lanvano.yqg.R;
import com.lanvano.yqg.base.YqgBaseActivity;
import com.lanvano.yqg.models.LivingVerifyPurpose;
import com.lanvano.yqg.models.response.SharedInfoTipResponse;
import com.lanvano.yqg.network.ErrorStatusCallback;
import com.lanvano.yqg.utilities.AppSettingsHelper;
import com.lanvano.yqg.utilities.DeviceIdHelper;
import com.lanvano.yqg.web.WebPageActivity;
import com.lanvano.yqg.widgets.dialog.ConfirmDialog;
import com.megvii.licensemanager.Manager;
import com.megvii.livenessdetection.LivenessLicenseManager;
import com.umeng.analytics.MobclickAgent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LivenessRecognitionPreviewActivity extends YqgBaseActivity {
	@BindView(R.id.btn_start_recognition)
	Button btnStartRecognition;
	@BindView(R.id.cl_shared_tip)
	ConstraintLayout clSharedInfoTip;
	@BindView(R.id.tv_shared_tip)
	TextView tvSharedInfoTip;
	@BindView(R.id.cb_protocol)
	CheckBox cbProtocol;
	/**
	 * The caller's purpose, defaulting to UNBIND_CARD when absent. It decides both which dialog a
	 * denied camera permission shows and what a successful scan leads to.
	 */
	private LivingVerifyPurpose livingPurpose;
	/**
	 * The agreement page address from the tip response. It stays null until the tip request
	 * returns a body.
	 */
	private String actionUrl;
	private String prodComCode;
	private String productId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_liveness_recognition_preview);
		// Binds the views and wires the start button. This runs before goToRelogin, whose callback
		// writes to the bound tip views.
		showScreenshotSnackbar();
		fetchUserInfo();
		startScreenshotListening();
		// Both the license thread and the tip request's onFinish call dismissLoading, so whichever
		// ends first hides the indicator.
		showLoading();
		goToRelogin();
	}
	private void fetchUserInfo() {
		livingPurpose = (LivingVerifyPurpose) getIntent().getSerializableExtra("livenessRecogitionType");
		productId = getIntent().getStringExtra("productId");
		prodComCode   = getIntent().getStringExtra("prodComCode");
		if (livingPurpose == null) {
			livingPurpose = LivingVerifyPurpose.UNBIND_CARD;
		}
	}
	private void goToRelogin() {
		// Requests the FACE_RECOGNITION tip. A success renders its body, and onFinish hides the
		// loading indicator.
		apiService.getSharedInfoTip("FACE_RECOGNITION").subscribe(new ErrorStatusCallback<SharedInfoTipResponse>(this) {
			@Override
			public void onSuccess(SharedInfoTipResponse response) {
				showSharedInfoTip(response.getBody());
			}
			@Override
			public void onFinish() {
				dismissLoading();
			}
		});
	}
	private void showSharedInfoTip(SharedInfoTipResponse.SharedInfoTip response) {
		// A missing body hides the whole tip block. actionUrl stays null and the checkbox keeps
		// its layout state.
		if (response == null) {
			clSharedInfoTip.setVisibility(View.GONE);
			return;
		}
		actionUrl = response.getUrl();
		// The server decides whether the consent box starts checked.
		cbProtocol.setChecked(response.getAutoCheck());
		saveHostSuffix(response.getTip());
	}
	private void saveHostSuffix(String content) {
		// The shown text has every '#' removed, but the regex runs on the raw text, so each match
		// position is shifted left by the markers already passed.
		SpannableStringBuilder builderSpan = new SpannableStringBuilder(content.replace("#",""));
		Pattern r = Pattern.compile("\\#(.*?)\\#", Pattern.DOTALL);
		Matcher m = r.matcher(content);
		// 已去掉的“#”个数，用于换算到去掉“#”后的文本位置
		int removed = 0;
		while (m.find()) {
			// Example: in "Read #Terms# now" the match spans 5..12 with removed 0. The span is
			// then 5..10, which is "Terms" in "Read Terms now". A second match would shift by 2
			// more.
			final int start = m.start() - removed;
			int end = m.end() - removed;
			ClickableSpan clickableSpan = new ColoredLinkSpan() {
				@Override
				public void onClick(View widget) {
					// Opening the agreement from the tip link clears the flag, so a 2001 return
					// from that page does not request the camera.
					awaitingCameraResult = false;
					handleUnauthorized();
				}
			};
			// end - 2 drops this match's own two markers, and removed then grows by 2 for the next
			// match.
			builderSpan.setSpan(clickableSpan, start, end - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			removed += 2;
		}
		// Without LinkMovementMethod the ClickableSpans would not receive taps.
		tvSharedInfoTip.setMovementMethod(LinkMovementMethod.getInstance());
		tvSharedInfoTip.setText(builderSpan);
	}


	/**
	 * Opens the agreement page under request code 10014. onActivityResult continues to the camera
	 * request only when awaitingCameraResult is set.
	 */
	final void handleUnauthorized() {
		Intent intent = new Intent(this, WebPageActivity.class);
		intent.putExtra("actionUrl", actionUrl);
		startActivityForResult(intent, 10014);
	}

	private void startScreenshotListening() {
		//联网授权,IO操作放到子线程操作
		new Thread(new Runnable() {
			@Override
			public void run() {
				// 联网授权
				Manager manager = new Manager(LivenessRecognitionPreviewActivity.this, false);
				LivenessLicenseManager licenseManager = new LivenessLicenseManager(LivenessRecognitionPreviewActivity.this);
				manager.registerLicenseManager(licenseManager);
				try {
					// The device UUID is passed to the license request. An
					// ArrayIndexOutOfBoundsException is only logged, and the cached-license check
					// below still decides the outcome.
					manager.takeLicenseFromNetwork(DeviceIdHelper.getDeviceUuid(LivenessRecognitionPreviewActivity.this));
				} catch (ArrayIndexOutOfBoundsException e) {
					DebugLogger.getInstance().logError("liveness takeLicenseFromNetwork error--------");
				}
				// 联网授权判断是否成功
				if (licenseManager.checkCachedLicense() > 0) {
					dismissLoading();
					DebugLogger.getInstance().logDebug("活体识别联网授权成功");
				} else {
					dismissLoading();
					ToastUtils.showErrorToast(LivenessRecognitionPreviewActivity.this, "联网授权失败，请检查网络或联系客服");
					finish();
				}
			}
		}).start();
	}

	private void showScreenshotSnackbar() {
		// btnStartRecognition is null until ButterKnife binds it, so binding comes before the
		// listener.
		ButterKnife.bind(this);
		btnStartRecognition.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (ToastUtils.isFastDoubleClick()) {
					return;
				}
				if (!cbProtocol.isChecked()){
					ToastUtils.showToast(LivenessRecognitionPreviewActivity.this,"请勾选同意授权声明");
					return;
				}
				MobclickAgent.onEvent(LivenessRecognitionPreviewActivity.this, "account_verifyliveface_start", livingPurpose.toString() + "--" + prodComCode);
				// Marks that a scan was started, so an agreement page opened next leads on to the
				// camera request when it returns 2001.
				awaitingCameraResult = true;
				// A true isAgreeLivenessPermission flag requests the camera at once. Otherwise the
				// agreement page opens first.
				if (SharedPrefsUtils.getBoolean(LivenessRecognitionPreviewActivity.this,"isAgreeLivenessPermission",false)) {
					permissionHelper.get().requestPermissions(LivenessRecognitionPreviewActivity.this,Permission.CAMERA);
				} else {
					handleUnauthorized();
				}
			}
		});
	}
	
	/**
	 * Starts the scan under request code 10004. It passes the purpose, and passes the product id
	 * and code only when they are non-empty.
	 */
	protected void initLifecycleWatcher() {
		Intent intent = new Intent(LivenessRecognitionPreviewActivity.this, LivenessRecognitionActivity.class);
		intent.putExtra("livenessRecogitionType", livingPurpose);
		if (!TextUtils.isEmpty(productId)) {
			intent.putExtra("productId", productId);
		}
		if (!TextUtils.isEmpty(prodComCode)) {
			intent.putExtra("prodComCode", prodComCode);
		}
		startActivityForResult(intent, 10004);
	}
	@PermissionGranted(Manifest.permission.CAMERA)
	public void cameraPermissionGranted() {
		initLifecycleWatcher();
	}

	@PermissionDenied(Manifest.permission.CAMERA)
	public void cameraPermissionDenied() {
		// Account opening offers a jump to app settings, and every other purpose offers customer
		// service instead. Neither dialog can be cancelled.
		if (livingPurpose == LivingVerifyPurpose.JRYZT_CREATE_ACCOUNT) {
			new ConfirmDialog.Builder(this)
					.setTitle("提示").setContent("未开启相机权限，请到设置中心开启相机权限")
					.setCancelText("取消").setConfirmText("去设置")
					.setCancelable(false)
					.setConfirmListener(dialog -> onSettingsClicked(dialog))
					.build().show();
		} else {
			new ConfirmDialog.Builder(this)
					.setTitle("提示").setContent("未开启相机权限，你可以通过联系客服方式解绑")
					.setCancelText("取消").setConfirmText("联系客服")
					.setCancelable(false)
					.setConfirmListener(dialog -> onContactServiceClicked(dialog))
					.build().show();
		}
	}

	private void onSettingsClicked(ConfirmDialog dialog) {
		stopScreenshotListening();
		dialog.dismiss();
	}

	private void onContactServiceClicked(ConfirmDialog dialog) {
		openCustomerService();
		dialog.dismiss();
	}
	private void stopScreenshotListening() {
		AppSettingsHelper.INSTANCE.openAppSettings(this);
	}
	/**
	 * Set by the start button and cleared by the tip link. It gates the camera request after a
	 * 2001 return for 10014.
	 */
	boolean awaitingCameraResult = false;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// For the scan request, 2001 is handled by purpose and 2003 closes this screen. Other
		// codes leave it open.
		if (requestCode == 10004) {
			if (resultCode == 2001) {
				switch (livingPurpose) {
					//开户流程中的人脸识别
					case JRYZT_CREATE_ACCOUNT:
						startAccountVerify();
						break;
					//银行账户相关操作的活体识别
					case BANK_CHANGE_CARD:
					case BANK_CHANGE_MOBILE:
					case BANK_CANCEL_ACCOUNT:
					case BANK_UPDATE_ID_CARD:
						// Bank operations return result 2001 with the purpose and close. Other
						// purposes, such as the UNBIND_CARD default, stay here.
						setResult(2001,new Intent().putExtra("livenessRecogitionType", livingPurpose));
						finish();
						break;
					default:
						break;
				}
			} else if (resultCode == 2003) {
				finish();
			}
			// 去分享个人信息页
		} else if (requestCode == 10014) {
			if (resultCode == 2001 && awaitingCameraResult) {
				permissionHelper.get().requestPermissions(LivenessRecognitionPreviewActivity.this, Permission.CAMERA);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Hands account opening to the shared manager. Loading shows before its request, and the
	 * screen closes once it reports the next step handled.
	 */
	private void startAccountVerify() {
		OpenElectronicAccountManager.Companion.getInstance().open(this,
				prodComCode,
				productId,
				new OpenElectronicAccountManager.OpenElectronicAccountCallBack() {
					@Override
					public void onBeforeRequest() {
						showLoading();
					}
					@Override
					public void onNextStepHandled() {
						dismissLoading();
						finish();
					}
				});
	}
	/**
	 * Link style for the tip: highlight colour, no underline. It is a non-static inner class so it
	 * can reach the activity for the colour lookup.
	 */
	abstract class ColoredLinkSpan extends ClickableSpan {
		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setColor(ContextCompat.getColor(LivenessRecognitionPreviewActivity.this, R.color.yqg_text_high_light_color));
			ds.setUnderlineText(false);
		}
	}
}
