/*
 * Renders a product description as a RecyclerView list where each ProductDescriptionDetail is
 * shown according to its productDescriptionType. ProductDetailItemProvider maps the type to a view
 * type from 1 to 5 and that view type to a layout, and convert binds the matching views in the
 * inflated row. A TAB item holds its own list of details, which populateDetailItems turns into
 * child views, built or inflated by hand inside a LinearLayout, using the same helpers as the
 * top-level rows. Clicks on agreement rows pass their URL to the hosting YqgBaseActivity.
 */
package com.lanvano.yqg.yqg.adapters

import android.app.Activity
import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lanvano.bananalibrary.common.imageLoader.ImageLoaderManager
import com.lanvano.supertoolkit.screentools.ScreenUtils
import com.lanvano.yqg.R
import com.lanvano.yqg.common.YqgBaseActivity
import com.lanvano.yqg.yqg.adapters.base.BaseAdapter
import com.lanvano.yqg.yqg.adapters.base.BaseViewHolder
import com.lanvano.yqg.yqg.adapters.base.ItemProvider
import com.lanvano.yqg.yqg.models.ProductDescriptionDetail
import com.lanvano.yqg.yqg.models.ProductDescriptionType
import com.lanvano.yqg.yqg.utilities.ViewUtils

class ProductDetailAdapter(context: Context, date: List<ProductDescriptionDetail> ): BaseAdapter<ProductDescriptionDetail, BaseViewHolder>(context, date, ProductDetailItemProvider()) {

    /**
     * A null product or a type without a branch leaves the row unbound.
     */
    override fun convert(holder: BaseViewHolder?, product: ProductDescriptionDetail?) {

        when (product?.productDescriptionType) {
            ProductDescriptionType.IMAGE -> {
                val imageView: ImageView? = holder?.getImageView(R.id.im_product_image)
                if (imageView != null) {
                    loadAspectImage(imageView, product.srcUrl, product.aspectRatio)
                }
            }
            ProductDescriptionType.TEXT -> {
                val descView: TextView? = holder?.getTextView(R.id.tv_product_text)
                setTextStrippingHash(descView, product.description)
            }
            ProductDescriptionType.TAB -> populateDetailItems(holder, product)
            ProductDescriptionType.KEY_VALUE -> {
                val keyView: TextView? = holder?.getTextView(R.id.tv_product_detail_key)
                val valueView: TextView? = holder?.getTextView(R.id.tv_product_detail_value)
                bindKeyValue(keyView, valueView, product.key, product.value)
            }
            ProductDescriptionType.WEB_VIEW -> {
                // Agreement rows at the top level hide their border view, unlike those built
                // inside a tab.
                val borderView = holder?.getView(R.id.view_border)
                borderView?.let {
                    ViewUtils.setVisible(it, false)
                }

                val titleView: TextView? = holder?.getTextView(R.id.tv_title)
                val webView = holder?.getView(R.id.ll_invest_agreement)
                bindAgreementLink(titleView, product.name, webView, product.targetUrl)
            }
            else -> {
            }
        }

    }

