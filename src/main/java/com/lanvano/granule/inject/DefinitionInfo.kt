/*
 * Holds one registered definition: the type it is looked up by, a qualifier, a factory lambda run
 * on a Scope, and any further types it also answers to. Two instances are equal only when all four
 * parts match.
 */
package com.lanvano.granule.inject

class DefinitionInfo<T>(
    val primaryType: Class<*>,
    val qualifier: Qualifier,
    val definition: Scope.() -> T,
    vararg val secondaryTypes: Class<*>,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DefinitionInfo<*>

        if (primaryType != other.primaryType) return false
        if (qualifier != other.qualifier) return false
        // The factory compares by its own equals, and a plain lambda has no value equality, so
        // separately created lambdas differ.
        if (definition != other.definition) return false
        if (!secondaryTypes.contentEquals(other.secondaryTypes)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = primaryType.hashCode()
        result = 31 * result + qualifier.hashCode()
        result = 31 * result + definition.hashCode()
        result = 31 * result + secondaryTypes.contentHashCode()
        return result
    }

    override fun toString(): String {
        return "DefinitionInfo(primaryType=$primaryType, qualifier=$qualifier, definition=$definition, secondaryTypes=${secondaryTypes.contentToString()})"
    }
}
