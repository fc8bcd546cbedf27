// What the kotlinx.android.synthetic plugin would generate for R.layout.layout_account_security_activity (the
// plugin cannot run with Kotlin 2): one property per view that the code uses, found by its id.
package kotlinx.android.synthetic.main.layout_account_security_activity

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.lanvano.yqg.R
import com.lanvano.yqg.widgets.YqgCommonItemView

val Activity.llContainer: LinearLayout
    get() = findViewById(R.id.llContainer)

val Activity.policyContainer: LinearLayout
    get() = findViewById(R.id.policyContainer)

val Activity.view1: View
    get() = findViewById(R.id.view1)

val Activity.itemAuthentication: YqgCommonItemView
    get() = findViewById(R.id.itemAuthentication)

val Activity.itemIdentityNumber: YqgCommonItemView
    get() = findViewById(R.id.itemIdentityNumber)

val Activity.itemRegisterPhoneNumber: YqgCommonItemView
    get() = findViewById(R.id.itemRegisterPhoneNumber)

val Activity.itemLoginPassword: YqgCommonItemView
    get() = findViewById(R.id.itemLoginPassword)

val Activity.itemUnlockPassword: YqgCommonItemView
    get() = findViewById(R.id.itemUnlockPassword)

val Activity.itemPermission: YqgCommonItemView
    get() = findViewById(R.id.itemPermission)

val Activity.itemDeviceManager: YqgCommonItemView
    get() = findViewById(R.id.itemDeviceManager)

val Activity.itemLogout: TextView
    get() = findViewById(R.id.itemLogout)
