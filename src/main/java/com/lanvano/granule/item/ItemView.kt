/*
 * Single-method factory that yields an item view for a GranuleScope. create wraps an existing
 * view, making it the scope's root and its parent the scope's parent view.
 */
package com.lanvano.granule.item

import android.view.View
import android.view.ViewGroup
import com.lanvano.granule.scope.GranuleScope

/**
 * 在[GranuleScope]中创建单个条目视图的接口
 */
fun interface ItemView<V : View> {
    fun createItemView(granule: GranuleScope): V

    companion object {

        /**
         * 提供View与granule转换的工厂方法
         */
        fun <V : View> create(view: V): ItemView<V> = ItemView<V> { scope -> renderView(view, scope) }

        private fun <V : View> renderView(view: V, scope: GranuleScope): V {
            // A scope holds one root view, so a different view already set there throws.
            if (scope.rootView != null && scope.rootView !== view) {
                throw RuntimeException("scope中的view与当前view冲突")
            }
            view.parent?.let { scope.parentView = it as ViewGroup }
            scope.rootView = view
            return view
        }
    }
}
