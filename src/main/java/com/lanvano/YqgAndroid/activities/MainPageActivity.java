/*
 * Hosts the app's main screen: a slider side menu around a title bar and three bottom tabs whose
 * fragments share the fl_fragment container. onCreate reads launch extras, inflates and binds the
 * views, and wires the title bar and slider listeners. It then installs a handler that forwards
 * request results to the tab fragments and simulates a tap on the home tab. Tab switches go
 * through changeFragment, which records the selected tab in a static ordinal, creates fragments
 * lazily, hides the others and reports page analytics. onResume refreshes the login-dependent menu
 * rows. Login and registration screens are started for a result whose request code says whether to
 * reopen the asset tab afterwards.
 */
package com.lanvano.YqgAndroid.activities;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvano.YqgAndroid.R;
import com.lanvano.YqgAndroid.util.ActivityHelper;
import com.lanvano.YqgAndroid.util.IconView;
import com.lanvano.YqgAndroid.util.SharedPrefs;
import com.lanvano.YqgAndroid.fragments.AssetFragment;
import com.lanvano.YqgAndroid.fragments.ExploreFragment;
import com.lanvano.YqgAndroid.fragments.FeaturedFragment;
import com.lanvano.YqgAndroid.fragments.HomeFragment;
import com.lanvano.YqgAndroid.fragments.HomeFragmentV2;
import com.lanvano.YqgAndroid.fragments.SecurityFragment;
import com.lanvano.YqgAndroid.infrastructure.AppLogger;
import com.lanvano.YqgAndroid.infrastructure.RequestType;
import com.lanvano.YqgAndroid.infrastructure.YqgApplication;
import com.lanvano.YqgAndroid.infrastructure.YqgBaseActivity;
import com.lanvano.YqgAndroid.models.BankAccount;
import com.lanvano.YqgAndroid.models.GetuiCommonPayload;
import com.lanvano.YqgAndroid.widgets.InfiniteViewPagerWithIndicator.InfiniteViewPagerWithIndicatorLayout;
import com.lanvano.YqgAndroid.widgets.RoundImageView;
import com.lanvano.YqgAndroid.widgets.SliderMenuLayout;
import com.lanvano.YqgAndroid.widgets.SliderMenuLayoutListener;
import com.lanvano.YqgAndroid.widgets.titleBar.TitleBarIconClickListener;
import com.lanvano.YqgAndroid.widgets.titleBar.TitleBarLayout;
import com.lanvano.YqgAndroid.widgets.titleBar.TitleOrientation;
import com.lanvano.YqgAndroid.widgets.titleBar.TitleType;
import com.tendcloud.tenddata.TCAgent;

public class MainPageActivity extends YqgBaseActivity implements SliderMenuLayoutListener, TitleBarIconClickListener {

    /**
     * Ordinals are what currentNavigationBarPosition stores, and names are the fragment tags used
     * when adding and removing fragments. changeFragment never selects NONE, but onDestroy still
     * looks it up by tag.
     */
    public enum NavigationBarPosition {
        HOME, SECURITY, ASSET, NONE
    }

    @Bind(R.id.sml_slider_menu_layout)
    SliderMenuLayout sliderMenuLayout;

    @Bind(R.id.tbl_main_page) TitleBarLayout tblMainPage;
    @Bind(R.id.fl_fragment) FrameLayout flFragment;

    @Bind(R.id.ll_home) LinearLayout llHome;
    @Bind(R.id.ll_safety) LinearLayout llSafety;
    @Bind(R.id.ll_asset) LinearLayout llAsset;

    @Bind(R.id.inc_main_page_content) RelativeLayout incMainPageContent;
    @Bind(R.id.rl_my_bank_card) RelativeLayout rlMyBankCard;
    @Bind(R.id.rl_security_center) RelativeLayout rlSecurityCenter;
    @Bind(R.id.rl_about) RelativeLayout rlAbout;
    @Bind(R.id.rl_faq) RelativeLayout rlFaq;
    @Bind(R.id.rl_customer_service_tel) RelativeLayout rlCustomerServiceTel;
    @Bind(R.id.rl_other_help) RelativeLayout rlOtherHelp;

