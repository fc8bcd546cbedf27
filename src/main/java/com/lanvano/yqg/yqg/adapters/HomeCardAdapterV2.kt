/*
 * Turns a list of featured product cards into RecyclerView rows using five layouts, choosing the
 * layout from each card's cardViewType ordinal. getItemViewType returns that ordinal,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder picks a bind
 * method by the holder's class. Each bind method fills text, text sizes and visibility, then
 * attaches a click handler that may log an analytics event and either notifies the listener given
 * to setListener or opens the product detail screen. Several click handlers cast the context to
 * YqgBaseActivity, so the adapter must be built with such an activity as its context.
 */
package com.lanvano.yqg.yqg.adapters

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.lanvano.yqg.imageloader.loadImage
import com.lanvano.supertoolkit.log.ScreenUtils
import com.lanvano.supertoolkit.widgets.ToastUtils
import com.lanvano.yqg.R
import com.lanvano.yqg.base.YqgBaseActivity
import com.lanvano.yqg.widgets.TagLayout
import com.lanvano.yqg.p2p.ProductDetailActivity
import com.lanvano.yqg.yqg.models.CardViewType
import com.lanvano.yqg.yqg.models.FeaturedProductCardV2
import com.lanvano.yqg.models.ProductTypeInfo
import com.lanvano.yqg.yqg.models.ViewTemplateType
import com.lanvano.yqg.utilities.ViewUtils
import com.umeng.analytics.MobclickAgent
import java.io.Serializable

/**
 * productCards is indexed directly by adapter position in every bind, so its order is the row
 * order and its size bounds the valid positions.
 */
