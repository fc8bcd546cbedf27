/*
 * Drives the home screen, a RecyclerView whose adapter gets both the featured-card list and the
 * banner list. Each resume sends featured-card and config requests through RequestSender, and also
 * a banner request while no banners are held. The response handlers parse the JSON text in a
 * Message and check the status code. They then clear and refill the shared bannerActivities or
 * featuredCards list in place and notify the adapter. A config response naming a newer minimum
 * build, or an activity payload with a destination, opens a full-screen update dialog. The host
 * must be a MainPageActivity, because onCreateView and setupRecyclerView use it right away.
 */
package com.lanvano.YqgAndroid.fragments;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanvano.YqgAndroid.R;
import com.lanvano.YqgAndroid.activities.MainPageActivity;
import com.lanvano.YqgAndroid.adapters.CardClickListener;
import com.lanvano.YqgAndroid.adapters.HomeCardAdapter;
import com.lanvano.YqgAndroid.common.StringUtil;
import com.lanvano.YqgAndroid.infrastructure.AppLogger;
import com.lanvano.YqgAndroid.infrastructure.DeviceInfo;
import com.lanvano.YqgAndroid.infrastructure.RequestSender;
import com.lanvano.YqgAndroid.infrastructure.RequestType;
import com.lanvano.YqgAndroid.infrastructure.ToastUtils;
import com.lanvano.YqgAndroid.models.BannerActivity;
import com.lanvano.YqgAndroid.models.CardViewType;
import com.lanvano.YqgAndroid.models.FeaturedProductCard;
import com.lanvano.YqgAndroid.models.request.YqgRequest;
import com.lanvano.YqgAndroid.models.response.BannerActivityResponse;
import com.lanvano.YqgAndroid.models.response.ConfigResponse;
import com.lanvano.YqgAndroid.models.response.FeaturedProductCardResponse;
import com.lanvano.YqgAndroid.models.response.YqgResponseCode;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment implements CardClickListener {

  /**
   * Set only when the attached context is a MainPageActivity. Otherwise it stays null.
   */
  private MainPageActivity activity;
  public Handler uiHandler;

  /**
   * Both lists go to HomeCardAdapter in setupRecyclerView. The response handlers change them in
   * place and never replace them.
   */
  private List<BannerActivity> bannerActivities = new ArrayList<>();
  private List<FeaturedProductCard> featuredCards = new ArrayList<>();

  private LinearLayoutManager layoutManager;
  private HomeCardAdapter cardAdapter;

  @Bind(R.id.rv_featured_product_card)
  RecyclerView rvFeaturedProductCard;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    if (context instanceof MainPageActivity) {
      this.activity = (MainPageActivity) context;
    }
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View layout = inflater.inflate(R.layout.layout_home_fragment, container, false);
    // Binds the views and builds the adapter before anything else touches rvFeaturedProductCard.
    setupViews(layout);

    initHandler();


    // The loading dialog is dismissed only by a successful banner or featured-card response. A
    // failed response leaves it showing.
    activity.showLoadingDialog();

    // A payload whose destination has text opens the update dialog with isForce set to true. Its
    // title becomes the version text and its text becomes the update log.
    if (activity.commonEventPayload != null && StringUtil.hasText(activity.commonEventPayload.destination)) {
      showUpdateDialog(activity.commonEventPayload.destination, activity.commonEventPayload.title, activity.commonEventPayload.text, true);
    }
    return layout;
  }

  private void setupViews(View layout) {
    ButterKnife.bind(this, layout);
    setupRecyclerView();
  }

  private void initHandler() {
    uiHandler = new BannerHandler(this);
  }

  @Override
  public void onResume() {
    super.onResume();

    // Runs on every resume, so the cards and config are fetched again each time the fragment
    // returns.
    loadData();
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clears the bound RecyclerView field once the view is gone.
    ButterKnife.unbind(this);
  }

  private void setupRecyclerView() {
    rvFeaturedProductCard.setFocusable(false);
    cardAdapter = new HomeCardAdapter(activity, featuredCards, bannerActivities);
    cardAdapter.setListener(this);
    // Kept in a field because scrollToPosition uses it.
    layoutManager = new LinearLayoutManager(activity);

    rvFeaturedProductCard.setLayoutManager(layoutManager);
    rvFeaturedProductCard.setAdapter(cardAdapter);
  }

  public void loadData() {
    // Banners are requested only while the list is empty. After one successful banner response
    // fills it, later resumes skip this request.
    if (bannerActivities == null || bannerActivities.size() == 0) {
      requestBanners();
    }

    requestFeaturedCards();
    requestConfig();
  }

  private void requestBanners() {
    YqgRequest bannerRequest = new YqgRequest();
    // 发送请求
    RequestSender.send(activity, RequestType.BANNER_ACTIVITY_MOBILE,
        bannerRequest, 0);
  }

  private void requestFeaturedCards() {
    YqgRequest featuredCardRequest = new YqgRequest();
    // 发送请求
    RequestSender.send(activity, RequestType.PRODUCT_FEATURED_CARD,
        featuredCardRequest, 0);
  }

  private void requestConfig() {
    YqgRequest request = new YqgRequest();

    request.addParameter("platform", "ANDROID");
    // 10100 is the same build number that handleConfigResponse compares minSupportedBuild against.
    request.addParameter("currentBuild", Integer.valueOf(10100));
    request.addParameter("deviceToken", DeviceInfo.getDeviceToken(activity));

    RequestSender.send(activity, RequestType.CONFIG_FETCH, request, 1);
  }

  /**
   * Only messages with arg1 equal to 9527 are parsed, and any other message is logged as a
   * warning. On success the method first counts the valid cards and grows or shrinks featuredCards
   * to that count with per-item notifications. It then clears the list and refills it with copies
   * of the valid cards.
   */
  private void handleFeaturedResponse(Message msg) {
    if (msg.arg1 == 9527) {
      String json = msg.obj.toString();
      FeaturedProductCardResponse featuredProductCardResponse = new com.google.gson.Gson().fromJson(json,
          FeaturedProductCardResponse.class);
      if (featuredProductCardResponse.status.code == YqgResponseCode.COMMON_SUCCESS.code) {
        int originSize = featuredCards.size();
        int validFeaturedCount = 0;
        // A card counts when CardViewType supports its type. GOLD_POT and BIG_GOLD_POT cards also
        // need at least two products. For example, supported cards [GOLD_POT with 1 product,
        // BIG_GOLD_POT with 3, another supported type] count as 2.
        for (FeaturedProductCard featuredProductCard : featuredProductCardResponse.response) {
          if (CardViewType.isSupported(featuredProductCard.cardViewType)) {
            if (featuredProductCard.cardViewType == CardViewType.BIG_GOLD_POT
                || featuredProductCard.cardViewType ==  CardViewType.GOLD_POT) {
              if (featuredProductCard.products.size() > 1) {
                validFeaturedCount++;
              }
            } else {
              validFeaturedCount++;
            }
          }
        }

        // Bring the list to the new card count before it is refilled
        if (validFeaturedCount > originSize) {
          // The added entries are copies of the first response card. They serve only as
          // placeholders until the list is cleared and refilled below. Each insert notifies the
          // new size, so growing from 2 to 4 cards notifies positions 3 and then 4.
          for (int i = 0; i < validFeaturedCount - originSize; i++) {
            FeaturedProductCard tempFeatured = new FeaturedProductCard(
                featuredProductCardResponse.response.get(0));
            featuredCards.add(tempFeatured);
            cardAdapter.notifyItemInserted(featuredCards.size());
          }
        } else if (validFeaturedCount < originSize) {
          // Removes from the front of the list and notifies position 1 for every removal.
          for (int i = 0; i < originSize - validFeaturedCount; i++) {
            featuredCards.remove(0);
            cardAdapter.notifyItemRemoved(1);
          }
        }

        // The refill below uses the same test as the counting loop, so the list ends with exactly
        // validFeaturedCount cards.
        featuredCards.clear();

        for (FeaturedProductCard card : featuredProductCardResponse.response) {
          if (CardViewType.isSupported(card.cardViewType)) {
            if (card.cardViewType == CardViewType.GOLD_POT
                || card.cardViewType ==  CardViewType.BIG_GOLD_POT) {
              if (card.products.size() > 1) {
                FeaturedProductCard tempFeatured = new FeaturedProductCard(card);
                featuredCards.add(tempFeatured);
              } else {
                // A gold-pot card with fewer than two products is logged and left out.
                AppLogger.getInstance().error("Product size < 2, size=" + card.products.size() + ", cardViewType=" + card.cardViewType);
              }
            } else {
              FeaturedProductCard tempFeatured = new FeaturedProductCard(card);
              featuredCards.add(tempFeatured);
            }
          }
        }

        // Starts at adapter position 1. Position 0 is the item that handleBannerResponse refreshes
        // after loading banners.
        cardAdapter.notifyItemRangeChanged(1, featuredCards.size() + 1);

        activity.dismissLoadingDialog();
      } else {
        AppLogger.getInstance()
            .error(featuredProductCardResponse.status.code + "," + featuredProductCardResponse.status.detail);
        // On a failure status the error is logged and its detail is shown as a toast. The list is
        // left as it was.
        ToastUtils.show(activity, featuredProductCardResponse.status.detail);
      }
    }
    else {
      AppLogger.getInstance().warn("未知消息：" + msg.toString());
    }
  }

  final void handleBannerResponse(Message msg) {
    if (msg.arg1 == 9527) {
      String json = msg.obj.toString();
      BannerActivityResponse bannerActivityResponse = new com.google.gson.Gson().fromJson(json,
          BannerActivityResponse.class);
      if (bannerActivityResponse.status.code == YqgResponseCode.COMMON_SUCCESS.code) {
        // Clearing and then adding copies keeps the same list object that the adapter was given.
        bannerActivities.clear();
        for (BannerActivity bannerActivity : bannerActivityResponse.body) {
          BannerActivity tempBannerActivity = new BannerActivity(bannerActivity);
          bannerActivities.add(tempBannerActivity);
        }

        cardAdapter.notifyItemChanged(0);

        activity.dismissLoadingDialog();
      } else {
        AppLogger.getInstance()
            .error(bannerActivityResponse.status.code + "," + bannerActivityResponse.status.detail);
        ToastUtils.show(activity, bannerActivityResponse.status.detail);
      }
    }
    else {
      AppLogger.getInstance().warn("未知消息：" + msg.toString());
    }
  }

  final void handleConfigResponse(Message msg) {
    if (msg.arg1 == 9527) {
      String json = msg.obj.toString();
      ConfigResponse configResponse = new com.google.gson.Gson().fromJson(json, ConfigResponse.class);

      if (configResponse.status.code == YqgResponseCode.COMMON_SUCCESS.code) {
        // The dialog opens only when the server's minimum supported build is above 10100. It opens
        // with isForce false and an empty update log. A non-success status is ignored without
        // logging.
        if (configResponse.body.versionInfo.minSupportedBuild > 10100) {
          showUpdateDialog(configResponse.body.versionInfo.downloadUrl, "发现新版本 " + configResponse.body.versionInfo.latestVersionName, "", false);
        }
      }
    } else {
      AppLogger.getInstance().warn("未知消息" + msg.toString());
    }
  }

  /**
   * Does nothing when downloadUrl is null. With isForce true it shows the "later" button wired to
   * DialogCancelListener and sets the update log text. With isForce false it hides that button and
   * leaves the log view untouched.
   */
  private void showUpdateDialog(final String downloadUrl, String latestVersion, String updateLog, final boolean isForce) {
    if (downloadUrl != null) {
      final Dialog dialog = new AlertDialog.Builder(activity).create();
      LayoutInflater inflater = LayoutInflater.from(activity);
      View layout = inflater.inflate(R.layout.layout_update_dialog, null);

      View backgroundView = layout.findViewById(R.id.v_dialog_background);
      TextView tvUpdateLog = (TextView) layout.findViewById(R.id.tv_update_log);
      TextView tvUpdateNow = (TextView) layout.findViewById(R.id.tv_update_immediately);
      TextView tvUpdateLater = (TextView) layout.findViewById(R.id.tv_update_later);
      TextView tvVersionName = (TextView) layout.findViewById(R.id.tv_version_name);
      ImageView ivUpdateClose = (ImageView) layout.findViewById(R.id.iv_close_dialog);

      if (isForce) {
        tvUpdateLater.setVisibility(View.VISIBLE);
        tvUpdateLog.setText(updateLog);
        tvUpdateLater.setOnClickListener(new DialogCancelListener(this, dialog));
      } else {
        tvUpdateLater.setVisibility(View.GONE);
      }

      tvVersionName.setText(latestVersion);

      // Fades the dialog layout in from alpha 0 to alpha 1 over 500 ms.
      ObjectAnimator dialogAnimator = ObjectAnimator.ofFloat(layout, "alpha", 0, 1);
      dialogAnimator.setDuration(500);
      dialogAnimator.start();

      backgroundView.setOnClickListener(new DialogBackgroundClickListener(this));

      ivUpdateClose.setOnClickListener(new DialogCloseListener(this, dialog));

      tvUpdateNow.setOnClickListener(new DialogUpdateClickListener(this, downloadUrl, dialog));

      dialog.show();
      // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the dialog window fills the screen in both
      // directions.
      dialog.getWindow().setLayout(-1, -1);
      dialog.setCanceledOnTouchOutside(true);
      // setContentView comes after show(), so the custom layout replaces the content the
      // AlertDialog sets up when it is first shown.
      dialog.setContentView(layout);
      // The key listener receives isForce, so key handling can depend on the dialog type.
      dialog.setOnKeyListener(new DialogKeyListener(this, isForce));
    }
  }

  private void openUrl(String url) {
    // Opens the URL through ACTION_VIEW. startActivity throws ActivityNotFoundException if no
    // installed app handles it.
    Uri uri = Uri.parse(url);
    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
    startActivity(intent);
  }

  @Override
  public void scrollToPosition(int position) {
    // Places the item at position 20 pixels below the top edge of the list.
    layoutManager.scrollToPositionWithOffset(position, 20);
  }
}
