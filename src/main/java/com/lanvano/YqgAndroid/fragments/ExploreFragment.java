/*
 * Lists products under a three-tab title bar and reloads them from the server each time the
 * fragment resumes. onCreateView binds the views, creates the message handler, configures the tabs
 * and shows the host's loading dialog; onResume then requests the full product list.
 * handleProductListMessage replaces the contents of YqgApplication.userSession.meigubaoProducts
 * with clones of the returned products and notifies the tab adapters that exist. The tab adapters
 * are created lazily in titleBarTitleClick, and each one is given that same session list.
 */
package com.lanvano.YqgAndroid.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife7.Bind;
import butterknife7.ButterKnife;

import com.google.gson.Gson;
import com.lanvano.YqgAndroid.R;
import com.lanvano.YqgAndroid.adapters.MeigubaoProductListAdapter;
import com.lanvano.bananalibrary.infrastructure.AppLogger;
import com.lanvano.YqgAndroid.infrastructure.RequestSender;
import com.lanvano.YqgAndroid.infrastructure.RequestType;
import com.lanvano.YqgAndroid.infrastructure.YqgBaseActivity;
import com.lanvano.supertoolkit.widgets.ToastUtils;
import com.lanvano.yqg.common.YqgApplication;
import com.lanvano.yqg.models.Product;
import com.lanvano.YqgAndroid.models.request.YqgRequest;
import com.lanvano.YqgAndroid.models.response.MeigubaoProductListResponse;
import com.lanvano.yqg.models.response.YqgResponseCode;
import com.lanvano.YqgAndroid.widgets.titleBar.OnTitleBarClickListener;
import com.lanvano.YqgAndroid.widgets.titleBar.TitleBarItem;
import com.lanvano.YqgAndroid.widgets.titleBar.TitleBarItemBuilder;
import com.lanvano.YqgAndroid.widgets.titleBar.TitleBarLayout;

import java.util.Arrays;
import java.util.List;

public class ExploreFragment extends Fragment implements OnTitleBarClickListener {

    /**
     * Created in onCreateView, so it is null before the first view exists.
     */
    public Handler messageHandler;

    private YqgBaseActivity hostActivity;

    @Bind(R.id.tbl_explore_fragment)
    TitleBarLayout tblExploreFragment;
    @Bind(R.id.rv_product_list)
    RecyclerView rvProductList;

    /**
     * Each adapter is built the first time its tab is chosen and then reused; null means that tab
     * has never been shown.
     */
    private MeigubaoProductListAdapter usStockAdapter;//美股保
    private MeigubaoProductListAdapter worryFreeAdapter;//省心投
    private MeigubaoProductListAdapter fundAdapter;//基金

    /**
     * The order matters: positions 0, 1 and 2 here are the indices titleBarTitleClick switches on.
     * The first and last items use left- and right-rounded backgrounds, and the middle one uses
     * plain colors.
     */
    private final List<TitleBarItem> tabTitles = Arrays.asList(
            new TitleBarItemBuilder("美股保")
                    .setNormalTextColor(R.color.medium_grey)
                    .setSelectedTextColor(R.color.White)
                    .setSelectedBackground(R.drawable.shape_left_round_rectangle_solid_blue_level1)
                    .setNormalBackground(R.drawable.shape_left_round_rectangle_solid_white)
                    .build()
            ,
            new TitleBarItemBuilder("省心投")
                    .setNormalTextColor(R.color.medium_grey)
                    .setSelectedTextColor(R.color.White)
                    .setSelectedBackground(R.color.navy_blue13)
                    .setNormalBackground(R.color.navy_blue4)
                    .build()
            ,
            new TitleBarItemBuilder("基金")
                    .setNormalTextColor(R.color.medium_grey)
                    .setSelectedTextColor(R.color.White)
                    .setSelectedBackground(R.drawable.shape_right_round_rectangle_solid_blue_level1)
                    .setNormalBackground(R.drawable.shape_right_round_rectangle_solid_white)
                    .build()
    );