class HomeCardAdapterV2(
    private val context: Context,
    private var productCards: List<FeaturedProductCardV2>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Created once from the constructor context and reused for every row inflated.
     */
    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Null until setListener is called; every use goes through ?., so clicks routed to it do
     * nothing before then.
     */
    private var listener: OnProductSelectedListener? = null

    /**
     * The enum ordinal doubles as the view type, and onCreateViewHolder compares against the same
     * ordinals, so both sides agree within one build.
     */
    override fun getItemViewType(position: Int): Int {
        return productCards[position].cardViewType.ordinal
    }

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): RecyclerView.ViewHolder {
        // Each layout is inflated with attachToRoot false because RecyclerView attaches the row
        // itself. Any view type not matched below falls back to the single rate layout and
        // FeaturedCardV4ViewHolder, so such cards are bound as single rate cards.
        return when (viewType) {
            CardViewType.SINGLE_RATE_PRODUCT_CARD.ordinal -> {
                val itemView = layoutInflater.inflate(R.layout.layout_single_rate_product_item, parent, false)
                FeaturedCardV4ViewHolder(itemView)
            }
            CardViewType.SPECIAL_SINGLE_RATE_PRODUCT_CARD.ordinal -> {
                val itemView = layoutInflater.inflate(R.layout.layout_special_featured_card_item_v2, parent, false)
                SpecialFeaturedCardViewHolder(itemView)
            }
            CardViewType.IMAGE.ordinal -> {
                val itemView = layoutInflater.inflate(R.layout.layout_featured_card_activity_item, parent, false)
                FeaturedCardActivityViewHolder(itemView)
            }
            CardViewType.BANK_PRODUCT.ordinal -> {
                val itemView = layoutInflater.inflate(R.layout.layout_bank_product_item, parent, false)
                BankCardViewHolder(itemView)
            }
            CardViewType.FLAGSHIP_STORE.ordinal -> {
                val itemView = layoutInflater.inflate(R.layout.layout_flagship_item, parent, false)
                FlagshipViewHolder(itemView)
            }
            else -> {
                val itemView = layoutInflater.inflate(R.layout.layout_single_rate_product_item, parent, false)
                FeaturedCardV4ViewHolder(itemView)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Dispatch is by holder class, not by view type, so the fallback rows from
        // onCreateViewHolder also go to bindFeaturedCardV4.
        when (holder) {
            is FeaturedCardV4ViewHolder -> bindFeaturedCardV4(productCards[position], holder)
            is SpecialFeaturedCardViewHolder -> bindSpecialFeatured(productCards[position], holder)
            is FeaturedCardActivityViewHolder -> bindActivityCard(productCards[position], holder)
            is BankCardViewHolder -> bindBankCard(productCards[position], holder)
            is FlagshipViewHolder -> bindFlagship(productCards[position], holder)
        }
    }

    private fun bindFlagship(card: FeaturedProductCardV2, holder: FlagshipViewHolder) {
        holder?.let {
            // The name's constraint params are edited in both branches and reassigned so the
            // layout picks up the change.
            val bankLogoLayoutParams = it.name.layoutParams as ConstraintLayout.LayoutParams
            it.logo.loadImage(card.logoUrl)
            it.name.text = card.name
            if (card.introduction.isNullOrEmpty()) {
                it.introduction.visibility = View.GONE
                // With no introduction, the name's bottom edge is tied to the logo's bottom edge.
                bankLogoLayoutParams.bottomToBottom = R.id.iv_bank_logo
                it.name.layoutParams = bankLogoLayoutParams
            } else {
                // The constraint must be cleared here because a recycled holder may still carry
                // the one set in the other branch.
                bankLogoLayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                it.name.layoutParams = bankLogoLayoutParams
                it.introduction.visibility = View.VISIBLE
            }

            it.introduction.text = card.introduction
            it.description.text = card.description
            // The corner label is hidden when its URL is null or empty, but loadImage is still
            // called, with an empty string, in that case.
            ViewUtils.setVisible(it.cornerLabel, !card.cornerLabelImageUrl.isNullOrEmpty())
            it.cornerLabel.loadImage(card.cornerLabelImageUrl ?: "")
            holder.itemView.setOnClickListener {
                // The event label is the user status and the card id joined by an underscore, for
                // example status 2 and id 15 give "2_15".
                MobclickAgent.onEvent(context, "index_card_flagship", (context as YqgBaseActivity).userSession.userStatus.toString() + "_" + card.featureProductCardId)
                listener?.onProductSelected(card)
            }
        }
    }

    /**
     * Bank cards are the only rows whose text sizes depend on content, both for the period and for
     * the rate pair, and clicking them only notifies the listener, with no analytics event.
     */
    private fun bindBankCard(card: FeaturedProductCardV2, holder: BankCardViewHolder) {
        holder.tagLayout.setTags(card.name, card.tips)
        holder.rate.text = card.paidRateStr
        holder.rateLabel.text = card.displayRateDesc
        holder.description.text = card.description
        // A numeric period such as "30" or "1.5" is shown at 24dp; text that is not a plain number
        // is shown at 14dp.
        if (isNumeric(card.periodDisplay)) {
            holder.date.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24f)
        } else {
            holder.date.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
        }
        holder.date.text = card.periodDisplay
        holder.dateLabel.text = card.periodUnitDisplay
        // Uses the sale status set from isSaleStopped, which differs from the set used by single
        // rate cards.
        ViewUtils.setVisible(holder.statusIcon, isSaleStopped(card.productStatus))
        ViewUtils.setVisible(holder.addGroup, !TextUtils.isEmpty(card.addRateStr))
        holder.addRate.text = card.addRateStr
        // paidRateStr is dereferenced with !! here, so a card with an add rate must also have a
        // paid rate. Combined lengths over 8 shrink both texts: "4.50%" plus "+0.5%" is 10
        // characters and gives 20dp, while "4.5%" plus "0.5%" is exactly 8 and keeps 24dp. The
        // else branch resets recycled views to 24dp.
        if (!TextUtils.isEmpty(card.addRateStr) && card.addRateStr!!.length + card.paidRateStr!!.length > 8) {
            holder.rate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f)
            holder.addRate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f)
        } else {
            holder.rate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24f)
            holder.addRate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24f)
        }

        holder.itemView.setOnClickListener {
            listener?.onProductSelected(card)
        }
    }

    override fun getItemCount(): Int {
        return productCards.size
    }

    /**
     * Stops any animation still running on the row's view when it leaves the window.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.itemView?.clearAnimation()
    }

    private fun bindFeaturedCardV4(card: FeaturedProductCardV2, holder: FeaturedCardV4ViewHolder) {
        holder.productName.text = card.name
        holder.description.text = card.description
        // Rates longer than five characters shrink, for example "12.34%" (6 characters) gets 20dp
        // and "8.5%" gets 30dp.
        val textSize = if (card.rate.length > 5) 20f else 30f
        holder.rate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize)
        holder.rate.text = card.rate

        ViewUtils.setVisible(holder.statusIcon, isUnavailableStatus(card.productStatus))

        // Clicking logs the event and then routes through dispatchTemplateClick, which opens a
        // screen only for one template type; the listener is not called for these cards.
        holder.itemView.setOnClickListener {
            MobclickAgent.onEvent(context, "index_card", (context as YqgBaseActivity).userSession.userStatus.toString() + "_" + card.featureProductCardId)
            dispatchTemplateClick(card, context as YqgBaseActivity)
        }
    }

    /**
     * A null status counts as available. Each of the seven listed statuses shows the status icon,
     * and every other status hides it.
     */
    private fun isUnavailableStatus(status: FeaturedProductCardV2.ProductStatus?): Boolean {
        if(status == null) {
            return false
        }
        return when (status) {
            FeaturedProductCardV2.ProductStatus.SOLDOUT,
            FeaturedProductCardV2.ProductStatus.WAITING_CALCULATE_RATE,
            FeaturedProductCardV2.ProductStatus.CALCULATING_RATE,
            FeaturedProductCardV2.ProductStatus.WAITING_CONFIRM_RATE,
            FeaturedProductCardV2.ProductStatus.READY_TO_REDEEM,
            FeaturedProductCardV2.ProductStatus.REDEEMED,
            FeaturedProductCardV2.ProductStatus.INVALID -> {
                true
            }
            else -> false
        }
    }

    /**
     * A null status counts as on sale; only SALE_OUT, STOP_SALE and WAIT_SALE return true.
     */
    private fun isSaleStopped(status: FeaturedProductCardV2.ProductStatus?): Boolean {
        if(status == null) {
            return false
        }
        return when (status) {
            FeaturedProductCardV2.ProductStatus.SALE_OUT,
            FeaturedProductCardV2.ProductStatus.STOP_SALE,
            FeaturedProductCardV2.ProductStatus.WAIT_SALE -> {
                true
            }
            else -> false
        }
    }

    /**
     * Fills name, rate, up to three feature labels and the optional extra line, then uses the same
     * click path as bindFeaturedCardV4.
     */
    private fun bindSpecialFeatured(card: FeaturedProductCardV2, holder: SpecialFeaturedCardViewHolder) {
        holder.productName.text = card.name

        // onCreateViewHolder creates this holder only for SPECIAL_SINGLE_RATE_PRODUCT_CARD, so
        // this check holds for each card bound here.
        if (card.cardViewType == CardViewType.SPECIAL_SINGLE_RATE_PRODUCT_CARD) {
            holder.rate.text = card.rate
        }

        val specialCardFeatures = card.specialCardFeatures
        // All three labels appear only when exactly three features are present; a list of two or
        // four hides all three rather than showing some. A null element leaves its label with null
        // text.
        if (specialCardFeatures != null && specialCardFeatures.size == 3) {
            holder.advantageOne.visibility = View.VISIBLE
            holder.advantageTwo.visibility = View.VISIBLE
            holder.advantageThree.visibility = View.VISIBLE

            holder.advantageOne.text = specialCardFeatures[0]?.cardFeature
            holder.advantageTwo.text = specialCardFeatures[1]?.cardFeature
            holder.advantageThree.text = specialCardFeatures[2]?.cardFeature
        } else {
            holder.advantageOne.visibility = View.GONE
            holder.advantageTwo.visibility = View.GONE
            holder.advantageThree.visibility = View.GONE
        }
        // The extra info line is shown only for a non-empty description, so a recycled view does
        // not keep a previous card's text visible.
        if (!card.description.isNullOrEmpty()) {
            ViewUtils.setVisible(holder.extraInfo, true)
            holder.extraInfo.text = card.description
        } else {
            ViewUtils.setVisible(holder.extraInfo, false)
        }

        holder.itemView.setOnClickListener {
            MobclickAgent.onEvent(context, "index_card", (context as YqgBaseActivity).userSession.userStatus.toString() + "_" + card.featureProductCardId)
            dispatchTemplateClick(card, context as YqgBaseActivity)
        }
    }

    /**
     * Only IMAGE cards are drawn; the right image is always hidden and the left image gets a 10dp
     * top margin, converted to pixels for the current screen.
     */
    private fun bindActivityCard(card: FeaturedProductCardV2, holder: FeaturedCardActivityViewHolder) {
        if (card.cardViewType == CardViewType.IMAGE) {
            holder.leftImage.loadImage(card.srcUrl)
            ViewUtils.setVisible(holder.leftImage, true)
            ViewUtils.setVisible(holder.rightImage, false)
            val layoutParams = holder.leftImage.layoutParams as LinearLayout.LayoutParams
            layoutParams.setMargins(0, ScreenUtils.dpToPx(context, 10), 0, 0)
            holder.leftImage.layoutParams = layoutParams
            // A click handler is attached only when targetUrl is present. Clicking logs both
            // "index_card" and "index_fixedbanner" before notifying the listener.
            if (card.targetUrl != null) {
                holder.leftImage.setOnClickListener {
                    MobclickAgent.onEvent(context, "index_card", (context as YqgBaseActivity).userSession.userStatus.toString() + "_" + card.featureProductCardId)
                    reportFixedBannerClick(card)
                    listener?.onProductSelected(card)
                }
            } else {
                // Clearing the handler keeps a recycled view from firing the previous card's
                // click.
                holder.leftImage.setOnClickListener(null)
            }
        }
    }

    private fun dispatchTemplateClick(card: FeaturedProductCardV2, activity: YqgBaseActivity) {
        // Only SINGLE_RATE_STRUCTURED_PRODUCT cards open the detail screen; every other template
        // type makes the click do nothing beyond the logged event.
        if (card.viewTemplateType == ViewTemplateType.SINGLE_RATE_STRUCTURED_PRODUCT) {
            openProductDetail(card.productTypeInfo, card.productTerm)
        }
    }

    private fun reportFixedBannerClick(card: FeaturedProductCardV2) {
        // Uses the same status-and-id label format as the card click events.
        MobclickAgent.onEvent(context, "index_fixedbanner", (context as YqgBaseActivity).userSession.userStatus.toString() + "_" + card.featureProductCardId)
    }

    /**
     * The product type travels under the key "productCategory" and the term under "productTerm";
     * the cast to Serializable throws if the ProductTypeInfo instance is not Serializable.
     */
    private fun openProductDetail(productTypeInfo: ProductTypeInfo, productTerm: Int) {
        val intent = Intent(context, ProductDetailActivity::class.java)
        intent.putExtra("productCategory", productTypeInfo as Serializable)
        intent.putExtra("productTerm", productTerm)
        context.startActivity(intent)
    }

    /**
     * Each view is looked up on first access and then kept in the holder, so later binds of a
     * recycled row skip findViewById; a cast fails if the layout's view has another type.
     */
    class FeaturedCardActivityViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal val leftImage: ImageView by lazy {
            itemView.findViewById(R.id.iv_activity_left) as ImageView
        }
        internal val rightImage: ImageView by lazy {
            itemView.findViewById(R.id.iv_activity_right) as ImageView
        }
    }

    /**
     * Holds the name, rate, the three feature labels and the extra info line for the special card
     * layout.
     */
    class SpecialFeaturedCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal val productName: TextView by lazy {
            itemView.findViewById(R.id.tv_featured_card_product_name) as TextView
        }
        internal val rate: TextView by lazy {
            itemView.findViewById(R.id.tv_rate) as TextView
        }
        internal val advantageOne: TextView by lazy {
            itemView.findViewById(R.id.tv_advantage_one) as TextView
        }
        internal val advantageTwo: TextView by lazy {
            itemView.findViewById(R.id.tv_advantage_two) as TextView
        }
        internal val advantageThree: TextView by lazy {
            itemView.findViewById(R.id.tv_advantage_three) as TextView
        }
        internal val extraInfo: TextView by lazy {
            itemView.findViewById(R.id.tv_product_extra_info) as TextView
        }
    }

    /**
     * Holds the name, rate, description and status icon for the single rate layout, which is also
     * used for unmatched view types.
     */
    class FeaturedCardV4ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal val productName: TextView by lazy {
            itemView.findViewById(R.id.tv_featured_card_product_name) as TextView
        }
        internal val rate: TextView by lazy {
            itemView.findViewById(R.id.tv_rate) as TextView
        }
        internal val description: TextView by lazy {
            itemView.findViewById(R.id.tv_description) as TextView
        }
        internal val statusIcon: ImageView by lazy {
            itemView.findViewById(R.id.iv_product_status) as ImageView
        }
    }

    /**
     * Implemented by the screen hosting the list; it receives the whole card for flagship, bank
     * and image rows.
     */
    interface OnProductSelectedListener {
        fun onProductSelected(product: FeaturedProductCardV2)
    }

    /**
     * Replaces any earlier listener; only one is kept.
     */
    fun setListener(listener: OnProductSelectedListener) {
        this.listener = listener
    }

    /**
     * Matches only a whole plain decimal number with an optional leading minus, so "12" and "-3.5"
     * pass while "3.", ".5", "1e3" and "3 months" do not. Null gives false.
     */
    fun isNumeric(str: String?): Boolean {
        return if (str == null) {
            false
        } else {
            str.matches("-?\\d+(\\.\\d+)?".toRegex()) //match a number with optional '-' and decimal.
        }
    }

    /**
     * addGroup is a ConstraintLayout Group, so toggling its visibility shows or hides all views it
     * references together.
     */
    class BankCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal val rate: TextView by lazy {
            itemView.findViewById(R.id.tv_rate) as TextView
        }
        internal val rateLabel: TextView by lazy {
            itemView.findViewById(R.id.tv_rate_label) as TextView
        }
        internal val date: TextView by lazy {
            itemView.findViewById(R.id.tv_date) as TextView
        }
        internal val dateLabel: TextView by lazy {
            itemView.findViewById(R.id.tv_date_label) as TextView
        }
        internal val tagLayout:TagLayout  by lazy {
            itemView.findViewById(R.id.tag_view) as TagLayout
        }
        internal val description: TextView by lazy {
            itemView.findViewById(R.id.tv_description) as TextView
        }
        internal val statusIcon: ImageView by lazy {
            itemView.findViewById(R.id.iv_product_status) as ImageView
        }
        internal val addRate: TextView by lazy {
            itemView.findViewById(R.id.tvAddRate) as TextView
        }
        internal val addGroup : Group by lazy {
            itemView.findViewById(R.id.groupAdd) as Group
        }
    }

    /**
     * Holds the logo, name, introduction, description and corner label for the flagship layout;
     * bindFlagship edits the name's layout params directly.
     */
    class FlagshipViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal val logo: ImageView by lazy {
            itemView.findViewById(R.id.iv_bank_logo) as ImageView
        }

        internal val name: TextView by lazy {
            itemView.findViewById(com.lanvano.YqgAndroid.R.id.tv_bank_name) as TextView
        }

        internal val introduction: TextView by lazy {
            itemView.findViewById(R.id.tv_bank_desc) as TextView
        }

        internal val description: TextView by lazy {
            itemView.findViewById(R.id.tv_flagship_desc) as TextView
        }

        internal val cornerLabel: ImageView by lazy {
            itemView.findViewById(R.id.iv_product_flag) as ImageView
        }

    }
}
