/*
 * Registry backed by a hash map from qualifier keys to factories that build a value from a Scope.
 * Registering a definition files its one factory under one key per type, the secondary types first
 * and then the primary type. Each key is that type's ClassQualifier combined with the definition's
 * qualifier. Lookups are exact key matches.
 */
package com.lanvano.granule.inject;

import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.TypeIntrinsics;
import kotlin.sequences.SequencesKt;

import java.util.HashMap;
import java.util.Iterator;

public class HashQualifierRegistry implements QualifierRegistry {

    /**
     * Lookups depend on the keys' equals and hashCode.
     */
    private final HashMap<Qualifier, Function1<Scope, ?>> factories = new HashMap<>();

    @Override
    public void register(DefinitionInfo<?> info) {  // 注册定义信息
        Intrinsics.checkNotNullParameter(info, "info");
        final Class<?> primaryType = info.getPrimaryType();
        final Qualifier qualifier = info.getQualifier();
        final Function1<Scope, ?> definition = info.getDefinition();

        final class QualifyFunction extends Lambda implements Function1 {
            final Qualifier qualifier;

            QualifyFunction(Qualifier qualifier) {
                super(1);
                this.qualifier = qualifier;
            }

            public final Qualifier qualify(Class<?> type) {
                Intrinsics.checkNotNullParameter(type, "type");
                return HashQualifierRegistry.this.qualify(type, qualifier);
            }

            @Override
            public Object invoke(Object type) {
                return qualify((Class<?>)type);
            }
        }

        // Each type yields its own key; a key already present, from an earlier definition or a
        // type repeated in this one, ends registration with a RuntimeException, and keys stored
        // earlier in this loop stay registered.
        Iterator iterator = SequencesKt.map(SequencesKt.plus(ArraysKt.asSequence(info.getSecondaryTypes()), primaryType), (Function1) new QualifyFunction(qualifier)).iterator();
        while (iterator.hasNext()) {
            Qualifier key = (Qualifier) iterator.next();
            if (factories.put(key, definition) != null) {
                throw new RuntimeException("已存在相同的限定符[" + key + "]");
            }
        }
    }

    /**
     * Builds the key for a type by combining its ClassQualifier with the customised qualifier
     * through QualifierKt.combine.
     */
    public <T> Qualifier qualify(Class<T> type, Qualifier customized) {
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(customized, "customized");
        return QualifierKt.combine(new ClassQualifier(type), customized);
    }


    @Override
    public <T> Function1<Scope, T> getFactory(Qualifier qualifier) {
        Intrinsics.checkNotNullParameter(qualifier, "qualifier");
        Object factory = factories.get(qualifier);
        // A missing key gives null, which also fails the arity check, so both absent and
        // non-function entries return null.
        return (Function1)(TypeIntrinsics.isFunctionOfArity(factory, 1) ? factory : null);
    }

}
