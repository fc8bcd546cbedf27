package com.lanvano.yqg.utilities.jsonadapter.multistyle

import kotlin.reflect.KClass

/**
 * Marks a type read by MultiStyleJsonDeserializer: the JSON value under styleKey is matched against
 * the StyleName of styleClasses (and, when enabled, of the sealed subclasses); with no match the
 * defaultStyle factory makes the value.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class MultiStyle(
        val styleKey: String,
        val styleClasses: Array<KClass<*>>,
        val enabled: Boolean,
        val defaultStyle: KClass<out DefaultStyledDataFactoryImpl<*>> = DefaultStyledDataFactoryImpl::class
)