    @Bind(R.id.rl_user_info) RelativeLayout rlUserInfo;
    @Bind(R.id.rl_user_login) RelativeLayout rlUserLogin;
    @Bind(R.id.ll_user_info) LinearLayout llUserInfo;

    @Bind(R.id.tv_home) TextView tvHome;
    @Bind(R.id.tv_safety) TextView tvSafety;
    @Bind(R.id.tv_asset) TextView tvAsset;
    @Bind(R.id.tv_user_phone_number) TextView tvUserPhoneNumber;
    @Bind(R.id.tv_my_bank_card_status) TextView tvMyBankCardStatus;
    @Bind(R.id.tv_customer_service_tel) TextView tvCustomerServerTel;


    @IconView @Bind(R.id.tv_home_icon) TextView tvHomeIcon;
    @IconView @Bind(R.id.tv_safety_icon) TextView tvSafetyIcon;
    @IconView @Bind(R.id.tv_asset_icon) TextView tvAssetIcon;
    @Bind(R.id.tv_user_name) TextView tvUserName;

    @Bind(R.id.tv_close_menu) TextView tvCloseMenu;

    @Bind(R.id.riv_avatar) RoundImageView rivAvatar;

    private BankAccount bankAccount;
    /**
     * Prefix written before the card digits in tvMyBankCardStatus.
     */
    private String bankCardNumberMask = "尾号";

    private HomeFragment homeFragment;
    HomeFragmentV2 homeFragmentV2;
    private FeaturedFragment featuredFragment;
    ExploreFragment exploreFragment;
    private SecurityFragment securityFragment;
    AssetFragment assetFragment;

    /**
     * Ordinal of the shown tab, or -1 before any tab is shown. Being static, it outlives this
     * activity instance, which is why setDefaultFragment resets it.
     */
    public static int currentNavigationBarPosition = -1;

