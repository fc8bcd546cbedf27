/*
 * Shows a login help screen with a list of common questions fetched from a web-CMS config
 * endpoint, the customer-service hours read from shared preferences, and a button that dials
 * customer service. onCreate builds the views, shows loading and then sends the request.
 * QuestionListCallback appends the fetched entries to the same ArrayList the adapter was given and
 * calls notifyDataSetChanged. The adapter and the callback therefore share one list, which the
 * callback reaches through the static accessors.
 */
package com.lanvano.yqg.user;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import com.lanvano.supertoolkit.device.SharedPrefsUtils;
import com.lanvano.yqg.R;
import com.lanvano.yqg.adapters.LoginCommonQuestionAdapter;
import com.lanvano.yqg.base.YqgBaseActivity;
import com.lanvano.yqg.models.response.LoginCommonResponse;
import com.lanvano.yqg.utilities.PhoneDialer;

import java.util.ArrayList;

public final class LoginCommonQuestionActivity extends YqgBaseActivity {

  /**
   * Holds a lazily created empty list from QuestionListFactory. It is first read when initViews
   * passes it to the adapter, and every later read returns that same instance.
   */
  private final Lazy questions = LazyKt.lazy((Function0) QuestionListFactory.INSTANCE);

  private final ArrayList<LoginCommonResponse.DataLists> getQuestionList() {
    return (ArrayList<LoginCommonResponse.DataLists>) questions.getValue();
  }

  private LoginCommonQuestionAdapter adapter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_login_common_question);
    initViews();
    showLoading();
    loadQuestions();
  }

  private void loadQuestions() {
    // Builds the request URL by appending a fixed config path to the base URL from appSettings.
    this.apiService.getLoginCommon("" + appSettings.urlConfig.getBaseUrl() + "/mayuri/api/web-cms/general-config/YQG.DATA.MOBILE.LOGIN_QA")
            .subscribe(new QuestionListCallback(this));
  }

  private void initViews() {
    TextView tvServiceTime = (TextView) findViewById(R.id.tvServiceTime);
    // Shows empty text when no service time is stored under that key.
    tvServiceTime.setText(SharedPrefsUtils.getString(this, "customerServiceTime", ""));
    this.toolbar.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
    this.toolbar.setNavigationIcon(R.drawable.ico_toolbar_back);
    this.toolbarTitle.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
    this.toolbarTitle.setTextColor(ContextCompat.getColor(this, R.color.light_grey20));
    // initViews must run before loadQuestions, because the callback reads this adapter field
    // through getAdapter and calls notifyDataSetChanged on it.
    this.adapter = new LoginCommonQuestionAdapter(this, R.layout.layout_common_question_item, this.getQuestionList());
    ((RecyclerView) this.findViewById(R.id.rlLoginQuestionContent)).setLayoutManager((RecyclerView.LayoutManager) (new LinearLayoutManager((Context) this)));
    ((RecyclerView) this.findViewById(R.id.rlLoginQuestionContent)).setAdapter(this.adapter);
    ((Button) this.findViewById(R.id.btnPhoneCustomerService)).setOnClickListener(view -> onCallServiceClick(this, view));
  }

  private static final void onCallServiceClick(LoginCommonQuestionActivity activity, View view) {
    PhoneDialer.callCustomerService((Activity) activity);
  }

  // Accessors used by QuestionListCallback
  public static final LoginCommonQuestionAdapter getAdapter(LoginCommonQuestionActivity activity) {
    return activity.adapter;
  }

  public static final ArrayList<LoginCommonResponse.DataLists> getQuestions(LoginCommonQuestionActivity activity) {
    return activity.getQuestionList();
  }
}
