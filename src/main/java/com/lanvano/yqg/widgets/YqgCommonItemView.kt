/*
 * Builds a list-row widget from layout_common_item with a left icon and label, a middle icon, and
 * a right label and icon. The constructor binds the five child views, then reads the XML
 * attributes through the property setters, which push each value into its child view. Icons can
 * later be set from a resource id, a Drawable or a URL. Each setter handles visibility its own
 * way, so the order of calls decides what is shown.
 */
package com.lanvano.yqg.widgets

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.lanvano.yqg.R
import com.lanvano.yqg.imageloader.ImageViewExtKt
import com.lanvano.yqg.utilities.ViewUtils

class YqgCommonItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private lateinit var leftIcon: ImageView
    private lateinit var leftLabel: TextView
    private lateinit var rightLabel: TextView
    private lateinit var rightIcon: ImageView
    private lateinit var middleIcon: ImageView

    /**
     * initViews must run before applyAttributes, because the attribute code calls property setters
     * that touch the lateinit views; with no AttributeSet the children keep their layout defaults.
     */
    init {
        initViews(context)
        attrs?.let(::applyAttributes)
    }

    /**
     * Shows the left icon for any value, 0 included, unlike the right and middle setters below,
     * which hide their icon on 0.
     */
    var leftIconRes: Int = 0
        set(value) {
            field = value
            leftIcon.setImageResource(value)
            leftIcon.showView(true)
        }

    fun setRightIconRes(value: Int) { rightIconRes = value }

    @set:JvmName("assignRightIconRes")
    var rightIconRes: Int = 0
        set(value) {
            field = value
            if (value != 0) {
                rightIcon.setImageResource(value)
            } else {
                rightIcon.visibility = View.GONE
            }
        }

    var middleIconRes: Int = 0
        set(value) {
            field = value
            if (value != 0) {
                middleIcon.setImageResource(value)
            } else {
                middleIcon.visibility = View.GONE
            }
        }

    fun setLeftLabelText(value: CharSequence?) { leftLabelText = value }

    @set:JvmName("assignLeftLabelText")
    var leftLabelText: CharSequence? = null
        set(value) {
            field = value
            leftLabel.text = value
        }

    fun setRightLabelText(value: CharSequence?) { rightLabelText = value }

    @set:JvmName("assignRightLabelText")
    var rightLabelText: CharSequence? = null
        set(value) {
            field = value
            rightLabel.visibility = View.VISIBLE
            rightLabel.text = value
        }

    var leftLabelColor: Int = 0
        set(value) {
            field = value
            leftLabel.setTextColor(value)
        }

    fun setRightLabelColor(value: Int) { rightLabelColor = value }

    @set:JvmName("assignRightLabelColor")
    var rightLabelColor: Int = 0
        set(value) {
            field = value
            rightLabel.setTextColor(value)
        }


    var leftLabelSize: Float = 0f
        set(value) {
            field = value
            // 只保存传入的值,字号固定为13dp
            leftLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
        }

    var rightLabelSize: Float = 0f
        set(value) {
            field = value
            // 只保存传入的值,字号固定为13dp
            rightLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
        }

    /**
     * Attributes are read by raw index into the R.styleable.YqgCommonItemView array, so the
     * numbers here must follow the attribute order of that declare-styleable.
     */
    private fun applyAttributes(attrs: AttributeSet) {
        // 提供当前样式下的属性值
        val styledAttributes =
            context.obtainStyledAttributes(attrs, R.styleable.YqgCommonItemView)
        // 0: 左侧图标
        val leftIconRes =
            styledAttributes.getResourceId(0, 0)
        if (leftIconRes != 0) {
            this.leftIconRes = leftIconRes
            leftIcon.showView(true)
        } else {
            leftIcon.showView(false)
        }

        // 6: 右侧图标
        val rightIconRes =
            styledAttributes.getResourceId(6, 0)
        // The setter does not show the view for a non-zero id, so here visibility stays at the
        // layout default.
        if (rightIconRes != 0) {
            this.rightIconRes = rightIconRes
        } else {
            rightIcon.showView(false)
        }

        // 5: 中间图标
        val middleIconRes =
            styledAttributes.getResourceId(
                5,
                0
            )
        if (middleIconRes != 0) {
            middleIcon.showView(true)
            this.middleIconRes = middleIconRes
        } else {
            middleIcon.showView(false)
        }

        // 1/7: 左右文字, 4/10: 左右字号, 3/9: 左右颜色
        leftLabelText = styledAttributes.getText(1)
        // getText gives null when the attribute is absent, yet the setter still makes the right
        // label visible.
        rightLabelText = styledAttributes.getText(7)
        // getDimension returns the attribute in pixels, or 13f when it is absent; either way the
        // setter only stores the number.
        leftLabelSize = styledAttributes.getDimension(
            4,
            13f
        )
        rightLabelSize =
            styledAttributes.getDimension(10, 13f)

        leftLabelColor = styledAttributes.getColor(
            3,
            ContextCompat.getColor(context, R.color.yqg_text_title_color)
        )

        rightLabelColor = styledAttributes.getColor(
            9,
            ContextCompat.getColor(context, R.color.yqg_text_content_color)
        )

        // The TypedArray must not be read after recycle, so every attribute is fetched above this
        // line.
        styledAttributes.recycle()
    }

    private fun initViews(context: Context) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // attachToRoot is true, so the inflated children become children of this view and the
        // findViewById calls below can reach them.
        inflater.inflate(R.layout.layout_common_item, this, true)

        leftIcon = findViewById(R.id.iv_left_icon)
        leftLabel = findViewById(R.id.tv_left_label)
        rightIcon = findViewById(R.id.iv_right_icon)
        rightLabel = findViewById(R.id.tv_right_label)
        middleIcon = findViewById(R.id.iv_middle_icon)
    }

    fun setMiddleIcon(url: String?) {
        // Null and empty both hide the icon; any other string shows the view before the image is
        // loaded.
        if (!url.isNullOrEmpty()) {
            middleIcon.visibility = View.VISIBLE
            ImageViewExtKt.load(middleIcon, url)
        } else {
            middleIcon.visibility = View.GONE
        }
    }

    fun setMiddleIcon(drawable: Drawable) {
        middleIcon.visibility = View.VISIBLE
        middleIcon.setImageDrawable(drawable)
    }

    fun setLeftIcon(url: String) {
        if (url.isNotEmpty()) {
            leftIcon.visibility = View.VISIBLE
            ImageViewExtKt.load(leftIcon, url)
        } else {
            leftIcon.visibility = View.GONE
        }
    }

    /**
     * Unlike rightIconRes, this shows the icon for a non-zero id and does not update the stored
     * rightIconRes field.
     */
    fun setRightIcon(resourceId: Int) {
        if (resourceId != 0) {
            rightIcon.visibility = View.VISIBLE
            rightIcon.setImageResource(resourceId)
        } else {
            rightIcon.visibility = View.GONE
        }
    }
}

/**
 * File-private shorthand used by applyAttributes and leftIconRes; the visibility change itself is
 * done by ViewUtils.setVisible.
 */
private fun View.showView(show: Boolean) = ViewUtils.setVisible(this, show)
