/*
 * Qualifier identified by one value. Two instances are equal only when they are of exactly the
 * same class and hold equal values, so subclasses holding the same value stay distinct.
 */
package com.lanvano.granule.inject

open class ValueQualifier<T : Any>(val value: T) : Qualifier {
    override fun combine(other: Qualifier): Qualifier {
        return Qualifier.Combiner.combine(this, other)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ValueQualifier<*>

        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return value.toString()
    }
}
