package com.lanvano.YqgAndroid.adapters;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife7.Bind;
import butterknife7.ButterKnife;

import com.lanvano.YqgAndroid.R;

/**
 * Row holder for one past product. Its fields are filled by ButterKnife.bind from the item layout.
 */
public class ProductPreviousAdapter$GoldPotProductPreviousViewHolder extends RecyclerView.ViewHolder {
    final ProductPreviousAdapter adapter;

    @Bind(R.id.tv_product_name)
    TextView tvProductName;       //产品名称
    @Bind(R.id.tv_deadline)
    TextView tvDeadline;          //发售截止日
    @Bind(R.id.tv_capacity)
    TextView tvCapacity;          //产品容量
    @Bind(R.id.tv_return_rate_per_year)
    TextView tvReturnRatePerYear; //最新年化率
    @Bind(R.id.tv_total_investor)
    TextView tvTotalInvestor;     //投标人数
    @Bind(R.id.tv_product_status)
    TextView tvProductStatus; //是否计息


    public ProductPreviousAdapter$GoldPotProductPreviousViewHolder(ProductPreviousAdapter adapter, View itemView) {
            super(itemView);
                this.adapter = adapter;
            // Must run after super so itemView is set; the fields stay null until this call.
            ButterKnife.bind(this, itemView);
        }
        }
