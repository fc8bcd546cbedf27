/*
 * Shows a list of asset categories, each row with a title and an amount that can be masked.
 * ButterKnife binds the row's TextViews in the holder's constructor. A full bind sets the title,
 * amount and click handler; a bind with payloads refreshes only the amount, taking the mask flag
 * from the first payload. Clicks that pass the fast-click check log an analytics event with the
 * user's status, then open network URLs as a web page and any other URL through DeepLinkRouter.
 */
package com.lanvano.yqg.yqg.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvano.yqg.R;
import com.lanvano.yqg.base.YqgBaseActivity;
import com.lanvano.yqg.common.router.DeepLinkRouter;
import com.lanvano.yqg.common.auth.PrimaryAuthChecker;
import com.lanvano.yqg.yqg.models.UserAssetsGrid;
import com.lanvano.yqg.utilities.AmountFormatter;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class AssetStructureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public class AssetStructureItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_amount)
        TextView tvAmount;

        public AssetStructureItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private Context context;
    private List<UserAssetsGrid> assets;
    /**
     * Used by full binds only; partial binds take the flag from their payload and leave this field
     * unchanged.
     */
    private boolean maskAmounts;

    public AssetStructureAdapter(Context context, List<UserAssetsGrid> assets, boolean maskAmounts) {
        this.context = context;
        this.assets = assets;
        this.maskAmounts = maskAmounts;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new AssetStructureItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_asset_structure_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, List<Object> payloads) {
        // An empty payload list means a full rebind; otherwise the first payload is cast to
        // Boolean, so any notify call with a payload must pass the mask flag.
        if (payloads.isEmpty()) {
            onBindViewHolder(viewHolder, position);
        } else {
            AssetStructureItemViewHolder itemViewHolder = (AssetStructureItemViewHolder) viewHolder;
            bindAmount(assets.get(position), itemViewHolder, (Boolean) payloads.get(0));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AssetStructureItemViewHolder) {
            final UserAssetsGrid assetsGrid = assets.get(position);
            final AssetStructureItemViewHolder itemViewHolder = (AssetStructureItemViewHolder) holder;
            itemViewHolder.tvTitle.setText(assetsGrid.title);

            bindAmount(assetsGrid, itemViewHolder, maskAmounts);

            if (!TextUtils.isEmpty(assetsGrid.url)) {
                itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (YqgBaseActivity.isFastClick())
                            return;

                        // Analytics and navigation both need the context to be a YqgBaseActivity;
                        // with any other context a click does nothing.
                        if (context instanceof YqgBaseActivity) {
                            MobclickAgent.onEvent(context, "assets_category", ((YqgBaseActivity) context).getUserSession().getUserStatus());
                            if (URLUtil.isNetworkUrl(assetsGrid.url)) {
                                // When the row needs identity verification the checker is called,
                                // and the page opens only if it returns false; rows without that
                                // need open at once.
                                if (!assetsGrid.needToVerifyIdentity || !new PrimaryAuthChecker().checkIdentity(context, assetsGrid.needToVerifyIdentity)) {
                                    ((YqgBaseActivity) context).openWebPage(assetsGrid.url);
                                }
                            } else {
                                // Non-network URLs go to the router with the verification flag
                                // passed on instead of checked here.
                                DeepLinkRouter.open(context, assetsGrid.url, assetsGrid.needToVerifyIdentity);
                            }
                        }
                    }
                });
            } else {
                // Cleared so a recycled row for an asset without a URL does not keep another
                // asset's handler.
                itemViewHolder.itemView.setOnClickListener(null);
            }
        }
    }

    private void bindAmount(UserAssetsGrid assetsGrid, AssetStructureItemViewHolder itemViewHolder, boolean maskAmounts) {
        // The given mask flag stands: the build's base activity keeps no asset summary to override it.

        if (!TextUtils.isEmpty(assetsGrid.toast)) {
            // A non-empty toast wins over both amount and mask: a row with a toast shows it even
            // when maskAmounts is true.
            itemViewHolder.tvAmount.setText(assetsGrid.toast);
        } else if (!maskAmounts) {
            if (assetsGrid.amount != null) {
                itemViewHolder.tvAmount.setText(AmountFormatter.format(assetsGrid.amount, 2));
            } else {
                // A null amount shows as 0.00 so the view never keeps a previous row's text.
                itemViewHolder.tvAmount.setText("0.00");
            }
        } else {
            itemViewHolder.tvAmount.setText("****");
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if (assets == null) {
            return 0;
        }
        return assets.size();
    }
}
