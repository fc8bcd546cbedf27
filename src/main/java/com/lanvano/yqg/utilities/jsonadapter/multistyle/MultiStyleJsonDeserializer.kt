/*
 * A Gson deserializer for types annotated with MultiStyle. It reads the discriminator field named
 * by the annotation's styleKey, picks the candidate class whose StyleName value equals it, and
 * hands the JSON back to Gson as that class. The candidates are the annotation's styleClasses,
 * with the declared type's Kotlin sealed subclasses placed first when enabled is true. If the
 * field is missing or JSON null, or no candidate matches, a new instance of the annotation's
 * defaultStyle class resolves the type and style name instead.
 */
package com.lanvano.yqg.utilities.jsonadapter.multistyle

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type
import java.lang.reflect.WildcardType

class MultiStyleJsonDeserializer : JsonDeserializer<Any> {
    override fun deserialize(json: JsonElement?, type: Type?, context: JsonDeserializationContext): Any? {
        // A plain class is used as is, and a wildcard uses its first upper bound, so `? extends
        // Foo` resolves to Foo. Any other Type, such as a parameterized type, throws.
        val originalType = (when (type) {
            is Class<*> -> type
            is WildcardType -> type.upperBounds.getOrNull(0)
            else -> null
        } ?: throw RuntimeException("typeOf $type is unsupported")) as Class<*>

        val multiStyle = originalType.getAnnotation(MultiStyle::class.java) ?: throw RuntimeException("未标记MultiStyle")

        val styleElement = (json as? JsonObject)?.get(multiStyle.styleKey)
        if (styleElement == null || styleElement.isJsonNull) {
            return createStyledData(multiStyle, originalType, null)
        }

        val styleName = styleElement.asString
        val constructors: List<Class<*>> = if (multiStyle.enabled) {
            // find returns the first match, so if two candidates share a style name, a sealed
            // subclass wins over a styleClasses entry.
            originalType.kotlin.sealedSubclasses.map { it.java } + multiStyle.styleClasses.map { it.java }
        } else {
            multiStyle.styleClasses.map { it.java }
        }

        val matchedConstructor = constructors.find {
            it.getAnnotation(StyleName::class.java)?.value == styleName
        } ?: return createStyledData(multiStyle, originalType, styleName)

        return context.deserialize(json, matchedConstructor as Type)
    }

    private fun createStyledData(multiStyle: MultiStyle, originalType: Class<*>, style: String?): Any? {
        // The defaultStyle class needs a public no-argument constructor, and a new instance is
        // created on every fallback.
        val styleResolver = multiStyle.defaultStyle.java.getConstructor().newInstance() as DefaultStyledDataFactoryImpl<*>
        return styleResolver.resolve(originalType, style)
    }
}