    /**
     * Set from the launch intent and consumed once in onResume.
     */
    private boolean openUserRegister = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView because it only reads intent extras.
        getIntents();
        setContentView(R.layout.layout_main_page);
        initViews();
        initTitleBar();
        setMessageHandler();
        setDefaultFragment();
    }

    private void getIntents() {
        // Both extras are optional: the payload is null and the flag false when the intent lacks
        // them.
        commonEventPayload = (GetuiCommonPayload) getIntent().getSerializableExtra("com.lanvano.MyfAndroid.updateNotification");
        openUserRegister = getIntent().getBooleanExtra("com.lanvano.MyfAndroid.openUserRegister", false);
    }

    /**
     * 初始化注册所有的控件
     */
    private void initViews() {
        // Must follow setContentView, since the binder looks the views up in the activity's
        // current layout.
        ButterKnife.bind(this);
        ActivityHelper.setup(this);
    }

    private void initTitleBar(){
        tblMainPage.setLeftMainIcon(R.drawable.head_portrait_place_holder);
        tblMainPage.setTitleType(TitleType.SINGLE.ordinal());
        tblMainPage.setTitleOrientation(TitleOrientation.HORIZONTAL.ordinal());
        tblMainPage.setTitleClickable(false);
        // The activity listens to both widgets: title icon taps open the slider, and the slider
        // reports open/close changes and scroll progress back.
        tblMainPage.setTitleBarIconOnClickListener(this);
        sliderMenuLayout.setSliderMenuLayoutListener(this);
    }

    private void setMessageHandler() {

        // Routes each message by request code to the fragment that issued the request; codes with
        // no matching branch are only logged.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if(msg.what == RequestType.PRODUCT_FEATURED_CARD_V2.code || msg.what == RequestType.BANNER_ACTIVITY_MOBILE.code
                        || msg.what == RequestType.CONFIG_FETCH.code) {
                    // A message whose fragment has not been created yet is dropped here.
                    // assetFragment, for instance, exists only after the asset tab has been opened
                    // while logged in.
                    if(homeFragmentV2 != null){
                        // Message.obtain(msg) sends a copy, because the incoming message is
                        // recycled once handleMessage returns and cannot be queued again.
                        homeFragmentV2.messageHandler.sendMessage(Message.obtain(msg));
                    }
                }else if(msg.what == RequestType.VIRTUAL_ACCOUNT_FETCH.code) {
                    if(assetFragment != null){
                        assetFragment.messageHandler.sendMessage(Message.obtain(msg));
                    }
                }else if(msg.what == RequestType.PRODUCT_GET_ALL_MEIGUBAO.code) {
                    if(exploreFragment != null){
                        exploreFragment.messageHandler.sendMessage(Message.obtain(msg));
                    }
                }else {
                    AppLogger.getInstance().log("未知消息：" + msg.toString());
                }
            }
        };
    }

    /**
     * 设置默认的Fragment
     */
    private void setDefaultFragment(){
        // Cleared first because the static value may still hold HOME from an earlier instance.
        // Without this, changeFragment would return early and leave the container empty.
        currentNavigationBarPosition = -1;
        // performClick goes through the bound debouncing listener to selectHomeFragment, so the
        // tab event is logged as for a real tap.
        llHome.performClick();
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from login, registration or card screens updates the
        // menu.
        if(YqgApplication.userSession.isUserLoggedIn()) {
            if(YqgApplication.userSession.bankAccounts != null && YqgApplication.userSession.bankAccounts.size() != 0) {
                // Only the first bound account is shown.
                bankAccount = YqgApplication.userSession.bankAccounts.get(0);
                // Shows the last four digits: a ten-digit number ending in 1234 gives the prefix,
                // a space and 1234.
                if(bankAccount.cardNumber.length() >= 4) {
                    tvMyBankCardStatus.setText(bankCardNumberMask + " " + bankAccount.cardNumber
                            .substring(bankAccount.cardNumber.length() - 4));
                }else {
                    String paddedMask = bankCardNumberMask;
                    // Pads with one star per digit short of four. A two-digit number gets two
                    // stars, then a space and its two digits; an empty number gets four stars.
                    for(int i=0;i<4 - bankAccount.cardNumber.length();i++) {
                        paddedMask = paddedMask + "*";
                    }
                    tvMyBankCardStatus.setText(paddedMask + " " + bankAccount.cardNumber);
                }
            }else {
                tvMyBankCardStatus.setText("未绑定");
            }
            // The card and security-center rows appear only while logged in, which is why
            // jumpToMyBankCards has no login check of its own.
            rlMyBankCard.setVisibility(View.VISIBLE);
            rlSecurityCenter.setVisibility(View.VISIBLE);
        }else {
            rlMyBankCard.setVisibility(View.GONE);
            rlSecurityCenter.setVisibility(View.GONE);
        }
        dealWithUserLoginAction();
        if(openUserRegister) {
            // Cleared before jumping so that later resumes, including the one after the login
            // screen returns, do not open it again.
            openUserRegister = false;
            jumpToRegisterOrLogin(false);
        }
    }




    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Relaunching with a new intent returns the slider to its end position without animation.
        // End is the closed state, since both the close view and the back key scroll there.
        sliderMenuLayout.scrollToEnd(false);
    }

    @Override
    public void onBackPressed() {
        // Start is the open-menu position, so back first closes the menu. Otherwise the task is
        // sent to the background instead of finishing this activity.
        if(sliderMenuLayout.isScrolledToStart()){
            sliderMenuLayout.scrollToEndAnimated();
        }else {
            moveTaskToBack(true);

        }
    }

    @Override
    protected void onDestroy() {
        // Removes each tab fragment by its enum-name tag. commitAllowingStateLoss is needed
        // because state has usually been saved by the time the activity is destroyed.
        FragmentManager fm = getSupportFragmentManager();
        for(NavigationBarPosition position : NavigationBarPosition.values()){
            Fragment fragment = fm.findFragmentByTag(position.name());
            if(fragment != null) fm.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
        super.onDestroy();
    }

    /**
     * Hides every fragment created so far and reports page end for each of them. The caller must
     * then show exactly one fragment in the same transaction.
     */
    private void hideFragments(FragmentTransaction fragmentTransaction) {

        if(homeFragmentV2 != null) {
            fragmentTransaction.hide(homeFragmentV2);
            TCAgent.onPageEnd(this, "首页");
        }
        if (securityFragment != null) {
            fragmentTransaction.hide(securityFragment);
            TCAgent.onPageEnd(this, "安全");
        }
        if (assetFragment != null) {
            fragmentTransaction.hide(assetFragment);
            TCAgent.onPageEnd(this, "资产");
        }
    }

    private void changeFragment(NavigationBarPosition position) {

        // Tapping the current tab again does nothing, so no fragment is re-added and no page start
        // is reported twice.
        if (currentNavigationBarPosition == position.ordinal()) {
            return;
        }

        // The asset tab while logged out opens login or registration with returnToAsset set and
        // keeps the current tab. A 2001 result for request 1017 or 1018 later clicks the asset tab
        // again, and that click then passes this check.
        if(position == NavigationBarPosition.ASSET && ! YqgApplication.userSession.isUserLoggedIn()){
            jumpToRegisterOrLogin(true);
            return;
        }


        // Recorded before the bar colours are updated, since changeNavigationBarStatus reads this
        // static value.
        currentNavigationBarPosition = position.ordinal();
        changeNavigationBarStatus();

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        hideFragments(fragmentTransaction);
        if (position == NavigationBarPosition.HOME) {
            // Fragments are created once and afterwards only hidden and shown, so each keeps its
            // state across tab switches. The tag is the enum name that onDestroy looks up.
            if(homeFragmentV2 == null){
                homeFragmentV2 = new HomeFragmentV2();
                fragmentTransaction.add(R.id.fl_fragment, homeFragmentV2, NavigationBarPosition.HOME.name());

            }
            tblMainPage.setTitles("示例理财");
            fragmentTransaction.show(homeFragmentV2);
            TCAgent.onPageStart(this, "首页");
        } else if (position == NavigationBarPosition.SECURITY) {
            if (securityFragment == null) {
                securityFragment = new SecurityFragment();
                fragmentTransaction.add(R.id.fl_fragment, securityFragment, NavigationBarPosition.SECURITY.name());
            }
            tblMainPage.setTitles("安全中心");
            fragmentTransaction.show(securityFragment);
            TCAgent.onPageStart(this, "安全");
        } else if (position == NavigationBarPosition.ASSET) {
            if (assetFragment == null) {
                assetFragment = new AssetFragment();
                fragmentTransaction.add(R.id.fl_fragment, assetFragment, NavigationBarPosition.ASSET.name());
            }
            tblMainPage.setTitles("资产");
            fragmentTransaction.show(assetFragment);
            TCAgent.onPageStart(this, "资产");
        }
        // commitAllowingStateLoss lets the switch go through even when it runs after state was
        // saved, for example from a performClick inside onActivityResult.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @OnClick(R.id.ll_home)
    protected void selectHomeFragment() {
        // The event is logged before changeFragment, so taps on the already-selected tab are still
        // counted.
        TCAgent.onEvent(this, "main_on_tabmenu", YqgApplication.userSession.talkingDataLabel());
        changeFragment(NavigationBarPosition.HOME);
    }

    @OnClick(R.id.ll_safety)
    protected void selectSecurityFragment() {
        TCAgent.onEvent(this, "safe_on_tabmenu", YqgApplication.userSession.talkingDataLabel());
        changeFragment(NavigationBarPosition.SECURITY);
    }

    @OnClick(R.id.ll_asset)
    protected void selectAssetFragment() {
        // Also logged when changeFragment redirects a logged-out user to login instead of
        // switching.
        TCAgent.onEvent(this, "asset_on_tabmenu", YqgApplication.userSession.talkingDataLabel());
        changeFragment(NavigationBarPosition.ASSET);
    }

    /**
     * Highlights the selected tab's icon and label and greys the others. The final branch covers
     * ASSET and any other value, such as -1.
     */
    private void changeNavigationBarStatus() {
        if (currentNavigationBarPosition == NavigationBarPosition.HOME.ordinal()) {
            tvHomeIcon.setTextColor(ContextCompat.getColor(this,R.color.blue_level1));
            tvHome.setTextColor(ContextCompat.getColor(this,R.color.blue_level1));
            tvSafetyIcon.setTextColor(ContextCompat.getColor(this,R.color.light_grey11));
            tvSafety.setTextColor(ContextCompat.getColor(this,R.color.light_grey11));
            tvAssetIcon.setTextColor(ContextCompat.getColor(this,R.color.light_grey11));
            tvAsset.setTextColor(ContextCompat.getColor(this,R.color.light_grey11));
        } else if (currentNavigationBarPosition == NavigationBarPosition.SECURITY.ordinal()) {
            tvHomeIcon.setTextColor(ContextCompat.getColor(this,R.color.light_grey11));
            tvHome.setTextColor(ContextCompat.getColor(this,R.color.light_grey11));
            tvSafetyIcon.setTextColor(ContextCompat.getColor(this,R.color.blue_level1));
            tvSafety.setTextColor(ContextCompat.getColor(this,R.color.blue_level1));
            tvAssetIcon.setTextColor(ContextCompat.getColor(this,R.color.light_grey11));
            tvAsset.setTextColor(ContextCompat.getColor(this,R.color.light_grey11));
        } else {
            tvHomeIcon.setTextColor(ContextCompat.getColor(this,R.color.light_grey11));
            tvHome.setTextColor(ContextCompat.getColor(this,R.color.light_grey11));
            tvSafetyIcon.setTextColor(ContextCompat.getColor(this,R.color.light_grey11));
            tvSafety.setTextColor(ContextCompat.getColor(this,R.color.light_grey11));
            tvAssetIcon.setTextColor(ContextCompat.getColor(this,R.color.blue_level1));
            tvAsset.setTextColor(ContextCompat.getColor(this,R.color.blue_level1));

        }
    }

    @OnClick(R.id.rl_my_bank_card)
    protected void jumpToMyBankCards() {
        TCAgent.onEvent(this, "mycard_on_sidebar", YqgApplication.userSession.talkingDataLabel());
        startActivity(new Intent(this, MyBankCardsActivity.class));
    }

    @OnClick(R.id.rl_security_center)
    protected void jumpToSecurityCenter() {
        // Logged-out users go to login or registration without the asset return, and the event is
        // logged only for logged-in users.
        if(! YqgApplication.userSession.isUserLoggedIn()) {
            jumpToRegisterOrLogin(false);
        }else {
            TCAgent.onEvent(this, "safecenter_on_sidebar", YqgApplication.userSession.talkingDataLabel());
            startActivity(new Intent(this, SecurityCenterActivity.class));
        }
    }

    @OnClick(R.id.rl_about)
    protected void jumpToAboutUs() {
        TCAgent.onEvent(this, "aboutus_on_sidebar", YqgApplication.userSession.talkingDataLabel());
        // The page address is the app base URL plus the request type's path, handed to
        // WebPageActivity by jumpToWebPage.
        jumpToWebPage(YqgApplication.baseUrl + RequestType.WEBVIEW_ABOUT_COMPANY.path);
    }

    @OnClick(R.id.rl_faq)
    protected void jumpToCommonQuestionsAndAnswers() {
        TCAgent.onEvent(this, "question_on_siderbar", YqgApplication.userSession.talkingDataLabel());
        jumpToWebPage(YqgApplication.baseUrl + RequestType.WEBVIEW_ABOUT_HELP_BUSINESS.path);
    }

    @OnClick(R.id.rl_other_help)
    protected void jumpToOther() {
        TCAgent.onEvent(this, "others_on_sidebar", YqgApplication.userSession.talkingDataLabel());
        startActivity(new Intent(this, MiscActivity.class));
    }

    @OnClick(R.id.rl_customer_service_tel)
    protected void showCallCustomerServiceTelAlertDialog() {
        // The dialog shows a fixed number as its text, while the Call button dials whatever
        // tvCustomerServerTel displays.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("400-000-0000");
        builder.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                TCAgent.onEvent(MainPageActivity.this, "service_on_sidebar", YqgApplication.userSession.talkingDataLabel());
                dialog.cancel();
                // 打电话
                jumpToCallPhone();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        // The message view can be found only after show(), which is when the dialog builds its
        // layout; the message is then centred.
        AlertDialog dialogBuilder = builder.show();
        TextView textView = (TextView)dialogBuilder.findViewById(android.R.id.message);
        textView.setGravity(Gravity.CENTER);
    }

    @OnClick(R.id.ll_user_info)
    protected void showUserInfoDetail() {
        // rlUserLogin is visible exactly when dealWithUserLoginAction found no logged-in user, so
        // the tap leads to login or registration only then.
        if(rlUserLogin.getVisibility() == View.VISIBLE) {
            jumpToRegisterOrLogin(false);
        }
    }

    private void jumpToWebPage(String url) {
        Intent intent = new Intent(MainPageActivity.this, WebPageActivity.class);
        intent.putExtra("com.lanvano.MyfAndroid.bannerActivityActionUrl", url);
        startActivity(intent);
    }

    final void jumpToCallPhone() {
        // ACTION_CALL places the call directly instead of opening the dialer, which Android allows
        // only with the CALL_PHONE permission.
        Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:" + tvCustomerServerTel.getText()));
        startActivity(intent);
    }

    final void jumpToRegisterOrLogin(boolean returnToAsset) {
        // Registration opens when the hasRegistered preference is false or missing, and login
        // otherwise. returnToAsset only picks the request code that onActivityResult later
        // matches.
        if (! SharedPrefs.getBoolean(this, "hasRegistered", false)) {
            jumpToUserRegister(returnToAsset);
        }else {
            jumpToUserLogin(returnToAsset);
        }
        bottomInFadeOut();
    }

    /**
     * Request code 1017 is used when the user should land on the asset tab, and 1005 otherwise.
     */
    private void jumpToUserLogin(boolean returnToAsset) {
        Intent intent = new Intent(this, UserLoginActivity.class);
        if(returnToAsset) {
            startActivityForResult(intent,1017);
        }else {
            startActivityForResult(intent,1005);
        }
    }

    /**
     * Uses the same scheme as login, with 1018 and 1006; the register-type extra is 1 here.
     */
    private void jumpToUserRegister(boolean returnToAsset) {
        Intent intent = new Intent(this, UserRegisterStepOneActivity.class);
        intent.putExtra("com.lanvano.MyfAndroid.userRegisterType", 1);
        if(returnToAsset) {
            startActivityForResult(intent, 1018);
        }else {
            startActivityForResult(intent, 1006);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 2001 counts as success for both pairs: 1017/1018 re-click the asset tab, and
        // 1005/1006 close the menu without animation. Any other result leaves the screen
        // unchanged.
        if(requestCode == 1017 || requestCode == 1018) {
            if(resultCode == 2001) {
                llAsset.performClick();
            }
        }else if(requestCode == 1005 || requestCode == 1006) {
            if (resultCode == 2001) {
                sliderMenuLayout.scrollToEnd(false);
            }
        }
    }

    /**
     * Shows the user block or the login prompt according to the session. An unverified user gets a
     * fixed text instead of userName, and the session supplies the mobile number already masked.
     */
    private void dealWithUserLoginAction() {
        if(YqgApplication.userSession.isUserLoggedIn()) {
            rlUserInfo.setVisibility(View.VISIBLE);
            rlUserLogin.setVisibility(View.GONE);
            if(YqgApplication.userSession.isUserVerified()){
                tvUserName.setText(YqgApplication.userSession.userName);
            }else {
                tvUserName.setText("尚未实名认证");
            }
            tvUserPhoneNumber.setText(YqgApplication.userSession.getMaskedMobileNumber());
        }else {
            rlUserInfo.setVisibility(View.GONE);
            rlUserLogin.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Switches to home through the same tap path as a real tap, so the analytics event is logged
     * too.
     */
    public void currentFirstFragmentPerformClick(){
        llHome.performClick();
    }

    /**
     * Filled by getIntents from the launch intent; null when the intent carries no payload.
     */
    public GetuiCommonPayload commonEventPayload;
    /**
     * Kept as a field so the tap listeners inside showNewbiePackageDialog can dismiss it.
     */
    Dialog confirmDialog;

    public void showNewbiePackageDialog(){
        // Builds a full-screen dialog from its own layout. Tapping the background view dismisses
        // it, and tapping the image starts login or registration before dismissing.
        confirmDialog = new AlertDialog.Builder(this).create();
        View root = LayoutInflater.from(this).inflate(R.layout.layout_newbie_plan_spree_dialog, null);

        TextView tvBackground = (TextView) root.findViewById(R.id.tv_background);
        ImageView ivRegister = (ImageView) root.findViewById(R.id.iv_register);

        AnimatorSet set = new AnimatorSet();

        // Over 800 ms the image fades in from transparent while both scales run through eight
        // keyframes. That makes seven steps of about 114 ms each, with 0.9, 1.05 and 0.95 each
        // held for one step before settling at 1.0.
        set.playTogether(
                ObjectAnimator.ofFloat(ivRegister, "scaleX", new float[]{1.1f, 0.9f, 0.9f, 1.05f, 1.05f, 0.95f, 0.95f,
                        1.0f}),
                ObjectAnimator.ofFloat(ivRegister, "scaleY",new float[]{1.1f, 0.9f, 0.9f, 1.05f, 1.05f, 0.95f, 0.95f,
                        1.0F}),
                ObjectAnimator.ofFloat(ivRegister, "alpha", new float[]{0.0f, 1.0f})
        );
        set.setDuration(800);
        set.start();





        tvBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TCAgent.onEvent(MainPageActivity.this, "close_on_newbiepop", YqgApplication.userSession.talkingDataLabel());
                confirmDialog.dismiss();
            }
        });

        ivRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TCAgent.onEvent(MainPageActivity.this, "coupon_on_newbiepop", YqgApplication.userSession.talkingDataLabel());
                jumpToRegisterOrLogin(false);
                confirmDialog.dismiss();
            }
        });

        // setLayout and setContentView come after show(), because the dialog window and its
        // default content exist only then; setContentView replaces that content with the inflated
        // layout.
        confirmDialog.show();
        confirmDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        confirmDialog.setCanceledOnTouchOutside(true);
        confirmDialog.setContentView(root);
    }




    @Override
    public void titleBarIconClick() {
        // Scrolling to start opens the side menu.
        sliderMenuLayout.scrollToStart();
    }

    @Override
    public void menuLayoutStatusChangeListener(boolean isOpen) {
        // The close view takes taps only while the menu is open, and its listener is removed when
        // the menu closes.
        if(isOpen){
            tvCloseMenu.setVisibility(View.VISIBLE);
            tvCloseMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sliderMenuLayout.scrollToEndAnimated();
                }
            });
        }else {
            tvCloseMenu.setVisibility(View.GONE);
            tvCloseMenu.setOnClickListener(null);
        }
    }

    @Override
    public void menuLayoutOnScrollListener(float percent) {
        // Passes the scroll progress on so the title bar can follow the menu as it slides.
        tblMainPage.onMenuScroll(percent);
    }

    public void setSliderMenuBlockSlideView(InfiniteViewPagerWithIndicatorLayout infiniteViewPagerWithIndicatorLayout) {
        sliderMenuLayout.setView(infiniteViewPagerWithIndicatorLayout);
    }
}
