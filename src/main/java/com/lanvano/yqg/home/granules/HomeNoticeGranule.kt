/*
 * Shows a home-screen notice card filled from the operation-info endpoint. Each render may start a
 * fetch. A successful response that carries a broadcast binds the title, description and jump
 * button, then shows the card. Tapping the card opens the broadcast URL, logs an analytics event
 * and hides the card.
 */
package com.lanvano.yqg.home.granules

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import com.lanvano.granule.inject.inject
import com.lanvano.granule.scope.BindingFactory
import com.lanvano.granule.scope.GranuleComponent
import com.lanvano.bananalibrary.infrastructure.AppGlobal as ApplicationGlobal
import com.lanvano.supertoolkit.widgets.ToastUtils
import com.lanvano.yqg.base.YqgBaseActivity
import com.lanvano.yqg.databinding.ItemHomeNoticeBinding
import com.lanvano.yqg.models.OperationInfo
import com.lanvano.yqg.models.response.OperationInfoResponse
import com.lanvano.yqg.network.ErrorStatusCallback
import com.lanvano.yqg.network.LazyApiService as YqgDataManager
import com.lanvano.yqg.utilities.TextAssetUtils
import com.umeng.analytics.MobclickAgent
import kotlin.time.Duration.Companion.milliseconds

class HomeNoticeGranule: GranuleComponent(), BindingFactory {

    /**
     * Day number of the last fetch, in whole days since the epoch; starting at 0 makes the first
     * render fetch.
     */
    private var lastDay: Long = 0
    private val binding = getBinding<ItemHomeNoticeBinding>()
    private val activity: YqgBaseActivity = inject()
    private val dataManager: YqgDataManager = inject()
    private val appGlobal: ApplicationGlobal = inject()

    override fun onRender() {
        // The notice is requested at most once per day
        val now = System.currentTimeMillis().milliseconds
        // Example: at 1,700,000,000,000 ms this is day 19675, so later renders skip until the
        // clock reaches day 19676.
        if (now.inWholeDays > lastDay) {
            // Set before the request, so a failed request is not retried until the next day.
            lastDay = now.inWholeDays
            fetchNotice()
        }
    }

    private fun fetchNotice(){
        val getUrl = appGlobal.urlConfig.getBaseUrl()
        val url = "${getUrl}/mayuri/api/web-cms/app"
        dataManager
            .getOperationInfo(url)
            .subscribe(object :
                ErrorStatusCallback<OperationInfoResponse>(
                    activity
                ) {
                override fun onSuccess(result: OperationInfoResponse) {
                    // With no broadcast the card keeps whatever visibility it already had.
                    val b = result.body.broadcast ?: return
                    bindBroadcast(b)
                }
                // Failures are ignored, and lastDay has already advanced.
                override fun onFailure(e: Throwable?, resp: OperationInfoResponse?) {

                }
            })
    }

    private fun bindBroadcast(bean: OperationInfo.BroadcastBean) {
        with(binding) {
            // Login-only notices are skipped for logged-out users without changing the card's
            // visibility.
            if (bean.isLoginShow && !TextAssetUtils.isLogin(activity)) {
                return
            }
            // A null or empty title falls back to the fixed default text.
            tvTitle.text = bean.title?.takeIf { it.isNotEmpty() } ?: "平台公告"
            tvDesc.text = bean.description
            btnJump.isVisible = !bean.url.isNullOrEmpty()
            clContent.setOnClickListener {
                // Drops rapid repeat taps so the URL is not opened twice.
                if (ToastUtils.isFastClick()) return@setOnClickListener
                if (!bean.url.isNullOrEmpty()) {
                    MobclickAgent.onEvent(
                        context,
                        "index_announcement",
                        activity.loginState
                    )
                    activity.handleUrl(bean.url)
                    root.hide()
                }
            }
            root.show()
        }
    }

    override fun createBinding(context: Context, parent: ViewGroup): ViewBinding {
        // Passing false leaves attaching the view to the parent to the caller.
        return ItemHomeNoticeBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    override fun bindView(view: View): ViewBinding {
        return ItemHomeNoticeBinding.bind(view)
    }
}
