/*
 * Loads one tab's list of the user's product assets, keeps only the entries that belong on that
 * tab, sorts them, and publishes them with a summary through LiveData. readIntent must succeed
 * before load is called, because load picks the endpoint from the group, type code and product id
 * that readIntent stores. Every fetch hands its response body to applyBody, which also rebuilds
 * the filter types that getFiltrateTypes returns. setSortType re-sorts the list already published,
 * and the chosen order also applies to lists that arrive later.
 */
package com.lanvano.yqg.trade;

import android.content.Intent;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.lanvano.bananalibrary.infrastructure.AppLogger;
import com.lanvano.yqg.network.LazyApiService;
import com.lanvano.yqg.network.ErrorStatusCallback;
import com.lanvano.yqg.base.YqgBaseActivity;
import com.lanvano.yqg.models.FiltrateType;
import com.lanvano.yqg.models.ProductAsset;
import com.lanvano.yqg.models.ProductAssetsBody;
import com.lanvano.yqg.models.ProductAssetsSummary;
import com.lanvano.yqg.models.ProductCategory;
import com.lanvano.yqg.models.ProductStatus;
import com.lanvano.yqg.models.ProductTypeInfo;
import com.lanvano.yqg.models.response.ProductAssetsResponse;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import kotlin.comparisons.ComparisonsKt;

public final class ProductAssetsViewModel extends ViewModel {

    /**
     * Decides which assets applyBody keeps: active ones go to CURRENT, and redeemed or
     * accumulated-return ones go to PAST.
     */
    private final ProductAssetsActivity.AssetTab subPageType;
    private final LazyApiService dataManager;
    private boolean mineProductAssets;
    private ProductTypeInfo productTypeInfo;
    private String productId;
    /**
     * -1 means the intent gave no group, so the product id path is used. 1, 2 and 3 select other
     * endpoints in load.
     */
    private int productAssetsTypeGroup;
    private boolean accumulatedPage;
    /**
     * 0 is newest rate start first, 1 (the default) is earliest rate end first, and 2 is latest
     * rate end first. See sortAssets.
     */
    private int sortType;
    private final LiveData<List<ProductAsset>> assetsLiveData;
    private final LiveData<ProductAssetsSummary> summaryLiveData;
    /**
     * Replaced as a whole list on every non-null response, never changed in place.
     */
    private List<? extends FiltrateType> filtrateTypes;

    public ProductAssetsViewModel(final ProductAssetsActivity.AssetTab subPageType, final LazyApiService dataManager) {
        super();
        this.subPageType = subPageType;
        this.dataManager = dataManager;
        productAssetsTypeGroup = -1;
        this.sortType = 1;
        assetsLiveData = new MutableLiveData<>();
        summaryLiveData = new MutableLiveData<>();
        filtrateTypes = Collections.emptyList();
    }

    private boolean isCurrentPage() {
        return subPageType == ProductAssetsActivity.AssetTab.CURRENT;
    }

    private boolean isPastPage() {
        return subPageType == ProductAssetsActivity.AssetTab.PAST;
    }

    public boolean isMineProductAssets() {
        return mineProductAssets;
    }

    public ProductTypeInfo getProductTypeInfo() {
        return productTypeInfo;
    }

    public LiveData<List<ProductAsset>> getAssetsLiveData() {
        return assetsLiveData;
    }

    public LiveData<ProductAssetsSummary> getSummaryLiveData() {
        return summaryLiveData;
    }

    public List<FiltrateType> getFiltrateTypes() {
        return (List<FiltrateType>) filtrateTypes;
    }

