package com.lanvano.granule.inject

/**
 * The value of type [T] (under [qualifier]) from the nearest scope, outwards from this one, that
 * provides it; null when none does.
 */
inline fun <reified T : Any> ScopeProvider.inject(qualifier: Qualifier = UnQualified.INSTANCE): T =
    scope.ScopeDelegate<T>(T::class.java, qualifier).get()

/**
 * Delegate to the model of the item being rendered (the list element at the item's position, as
 * a list module provides it); read again on every access.
 */
fun <T> ScopeProvider.itemModel(): Scope.ScopeDelegate<T> =
    scope.ScopeDelegate<T>(Any::class.java, BuiltinQualifier.ItemModel)
