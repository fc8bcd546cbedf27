/*
 * Shows the analytics SDK's test device info on screen and lets the user copy it. onCreate sets
 * the layout, wires the copy button, then fills the text view. The copy button reads back whatever
 * that view shows, so it copies either the JSON string or the failure message.
 */
package com.lanvano.yqg.setting

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import com.lanvano.supertoolkit.widgets.ToastUtils
import com.lanvano.yqg.R
import com.lanvano.yqg.base.YqgBaseActivity
import com.umeng.commonsdk.UMConfigure
import kotlinx.android.synthetic.main.device_info_activity.*

class DeviceInfoActivity : YqgBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.device_info_activity)
        initCopyButton()
        showDeviceInfo()
    }

    private fun initCopyButton() {
        tvCopy.setOnClickListener {
            //获取剪贴板管理器：
            val cm: ClipboardManager = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            // 创建普通字符型ClipData
            val mClipData = ClipData.newPlainText("label", tvUmengDeviceId.text)
            // 将ClipData内容放到系统剪贴板里。
            cm.primaryClip = mClipData
            ToastUtils.show(this, "已复制到粘贴板")
        }
    }

    private fun showDeviceInfo() {
        val device_info = UMConfigure.getTestDeviceInfo(this)
        if (device_info != null && !(device_info.size != 2)) {
            // Reached only when the SDK returns exactly two entries. The values are concatenated
            // without escaping, so id "a" and mac "b" give {"device_id":"a","mac":"b"}.
            tvUmengDeviceId.text = "{\"device_id\":\"" + device_info[0] + "\",\"mac\":\"" + device_info[1] + "\"}"
        } else {
            tvUmengDeviceId.text = "设备信息获取失败"
        }
    }

}
