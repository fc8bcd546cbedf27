/*
 * Shows a full-width image card with 15dp rounded corners that opens the model's target link when
 * tapped. The model, activity and dialog helper come from the granule scope; the activity and
 * helper are found by walking the scope's ancestors. A ChangeTracker reports the image URL, and
 * onRender loads that URL into the view. A tap is throttled and logged as an analytics event, then
 * only continues once the policy check passes.
 */
package com.lanvano.yqg.home.granules

import android.graphics.Outline
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import com.lanvano.granule.inject.BuiltinQualifier
import com.lanvano.granule.inject.ClassQualifier
import com.lanvano.granule.inject.Scope
import com.lanvano.granule.inject.UnQualified
import com.lanvano.granule.inject.combine
import com.lanvano.granule.scope.ChangeTracker
import com.lanvano.granule.scope.GranuleComponent
import com.lanvano.granule.scope2.ScopeOwner
import com.lanvano.supertoolkit.log.ScreenUtils
import com.lanvano.supertoolkit.widgets.ToastUtils
import com.lanvano.yqg.base.YqgBaseActivity
import com.lanvano.yqg.imageloader.load
import com.lanvano.yqg.models.HomeImageInfo
import com.lanvano.yqg.widgets.dialog.HomeDialogHelper
import com.umeng.analytics.MobclickAgent

class ImageGranule : GranuleComponent(), ScopeOwner {
    /**
     * Created before activity and dialogHelper are set, which works because the click listener
     * reads them only when a tap happens.
     */
    val imageView = createImageView()

    private val model: HomeImageInfo by scope.ScopeDelegate<HomeImageInfo>(
        Any::class.java,
        combine(BuiltinQualifier.ItemModel, UnQualified.INSTANCE)
    )

    // resolved from the nearest scope that provides it
    private val activity: YqgBaseActivity = run {
        val startScope = scope
        val combined = combine(ClassQualifier(YqgBaseActivity::class.java), UnQualified.INSTANCE)
        var resolvedScope: Scope? = null
        startScope.ancestors
            .onEach { resolvedScope = it }
            .map { it.resolve<YqgBaseActivity>(combined) }
            .firstOrNull { it != null }
            ?.takeUnless { it is Scope.Marker && startScope !== resolvedScope }
            ?.invoke(resolvedScope!!) as YqgBaseActivity
    }

    /**
     * Resolved the same way as activity, with the HomeDialogHelper class as the key.
     */
    private val dialogHelper: HomeDialogHelper = run {
        val startScope = scope
        val combined = combine(ClassQualifier(HomeDialogHelper::class.java), UnQualified.INSTANCE)
        var resolvedScope: Scope? = null
        startScope.ancestors
            .onEach { resolvedScope = it }
            .map { it.resolve<HomeDialogHelper>(combined) }
            .firstOrNull { it != null }
            ?.takeUnless { it is Scope.Marker && startScope !== resolvedScope }
            ?.invoke(resolvedScope!!) as HomeDialogHelper
    }

    /**
     * The tracked value is the model's source URL, and the tracker is exposed through
     * getChangeTracker.
     */
    private val changeTracker: ChangeTracker = ChangeTracker {
        it.track(model.srcUrl)
    }

    override fun getChangeTracker() = changeTracker

    override fun getRootView(): View {
        return imageView
    }

    private fun createImageView(): ImageView {
        return ImageView(context).apply {
            // With WRAP_CONTENT height, adjustViewBounds lets the height follow the image's aspect
            // ratio.
            adjustViewBounds = true
            clipToOutline = true
            outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    // The rounded rectangle is rebuilt from the view's current width and height
                    // each time the outline is requested.
                    outline.setRoundRect(
                        0,
                        0,
                        view.width,
                        view.height,
                        ScreenUtils.dp2px(this@apply.context, 15).toFloat()
                    )
                }
            }
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setOnClickListener {
                // Rapid repeat taps return early, before any analytics event is sent.
                if (ToastUtils.isFastClick()) return@setOnClickListener
                // The event is sent before the policy check, so taps are counted even when the
                // link is not opened.
                MobclickAgent.onEvent(
                    context,
                    "index_card",
                    "${activity.loginState}_${model.id}"
                )
                if (dialogHelper.checkPolicyAgreed().not()) return@setOnClickListener
                // A null target URL is passed to handleUrl as an empty string.
                activity.handleUrl(model.targetUrl.orEmpty())
            }

        }
    }

    override fun onRender() {
        imageView.load(model.srcUrl)
    }

}