    /**
     * Returns false only when the intent has no group, no non-empty type code and no
     * ProductTypeInfo extra. The caller should not call load after that, because productTypeInfo
     * stays null.
     */
    public boolean readIntent(final Intent intent) {
        mineProductAssets = intent.getBooleanExtra("mineProductAssetsCode", false);
        accumulatedPage = intent.getBooleanExtra("isAccumulatedPage", false);
        productAssetsTypeGroup = intent.getIntExtra("productAssetsTypeGroup", -1);
        // Without a group, a type code string takes priority over a serialized ProductTypeInfo.
        // The product id is read only on this path.
        if (productAssetsTypeGroup == -1) {
            final String productTypeCode = intent.getStringExtra("productAssetsTypeCode");
            if (productTypeCode == null || productTypeCode.isEmpty()) {
                final Serializable serializableExtra = intent.getSerializableExtra("productAssetsType");
                this.productTypeInfo = (serializableExtra instanceof ProductTypeInfo ? ((ProductTypeInfo) (serializableExtra)) : null);
                if (productTypeInfo == null) {
                    AppLogger.getInstance().logError("类型 null.");
                    return false;
                }
            } else {
                // A bare code becomes a ProductTypeInfo whose category is fixed to
                // STRUCTURED_PRODUCT.
                final ProductTypeInfo productTypeInfo = new ProductTypeInfo();
                productTypeInfo.productTypeCode = productTypeCode;
                productTypeInfo.productCategory = ProductCategory.STRUCTURED_PRODUCT;
                this.productTypeInfo = productTypeInfo;
            }
            productId = intent.getStringExtra("productId");
        } else {
            // With a group, the type code may be absent, which leaves productTypeCode null.
            final ProductTypeInfo productTypeInfo = new ProductTypeInfo();
            productTypeInfo.productTypeCode = intent.getStringExtra("productAssetsTypeCode");
            productTypeInfo.productCategory = ProductCategory.STRUCTURED_PRODUCT;
            this.productTypeInfo = productTypeInfo;
        }
        return true;
    }

    /**
     * The value is stored even when no list exists yet, so the next applyBody sorts with it. An
     * existing list is sorted in place and then set again, so observers are notified of the new
     * order.
     */
    public void setSortType(final int sortValue) {
        sortType = sortValue;
        final List value = assetsLiveData.getValue();
        final List<ProductAsset> products = value instanceof List ? ((List<ProductAsset>) value) : null;
        if (products == null) {
            return;
        }
        sortAssets(products, sortValue);
        asMutable(assetsLiveData).setValue(products);
    }

    /**
     * Writes the code into the shared productTypeInfo so a later load uses it, then fetches by
     * that code whether or not the info exists.
     */
    public void changeProductType(final YqgBaseActivity act, final String productTypeCode) {
        if (productTypeInfo != null) {
            productTypeInfo.productTypeCode = productTypeCode;
        }
        fetchByTypeCode(act, productTypeCode);
    }

    public void load(final YqgBaseActivity act) {
        // The mine flag and group 3 take priority over the group checks below. For example,
        // mine=true with group -1 still fetches by type code and ignores productId.
        if (mineProductAssets || productAssetsTypeGroup == 3) {
            final ProductTypeInfo info = productTypeInfo;
            fetchByTypeCode(act, info.productTypeCode);
            return;
        }
        if (productAssetsTypeGroup == -1) {
            final ProductTypeInfo info = productTypeInfo;
            fetchByProductId(act, info.productTypeCode, productId);
        } else if (productAssetsTypeGroup == 1) {
            fetchInvestments(act);
        } else if (productAssetsTypeGroup == 2) {
            fetchHoldings(act);
        } else {
            AppLogger.getInstance().logError(getClass().getSimpleName() + " 数据错误.");
        }
    }

    /**
     * Each fetch method ends in applyBody on success and in dismissLoading when the request
     * finishes.
     */
    private void fetchByTypeCode(final YqgBaseActivity activity, final String productTypeCode) {
        dataManager.getUserProductAssetsByFixedCategory(productTypeCode).subscribe(new ErrorStatusCallback<ProductAssetsResponse>(activity) {
            @Override
            public void onSuccess(final ProductAssetsResponse productAssetsResponse) {
                // A null response or null body reaches applyBody as null, which leaves the
                // published values unchanged.
                applyBody(productAssetsResponse == null ? null : productAssetsResponse.body);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                activity.dismissLoading();
            }
        });
    }

