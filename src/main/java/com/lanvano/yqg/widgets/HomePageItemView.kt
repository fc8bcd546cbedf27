/*
 * Builds a vertical icon-over-title layout in code, without an XML layout. The caller fills it
 * with setImageUrl and setItemTitle and makes it tappable with bindIcon.
 */
package com.lanvano.yqg.widgets

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lanvano.supertoolkit.widgets.ToastUtils
import com.lanvano.yqg.R
import com.lanvano.yqg.base.YqgBaseActivity
import com.lanvano.yqg.imageloader.load
import com.lanvano.yqg.models.HomepageIconInfo

/**
 * One entry of the home page's icon grid: an icon over its title; a tap opens the entry's link.
 */
class HomePageItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val iconView = ImageView(context)
    private val titleView = TextView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        // 40dp turned into pixels for the current screen. Example: at density 3 the icon is
        // 120×120px.
        val iconSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40f, resources.displayMetrics).toInt()
        addView(iconView, LayoutParams(iconSize, iconSize))
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
        titleView.setTextColor(ContextCompat.getColor(context, R.color.yqg_text_primary_color))
        titleView.gravity = Gravity.CENTER
        addView(titleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    /** A tap opens [model]'s link in [activity]; repeated taps are dropped. */
    fun bindIcon(activity: YqgBaseActivity, model: HomepageIconInfo) {
        // Each call replaces the earlier click listener. The model is captured when bindIcon is
        // called, so rebinding is needed when the entry changes.
        setOnClickListener {
            if (ToastUtils.isFastClick()) return@setOnClickListener
            activity.handleUrl(model.actionUrl)
        }
    }

    fun setImageUrl(url: String?) {
        // Loads the image through the app's load extension on ImageView; the URL may be null.
        iconView.load(url)
    }

    fun setItemTitle(title: String?) {
        titleView.text = title
    }
}
