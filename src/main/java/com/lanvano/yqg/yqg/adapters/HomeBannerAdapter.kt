/*
 * Binds each banner card in a horizontal RecyclerView: it sizes the card from the screen width,
 * sets margins by position, loads the image and routes clicks on it to handleUrl on the hosting
 * YqgBaseActivity.
 */
package com.lanvano.yqg.yqg.adapters

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.lanvano.yqg.imageloader.loadImage
import com.lanvano.supertoolkit.log.ScreenUtils
import com.lanvano.yqg.R
import com.lanvano.yqg.base.YqgBaseActivity
import com.lanvano.yqg.adapters.base.BaseAdapter
import com.lanvano.yqg.adapters.base.BaseViewHolder
import com.lanvano.yqg.models.BannerActivity

class HomeBannerAdapter(context: Context, layoutId: Int, datum: MutableList<out BannerActivity?>) : BaseAdapter<BannerActivity?, BaseViewHolder>(context, layoutId, datum) {
    override fun bindItem(holder: BaseViewHolder?, activity: BannerActivity?) {
        val ivImage = holder?.getImageView(R.id.iv_slider_image) as ImageView

        val cardView = holder?.getView(R.id.card) as CardView
        val screenWidth = ScreenUtils.getScreenWidth(context as? Activity)

        val layoutParams : RecyclerView.LayoutParams = cardView.layoutParams as RecyclerView.LayoutParams

        val pageMargin = 20

        // Width is (screen width - 30dp) / 1.3 and height is 32/75 of screen width; e.g. a
        // 1080-pixel screen where 30dp is 90px gives 761 by 460 (34560 / 75 truncated).
        layoutParams.width = ((screenWidth - ScreenUtils.dp2px(30)) / 1.3).toInt()
        layoutParams.height = screenWidth * 32 / 75
        val position = holder?.adapterPosition

        // The first card gets a 20dp left and 10dp right margin; every other card gets only a 20dp
        // right margin.
        if (position != 0) {
            layoutParams.setMargins(0, 0, ScreenUtils.dp2px(pageMargin), 0)
        } else {
            layoutParams.setMargins(ScreenUtils.dp2px(pageMargin), 0, ScreenUtils.dp2px(pageMargin / 2), 0)
        }

        cardView.layoutParams = layoutParams

        if (activity?.imageUrl != null) {
            ivImage.loadImage(activity?.imageUrl!!)
        }

        if (activity?.actionUrl != null) {
            ivImage.setOnClickListener {
                (context as? YqgBaseActivity)?.handleUrl(activity.actionUrl)
            }
        } else {
            // Clears any listener left from a previous bind of this recycled view.
            ivImage.setOnClickListener(null)
        }
    }
}
