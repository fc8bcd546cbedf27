/*
 * Holds a map from a class to a pair made of a component class and a factory that builds a
 * GranuleComponent from a ModuleScope. RenderingModelType wraps one class, and its equals,
 * hashCode and toString delegate to static helpers that take the class directly.
 */
package com.lanvano.granule.rv.binding;

import kotlin.jvm.internal.Intrinsics;

import com.lanvano.granule.rv.module.ModuleScope;
import com.lanvano.granule.scope.GranuleComponent;

import java.util.HashMap;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

public final class RenderingModelRegistry {

    /**
     * Nothing in this class adds entries; getModels returns the map itself, so callers fill and
     * read it directly.
     */
    private final HashMap<Class<?>, Pair<Class<GranuleComponent>,
        Function1<ModuleScope, GranuleComponent>>> models = new HashMap<>();

    public final HashMap<Class<?>, Pair<Class<GranuleComponent>,
        Function1<ModuleScope, GranuleComponent>>> getModels() {
        return models;
    }

    /**
     * Two instances are equal when their wrapped classes are equal, and the hash is the class
     * hash.
     */
    public static final class RenderingModelType<T> {

        private Class<T> clazz;

        public static String describe(Class clazz) {
            return "RenderingModelType(clazz=" + clazz + ")";
        }

        /**
         * Returns false for anything that is not a RenderingModelType, including a bare Class
         * equal to clazz.
         */
        public static boolean isSameType(Class clazz, Object other) {
            if (!(other instanceof RenderingModelType)) {
                return false;
            }

            if (!Intrinsics.areEqual(clazz, ((RenderingModelType) other).getClazz())) {
                return false;
            }
            return true;
        }

        /**
         * Throws NullPointerException when clazz is null.
         */
        public static int hashOf(Class clazz) {
            return clazz.hashCode();
        }

        /**
         * Returns the given class unchanged after the null check; no RenderingModelType is
         * created.
         */
        public static <T> Class<T> of(Class<T> clazz) {
            Intrinsics.checkNotNullParameter(clazz, "clazz");
            return clazz;
        }

        public final Class getClazz() {
            return clazz;
        }

        @Override
        public boolean equals(final Object other) {
            return RenderingModelType.isSameType(clazz, other);
        }

        @Override
        public String toString() {
            return RenderingModelType.describe(clazz);
        }

        @Override
        public int hashCode() {
            return RenderingModelType.hashOf(clazz);
        }
    }
}
