/*
 * Shows one tab's list of product assets and a drop-down filter over it, on behalf of subclasses
 * that supply the tab type and the empty-list tips. The view model is looked up in the activity's
 * scope under the tab name, so it must already have been created there with its factory before the
 * view is built. Its asset LiveData drives the list and decides whether the empty layout or the
 * list is shown. The filter popup reads the view model's filter types; on confirm, the chosen
 * type's name goes into the filter label and its code is handed to the view model to reload.
 */
package com.lanvano.yqg.trade;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import com.lanvano.yqg.R;
import com.lanvano.yqg.adapters.TradeDetailFiltrateAdapter;
import com.lanvano.yqg.base.YqgBaseActivity;
import com.lanvano.yqg.base.YqgBaseFragment;
import com.lanvano.yqg.databinding.LayoutProductAssetsRecyclerViewBinding;
import com.lanvano.yqg.home.MainPageActivity;
import com.lanvano.yqg.models.FiltrateType;
import com.lanvano.yqg.models.ProductTypeInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public abstract class ProductAssetBaseFragment extends YqgBaseFragment {

  protected LayoutProductAssetsRecyclerViewBinding binding;
  private PopupWindow filterPopup;
  /**
   * Keyed by getAssetType().name(), the same key the activity uses, so each tab's fragment gets
   * its own view model shared with the activity rather than one per fragment.
   */
  private final Lazy<ProductAssetsViewModel> viewModelLazy = LazyKt.lazy(new Function0<ProductAssetsViewModel>() {
    public final ProductAssetsViewModel invoke() {
      return new ViewModelProvider(requireActivity())
                .get(getAssetType().name() , ProductAssetsViewModel.class);
    }
  });

  protected final LayoutProductAssetsRecyclerViewBinding getBinding() {
    return binding;
  }

  protected final void setBinding(LayoutProductAssetsRecyclerViewBinding binding) {
    this.binding = binding;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The popup is anchored to a view of this fragment, so it is closed here and does not outlive
    // that view.
    if (filterPopup != null && filterPopup.isShowing()) {
      filterPopup.dismiss();
    }
  }

  public abstract ProductAssetsActivity.AssetTab getAssetType();

  public abstract CharSequence getEmptyTips();

  protected final ProductAssetsViewModel getViewModel() {
    return viewModelLazy.getValue();
  }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutProductAssetsRecyclerViewBinding binding = LayoutProductAssetsRecyclerViewBinding.inflate(inflater);
        setBinding(binding);
        final ProductAssetsAdapter listAdapter = new ProductAssetsAdapter(activity);
        binding.productAssetsList.setHasFixedSize(true);
        binding.productAssetsList.setLayoutManager(new LinearLayoutManager(activity));
        binding.productAssetsList.setAdapter(listAdapter);
        binding.tradeScreenLayout.setOnClickListener((view) -> onTradeScreenClick(ProductAssetBaseFragment.this, binding, view));
        binding.emptyLayout.btnJumpToInvest.setOnClickListener((view)-> onJumpToInvestClick(ProductAssetBaseFragment.this , view));
        // Observing with the view lifecycle owner removes the observer when the view is destroyed,
        // so a later emission never touches a stale binding.
        getViewModel().getAssetsLiveData().observe(this.getViewLifecycleOwner(), (it) -> updateAssetList(listAdapter, ProductAssetBaseFragment.this, binding, it));
        ConstraintLayout layout = binding.getRootLayout();
        return layout;
    }

  private static final void onTradeScreenClick( ProductAssetBaseFragment fragment ,  LayoutProductAssetsRecyclerViewBinding binding , View it) {
    fragment.showPopupWindow2();
    // The image stays selected while the popup is open; the popup's dismiss listener clears it
    // again.
    binding.tradeScreenImage.setSelected(true);
  }

  private static final void onJumpToInvestClick(final ProductAssetBaseFragment fragment , View it) {
    Intent intent = new Intent(fragment.activity , MainPageActivity.class);
    intent.putExtra("jumpToProductTab", true);
    // With these flags an existing MainPageActivity is brought forward and the activities above it
    // are cleared, instead of a new copy being stacked.
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    fragment.startActivity(intent);
  }

  /**
   * Replaces the whole list and redraws it, then toggles visibility (0 is VISIBLE, 8 is GONE): an
   * empty list shows only the empty layout with the subclass's tips, any other list shows the list
   * and its container.
   */
  private static final void updateAssetList(final ProductAssetsAdapter listAdapter, final ProductAssetBaseFragment fragment, final LayoutProductAssetsRecyclerViewBinding binding, List it) {
    listAdapter.setAssets(it);
    listAdapter.notifyDataSetChanged();
    boolean isEmpty = it.isEmpty() ;
    LinearLayout assetEmptyLayout = fragment.getBinding().emptyLayout.layout;
    assetEmptyLayout.setVisibility(isEmpty ? 0 : 8);
    RecyclerView productAssetsList = binding.productAssetsList;
    productAssetsList.setVisibility(!isEmpty ? 0 : 8);
    FrameLayout containerLayout = binding.containerLayout;
    containerLayout.setVisibility(!isEmpty ? 0 : 8);
    if (isEmpty) {
      fragment.getBinding().emptyLayout.tvAssetTips.setText(fragment.getEmptyTips());
    }

  }

  private final void showPopupWindow2() {
    // A new popup is built on every open; filterPopup keeps only the latest one so onDestroyView
    // can close it.
    final PopupWindow popupWindow =  new PopupWindow(this.activity.getApplicationContext());
    filterPopup = popupWindow;
    View view = this.getLayoutInflater().inflate(R.layout.layout_product_assets_screen ,  null);
    View bottomView = view.findViewById(R.id.view_bottom);
    bottomView.setOnClickListener((v) -> dismissPopup(popupWindow, v));
    View screen = view.findViewById(R.id.rl_screen_type);
    RecyclerView rvScreenType = (RecyclerView)screen;
    TradeDetailFiltrateAdapter adapter =  new TradeDetailFiltrateAdapter(activity, getViewModel().getFiltrateTypes(), R.layout.layout_product_assets_item);
    adapter.setOnTypeListener((it) -> onFilterSelected(ProductAssetBaseFragment.this, adapter, it));
    // Runs once per fragment instance: it preselects the filter whose type equals the view model's
    // product type code. With types A, B, C and code B, filterIndex becomes 1. With no match, or
    // no type info (code null) and no type that is null, it becomes -1. Later opens keep whatever
    // filterIndex was last set.
    if (needsInitialFilter) {
      Iterator<FiltrateType> iterator = getViewModel().getFiltrateTypes().iterator();
      for (int index = 0; true; index++) {
        if (iterator.hasNext()){
          String assetType = iterator.next().type;
          ProductTypeInfo productTypeInfo = getViewModel().getProductTypeInfo();
          String productTypeCode = null;
          if (productTypeInfo != null){
            productTypeCode = productTypeInfo.productTypeCode;
          }
          if (Objects.equals(assetType , productTypeCode)) {
            filterIndex = index;
            break;
          }
        }else {
          filterIndex = -1;
          break;
        }
      }
      needsInitialFilter = false;
    }
    // Filter options are shown as a two-column grid.
    rvScreenType.setLayoutManager(new GridLayoutManager(activity, 2));
    rvScreenType.setAdapter(adapter);
    // Pushes the current filterIndex into the adapter so the preselected or last chosen item is
    // highlighted.
    refreshFilter(adapter);
    TextView tvRepeatChange = (TextView)view.findViewById( R.id.tv_repeat_change);
    tvRepeatChange.setOnClickListener((v) -> onFilterReset(ProductAssetBaseFragment.this , adapter ,  v));
    TextView confirm = (TextView)view.findViewById(R.id.tv_window_confirm);
    confirm.setOnClickListener((v) -> onFilterConfirm(ProductAssetBaseFragment.this, popupWindow, v));
    popupWindow.setContentView(view);
    popupWindow.setFocusable(true);
    popupWindow.setOutsideTouchable(true);
    // -1 is MATCH_PARENT, so the popup spans the full width; the transparent background and
    // outside-touchable flag let a tap outside close it.
    popupWindow.setWidth(-1);
    popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
    popupWindow.setBackgroundDrawable(new ColorDrawable(0));
    // Covers every way the popup closes (bottom view, confirm, outside tap) so the trigger image
    // is always deselected.
    popupWindow.setOnDismissListener(() -> resetTradeScreenSelected(ProductAssetBaseFragment.this));
    View borderView = this.getBinding().borderView;
    showAsDropDownBelow(popupWindow, borderView);
  }

  private static final void dismissPopup(PopupWindow popupWindow, View it) {
    popupWindow.dismiss();
  }

  /**
   * Tapping an option only moves the highlight; nothing reaches the view model until confirm.
   */
  private static final void onFilterSelected(ProductAssetBaseFragment fragment, TradeDetailFiltrateAdapter adapter, int position) {
    fragment.filterIndex = position;
    fragment.refreshFilter(adapter);
  }

  private static final void onFilterReset(ProductAssetBaseFragment fragment, TradeDetailFiltrateAdapter adapter, View it) {
    // -1 means no option is selected.
    fragment.filterIndex = -1;
    fragment.refreshFilter(adapter);
  }

  /**
   * Logs the event and closes the popup. getOrNull returns null for -1 or an index past the end,
   * so confirming after a reset leaves the label and the product type unchanged.
   */
  private static final void onFilterConfirm(ProductAssetBaseFragment fragment, PopupWindow popupWindow, View it) {
    MobclickAgent.onEvent( fragment.activity, "assetlist_filter", fragment.activity.getLoginState());
    popupWindow.dismiss();
    FiltrateType filterType = CollectionsKt.getOrNull(fragment.getViewModel().getFiltrateTypes(), fragment.filterIndex);
    if (filterType != null) {
      fragment.getBinding().filtrateText.setText(filterType.name);
      ProductAssetsViewModel viewModel = fragment.getViewModel();
      YqgBaseActivity hostActivity = fragment.activity;
      String type = filterType.type;
      viewModel.changeProductType(hostActivity, type);
    }

  }

  private static final void resetTradeScreenSelected(ProductAssetBaseFragment fragment) {
    fragment.getBinding().tradeScreenImage.setSelected(false);
  }

  /**
   * Sizes the popup to fill from the anchor's bottom edge down to the bottom of the fragment's
   * root. For example, with the border bottom at 300 px and the root bottom at 1800 px, the height
   * is 1500 px.
   */
  private final void showAsDropDownBelow(PopupWindow popupWindow, View triggerView) {
    Rect triggerRect = new Rect();
    triggerView.getGlobalVisibleRect(triggerRect);
    int top = triggerRect.bottom;
    this.getBinding().getRootLayout().getGlobalVisibleRect(triggerRect);
    popupWindow.setHeight(triggerRect.bottom - top);
    popupWindow.showAsDropDown(triggerView, 0, 0);
  }

  /**
   * Index into the view model's filter types that is currently highlighted, or -1 for none.
   */
  private int filterIndex;

  /**
   * True until the first popup has synced filterIndex with the view model's product type.
   */
  private boolean needsInitialFilter;

  public final void refreshFilter(TradeDetailFiltrateAdapter adapter) {
    // selectItem receives -1 when nothing is selected.
    adapter.selectItem(filterIndex);
    adapter.notifyDataSetChanged();
  }

  {
    // Starts with no selection and asks the first popup to derive it from the view model.
    this.filterIndex = -1;
    this.needsInitialFilter = true;
  }
}
