/*
 * Shows a result layout with two buttons, whose clicks reach onViewClicked through the ButterKnife
 * binding. One opens customer service and then closes the screen; the other only closes it.
 */
package com.lanvano.yqg.account;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvano.yqg.R;
import com.lanvano.yqg.base.YqgBaseActivity;

public class LivenessRecognitionResultActivity extends YqgBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_liveness_recognition_result);
		ButterKnife.bind(this);
		initLifecycleWatcher();
	}

	private void initLifecycleWatcher() {
		ButterKnife.bind(this);
	}

	@OnClick({R.id.btn_my_service,R.id.btn_back})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.btn_my_service:
				openCustomerService();
				finish();
				break;
			case R.id.btn_back:
				finish();
				break;
		default:
			break;
		}
	}
}
