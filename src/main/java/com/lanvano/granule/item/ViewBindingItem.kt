/*
 * Produces an item's root view through a ViewBinding kept in binding. The class must also be a
 * BindingFactory. With no root view in the scope, it inflates into the scope's parent view and
 * stores the new root and binding in the scope; otherwise it binds the existing root.
 */
package com.lanvano.granule.item

import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.lanvano.granule.scope.BindingFactory
import com.lanvano.granule.scope.GranuleScope

/**
 * viewBinding与ItemView的转换
 */
open class ViewBindingItem<T : ViewBinding> : ItemView<View> {
    lateinit var binding: T
        private set

    override fun createItemView(scope: GranuleScope): View {
        // A binding already in the scope sets the root view, which sends control to the bind
        // branch below.
        scope.binding?.let {
            scope.rootView = it.root
            @Suppress("UNCHECKED_CAST")
            binding = it as T
        }

        // BindingFactory 由编译插件为子类生成
        if (this !is BindingFactory) {
            throw ClassCastException("请确保开启granule编译插件")
        }

        val rootView = scope.rootView
        val newBinding: ViewBinding
        if (rootView == null) {
            val parentView = scope.parentView
            newBinding = (this as BindingFactory).createBinding(parentView.context, parentView)
            scope.rootView = newBinding.root
            scope.binding = newBinding
        } else {
            scope.parentView = rootView.parent as ViewGroup
            newBinding = (this as BindingFactory).bindView(rootView)
        }
        @Suppress("UNCHECKED_CAST")
        binding = newBinding as T
        return binding.root
    }
}
