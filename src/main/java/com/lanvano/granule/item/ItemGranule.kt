package com.lanvano.granule.item

import android.view.View

/**
 * 创建ItemGranule。
 * 泛型T 标识 ItemView 类型
 */
fun <T : View> createItem(viewFactory: ItemView<T>, initializer: ItemGranule<T>.() -> Unit): ItemGranule<T> =
    // The initializer runs inside the constructor, before the granule is returned.
    ItemGranule(viewFactory, initializer)

/**
 * 基于View创建ItemGranule.
 */
fun <T : View> createItemFromView(itemView: T, initializer: ItemGranule<T>.() -> Unit): ItemGranule<T> =
    // Adapts an already built view to the factory form that createItem expects.
    createItem(ItemView.create(itemView), initializer)

/** The same two builders, named after what they make: from a view factory, or from a built view. */
fun <T : View> ItemView<T>.granuleOf(initializer: ItemGranule<T>.() -> Unit) = createItem(this, initializer)

fun <T : View> T.granuleOf(initializer: ItemGranule<T>.() -> Unit) = createItemFromView(this, initializer)
