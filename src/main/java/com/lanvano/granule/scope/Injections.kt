package com.lanvano.granule.scope

import com.lanvano.granule.inject.Qualifier
import com.lanvano.granule.inject.Scope
import com.lanvano.granule.inject.ScopeProvider
import com.lanvano.granule.inject.UnQualified
import com.lanvano.granule.rv.module.ProviderModule

/** Delegate to the value of type [T] (under [qualifier]) from the nearest scope that provides it. */
inline fun <reified T> ScopeProvider.inject(qualifier: Qualifier): Scope.ScopeDelegate<T> =
    scope.ScopeDelegate<T>(T::class.java, qualifier)

/** Provides [value] to the items under its own type [T]. */
inline fun <reified T : Any> ProviderModule.provideValue(value: T) = provide(UnQualified.INSTANCE, T::class.java) { value }
