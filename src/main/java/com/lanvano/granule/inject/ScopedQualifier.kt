/*
 * Qualifier that pairs a scope class with an inner qualifier, so the same qualifier counts as
 * different keys in different scopes. reset overwrites both fields in place and returns the same
 * object, so one instance can be reused instead of allocating a new one.
 */
package com.lanvano.granule.inject

internal class ScopedQualifier(private var scope: Class<*>, var qualifier: Qualifier)
    : Qualifier {

    override fun combine(other: Qualifier): Qualifier {
        return Qualifier.Combiner.combine(this, other)
    }

    fun reset(scope: Class<*>, qualifier: Qualifier): ScopedQualifier {
        this.scope = scope
        this.qualifier = qualifier
        return this
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ScopedQualifier

        if (scope != other.scope) return false
        if (qualifier != other.qualifier) return false

        return true
    }

    override fun hashCode(): Int {
        var result = scope.hashCode()
        result = 31 * result + qualifier.hashCode()
        return result
    }

    /**
     * A scope class named Foo with inner qualifier q prints as Scoped<Foo>(q).
     */
    override fun toString() = "Scoped<${scope.simpleName}>($qualifier)"
}
