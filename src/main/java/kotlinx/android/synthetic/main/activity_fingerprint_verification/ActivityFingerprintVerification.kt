// What the kotlinx.android.synthetic plugin would generate for R.layout.activity_fingerprint_verification
// (the plugin cannot run with Kotlin 2): one property per view that the code uses, found by its id.
package kotlinx.android.synthetic.main.activity_fingerprint_verification

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.lanvano.yqg.R

val Activity.iv_fingerprint: ImageView
    get() = findViewById(R.id.iv_fingerprint)

val Activity.tvFingerprintCancel: TextView
    get() = findViewById(R.id.tvFingerprintCancel)
