/*
 * Connects MainPageActivity's view fields and tap handlers to its inflated layout through
 * ButterKnife's ViewBinder contract. bind looks up each view by resource id in source, casts it to
 * the field's declared type and stores it on target. For the tabs and menu rows that react to
 * taps, it also installs a debouncing listener that calls the matching activity method. unbind
 * clears the same fields, so bind can only run once the layout is in place.
 */
package com.lanvano.YqgAndroid.activities;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.lanvano.YqgAndroid.R;

/**
 * The type bound lets one binder serve MainPageActivity or a subclass. The binder writes
 * package-private fields and calls protected methods directly, so it has to stay in the activities
 * package.
 */
public class MainPageActivity$$ViewBinder<T extends com.lanvano.YqgAndroid.activities.MainPageActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener is attached right after its lookup,
    // before view is reassigned, so it lands on the view just stored in the field.
    View view;
    view = finder.findRequiredView(source, R.id.sml_slider_menu_layout, "field 'sliderMenuLayout'");
    target.sliderMenuLayout = finder.castView(view, R.id.sml_slider_menu_layout, "field 'sliderMenuLayout'");
    view = finder.findRequiredView(source, R.id.tbl_main_page, "field 'tblMainPage'");
    target.tblMainPage = finder.castView(view, R.id.tbl_main_page, "field 'tblMainPage'");
    view = finder.findRequiredView(source, R.id.fl_fragment, "field 'flFragment'");
    target.flFragment = finder.castView(view, R.id.fl_fragment, "field 'flFragment'");
    // The description names both the field and the tap method, so a missing ll_home reports that
    // the home tab handler could not be wired either.
    view = finder.findRequiredView(source, R.id.ll_home, "field 'llHome' and method 'selectHomeFragment'");
    target.llHome = finder.castView(view, R.id.ll_home, "field 'llHome'");
    // DebouncingOnClickListener runs doClick only while its shared enabled flag is set, and clears
    // the flag until the main thread's next posted turn. A double tap, or taps on two of these
    // views at once, therefore reach at most one handler.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // target is final so this listener can capture it. The activity's own
          // llHome.performClick calls also arrive here and lead to changeFragment(HOME).
          target.selectHomeFragment();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_safety, "field 'llSafety' and method 'selectSecurityFragment'");
    target.llSafety = finder.castView(view, R.id.ll_safety, "field 'llSafety'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.selectSecurityFragment();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_asset, "field 'llAsset' and method 'selectAssetFragment'");
    target.llAsset = finder.castView(view, R.id.ll_asset, "field 'llAsset'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.selectAssetFragment();
        }
      });
    view = finder.findRequiredView(source, R.id.inc_main_page_content, "field 'incMainPageContent'");
    target.incMainPageContent = finder.castView(view, R.id.inc_main_page_content, "field 'incMainPageContent'");
    // This row and rl_security_center are hidden by the activity while logged out, so their
    // handlers only fire for a logged-in user.
    view = finder.findRequiredView(source, R.id.rl_my_bank_card, "field 'rlMyBankCard' and method 'jumpToMyBankCards'");
    target.rlMyBankCard = finder.castView(view, R.id.rl_my_bank_card, "field 'rlMyBankCard'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.jumpToMyBankCards();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_security_center, "field 'rlSecurityCenter' and method 'jumpToSecurityCenter'");
    target.rlSecurityCenter = finder.castView(view, R.id.rl_security_center, "field 'rlSecurityCenter'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.jumpToSecurityCenter();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_about, "field 'rlAbout' and method 'jumpToAboutUs'");
    target.rlAbout = finder.castView(view, R.id.rl_about, "field 'rlAbout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.jumpToAboutUs();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_faq, "field 'rlFaq' and method 'jumpToCommonQuestionsAndAnswers'");
    target.rlFaq = finder.castView(view, R.id.rl_faq, "field 'rlFaq'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.jumpToCommonQuestionsAndAnswers();
        }
      });
    // The handler only opens a confirmation dialog; the call itself is placed from that dialog's
    // button.
    view = finder.findRequiredView(source, R.id.rl_customer_service_tel, "field 'rlCustomerServiceTel' and method 'showCallCustomerServiceTelAlertDialog'");
    target.rlCustomerServiceTel = finder.castView(view, R.id.rl_customer_service_tel, "field 'rlCustomerServiceTel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.showCallCustomerServiceTelAlertDialog();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_other_help, "field 'rlOtherHelp' and method 'jumpToOther'");
    target.rlOtherHelp = finder.castView(view, R.id.rl_other_help, "field 'rlOtherHelp'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.jumpToOther();
        }
      });
    // rlUserInfo and rlUserLogin get no listeners; taps on the user area are handled through
    // ll_user_info below.
    view = finder.findRequiredView(source, R.id.rl_user_info, "field 'rlUserInfo'");
    target.rlUserInfo = finder.castView(view, R.id.rl_user_info, "field 'rlUserInfo'");
    view = finder.findRequiredView(source, R.id.rl_user_login, "field 'rlUserLogin'");
    target.rlUserLogin = finder.castView(view, R.id.rl_user_login, "field 'rlUserLogin'");
    view = finder.findRequiredView(source, R.id.ll_user_info, "field 'llUserInfo' and method 'showUserInfoDetail'");
    target.llUserInfo = finder.castView(view, R.id.ll_user_info, "field 'llUserInfo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.showUserInfoDetail();
        }
      });
    // The remaining text views and the avatar are bound for display only, with no tap handling.
    view = finder.findRequiredView(source, R.id.tv_home, "field 'tvHome'");
    target.tvHome = finder.castView(view, R.id.tv_home, "field 'tvHome'");
    view = finder.findRequiredView(source, R.id.tv_safety, "field 'tvSafety'");
    target.tvSafety = finder.castView(view, R.id.tv_safety, "field 'tvSafety'");
    view = finder.findRequiredView(source, R.id.tv_asset, "field 'tvAsset'");
    target.tvAsset = finder.castView(view, R.id.tv_asset, "field 'tvAsset'");
    view = finder.findRequiredView(source, R.id.tv_user_phone_number, "field 'tvUserPhoneNumber'");
    target.tvUserPhoneNumber = finder.castView(view, R.id.tv_user_phone_number, "field 'tvUserPhoneNumber'");
    view = finder.findRequiredView(source, R.id.tv_my_bank_card_status, "field 'tvMyBankCardStatus'");
    target.tvMyBankCardStatus = finder.castView(view, R.id.tv_my_bank_card_status, "field 'tvMyBankCardStatus'");
    view = finder.findRequiredView(source, R.id.tv_customer_service_tel, "field 'tvCustomerServerTel'");
    target.tvCustomerServerTel = finder.castView(view, R.id.tv_customer_service_tel, "field 'tvCustomerServerTel'");
    view = finder.findRequiredView(source, R.id.tv_home_icon, "field 'tvHomeIcon'");
    target.tvHomeIcon = finder.castView(view, R.id.tv_home_icon, "field 'tvHomeIcon'");
    view = finder.findRequiredView(source, R.id.tv_safety_icon, "field 'tvSafetyIcon'");
    target.tvSafetyIcon = finder.castView(view, R.id.tv_safety_icon, "field 'tvSafetyIcon'");
    view = finder.findRequiredView(source, R.id.tv_asset_icon, "field 'tvAssetIcon'");
    target.tvAssetIcon = finder.castView(view, R.id.tv_asset_icon, "field 'tvAssetIcon'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tv_close_menu, "field 'tvCloseMenu'");
    target.tvCloseMenu = finder.castView(view, R.id.tv_close_menu, "field 'tvCloseMenu'");
    // The cast target is the field's RoundImageView type, so a plain ImageView at this id would
    // fail castView.
    view = finder.findRequiredView(source, R.id.riv_avatar, "field 'rivAvatar'");
    target.rivAvatar = finder.castView(view, R.id.riv_avatar, "field 'rivAvatar'");
  }

  /**
   * Clears each of the 28 field references set in bind so the target no longer points at the
   * views; it does not touch the views themselves or their listeners.
   */
  @Override
  public void unbind(T target) {
    target.sliderMenuLayout = null;
    target.tblMainPage = null;
    target.flFragment = null;
    target.llHome = null;
    target.llSafety = null;
    target.llAsset = null;
    target.incMainPageContent = null;
    target.rlMyBankCard = null;
    target.rlSecurityCenter = null;
    target.rlAbout = null;
    target.rlFaq = null;
    target.rlCustomerServiceTel = null;
    target.rlOtherHelp = null;
    target.rlUserInfo = null;
    target.rlUserLogin = null;
    target.llUserInfo = null;
    target.tvHome = null;
    target.tvSafety = null;
    target.tvAsset = null;
    target.tvUserPhoneNumber = null;
    target.tvMyBankCardStatus = null;
    target.tvCustomerServerTel = null;
    target.tvHomeIcon = null;
    target.tvSafetyIcon = null;
    target.tvAssetIcon = null;
    target.tvUserName = null;
    target.tvCloseMenu = null;
    target.rivAvatar = null;
  }
}