    /**
     * Height is screen width times aspectRatio, e.g. 1080 * 0.5 = 540 px, though the 20dp side
     * margins make the shown width smaller; the context must be an Activity for the cast to
     * succeed.
     */
    private fun loadAspectImage(imageView: ImageView, url: String, aspectRatio: Double) {
        val activity: Activity = context as Activity
        val screenWidth = ScreenUtils.getScreenWidth(activity)
        val imageHeight = (screenWidth*aspectRatio).toInt()
        val layoutParams: LinearLayout.LayoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, imageHeight)
        layoutParams.setMargins(ScreenUtils.dp2px(20), 0, ScreenUtils.dp2px(20), ScreenUtils.dp2px(10))
        imageView.adjustViewBounds = true
        imageView.layoutParams = layoutParams
        ImageLoaderManager.getImageLoader().loadImage(activity, url, imageView)
    }

    private fun populateDetailItems(holder: BaseViewHolder?, product: ProductDescriptionDetail?) {
        if (holder != null) {
            val titleView: TextView = holder.getTextView(R.id.tv_product_detail)
            titleView.text = product?.title

            val detailLayout: LinearLayout = holder.getView(R.id.ll_product_detail_tab) as LinearLayout
            // Clears children from an earlier bind so a reused row does not pile up duplicate
            // entries.
            detailLayout.removeAllViews()
            val productDetails = product?.productTabDescription
            productDetails!!.forEach {
                when (it.productDescriptionType) {
                    ProductDescriptionType.WEB_VIEW -> {
                        val item = View.inflate(context, R.layout.item_invest_detail, null)
                        val titleView: TextView = item.findViewById(R.id.tv_title)
                        bindAgreementLink(titleView, it.name, item.findViewById(R.id.ll_invest_agreement), it.targetUrl)

                        detailLayout.addView(item)
                    }
                    ProductDescriptionType.KEY_VALUE -> {
                        // Sets vertical padding on the whole container, repeated for each
                        // key/value entry.
                        detailLayout.setPadding(0, ScreenUtils.dp2px(8), 0, ScreenUtils.dp2px(8))

                        val item = View.inflate(context, R.layout.layout_product_detail_item, null)
                        val keyView: TextView = item.findViewById(R.id.tv_product_detail_key)
                        val valueView: TextView = item.findViewById(R.id.tv_product_detail_value)
                        bindKeyValue(keyView, valueView, it.key, it.value)

                        detailLayout.addView(item)
                    }
                    ProductDescriptionType.IMAGE -> {
                        // Images and text inside a tab are built in code rather than inflated, so
                        // their layout params and text styling are set here.
                        val imgView = ImageView(context)
                        loadAspectImage(imgView, it.srcUrl, it.aspectRatio)

                        detailLayout.addView(imgView)
                    }
                    ProductDescriptionType.TEXT -> {
                        val tvText = TextView(context)
                        tvText.setTextColor(ContextCompat.getColor(context, R.color.black4))
                        tvText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13F)
                        tvText.setLineSpacing(ScreenUtils.dp2px(2).toFloat(), 1.2f)
                        val tvTextLayoutParams: LinearLayout.LayoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                        tvTextLayoutParams.setMargins(ScreenUtils.dp2px(20), 0, ScreenUtils.dp2px(20), ScreenUtils.dp2px(14))
                        tvText.layoutParams = tvTextLayoutParams
                        setTextStrippingHash(tvText, it.description)
                        detailLayout.addView(tvText)
                    }
                    else -> {
                    }
                }
            }
        }

    }

    private fun bindKeyValue(keyView: TextView?, valueView: TextView?, key: String, value: String) {
        if (keyView != null) {
            keyView.text = key
        }
        if (valueView != null) {
            valueView.text = value
        }
    }

    private fun setTextStrippingHash(view: TextView?, text: String) {
        if (view != null) {
            // Removes every '#' character, e.g. "#Rate#" becomes "Rate".
            view.text = text.replace("#","")
        }
    }

    private fun bindAgreementLink(titleView: TextView?, title: String, linkView: View?, url: String) {
        if (titleView != null) {
            titleView.text = title
        }
        if (linkView != null) {
            // The URL is captured now; the click does nothing unless the context is a
            // YqgBaseActivity.
            linkView.setOnClickListener { view: View? ->
                if (context is YqgBaseActivity) {
                    (context as YqgBaseActivity).handleLink(url)
                }
            }
        }
    }

    /**
     * getItemViewType and getLayoutId must agree on the numbering: 1 tab, 2 image, 3 key/value, 4
     * text, 5 agreement link, so that each row's layout holds the ids convert looks up.
     */
    class ProductDetailItemProvider: ItemProvider<ProductDescriptionDetail> {
        /**
         * A null list counts as empty.
         */
        override fun getItemCount(date: List<ProductDescriptionDetail>?): Int {
            if (date != null) {
                return date.size
            }
            return 0
        }

        override fun getLayoutId(viewType: Int): Int {
            return when (viewType) {
                1 -> R.layout.item_product_detail_tab
                2 -> R.layout.item_product_detail_image
                3 -> R.layout.layout_product_detail_item
                4 -> R.layout.item_product_detail_text
                5 -> R.layout.item_invest_detail
                else -> 0
            }
        }

        override fun getItemViewType(position: Int, itemData: ProductDescriptionDetail?): Int {
            // Null data or a type outside the five listed returns 0, which getLayoutId turns into
            // layout id 0.
            return when (itemData?.productDescriptionType) {
                ProductDescriptionType.TAB -> 1
                ProductDescriptionType.IMAGE-> 2
                ProductDescriptionType.KEY_VALUE -> 3
                ProductDescriptionType.TEXT -> 4
                ProductDescriptionType.WEB_VIEW -> 5
                else -> {0}
            }
        }
    }

    companion object {
    }
}
