/*
 * Shows a ViewPager2 image banner that appears to loop by reporting a huge item count and mapping
 * each position to banners[position % size]. Auto-play moves forward one page every 3 seconds, but
 * only while every AutoPlayFactor is true: the host's own flags plus the window-attach, resume,
 * touch and item-count flags. Each flag change re-checks them all and then restarts or cancels the
 * coroutine loop. onRender loads the first banner's image to size the pager, and only then swaps
 * in the new list and resets the adapter, indicator and start page.
 */
package com.lanvano.yqg.home.granules

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.lanvano.granule.scope.BindingFactory
import com.lanvano.granule.scope.GranuleComponent
import com.lanvano.granule.scope.ScopeStack
import com.lanvano.granule.rv.ModuleAdapter
import com.lanvano.granule.rv.binding.RvGranuleScope as GranuleRenderer
import com.lanvano.granule.rv.binding.GranuleStore as MultiGranuleRenderer
import com.lanvano.granule.rv.module.ModuleBuilder
import com.lanvano.granule.rv.renderByPosition
import com.lanvano.granule.inject.UnQualified
import com.lanvano.granule.inject.inject
import com.lanvano.granule.inject.itemModel
import com.lanvano.granule.item.ItemGranule as ViewGranule
import com.lanvano.granule.item.granuleOf
import com.lanvano.supertoolkit.widgets.ToastUtils as FastClickChecker
import com.lanvano.yqg.base.YqgBaseActivity
import com.lanvano.yqg.databinding.LayoutHomeBannerBinding
import com.lanvano.yqg.imageloader.glide.Glides
import com.lanvano.yqg.imageloader.loadImage
import com.lanvano.yqg.models.BannerActivity
import com.lanvano.yqg.models.HomeBannerInfos
import com.lanvano.yqg.widgets.dialog.HomeDialogHelper
import com.umeng.analytics.MobclickAgent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * outerAutoPlayFactor lets the host add its own gates; any of them being false or unset blocks
 * auto-play.
 */
