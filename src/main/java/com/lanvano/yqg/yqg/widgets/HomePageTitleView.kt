/*
 * Builds a section title bar from layout_home_page_title_item with a left icon, a title, a right
 * icon and a "more" text. Construction binds the four child views, then applies the XML attributes
 * through the property setters, which write straight into those views.
 */
package com.lanvano.yqg.yqg.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.lanvano.yqg.R
import com.lanvano.yqg.utilities.ViewUtils

class HomePageTitleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Public, unlike the other children, so outside code can reach the "more" view directly once
     * construction has finished.
     */
    lateinit var tvMore: TextView
    private lateinit var leftIcon: ImageView
    private lateinit var tvTitle: TextView
    private lateinit var rightIcon: ImageView

    init {
        initViews(context)
        attrs?.let(::applyAttributes)
    }

    var leftIconRes: Int = 0
        set(value) {
            field = value
            leftIcon.setImageResource(value)
            ViewUtils.setVisible(leftIcon, true)
        }

    /**
     * Only swaps the image and never shows or hides the right icon, so applyAttributes hides it
     * itself when the attribute is 0.
     */
    var rightIconRes: Int = 0
        set(value) {
            field = value
            rightIcon.setImageResource(value)
        }

    var titleText: CharSequence? = null
        set(value) {
            field = value
            tvTitle.text = value
        }

    var moreText: CharSequence? = null
        set(value) {
            field = value
            // Any assignment, null included, makes tvMore visible.
            tvMore.visibility = View.VISIBLE
            tvMore.text = value
        }

    /**
     * Reads attributes by raw index, so 0 to 3 must match the attribute order in
     * R.styleable.HomePageTitleView; the array is recycled only after all reads.
     */
    private fun applyAttributes(attrs: AttributeSet) {
        // 提供当前样式下的属性值
        val styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.HomePageTitleView)
        // 0: 左侧图标
        val leftIconRes = styledAttributes.getResourceId(0, 0)
        if (leftIconRes != 0) {
            this.leftIconRes = leftIconRes
            ViewUtils.setVisible(leftIcon, true)
        } else {
            ViewUtils.setVisible(leftIcon, false)
        }

        // 1: 右侧图标
        val rightIconRes = styledAttributes.getResourceId(1, 0)
        if (rightIconRes != 0) {
            this.rightIconRes = rightIconRes
        } else {
            rightIcon.visibility = View.GONE
        }

        // 3: 标题, 2: 更多
        titleText = styledAttributes.getText(3)
        // moreText is assigned even when attribute 2 is absent, so the null from getText still
        // leaves tvMore visible with empty text.
        moreText = styledAttributes.getText(2)

        styledAttributes.recycle()
    }

    private fun initViews(context: Context) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.layout_home_page_title_item, this, true)

        leftIcon = findViewById(R.id.ivTitleLeft)
        tvTitle = findViewById(R.id.tvTitle)
        rightIcon = findViewById(R.id.ivTitleRight)
        tvMore = findViewById(R.id.tvMore)
    }
}
