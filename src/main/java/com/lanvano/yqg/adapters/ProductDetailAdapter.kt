/*
 * Shows a list of product description entries, one row per entry, with each row's layout chosen
 * from the entry's type. ProductDetailProvider maps each type to a view-type number and each
 * number to a layout. bindItem then fills the inflated row according to the same type. A TAB entry
 * holds nested entries, which bindProductTabs builds into child views of one LinearLayout using
 * the same bind helpers as top-level rows. Image heights come from the screen width, and link rows
 * pass their URL to the hosting activity when clicked.
 */
package com.lanvano.yqg.adapters

import android.app.Activity
import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lanvano.supertoolkit.log.ScreenUtils
import com.lanvano.yqg.R
import com.lanvano.yqg.adapters.base.BaseAdapter
import com.lanvano.yqg.adapters.base.BaseViewHolder
import com.lanvano.yqg.adapters.base.ItemTypeResolver
import com.lanvano.yqg.base.YqgBaseActivity
import com.lanvano.yqg.imageloader.ImageViewExtKt
import com.lanvano.yqg.models.ProductDescriptionDetail
import com.lanvano.yqg.models.ProductDescriptionType
import com.lanvano.yqg.utilities.ViewUtils

/**
 * The provider given to the base class decides view types and layouts. The context must be an
 * Activity wherever image rows appear, because bindImage casts it.
 */