class HomeBannerGranule(
    outerAutoPlayFactor: List<AutoPlayFactor>
) : GranuleComponent(), LifecycleObserver, BindingFactory {

    private val model: HomeBannerInfos by itemModel()
    private val binding = getBinding<LayoutHomeBannerBinding>()
    private val activity: YqgBaseActivity = inject()
    private val dialogHelper: HomeDialogHelper = inject()
    private val lifecycleOwner: LifecycleOwner = inject()

    private var banners: List<BannerActivity> = emptyList()

    /**
     * A Boolean LiveData flag. enable and disable only assign when the value actually changes, so
     * repeated calls do not notify observers again. The no-arg constructor leaves the value unset
     * (null), which onAutoPlayChanged treats as not true.
     */
    class AutoPlayFactor : MutableLiveData<Boolean> {
        constructor(initial: Boolean) : super(initial)

        constructor() : super()

        fun enable() {
            if (value != true) {
                value = true
            }
        }

        fun disable() {
            if (value != false) {
                value = false
            }
        }
    }

    /**
     * The single running page-advance loop, or null when stopped.
     */
    private var autoPlayJob: Job? = null

    /**
     * 视图是否附着在窗口上的标记
     */
    private val visibleFactor = AutoPlayFactor()

    /**
     * 首页是否[离开]或[回到]的标记
     */
    private val bannerFactor = AutoPlayFactor()

    /**
     * 手指是否未在 [ViewPager2] 上拖动的标记
     */
    private val touchFactor = AutoPlayFactor(true)

    /**
     * [banners] 是否多于 1 张的标记
     */
    private val itemFactor = AutoPlayFactor()

    /**
     * A sequence, so all() walks the outer flags and then the four local ones again on every
     * check.
     */
    private val autoPlayFactors = outerAutoPlayFactor.asSequence() + sequenceOf(
        visibleFactor,
        bannerFactor,
        touchFactor,
        itemFactor
    )

    /**
     * Receives the new value of whichever flag changed. False stops at once. True restarts only if
     * every flag is true; for example, lifting the finger while the owner is paused keeps the loop
     * stopped.
     */
    private fun onAutoPlayChanged(autoPlay: Boolean) {
        // 当所有标记都为[true]的时候，重新初始化定时任务
        if (autoPlay && autoPlayFactors.all { it.value == true }) {
            startLoop()
        } else {
            stopAutoPlay()
        }
    }

    /**
     * Only movement pauses auto-play, not ACTION_DOWN. lastAction makes just the first MOVE of a
     * run call disable, and UP or CANCEL turns it back on.
     */
    private val touchListener = object : View.OnTouchListener {
        private var lastAction: Int = 0

        override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_MOVE -> if (lastAction != MotionEvent.ACTION_MOVE) {
                    // 手指按下ViewPager2时停止自动翻页
                    touchFactor.disable()
                }
                MotionEvent.ACTION_CANCEL,
                MotionEvent.ACTION_UP -> {
                    // 手指抬起时开始自动翻页
                    touchFactor.enable()
                }
            }
            lastAction = event.action
            // 返回 false 使 OnTouchEvent 按正常逻辑执行
            return false
        }
    }

    /**
     * These callbacks fire only while this object is registered on the owner's lifecycle; init
     * registers it and the attach listener re-registers it.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun onLifecycleOwnerPause() {
        bannerFactor.disable()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onLifecycleOwnerResume() {
        bannerFactor.enable()
    }

    /**
     * Cancels any previous loop first, so at most one job advances pages. The job is tied to
     * lifecycleScope, so it also ends when the owner is destroyed.
     */
    private fun startLoop() {
        val binding = binding
        stopAutoPlay()
        autoPlayJob = lifecycleOwner.lifecycleScope.launch(Dispatchers.Main.immediate) {
            while (true) {
                delay(3000)
                // Smooth-scrolls forward one page each tick; with the million-item count this
                // keeps cycling through banners by modulo.
                binding.viewPager.currentItem = binding.viewPager.currentItem + 1
            }
        }
    }

    private fun stopAutoPlay() {
        autoPlayJob?.cancel()
        autoPlayJob = null
    }

    /**
     * observe only dispatches flags that already hold a value. Initially only touchFactor is set,
     * so its true fails the all() check and the loop stays stopped.
     */
    init {
        for (factor in autoPlayFactors) {
            factor.observe(lifecycleOwner) { onAutoPlayChanged(it) }
        }
        val binding = binding
        // Feeds the indicator fractional progress while dragging (page 7 half-scrolled gives 7.5)
        // and snaps it to currentItem once scrolling settles.
        val callback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                if (binding.indicator.isVisible) {
                    binding.indicator.setProgress(position + positionOffset)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    binding.indicator.setProgress(binding.viewPager.currentItem.toFloat())
                }
            }
        }
        // For a single-granule renderer, the old granule is cleared and an item scope is pushed
        // before imageGranule() runs, so that granule is built while that scope is current. It is
        // popped straight after, keeping the stack balanced.
        val adapter = ModuleAdapter().renderByPosition {
            when (val renderer = this.renderer) {
                is GranuleRenderer -> {
                    renderer.granule = null
                    val itemScope = renderer.createScope(ViewGranule::class.java)
                    ScopeStack.push(itemScope)
                    renderer.granule = imageGranule()
                    ScopeStack.pop()
                }
                is MultiGranuleRenderer -> {
                    renderer.selectGranuleByIndex(ViewGranule::class.java, 0, null)
                }
            }
        }
        // 添加渲染流程脚本
        adapter.addModule(object : ModuleBuilder() {
            override fun build() {
                // Wraps the virtual position, e.g. 3 banners at position 499,999 gives banners[1].
                // It runs only when the count is non-zero, so size is never 0 here.
                itemModel(UnQualified.INSTANCE) { position: Int -> banners[position % banners.size] }
            }
        })
        // A count of 1,000,000 allows long forward paging. Otherwise the count equals the list
        // size (0 or 1), so the modulo above never sees an empty list.
        binding.viewPager.adapter = adapter.withItemCount {
            // 多于1张图片则开始循环播放，否则不循环播放
            if (banners.size > 1) {
                1_000_000
            } else {
                // 防止banner变空时index越界
                banners.size
            }
        }
        binding.viewPager.registerOnPageChangeCallback(callback)
        // The cast relies on ViewPager2's first child being its internal RecyclerView; the touch
        // listener and scrolling tweaks go on that child.
        val recyclerView = binding.viewPager.getChildAt(0) as RecyclerView
        recyclerView.apply {
            setScrollingTouchSlop(RecyclerView.TOUCH_SLOP_DEFAULT)
            isNestedScrollingEnabled = false
            setOnTouchListener(touchListener)
        }
        lifecycleOwner.lifecycle.addObserver(this)
        binding.root.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View?) {
                visibleFactor.enable()
                lifecycleOwner.lifecycle.addObserver(this@HomeBannerGranule)
            }

            // Blocks auto-play and lifecycle callbacks while off-window, then jumps without
            // animation to the current item to settle any half-finished scroll.
            override fun onViewDetachedFromWindow(v: View?) {
                visibleFactor.disable()
                lifecycleOwner.lifecycle.removeObserver(this@HomeBannerGranule)
                // 复原位置
                if (binding.viewPager.currentItem >= 0)
                    binding.viewPager.setCurrentItem(binding.viewPager.currentItem, false)
            }
        })
    }

    override fun onRender() {
        // Returns early if the list is null or contains only nulls, leaving the previous banners
        // showing.
        val bannerActivitys = model.bannerActivitys?.filterNotNull() ?: return
        val banner = bannerActivitys.firstOrNull() ?: return
        // Only the first banner's bitmap is loaded, and only to size the pager; the pages load
        // their own images.
        Glides.loadBitmap(context, banner.imageUrl, object : com.bumptech.glide.request.target.CustomTarget<Bitmap>() {
            // 按 2.3:1 的宽高比预设高度
            override fun onLoadStarted(placeholder: Drawable?) {
                super.onLoadStarted(placeholder)
                val view = binding.viewPager
                // Waits for the next pre-draw so measuredWidth is known.
                OneShotPreDrawListener.add(view) {
                    val lp = view.layoutParams
                    // A width of 1080 gives a height of 469 until the real image size arrives.
                    lp.height = (view.measuredWidth / 2.3f).toInt()
                    view.layoutParams = lp

                    var position = binding.viewPager.currentItem
                    if (position < 0)
                        position = 0
                    // The offset is taken from the old list before it is replaced, and
                    // coerceAtLeast(1) avoids division by zero when the old list was empty.
                    val offset = position % banners.size.coerceAtLeast(1)

                    banners = bannerActivitys

                    // 多于1张图片则开始循环播放，否则不循环播放
                    if (banners.size > 1) {
                        itemFactor.enable()
                    } else {
                        itemFactor.disable()
                    }
                    // Refreshes the adapter so the item count and modulo mapping pick up the new
                    // list.
                    binding.viewPager.adapter?.notifyDataSetChanged()

                    binding.indicator.isVisible = banners.size > 1
                    if (binding.indicator.isVisible) {
                        binding.indicator.count = banners.size
                        // Centres the pager on a multiple of count plus the old offset. With count
                        // 3 and offset 2: 500,000 % 3 is 2, so 499,998 is banner 0 and the target
                        // is 500,000, which is banner 2 again.
                        binding.viewPager.setCurrentItem(
                            1_000_000 / 2 -
                                    1_000_000 / 2 % binding.indicator.count +
                                    offset,
                            false
                        )
                    }
                }
            }

            override fun onResourceReady(resource: Bitmap, transition: com.bumptech.glide.request.transition.Transition<in Bitmap>?) {
                val view = binding.viewPager
                OneShotPreDrawListener.add(view) {
                    // Integer maths runs before the float cast: width 1080 with a 750x300 image
                    // gives 1080*300/750 = 432.
                    val height =
                        ((view.measuredWidth * resource.height / resource.width) * 1.0f).toInt()
                    if (height != view.measuredHeight) {
                        val lp = view.layoutParams
                        lp.height = height
                        view.layoutParams = lp
                    }

                    // Repeats the same list swap as onLoadStarted. If both callbacks run, this
                    // pass computes the offset from the list already set.
                    var position = binding.viewPager.currentItem
                    if (position < 0)
                        position = 0
                    val offset = position % banners.size.coerceAtLeast(1)

                    banners = bannerActivitys
                    // 多于1张图片则开始循环播放，否则不循环播放
                    if (banners.size > 1) {
                        itemFactor.enable()
                    } else {
                        itemFactor.disable()
                    }
                    binding.viewPager.adapter?.notifyDataSetChanged()

                    binding.indicator.isVisible = banners.size > 1
                    if (binding.indicator.isVisible) {
                        binding.indicator.count = banners.size
                        binding.viewPager.setCurrentItem(
                            1_000_000 / 2 -
                                    1_000_000 / 2 % binding.indicator.count +
                                    offset,
                            false
                        )
                    }
                }
            }

            // The bitmap is only read for its size, so nothing is held and there is nothing to
            // release.
            override fun onLoadCleared(placeholder: Drawable?) {
            }
        })
    }

    /**
     * Reads its BannerActivity from the item scope pushed by the adapter. A click is ignored if it
     * is too fast; otherwise it logs the "index_banner" event with login state and id, and opens
     * actionUrl only once the policy is agreed.
     */
    private fun imageGranule(): ViewGranule<ImageView> =
        ImageView(context).granuleOf {
            val model by itemModel<BannerActivity>()
            rootView.scaleType = ImageView.ScaleType.CENTER_CROP
            rootView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            rootView.setOnClickListener {
                if (FastClickChecker.isFastClick()) return@setOnClickListener
                MobclickAgent.onEvent(
                    activity,
                    "index_banner",
                    "${activity.isLoggedIn}_${model.id}"
                )
                if (!dialogHelper.isPolicyAgreed) return@setOnClickListener
                activity.openUri(model.actionUrl)
            }
            // Reloads the image each time the page is rebound to a banner.
            onUpdate {
                rootView.loadImage(model.imageUrl)
            }
        }

    /**
     * Inflates without attaching; the parent is used only for layout params.
     */
    override fun createBinding(context: Context, parent: ViewGroup): ViewBinding {
        return LayoutHomeBannerBinding.inflate(
            LayoutInflater.from(context),
            parent, false
        )
    }

    /**
     * Wraps an already inflated view instead of creating one.
     */
    override fun bindView(view: View): ViewBinding {
        return LayoutHomeBannerBinding.bind(view)
    }

    companion object
}
