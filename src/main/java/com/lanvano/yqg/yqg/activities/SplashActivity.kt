/*
 * Runs the splash screen: a three-page ViewPager of SplashFragment pages with a page indicator,
 * sized to a drawable's aspect ratio, and a next button that opens MainPageActivity. onCreate sets
 * the content view, then sizes the pager and colours the indicator, fills the adapter, wires the
 * scroll listener and button, and swaps the pager's scroller through reflection. When the
 * launching intent carries isAgreeApplyPermission as true, it also requests the phone permission.
 * The next button and a result for request code 1011 both open the main page and close this
 * activity.
 */
package com.lanvano.yqg.yqg.activities

import android.content.Intent
import android.os.Bundle
import android.view.animation.Interpolator
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.lanvano.bananalibrary.common.SimpleFragmentPagerAdapter
import com.lanvano.supertoolkit.permissiontools.permission.Permission
import com.lanvano.supertoolkit.screentools.ScreenUtils
import com.lanvano.yqg.R
import com.lanvano.yqg.common.YqgBaseActivity
import com.lanvano.yqg.yqg.fragments.SplashFragment
import com.lanvano.yqg.yqg.widgets.ViewPagerScroller
import kotlinx.android.synthetic.main.layout_splash.*

/**
 * 闪屏页面
 */
class SplashActivity : YqgBaseActivity() {

    // Set from the launching intent in onCreate; false when the extra is absent.
    private var agreeApplyPermission = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before the check at the end of onCreate, which reads the field set here.
        lockScreenIfNeeded()

        // The content view must be set before the helpers below, which reach views by id.
        setContentView(R.layout.layout_splash)
        adjustPagerHeight()
        handleUnauthorized()
        startScreenshotObserver()
        showScreenshotSnackbar()

        if (agreeApplyPermission) {
            stopScreenshotObserver()
        }
    }

    private fun lockScreenIfNeeded() {
        agreeApplyPermission = intent.getBooleanExtra("isAgreeApplyPermission", false)
    }

    /**
     * 调整ViewPager高度，根据宽高比适配
     */
    private fun adjustPagerHeight() {
        relaunchMainPage()
        val viewPager: ViewPager = findViewById(R.id.viewPager)
        val params = viewPager.layoutParams
        val screenWidth = ScreenUtils.getScreenWidth(this)
        val drawable = ContextCompat.getDrawable(this, R.drawable.splash_page_one)
        if (drawable != null) {
            // Height follows the drawable's proportions at full screen width, e.g. a 750x1334
            // drawable on a 1080-pixel screen gives 1080 * 1.7787 ≈ 1920; if the drawable cannot
            // be loaded the height stays as laid out.
            val ratio = drawable.intrinsicHeight.toFloat() / drawable.intrinsicWidth.toFloat()
            params.height = (screenWidth * ratio).toInt()
        }
        viewPager.layoutParams = params
    }

    private fun relaunchMainPage() {
        indicator.count = 3
        indicator.setColorSelect(ContextCompat.getColor(this, R.color.yqg_primary_color))
        indicator.setColorUnSelect(ContextCompat.getColor(this, R.color.yqg_text_secondary_color))
    }

    /**
     * 填充介绍页面
     */
    private fun handleUnauthorized() {
        val adapter = SimpleFragmentPagerAdapter(supportFragmentManager)
        var i = 0
        val max = 3
        while (i < max) {
            // i++ passes the current index to newInstance and then increments, so i - 1 is that
            // same index again and the titles are "0", "1", "2".
            adapter.addFragment(SplashFragment.newInstance(i++), (i- 1).toString())
        }

        viewPager.adapter = adapter
    }

    private fun startScreenshotObserver() {
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                // Progress is fractional while dragging, e.g. page 1 with offset 0.4 gives 1.4.
                indicator.setProgress(position + positionOffset)
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                // 0 is the idle state, so once scrolling stops the indicator snaps to the whole
                // page index.
                if (state == 0) {
                    indicator.setProgress(viewPager.currentItem.toFloat())
                }
            }
        })
        btnNext.setOnClickListener { openMainPage(false) }
    }

    /**
     * 通过反射替换ViewPager的Scroller
     */
    private fun showScreenshotSnackbar() {
        try {
            val mScroller = ViewPager::class.java.getDeclaredField("mScroller")
            mScroller.isAccessible = true

            // sInterpolator is static and so is read with a null receiver; the replacement
            // scroller reuses the pager's own interpolator.
            val sInterpolator = ViewPager::class.java.getDeclaredField("sInterpolator")
            sInterpolator.isAccessible = true
            val tmp = sInterpolator[null] as Interpolator

            val scroller = ViewPagerScroller(this, tmp)
            mScroller.set(viewPager, scroller)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun stopScreenshotObserver() {
        permissionHelper.getPermissionRequester().requestPermissions(this, Permission.PHONE)
    }

    private fun openMainPage(openUserRegister: Boolean) {
        val intent = Intent(this, MainPageActivity::class.java)
        intent.putExtra("openUserRegister", openUserRegister)
        intent.putExtra("isFromSplash", true)
        startActivity(intent)

        // Closes the splash so it is not left beneath the main page.
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result code is accepted for this request code.
        if (requestCode == 1011) {
            openMainPage(false)
        }
    }

    companion object {
    }


    // super is not called, so the back key does nothing here.
    override fun onBackPressed() {
        //  禁用返回键
    }
}
