// What the kotlinx.android.synthetic plugin would generate for R.layout.layout_help_center (the plugin
// cannot run with Kotlin 2): one property per view that the code uses, found by its id.
package kotlinx.android.synthetic.main.layout_help_center

import android.app.Activity
import android.widget.TextView
import com.lanvano.yqg.R
import com.lanvano.yqg.widgets.YqgCommonItemView

val Activity.rl_customer_service_tel: YqgCommonItemView
    get() = findViewById(R.id.rl_customer_service_tel)

val Activity.rl_yqg_cs: YqgCommonItemView
    get() = findViewById(R.id.rl_yqg_cs)

val Activity.rl_feedback: YqgCommonItemView
    get() = findViewById(R.id.rl_feedback)

val Activity.rl_wechat: YqgCommonItemView
    get() = findViewById(R.id.rl_wechat)

val Activity.tvTime: TextView
    get() = findViewById(R.id.tvTime)
