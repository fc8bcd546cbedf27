// What the kotlinx.android.synthetic plugin would generate for R.layout.layout_forget_password_step_two
// (the plugin cannot run with Kotlin 2): one property per view that the code uses, found by its id.
package kotlinx.android.synthetic.main.layout_forget_password_step_two

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.lanvano.yqg.R
import com.lanvano.yqg.widgets.IdentityNumberEditText

val Activity.etIdentity: IdentityNumberEditText
    get() = findViewById(R.id.etIdentity)

val Activity.viewDivider: View
    get() = findViewById(R.id.viewDivider)

val Activity.etVerificationCode: EditText
    get() = findViewById(R.id.etVerificationCode)

val Activity.tvPhoneNumber: TextView
    get() = findViewById(R.id.tvPhoneNumber)

val Activity.ivForgetVis: ImageView
    get() = findViewById(R.id.ivForgetVis)

val Activity.etPassword: EditText
    get() = findViewById(R.id.etPassword)

val Activity.btnGetVerificationCode: Button
    get() = findViewById(R.id.btnGetVerificationCode)

val Activity.btnConfirm: Button
    get() = findViewById(R.id.btnConfirm)
