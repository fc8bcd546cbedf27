/*
 * Shows the home screen's featured product cards in a vertical list and asks for fresh data each
 * time the fragment resumes. refresh sends up to three requests through RequestSender on the host
 * activity. handleFeaturedCards, handleBanners and handleConfig each take a Message, parse the
 * JSON text in msg.obj with Gson only when arg1 is 9527, and update the fragment's state. The card
 * adapter reads the cards list directly, so every change to that list is followed by an adapter
 * notification. A config reply or an event payload in the host's intent can open the full-screen
 * update dialog built in showUpdateDialog.
 */
package com.lanvano.YqgAndroid.fragments;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife7.Bind;
import butterknife7.ButterKnife;

import com.google.gson.Gson;
import com.lanvano.YqgAndroid.R;
import com.lanvano.bananalibrary.infrastructure.AppLogger;
import com.lanvano.YqgAndroid.infrastructure.RequestSender;
import com.lanvano.YqgAndroid.infrastructure.RequestType;
import com.lanvano.YqgAndroid.infrastructure.YqgBaseActivity;
import com.lanvano.supertoolkit.widgets.ToastUtils;
import com.lanvano.yqg.common.YqgApplication;
import com.lanvano.yqg.models.BannerActivity;
import com.lanvano.yqg.models.GetuiCommonPayload;
import com.lanvano.yqg.yqg.adapters.HomeCardAdapterV2;
import com.lanvano.yqg.yqg.models.CardViewType;
import com.lanvano.yqg.yqg.models.FeaturedProductCardV2;
import com.lanvano.YqgAndroid.models.request.YqgRequest;
import com.lanvano.YqgAndroid.models.response.BannerActivityResponse;
import com.lanvano.yqg.models.response.ConfigResponse;
import com.lanvano.YqgAndroid.models.response.FeaturedProductCardV2Response;
import com.lanvano.yqg.models.response.YqgResponseCode;
import com.lanvano.yqg.utilities.DeviceIdHelper;
import com.lanvano.yqg.utilities.MoneyFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class HomeFragmentV2 extends Fragment {

    @Bind(R.id.rv_featured_product_card)
    RecyclerView rvFeaturedProductCard;

    /**
     * Public, and replaced with a new HomeHandlerCallback bound to this fragment on every
     * onCreateView.
     */
    public Handler handler;
    /**
     * Built in initRecyclerView over the same cards list object, so any edit to cards must be
     * followed by a matching notify call on it.
     */
    private HomeCardAdapterV2 cardAdapter;
    private YqgBaseActivity activity;
    private LinearLayoutManager layoutManager;
    /**
     * Filled by handleBanners with copies of each reply entry; refresh asks for banners again only
     * while this is empty.
     */
    private List<BannerActivity> banners = new ArrayList<>();
    /**
     * Holds copies of only the supported cards from the last successful card reply.
     */
    private List<FeaturedProductCardV2> cards = new ArrayList<>();

    public HomeFragmentV2() {
        super();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // activity is set only when the host is one of the old screens (the old MainPageActivity).
        // onCreateView and every request dereference it, so this fragment must be hosted there.
        if (context instanceof YqgBaseActivity) {
            activity = (YqgBaseActivity) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_home_fragment, container, false);

        bindViews(view);
        initHandler();
        // Only handleFeaturedCards and handleBanners dismiss this dialog, and only when their
        // reply has a success status.
        activity.showLoadingDialog();

        // A pending event payload with a destination opens the update dialog in its optional mode,
        // with the "later" button shown. It comes with the host's intent, as the old MainPageActivity read it.
        GetuiCommonPayload commonEventPayload = (GetuiCommonPayload) activity.getIntent().getSerializableExtra("com.lanvano.MyfAndroid.updateNotification");
        if (commonEventPayload != null && MoneyFormatter.isNotEmpty(commonEventPayload.destination)) {
            showUpdateDialog(commonEventPayload.destination, commonEventPayload.title, commonEventPayload.text, true);
        }

        return view;
    }

    private void bindViews(View view) {
        // Must run before initRecyclerView, which reads the rvFeaturedProductCard field that this
        // bind sets.
        ButterKnife.bind(this, view);
        initRecyclerView();
    }

    private void initHandler() {
        handler = new HomeHandlerCallback(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, including the first one after onCreateView, so the first requests
        // are sent from here.
        refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private void initRecyclerView() {
        rvFeaturedProductCard.setFocusable(false);

        // The built card list has no banner row: card i is at adapter position i.
        cardAdapter = new HomeCardAdapterV2(activity, cards);
        layoutManager = new LinearLayoutManager(activity);
        rvFeaturedProductCard.setLayoutManager(layoutManager);
        rvFeaturedProductCard.setAdapter(cardAdapter);
    }

    public void refresh() {
        // Banners are fetched only while none are held, so once a reply has filled the list, later
        // resumes skip that request.
        if (banners == null || banners.size() == 0) {
            requestBanners();
        }

        // Cards are fetched on every call, whatever the list already holds.
        requestFeaturedCards();

        // Config is fetched while the session's supportedBankList is null or empty.
        if (YqgApplication.userSession.supportedBankList == null
                || YqgApplication.userSession.supportedBankList.size() == 0) {
            requestConfig();
        }
    }

    private void requestBanners() {
        YqgRequest yqgRequest = new YqgRequest();
        RequestSender.send(activity, RequestType.BANNER_ACTIVITY_MOBILE, yqgRequest, 0);
    }

    private void requestFeaturedCards() {
        YqgRequest yqgRequest = new YqgRequest();
        RequestSender.send(activity, RequestType.PRODUCT_FEATURED_CARD_V2, yqgRequest, 0);
    }

    private void requestConfig() {
        YqgRequest yqgRequest = new YqgRequest();
        yqgRequest.addParameter("platform", "ANDROID");
        // The same 10100 is the threshold that handleConfig compares minSupportedBuild against, so
        // the two values must change together.
        yqgRequest.addParameter("currentBuild", 10100);
        yqgRequest.addParameter("deviceToken", DeviceIdHelper.getDeviceUuid(activity));
        // The last argument is 1 here and 0 for the banner and card requests.
        RequestSender.send(activity, RequestType.CONFIG_FETCH, yqgRequest, 1);
    }

    /**
     * Package-private and returns nothing. A non-success status is logged and its detail shown as
     * a toast, leaving the list and the loading dialog untouched.
     */
    void handleFeaturedCards(Message msg) {
        if (msg.arg1 == 9527) {
            FeaturedProductCardV2Response response = new Gson().fromJson(msg.obj.toString(),
                    FeaturedProductCardV2Response.class);
            if (response.status.code == YqgResponseCode.COMMON_SUCCESS.code) {
                // Counts the supported cards and grows or shrinks the list to that size first, so
                // the insert and remove animations run. Example: 3 shown and 5 supported inserts 2
                // rows at positions 3 and 4. 5 shown and 2 supported removes position 0 three
                // times.
                int previousSize = cards.size();
                int now = 0;
                for (FeaturedProductCardV2 c : response.response) {
                    if (CardViewType.isSupported(c.cardViewType)) {
                        now++;
                    }
                }

                if (now > previousSize) {
                    for (int i = 0; i < now - previousSize; i++) {
                        // Each placeholder copies the first reply entry; it only sizes the list
                        // for the insert animation and is dropped by the clear below. now is above
                        // previousSize, which is at least 0, so the reply holds at least one entry
                        // and get(0) exists.
                        FeaturedProductCardV2 item = new FeaturedProductCardV2(response.response.get(0));
                        cards.add(item);
                        // After the add, cards.size() - 1 is the new card's adapter position.
                        cardAdapter.notifyItemInserted(cards.size() - 1);
                    }
                } else if (now < previousSize) {
                    for (int i = 0; i < previousSize - now; i++) {
                        cards.remove(0);
                        // Removing list index 0 matches adapter position 0.
                        cardAdapter.notifyItemRemoved(0);
                    }
                }

                // Rebuilds the list from the supported entries in reply order, so its final size
                // equals now and matches the size the adapter was told about above.
                cards.clear();
                for (FeaturedProductCardV2 c : response.response) {
                    if (CardViewType.isSupported(c.cardViewType)) {
                        FeaturedProductCardV2 item = new FeaturedProductCardV2(c);
                        cards.add(item);
                    }
                }

                // Example: a reply of 4 cards with 1 unsupported gives 3 rows, and positions 0 to
                // 2 are rebound with the new data.
                cardAdapter.notifyItemRangeChanged(0, cards.size());

                activity.dismissLoadingDialog();
            } else {
                AppLogger.getInstance().error(response.status.code + "," + response.status.detail);
                ToastUtils.show(activity, response.status.detail);
            }
        } else {
            AppLogger.getInstance().warn("未知消息：" + msg.toString());
        }
    }

    /**
     * Replaces the banners with copies of every entry in the reply's body, with no support filter.
     * On a non-success status the old banners stay and the detail is shown as a toast.
     */
    final void handleBanners(Message msg) {
        if (msg.arg1 == 9527) {
            BannerActivityResponse response = new Gson()
                    .fromJson(msg.obj.toString(), BannerActivityResponse.class);
            if (response.status.code == YqgResponseCode.COMMON_SUCCESS.code) {
                // Clearing first keeps repeated replies from adding the same banners twice.
                banners.clear();
                for (BannerActivity a : response.body) {
                    BannerActivity item = new BannerActivity(a);
                    banners.add(item);
                }

                // The built card list shows no banner row, so no row is rebound.

                activity.dismissLoadingDialog();
            } else {
                AppLogger.getInstance().error(response.status.code + "," + response.status.detail);
                ToastUtils.show(activity, response.status.detail);
            }
        } else {
            AppLogger.getInstance().warn("未知消息：" + msg.toString());
        }
    }

    /**
     * A non-success status is dropped here with no log and no toast; only a message whose arg1 is
     * not 9527 is logged.
     */
    final void handleConfig(Message msg) {
        if (msg.arg1 == 9527) {
            ConfigResponse r = new Gson().fromJson(msg.obj.toString(),
                    ConfigResponse.class);
            if (r.status.code == YqgResponseCode.COMMON_SUCCESS.code) {
                // Opens the dialog without the later button only when the server's minimum exceeds
                // this build. Example: 10101 opens it, 10100 does not.
                if (r.body.versionInfo.minSupportedBuild > 10100) {
                    showUpdateDialog(r.body.versionInfo.downloadUrl,
                            "发现新版本 " + r.body.versionInfo.latestVersionName, "", false);
                }
            }
        } else {
            AppLogger.getInstance().warn("未知消息" + msg.toString());
        }
    }

    /**
     * A null url returns before any dialog is made. The update log text is set only when the later
     * button is shown; otherwise tv_update_log keeps whatever its layout gives it.
     */
    private void showUpdateDialog(final String url, String versionName,
                                  String updateLog, boolean showLaterButton) {
        if (url == null)
            return;

        final Dialog dialog = new AlertDialog.Builder(activity).create();
        View view = LayoutInflater.from(activity).inflate(
                R.layout.layout_update_dialog, null);

        View dialogBackground = view.findViewById(R.id.v_dialog_background);
        TextView tvUpdateLog = (TextView) view.findViewById(R.id.tv_update_log);
        TextView tvUpdateNow = (TextView) view
                .findViewById(R.id.tv_update_immediately);
        TextView tvUpdateLater = (TextView) view
                .findViewById(R.id.tv_update_later);
        TextView tvVersionName = (TextView) view
                .findViewById(R.id.tv_version_name);
        ImageView ivClose = (ImageView) view.findViewById(R.id.iv_close_dialog);

        if (showLaterButton) {
            tvUpdateLater.setVisibility(View.VISIBLE);
            tvUpdateLog.setText(updateLog);
            tvUpdateLater.setOnClickListener(new UpdateLaterClickListener(this, dialog));
        } else {
            tvUpdateLater.setVisibility(View.GONE);
        }
        tvVersionName.setText(versionName);

        // Fades the dialog content in from fully transparent to opaque over 500 ms.
        ValueAnimator anim = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        anim.setDuration(500);
        anim.start();

        // add listener
        dialogBackground.setOnClickListener(new UpdateDialogBackgroundClickListener(this));
        ivClose.setOnClickListener(new CloseDialogClickListener(this, dialog));
        tvUpdateNow.setOnClickListener(new UpdateNowClickListener(this, url, dialog));

        // The window calls follow show(). setLayout(-1, -1) is MATCH_PARENT on both axes so the
        // dialog fills the screen, and ColorDrawable(0) is transparent, so only the layout's own
        // background shows.
        dialog.show();
        dialog.getWindow().setLayout(-1, -1);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setCanceledOnTouchOutside(true);
        // Replaces the AlertDialog's own content with the inflated update layout.
        dialog.setContentView(view);
        // The key listener gets the same mode flag that decided whether the later button is shown.
        dialog.setOnKeyListener(new UpdateDialogKeyListener(this, showLaterButton));
    }

    /**
     * Package-private. Starting the activity needs the fragment to be attached, and startActivity
     * throws ActivityNotFoundException when no app handles ACTION_VIEW for the url.
     */
    void openUrl(String url) {
        Uri uri = Uri.parse(url);
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
