/*
 * Shows a card's settings as a RecyclerView list with one row per setting, and sends row clicks to
 * analytics and URL handling. On each render, the card model's settings go into a ListModule. The
 * adapter builds every row with createSettingItem. That row's onUpdate fills the title, content
 * text and color, arrow and badge from the row's own MineSettingInfo. A click first reports an
 * event id looked up by setting type, then passes the action URL to the injected activity.
 */
package com.lanvano.yqg.home.granules

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.collection.arrayMapOf
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.lanvano.granule.inject.inject
import com.lanvano.granule.inject.itemModel
import com.lanvano.granule.item.ItemGranule
import com.lanvano.granule.item.ViewBindingItem
import com.lanvano.granule.item.granuleOf
import com.lanvano.granule.rv.ModuleAdapter
import com.lanvano.granule.rv.granule
import com.lanvano.granule.rv.renderByPosition
import com.lanvano.granule.rv.module.ListModule
import com.lanvano.granule.scope.BindingFactory
import com.lanvano.granule.scope.GranuleComponent
import com.lanvano.supertoolkit.device.SharedPrefsUtils
import com.lanvano.supertoolkit.widgets.ToastUtils
import com.lanvano.yqg.R
import com.lanvano.yqg.base.YqgBaseActivity
import com.lanvano.yqg.databinding.ItemMineSettingBinding
import com.lanvano.yqg.home.MinePageAmountVisibilityHandler
import com.lanvano.yqg.models.MineSettingCardInfo
import com.lanvano.yqg.models.MineSettingInfo
import com.lanvano.yqg.widgets.RecyclerViewFactoryKt.createRecyclerView
import com.umeng.analytics.MobclickAgent

class MineSettingGranule : GranuleComponent() {
    companion object {
        // Umeng event id reported when a setting of the given type is clicked
        private val SETTING_EVENT_IDS = arrayMapOf(
                "COUPON" to "assets_btn_coupon",
                "GENERAL" to "assets_general",
                "BALANCE" to "assets_balance",
                "TRADE" to "assets_btn_record",
                "SECURITY" to "assets_account"
        )
    }

    /**
     * This list is also the root view returned by getRootView, so it is created before init
     * attaches its adapter.
     */
    val recyclerView: RecyclerView = createRecyclerView(context)
    private val model: MineSettingCardInfo by itemModel()
    /**
     * Holds the rows shown by the adapter; onRender replaces its contents with the current model's
     * settings each time.
     */
    private val settingsList = ListModule<MineSettingInfo>()
    private val amountVisibilityHandler: MinePageAmountVisibilityHandler = inject()
    private val activity: YqgBaseActivity = inject()

    init {
        // renderByPosition builds every position with the same item granule, so all rows share one
        // layout and one binding path.
        recyclerView.adapter = ModuleAdapter()
                .addModule(settingsList)
                .renderByPosition {
                    granule { createSettingItem() }
                }
    }

    override fun onRender() {
        // A null settings collection is passed through as null; otherwise toList hands the module
        // a new list built from the model's collection.
        settingsList.setData(model.settings?.toList())
    }

    override fun getRootView(): View =
        recyclerView

    private fun reportEvent(settingInfo: MineSettingInfo) {
        // Types with no entry in the map report nothing; for example "GENERAL" sends
        // "assets_general", but an unlisted type returns early.
        val eventId = SETTING_EVENT_IDS[settingInfo.settingType] ?: return
        // The activity's loginState is sent as the event's label.
        MobclickAgent.onEvent(activity, eventId, activity.loginState)
    }


    private fun isNewVersion(): Boolean {
        // A missing key yields 0, which is below the threshold, so the badge stays hidden until a
        // value is stored.
        val newVersionCode = SharedPrefsUtils.getInt(context, "new_version_code", 0)
        return newVersionCode >= 50008
    }

    private fun createSettingItem(): ItemGranule<View> {
        // One object acts both as the row's view holder and as the factory that inflates or binds
        // its layout.
        val viewFactory = object : ViewBindingItem<ItemMineSettingBinding>(), BindingFactory {
            override fun createBinding(context: Context, parent: ViewGroup?): ItemMineSettingBinding =
                    ItemMineSettingBinding.inflate(LayoutInflater.from(context), parent, false)

            override fun bindView(view: View): ItemMineSettingBinding = ItemMineSettingBinding.bind(view)
        }
        return viewFactory.granuleOf {
            val binding = viewFactory.binding
            val model: MineSettingInfo by itemModel()
            binding.root.setOnClickListener {
                // A click the fast-double-click check flags is dropped before anything runs, so it
                // neither reports an event nor navigates.
                if (ToastUtils.isFastDoubleClick()) return@setOnClickListener
                reportEvent(model)
                // A null actionUrl is passed as an empty string.
                activity.handleUrl(model.actionUrl.orEmpty())
            }
            onUpdate {
                val settingType = model.settingType
                binding.tvTitle.text = model.title
                // Only a coupon row with a non-empty description gets the coupon color; a coupon
                // row that falls back to the fixed text stays secondary.
                val contentColor = if (settingType == "COUPON" && !model.desc.isNullOrEmpty()) {
                    R.color.yqg_coupon_color
                } else {
                    R.color.yqg_text_secondary_color
                }
                binding.tvContent.setTextColor(ContextCompat.getColor(this@MineSettingGranule.context, contentColor))
                // COUPON rows fall back to a fixed text when desc is null or empty, GENERAL rows
                // are always blank, and other unlisted types show desc as is.
                binding.tvContent.text = when (settingType){
                    "COUPON" -> {
                        val content = model.desc
                        if (!content.isNullOrEmpty()) {
                            content
                        } else {
                            "无可用"
                        }
                    }
                    "GENERAL" ->{
                        ""
                    }
                    "BALANCE" -> {
                        // Mask the balance while amounts are hidden
                        if (amountVisibilityHandler.handleBack()) {
                            "****"
                        } else {
                            model.desc
                        }
                    }
                    else -> model.desc
                }
                // The arrow shows only on rows whose click has a URL to pass on.
                binding.viewArrow.visibility = if (!model.actionUrl.isNullOrEmpty()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

                // Only GENERAL rows can show the badge, and only when the stored code is 50008 or
                // more.
                binding.tvNewVersion.visibility = if (isNewVersion() && settingType == "GENERAL") {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        }
    }

}