    private void fetchByProductId(final YqgBaseActivity activity, final String productTypeCode, final String productId) {
        dataManager.getUserProductAssets(productTypeCode, productId).subscribe(new ErrorStatusCallback<ProductAssetsResponse>(activity) {
            @Override
            public void onSuccess(final ProductAssetsResponse productAssetsResponse) {
                applyBody(productAssetsResponse == null ? null : productAssetsResponse.body);
            }

            @Override
            public void onFinish() {
                activity.dismissLoading();
            }
        });
    }

    private void fetchHoldings(final YqgBaseActivity activity) {
        dataManager.getFixedProductAssets().subscribe(new ErrorStatusCallback<ProductAssetsResponse>(activity) {
            @Override
            public void onSuccess(final ProductAssetsResponse productAssetsResponse) {
                applyBody(productAssetsResponse == null ? null : productAssetsResponse.body);
            }

            @Override
            public void onFinish() {
                activity.dismissLoading();
            }
        });
    }

    private void fetchInvestments(final YqgBaseActivity activity) {
        dataManager.getStructuredProductAssets().subscribe(new ErrorStatusCallback<ProductAssetsResponse>(activity) {
            @Override
            public void onSuccess(final ProductAssetsResponse productAssetsResponse) {
                applyBody(productAssetsResponse == null ? null : productAssetsResponse.body);
            }

            @Override
            public void onFinish() {
                activity.dismissLoading();
            }
        });
    }

    /**
     * A status counts as active when it is ONSALE, SOLDOUT, CALCULATING_RATE,
     * WAITING_CALCULATE_RATE, WAITING_CONFIRM_RATE, READY_TO_REDEEM or REDEEMING. An active asset
     * goes to CURRENT unless this is an accumulated page and its accumulated return is above zero,
     * in which case it goes to PAST. For example, on an accumulated page a REDEEMING asset with
     * return 0 is shown on CURRENT, while one with return 5 is shown on PAST.
     */
    private void applyBody(final ProductAssetsBody productAssetsBody) {
        if (productAssetsBody == null) {
            return;
        }
        final List<ProductAsset> assets = new ArrayList<>();
        // Each entry is wrapped in a new ProductAsset, so the list that gets sorted and published
        // is separate from the response's list.
        for (final ProductAsset productAsset : productAssetsBody.productAssets) {
            final ProductAsset targetProductAsset = new ProductAsset(productAsset);
            final ProductStatus status = targetProductAsset.status;
            // Assets with a null status are logged and dropped from both tabs.
            if (status == null) {
                AppLogger.getInstance().logWarning("没有处理的状态:" + targetProductAsset.status);
                continue;
            }
            switch (status) {
                case ONSALE:
                case SOLDOUT:
                case CALCULATING_RATE:
                case WAITING_CALCULATE_RATE:
                case WAITING_CONFIRM_RATE:
                case READY_TO_REDEEM:
                case REDEEMING: {
                    if (!accumulatedPage || targetProductAsset.accumulatedReturnValue.compareTo(BigDecimal.ZERO) <= 0) {
                        if (isCurrentPage()) {
                            assets.add(targetProductAsset);
                        }
                    } else if (isPastPage()) {
                        assets.add(targetProductAsset);
                    }
                    break;
                }
                // Redeemed assets appear only on PAST, whatever their accumulated return.
                case REDEEMED: {
                    if (isPastPage()) {
                        assets.add(targetProductAsset);
                    }
                    break;
                }
                // Any other status is logged and excluded from both tabs.
                default: {
                    AppLogger.getInstance().logWarning("没有处理的状态:" + targetProductAsset.status);
                }
            }
        }
        sortAssets(assets, sortType);
        // CURRENT takes its filter grids from currentLenderDetailFilterGrids. Every other tab uses
        // lenderDetailFilterGrids, and a null list yields no filters.
        final List<ProductAssetsBody.LenderDetailFilterGrid> currentLenderDetailFilterGrids =
                isCurrentPage() ? productAssetsBody.currentLenderDetailFilterGrids : productAssetsBody.lenderDetailFilterGrids;
        if (currentLenderDetailFilterGrids == null) {
            filtrateTypes = Collections.emptyList();
        } else {
            final List<FiltrateType> types = new ArrayList<>(currentLenderDetailFilterGrids.size());
            for (final ProductAssetsBody.LenderDetailFilterGrid lenderDetailFilterGrid : currentLenderDetailFilterGrids) {
                types.add(new FiltrateType(lenderDetailFilterGrid.title, lenderDetailFilterGrid.fixedProductCategory));
            }
            filtrateTypes = types;
        }
        // Filters and summary are set before the assets. An observer reacting to the new asset
        // list can then already read the matching filter types and summary.
        asMutable(summaryLiveData).setValue(productAssetsBody.summary);
        asMutable(assetsLiveData).setValue(assets);
    }

