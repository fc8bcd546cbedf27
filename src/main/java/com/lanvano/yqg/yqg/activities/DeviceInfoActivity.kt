/*
 * Shows the analytics SDK's test device info as a small JSON string, or a failure message, in
 * tvUmengDeviceId, and lets the user copy that text with the tvCopy view. onCreate registers the
 * copy listener first and fills the text afterwards. This order is safe because the listener reads
 * the TextView only when it is clicked.
 */
package com.lanvano.yqg.yqg.activities

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.widget.TextView

import com.lanvano.supertoolkit.widgets.ToastUtils
import com.lanvano.yqg.R
import com.lanvano.yqg.common.YqgBaseActivity
import com.umeng.commonsdk.UMConfigure

class DeviceInfoActivity : YqgBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.device_info_activity)
        lockScreenIfNeeded()
        showDeviceInfo()
    }

    private fun lockScreenIfNeeded() {
        findViewById<TextView>(R.id.tvCopy).setOnClickListener({
            val cm: ClipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The text is read at click time, so the failure message is copied when the lookup did
            // not succeed.
            cm.setPrimaryClip(ClipData.newPlainText("label", findViewById<TextView>(R.id.tvUmengDeviceId).text))
            ToastUtils.show(this, "已复制到粘贴板")
        })
    }

    private fun showDeviceInfo() {
        val array: Array<String>? = UMConfigure.getTestDeviceInfo(this)
        // Only a two-element array is formatted. For example, ["abc","00:11"] becomes
        // {"device_id":"abc","mac":"00:11"}, with the values inserted as they are.
        if (array != null && array.size == 2) {
            findViewById<TextView>(R.id.tvUmengDeviceId).text = "{\"device_id\":\"${array[0]}\",\"mac\":\"${array[1]}\"}"
        } else {
            findViewById<TextView>(R.id.tvUmengDeviceId).text = "设备信息获取失败"
        }
    }
}
