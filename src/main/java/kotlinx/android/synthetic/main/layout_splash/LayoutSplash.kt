// What the kotlinx.android.synthetic plugin would generate for R.layout.layout_splash (the plugin
// cannot run with Kotlin 2): one property per view that the code uses, found by its id.
package kotlinx.android.synthetic.main.layout_splash

import android.app.Activity
import android.widget.Button
import androidx.viewpager.widget.ViewPager
import com.lanvano.yqg.R
import com.lanvano.yqg.widgets.HomeBannerIndicator

val Activity.viewPager: ViewPager
    get() = findViewById(R.id.viewPager)

val Activity.indicator: HomeBannerIndicator
    get() = findViewById(R.id.indicator)

val Activity.btnNext: Button
    get() = findViewById(R.id.btnNext)