    /**
     * Works because both LiveData fields are created as MutableLiveData in the constructor.
     */
    private <T> MutableLiveData<T> asMutable(final LiveData<T> liveData) {
        return (MutableLiveData) liveData;
    }

    /**
     * Returns true when sortType is 0, 1 or 2, and false otherwise, which leaves the list in its
     * current order. Lists of zero or one element are never sorted.
     */
    private boolean sortAssets(final List<ProductAsset> assets, final int sortType) {
        boolean isProgrammerMadeError = true;
        if (sortType == 0) {
            if (assets.size() > 1) {
                Collections.sort( // Stable
                        assets,
                        new Comparator<ProductAsset>() {
                            @Override
                            public int compare(final ProductAsset first, final ProductAsset second) {
                                // The arguments are swapped to give descending order.
                                // compareValues ranks null below any value, so assets with no rate
                                // start time end up last.
                                return ComparisonsKt.compareValues((Comparable) second.timeCalcRateStart, (Comparable) first.timeCalcRateStart);
                            }
                        });
            }
        } else if (sortType == 1) {
            if (assets.size() > 1) {
                Collections.sort( // Stable
                        assets,
                        new Comparator<ProductAsset>() {
                            @Override
                            public int compare(final ProductAsset first, final ProductAsset second) {
                                // Ascending order, so assets with a null rate end time come first.
                                // For example, end times (null, 5, 3) sort to (null, 3, 5).
                                return ComparisonsKt.compareValues((Comparable) first.timeCalcRateEnd, (Comparable) second.timeCalcRateEnd);
                            }
                        });
            }
        } else if (sortType == 2) {
            if (assets.size() > 1) {
                Collections.sort( // Stable
                        assets,
                        new Comparator<ProductAsset>() {
                            @Override
                            public int compare(final ProductAsset first, final ProductAsset second) {
                                // Descending by rate end time, with null end times placed last.
                                return ComparisonsKt.compareValues((Comparable) second.timeCalcRateEnd, (Comparable) first.timeCalcRateEnd);
                            }
                        });
            }
        } else {
            isProgrammerMadeError = false;
        }
        return isProgrammerMadeError;
    }

    /**
     * Lets the provider build a separate ViewModel for each tab, with the tab and the API service
     * as constructor arguments.
     */
    public static final class Factory implements ViewModelProvider.Factory {
        private final ProductAssetsActivity.AssetTab subPageType;
        private final LazyApiService dataManager;

        public Factory(final ProductAssetsActivity.AssetTab subPageType, final LazyApiService dataManager) {
            super();
            this.subPageType = subPageType;
            this.dataManager = dataManager;
        }

        @Override
        public <T extends ViewModel> T create(final Class<T> modelClass) {
            // modelClass is ignored, so this factory always produces a ProductAssetsViewModel.
            return (T) new ProductAssetsViewModel(subPageType, dataManager);
        }
    }

    public static final Companion companion = new Companion();

    public static final class Companion {
        private Companion() {
            super();
        }
    }
}
