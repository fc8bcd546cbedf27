/*
 * Shows a three-page splash pager and moves on to MainPageActivity when the user taps the button
 * or when request 1011 returns. onCreate must call setContentView before the other steps, because
 * those steps reach the views in the layout. It then sizes the pager, attaches the adapter, wires
 * the listeners and swaps the pager's scroller. The pager's scroll position drives the dot
 * indicator's progress.
 */
package com.lanvano.yqg.home

import android.content.Intent
import android.os.Bundle
import android.view.animation.Interpolator
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.lanvano.bananalibrary.common.SimpleFragmentPagerAdapter
import com.lanvano.supertoolkit.log.ScreenUtils
import com.lanvano.yqg.R
import com.lanvano.yqg.base.YqgBaseActivity
import com.lanvano.yqg.widgets.DurationScaledScroller
import kotlinx.android.synthetic.main.layout_splash.*

class SplashActivity : YqgBaseActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_splash)
        initViews()
        addPages()
        setupListeners()
        setPagerScroller()
    }

    private fun initViews() {
        initIndicator()
        // The pager height is the screen width times the drawable's height-to-width ratio. For
        // example, a 1080px screen and a 750x1000 drawable give a height of 1440. If the drawable
        // is null, the height is left unchanged.
        viewPager.layoutParams = viewPager.layoutParams.apply {
            val mScreenWidth = ScreenUtils.getScreenWidth(this@SplashActivity)
            ContextCompat.getDrawable(this@SplashActivity, R.drawable.splash_page_one)?.let {
                val height = mScreenWidth * (it.intrinsicHeight.toFloat() / it.intrinsicWidth)
                this.height = height.toInt()
            }
        }
    }

    private fun initIndicator() {
        // Three dots, matching the three SplashFragment pages added in addPages.
        indicator.setCount(3)
        indicator.setColorSelect(ContextCompat.getColor(this, R.color.yqg_primary_color))
        indicator.setColorUnSelect(ContextCompat.getColor(this, R.color.yqg_text_secondary_color))
    }

    private fun addPages() {
        SimpleFragmentPagerAdapter(supportFragmentManager).run {
            // Indices 0, 1 and 2 go to SplashFragment.newInstance and also serve as page titles
            // "0", "1" and "2".
            for (i in 0 until 3) {
                addPage(SplashFragment.newInstance(i), i.toString())
            }
            viewPager.adapter = this
        }
    }

    private fun setupListeners() {
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                // Progress moves smoothly between pages. Halfway from page 0 to page 1, it is 0 +
                // 0.5 = 0.5.
                indicator.progress = position + positionOffset
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    // When scrolling stops, progress snaps to the whole page number, so no
                    // fractional value is left from the last scroll.
                    indicator.progress = viewPager.currentItem.toFloat()
                }
            }
        })
        btnNext.setOnClickListener {
            navigateToMain(false)
        }
    }

    private fun setPagerScroller() {
        try {
            // Reflection reaches ViewPager's private scroller. Any failure, such as a missing
            // field or a failed cast, is caught and printed, and the pager keeps its default
            // scroller.
            val mScroller = ViewPager::class.java.getDeclaredField("mScroller")
            mScroller.isAccessible = true

            val sInterpolator = ViewPager::class.java.getDeclaredField("sInterpolator")
            sInterpolator.isAccessible = true

            // sInterpolator is static, so it is read with a null receiver. Passing it in keeps the
            // pager's own easing curve.
            val interpolator = sInterpolator[null] as Interpolator
            val durationScaledScroller = DurationScaledScroller(this, interpolator)
            mScroller[viewPager] = durationScaledScroller
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun navigateToMain(openUserRegister: Boolean) {
        val intent = Intent(this@SplashActivity, MainPageActivity::class.java)
        intent.putExtra("openUserRegister", openUserRegister)
        intent.putExtra("isFromSplash", true)
        // finish() removes the splash screen from the back stack after MainPageActivity starts.
        startActivity(intent)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result code for request 1011 leads to the main page without opening user
        // registration.
        if (requestCode == 1011) {
            navigateToMain(false)
        }
    }

    // Back navigation is disabled on the splash pages
    override fun onBackPressed() {
    }
}