class ProductDetailAdapter(
    context: Context,
    date: MutableList<ProductDescriptionDetail>
) : BaseAdapter<ProductDescriptionDetail, BaseViewHolder>(context, date, ProductDetailProvider()) {

    /**
     * holder and item may be null. A null item or an unlisted type falls through to the empty else
     * branch, so the row is left as it was.
     */
    override fun bindItem(holder: BaseViewHolder?, item: ProductDescriptionDetail?) {

        when (item?.productDescriptionType) {
            ProductDescriptionType.TAB -> {
                bindProductTabs(holder, item)
            }
            ProductDescriptionType.WEB_VIEW -> {
                // Only top-level link rows hide view_border. The same layout inflated inside a tab
                // in bindProductTabs keeps that view as the XML defines it.
                holder?.getView(R.id.view_border)?.let { ViewUtils.setVisible(it, false) }
                bindAgreement(
                    holder?.getTextView(R.id.tv_title),
                    item.name,
                    holder?.getView(R.id.ll_invest_agreement),
                    item.targetUrl
                )
            }
            ProductDescriptionType.TEXT -> {
                setStrippedText(holder?.getTextView(R.id.tv_product_text), item.description)
            }
            ProductDescriptionType.KEY_VALUE -> {
                bindKeyValue(
                    holder?.getTextView(R.id.tv_product_detail_key),
                    holder?.getTextView(R.id.tv_product_detail_value),
                    item.key,
                    item.value
                )
            }
            ProductDescriptionType.IMAGE -> {
                holder?.getImageView(R.id.im_product_image)?.let { imageView ->
                    bindImage(imageView, item.srcUrl, item.aspectRatio)
                }
            }
            else -> {}
        }
    }

    private fun bindProductTabs(holder: BaseViewHolder?, item: ProductDescriptionDetail?) {
        if (holder == null) return
        holder.getTextView(R.id.tv_product_detail).text = item?.title

        val flContent = holder.getView(R.id.ll_product_detail_tab) as LinearLayout
        // Rows are recycled, so old children and padding are cleared before rebuilding. Without
        // this, a reused row would show the previous item's children followed by the new ones.
        flContent.removeAllViews()
        flContent.setPadding(0, 0, 0, 0)
        // A TAB item must carry a non-null productTabDescription, or the !! throws
        // NullPointerException. Children are added in list order to the emptied container.
        item?.productTabDescription!!.forEach {
            when (it.productDescriptionType) {
                ProductDescriptionType.TEXT -> {
                    val textView = TextView(context)
                    textView.setTextColor(
                        ContextCompat.getColor(context, R.color.black4)
                    )
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
                    textView.setLineSpacing(ScreenUtils.dp2px(2).toFloat(), 1.2f)

                    val lp = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    lp.setMargins(
                        ScreenUtils.dp2px(20),
                        0,
                        ScreenUtils.dp2px(20),
                        ScreenUtils.dp2px(14)
                    )
                    textView.layoutParams = lp
                    setStrippedText(textView, it.description)
                    flContent.addView(textView)
                }
                ProductDescriptionType.KEY_VALUE -> {
                    // Any KEY_VALUE child sets 8dp top and bottom padding on the whole container,
                    // so a single such child changes the padding around every child. Later
                    // KEY_VALUE children set the same value again.
                    flContent.setPadding(0, ScreenUtils.dp2px(8), 0, ScreenUtils.dp2px(8))
                    // The view is inflated with a null parent, so the root's layout_ attributes
                    // from the XML are not applied. The container's default layout params are used
                    // when it is added.
                    val view = View.inflate(context, R.layout.layout_product_detail_item, null)
                    val tvTitle = view.findViewById<TextView>(R.id.tv_product_detail_key)
                    val tvContent = view.findViewById<TextView>(R.id.tv_product_detail_value)
                    bindKeyValue(tvTitle, tvContent, it.key, it.value)
                    flContent.addView(view)
                }
                ProductDescriptionType.IMAGE -> {
                    val imageView = ImageView(context)
                    bindImage(imageView, it.srcUrl, it.aspectRatio)
                    flContent.addView(imageView)
                }
                ProductDescriptionType.WEB_VIEW -> {
                    val view = View.inflate(context, R.layout.item_invest_detail, null)
                    bindAgreement(
                        view.findViewById<TextView>(R.id.tv_title),
                        it.name,
                        view.findViewById(R.id.ll_invest_agreement),
                        it.targetUrl
                    )
                    flContent.addView(view)
                }
                else -> {}
            }

        }
    }

    private fun bindImage(view: ImageView, srcUrl: String, aspectRatio: Double) {
        // Height is the screen width times aspectRatio, truncated. For example, a width of 1080px
        // and a ratio of 0.5 give 540px. The cast throws ClassCastException if context is not an
        // Activity.
        val screenWidth = ScreenUtils.getScreenWidth(context as Activity)
        val viewHeight = (screenWidth * aspectRatio).toInt()
        val lp = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            viewHeight
        )
        lp.setMargins(
            ScreenUtils.dp2px(20),
            0,
            ScreenUtils.dp2px(20),
            ScreenUtils.dp2px(10)
        )
        view.adjustViewBounds = true
        view.layoutParams = lp
        ImageViewExtKt.load(view, srcUrl)
    }

    private fun bindKeyValue(
        tvTitle: TextView?,
        tvContent: TextView?,
        key: String,
        value: String
    ) {
        tvTitle?.text = key
        tvContent?.text = value
    }

    private fun setStrippedText(textView: TextView?, originText: String) {
        // Every '#' is removed and nothing else changes, so "#Rate# 5%" becomes "Rate 5%".
        val spannableText = originText.replace("#", "")
        textView?.text = spannableText
    }

    private fun bindAgreement(
        textView: TextView?,
        name: String,
        agreementContainer: View?,
        targetUrl: String
    ) {
        textView?.text = name
        // The listener captures targetUrl, so rebinding a recycled row replaces the listener with
        // one for the new URL.
        agreementContainer?.setOnClickListener {
            openTargetUrl(targetUrl, it)
        }
    }

    /**
     * The URL is handled only when the context is a YqgBaseActivity. With any other context the
     * click does nothing.
     */
    private fun openTargetUrl(targetUrl: String, view: View?) {
        (context as? YqgBaseActivity)?.handleUrl(targetUrl)
    }

    class ProductDetailProvider : ItemTypeResolver<ProductDescriptionDetail> {
        override fun getItemCount(data: MutableList<ProductDescriptionDetail>?): Int {
            // A null list counts as zero rows.
            return data?.size ?: 0
        }

        override fun getLayoutId(viewType: Int): Int {
            // The numbers must match those returned by getItemViewType. Any other number returns
            // 0.
            return when (viewType) {
                1 -> R.layout.item_product_detail_tab
                2 -> R.layout.item_product_detail_image
                3 -> R.layout.layout_product_detail_item
                4 -> R.layout.item_product_detail_text
                5 -> R.layout.item_invest_detail
                else -> 0
            }
        }

        override fun getItemViewType(position: Int, item: ProductDescriptionDetail?): Int {
            // The mapping is IMAGE→2, KEY_VALUE→3, TEXT→4, TAB→1 and WEB_VIEW→5. A null item or
            // any other type gives 0, and getLayoutId also maps 0 to 0.
            return when (item?.productDescriptionType) {
                ProductDescriptionType.IMAGE -> 2
                ProductDescriptionType.KEY_VALUE -> 3
                ProductDescriptionType.TEXT -> 4
                ProductDescriptionType.TAB -> 1
                ProductDescriptionType.WEB_VIEW -> 5
                else -> 0
            }
        }
    }

    companion object
}
