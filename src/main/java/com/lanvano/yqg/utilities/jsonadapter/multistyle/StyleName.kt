package com.lanvano.yqg.utilities.jsonadapter.multistyle

/**
 * The value of the style key that selects the annotated class in MultiStyleJsonDeserializer.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class StyleName(val value: String)
