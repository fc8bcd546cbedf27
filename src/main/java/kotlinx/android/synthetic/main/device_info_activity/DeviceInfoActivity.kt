// What the kotlinx.android.synthetic plugin would generate for R.layout.device_info_activity (the plugin
// cannot run with Kotlin 2): one property per view that the code uses, found by its id.
package kotlinx.android.synthetic.main.device_info_activity

import android.app.Activity
import android.widget.TextView
import com.lanvano.yqg.R

val Activity.tvCopy: TextView
    get() = findViewById(R.id.tvCopy)

val Activity.tvUmengDeviceId: TextView
    get() = findViewById(R.id.tvUmengDeviceId)