    public int selectedTabIndex = -1;
    //-1表示尚未选择，此时默认选中第一个tab“美股保”。

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws if the host is not one of the old screens (the old MainPageActivity). The
        // loading dialog and the requests rely on that host.
        hostActivity = (YqgBaseActivity) activity;
    }

    public ExploreFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_explore_fragment, container, false);
        // initViews must come before setupTitleBar, because ButterKnife.bind is what assigns
        // tblExploreFragment.
        initViews(view);
        initHandler();
        setupTitleBar();
        // Dismissed in handleProductListMessage once the list reply has been handled.
        hostActivity.showLoadingDialog();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, but the loading dialog is shown only in onCreateView, so later
        // reloads happen without it.
        refreshProducts();
    }

    private void initViews(View rootView) {
        ButterKnife.bind(this, rootView);
        rvProductList.setHasFixedSize(true);
        // No adapter is set here; the list stays empty until titleBarTitleClick attaches one.
        rvProductList.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    private void initHandler() {
        messageHandler = new ProductListMessageHandler(this);
    }

    private void setupTitleBar() {
        tblExploreFragment.setTitleType(1);
        tblExploreFragment.setTitleOrientation(0);
        tblExploreFragment.setTitleClickable(true);
        tblExploreFragment.setTitles(tabTitles);//tab内容
        tblExploreFragment.setTitleBarTitleOnClickListener(this);
        // selectedTabIndex is -1 on first creation, and selectTitle turns that into tab 0. When
        // the view is recreated, a value kept from an earlier click is passed through unchanged.
        tblExploreFragment.setSelectedTitleIndex(selectedTabIndex);
        selectTitle(selectedTabIndex);
    }

    private void selectTitle(int selectedIndex) {
        if (selectedIndex == -1) {
            tblExploreFragment.selectTitle(0);
        }
        else {
            tblExploreFragment.selectTitle(selectedIndex);
        }
    }

    @Override
    public void titleBarTitleClick(int index) {
        // A click on the tab that is already selected does nothing, so the current adapter is not
        // swapped. An index outside 0 to 2 still updates selectedTabIndex but attaches no adapter.
        if (selectedTabIndex != index) {
            selectedTabIndex = index;//更新selectedTabIndex
            //判断tab分类展示的产品adapter初始化。
            if (index == 0) {
                if (usStockAdapter == null) {
                    // All three adapters receive the same session list, so one refill in
                    // handleProductListMessage serves every tab.
                    usStockAdapter = new MeigubaoProductListAdapter(hostActivity, YqgApplication.userSession.meigubaoProducts);
                }
                rvProductList.setAdapter(usStockAdapter);
            }
            else if (index == 1) {
                if (worryFreeAdapter == null) {
                    worryFreeAdapter = new MeigubaoProductListAdapter(hostActivity, YqgApplication.userSession.meigubaoProducts);
                }
                rvProductList.setAdapter(worryFreeAdapter);
            }
            else if (index == 2) {
                if (fundAdapter == null) {
                    fundAdapter = new MeigubaoProductListAdapter(hostActivity, YqgApplication.userSession.meigubaoProducts);
                }
                rvProductList.setAdapter(fundAdapter);
            }
        }
    }

    private void refreshProducts() {
        requestProductList();// 请求列表数据
    }

    private void requestProductList() {
        YqgRequest yqgRequest = new YqgRequest();
        RequestSender.send(hostActivity, RequestType.PRODUCT_GET_ALL_MEIGUBAO, yqgRequest, 0);
    }

    void handleProductListMessage(Message msg) {
        // Only a message whose arg1 equals 9527 is parsed, with its obj read as JSON text. Any
        // other message only produces a warning.
        if (msg.arg1 == 9527) {
            Gson gson = new Gson();
            MeigubaoProductListResponse productListResponse = gson.fromJson(msg.obj.toString(), MeigubaoProductListResponse.class);
            if (productListResponse.status.code == YqgResponseCode.COMMON_SUCCESS.code) {
                // The session list is cleared and refilled in place. A reply with two products
                // leaves exactly two clones in it, in reply order.
                YqgApplication.userSession.meigubaoProducts.clear();
                for (Product product : productListResponse.productResponses) {
                    Product p = product.clone();
                    YqgApplication.userSession.meigubaoProducts.add(p);
                }
                // Only adapters that already exist are notified; a tab not yet opened builds its
                // adapter from the filled list when first chosen.
                if (usStockAdapter != null) {
                    usStockAdapter.notifyDataSetChanged();
                }
                if (worryFreeAdapter != null) {
                    worryFreeAdapter.notifyDataSetChanged();
                }
                if (fundAdapter != null) {
                    fundAdapter.notifyDataSetChanged();
                }
                // 展示完毕,关闭加载框
                hostActivity.dismissLoadingDialog();
            }
            else {
                // On an error status, the code and detail are logged, the detail is shown as a
                // toast, and the loading dialog is closed just as on success.
                AppLogger.getInstance().error(productListResponse.status.code + "," + productListResponse.status.detail);
                ToastUtils.show(hostActivity, productListResponse.status.detail);
                hostActivity.dismissLoadingDialog();
            }
        }
        else {
            AppLogger.getInstance().warn("未知消息：" + msg.toString());
        }
    }

}
