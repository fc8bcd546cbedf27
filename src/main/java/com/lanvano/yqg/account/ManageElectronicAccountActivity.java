/*
 * Lists the electronic accounts for the topAccountId given to start. The list reloads on every
 * onResume, and the screen closes if a load fails. Each row can open the account detail, the
 * bound-card page, or an ID-card change. The change first asks the server whether a liveness check
 * is needed, runs it through the preview screen under 10010 when it is, and opens the account form
 * in change mode when the check returns 2001 or was not needed. The chosen product code and id
 * survive recreation through saved state.
 */
package com.lanvano.yqg.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvano.supertoolkit.log.CollectionUtils;
import com.lanvano.yqg.R;
import com.lanvano.yqg.adapters.ElectronicAccountAdapter;
import com.lanvano.yqg.base.YqgBaseActivity;
import com.lanvano.yqg.models.LivingVerifyPurpose;
import com.lanvano.yqg.models.response.ElecAccountListResponse;
import com.lanvano.yqg.models.response.VerifyFaceResponse;
import com.lanvano.yqg.network.ErrorStatusCallback;

import java.util.ArrayList;
import java.util.List;

public class ManageElectronicAccountActivity extends YqgBaseActivity {
	@BindView(R.id.rv_account)
	RecyclerView rvAccount;
	ElectronicAccountAdapter accountAdapter;
	private String topAccountId;
	private String prodComCode;
	private String productId;
	/**
	 * Given to the adapter at creation. showAccounts refills this list in place instead of
	 * replacing it.
	 */
	List<ElecAccountListResponse.AccountInfo> accounts = new ArrayList<>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manage_electronoic_account);
		ButterKnife.bind(this);
		accountAdapter = new ElectronicAccountAdapter(accounts, this, new ElectronicAccountAdapter.OnAccountActionListener() {
			@Override
			public void onAccountDetailClick(String id, View v) {
				Intent intent = new Intent(ManageElectronicAccountActivity.this, ElectronicAccountDetailActivity.class);
				intent.putExtra("accountId", id);
				startActivity(intent);
			}
			@Override
			public void onBankCardInfoClick(ElecAccountListResponse.AccountInfo info, View v) {
				Intent intent = new Intent(ManageElectronicAccountActivity.this, BindCardInformationActivity.class);
				intent.putExtra("prodComCode", info.prodComCode);
				startActivity(intent);
			}
			//点击重新上传身份证
			@Override
			public void onChangeIdCardClick(ElecAccountListResponse.AccountInfo info, View v) {
				// Remembered for the server check and for the form opened later from
				// onActivityResult.
				prodComCode = info.prodComCode;
				productId = info.id;
				showLoading();
				goToRelogin();
			}
		});
		rvAccount.setLayoutManager(new LinearLayoutManager(this));
		rvAccount.setAdapter(accountAdapter);
		initLifecycleWatcher();
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Kept across recreation because the liveness round trip can outlive this instance.
		// onRestoreInstanceState reads them back.
		outState.putString("prodComCode",prodComCode);
		outState.putString("productId",productId);
		super.onSaveInstanceState(outState);
	}
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		prodComCode = savedInstanceState.getString("prodComCode");
		productId = savedInstanceState.getString("productId");

	}
	private void fetchUserInfo() {
		Intent intent = new Intent(this, OpenElectronicAccountActivity.class);
		intent.putExtra("prodComCode", prodComCode);
		intent.putExtra("changeIdCard",true);
		startActivity(intent);
	}
	private void goToRelogin() {
		// A true result runs the liveness check and false goes straight to the form. A missing
		// body does nothing beyond hiding the loading indicator.
		apiService.checkBankCardBeforeOperation(prodComCode,LivingVerifyPurpose.BANK_UPDATE_ID_CARD.name()).subscribe(new ErrorStatusCallback<VerifyFaceResponse>(this) {
			@Override
			public void onSuccess(VerifyFaceResponse response) {
				if (response.getBody() == null) return;
				if (response.getBody().getResult()) {
					startLivenessVerify(LivingVerifyPurpose.BANK_UPDATE_ID_CARD);
				} else {
					fetchUserInfo();
				}
			}
			@Override
			public void onFinish() {
				super.onFinish();
				dismissLoading();
			}
		});
	}

	private void startLivenessVerify(LivingVerifyPurpose livingVerifyPurpose) {
		Intent intent = new Intent(ManageElectronicAccountActivity.this, LivenessRecognitionPreviewActivity.class);
		intent.putExtra("livenessRecogitionType", livingVerifyPurpose);
		intent.putExtra("productId", productId);
		startActivityForResult(intent,10010);
	}
	public void initLifecycleWatcher() {
		topAccountId = getIntent().getStringExtra("topAccountId");
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including returns from the detail and form screens, so the rows
		// are fetched again each time.
		handleUnauthorized();
	}
	private void handleUnauthorized() {
		showLoading();
		apiService.getElecAccountList(topAccountId).subscribe(new ErrorStatusCallback<ElecAccountListResponse>(this) {
			@Override
			public void onSuccess(ElecAccountListResponse response) {
				showAccounts(response.body);
			}
			@Override
			protected void onFailure(Throwable throwable, ElecAccountListResponse response) {
				// A failed load closes this screen after the base error handling.
				super.onFailure(throwable, response);
				finish();
			}
			@Override
			public void onFinish() {
				dismissLoading();
			}
		});
	}

	private void showAccounts(List<ElecAccountListResponse.AccountInfo> data) {
		// Null or empty data keeps the previous rows, though the adapter is still notified.
		if (!CollectionUtils.isEmpty( data)) {
			this.accounts.clear();
			accounts.addAll(data);
		}
		accountAdapter.notifyDataSetChanged();
	}
	public static void start(Context context, String topAccountId) {
		Intent intent = new Intent(context, ManageElectronicAccountActivity.class);
		intent.putExtra("topAccountId", topAccountId);
		context.startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The preview returns 2001 for BANK_UPDATE_ID_CARD, which continues to the ID-card form.
		// Any result for 10011 closes this screen.
		if (requestCode == 10010) {
			if (resultCode == 2001) {
				fetchUserInfo();
			}
		}else if(requestCode == 10011){
			finish();
		}
	}
}
