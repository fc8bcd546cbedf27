/*
 * A node in a tree of dependency scopes, each holding a qualifier registry and an optional parent.
 * A ScopeDelegate created on a scope walks outward through getAncestors, records each scope it
 * visits, and stops at the first registry that returns a factory for its key. Later reads run that
 * factory with the scope that owned it. Factories implementing Marker are honoured only when found
 * in the requesting scope itself.
 */
package com.lanvano.granule.inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.reflect.KProperty;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

import java.util.Iterator;

public class Scope {

    /**
     * Tag for factories that must not be inherited: a Marker factory found in a parent scope is
     * discarded by ScopeDelegate.
     */
    public interface Marker {

    }

    private final Scope parent;

    private final QualifierRegistry registry;

    public Scope(Scope parent, QualifierRegistry registry) {
        this.parent = parent;
        // A null registry falls back to a fresh HashQualifierRegistry, so every Scope has a
        // registry.
        this.registry = registry != null ? registry : new HashQualifierRegistry();
    }

    public Scope() {
        this(null, null);
    }

    public final QualifierRegistry getRegistry() {
        return registry;
    }

    /**
     * Consults only this scope's registry; walking up to parents is ScopeDelegate's job.
     */
    public <T> Function1<Scope, T> resolve(Qualifier qualifier) {
        Intrinsics.checkNotNullParameter(qualifier, "qualifier");
        return registry.getFactory(qualifier);
    }

    /**
     * 按层级从内到外获取作用域
     */
    public final Sequence<Scope> getAncestors() {
        final Scope start = this;

        final class AncestorIterator implements KMappedMarker, Iterator {

            private Scope current;

            AncestorIterator() {
                current = start;
            }

            @Override
            public Object next() {
                return nextScope();
            }

            public boolean hasNext() {
                return current != null;
            }

            public Scope nextScope() {
                Scope scope = current;
                Intrinsics.checkNotNull(scope);
                // Advances to the parent before returning, so hasNext turns false right after the
                // root has been returned; parents are read only as far as the caller consumes.
                current = Scope.getParent(scope);
                return scope;
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }
        }
        // Kotlin's Iterator.asSequence allows a single pass; call getAncestors again for another
        // walk.
        return SequencesKt.asSequence((Iterator) new AncestorIterator());
    }

    public static final Scope getParent(Scope scope) {
        return scope.parent;
    }

    /**
     * Run through onEach, so each visited scope is written into the delegate before its registry
     * is queried.
     */
    private static final class ScopeSetter extends Lambda implements Function1 {
        final ScopeDelegate delegate;

        ScopeSetter(ScopeDelegate delegate) {
            super(1);
            this.delegate = delegate;
        }

        public final void set(Scope scope) {
            Intrinsics.checkNotNullParameter(scope, "scope");
            ScopeDelegate.setScope(this.delegate, scope);
        }

        @Override
        public Object invoke(Object scope) {
            set((Scope)scope);
            return Unit.INSTANCE;
        }
    }

    private static final class FactoryLookup extends Lambda implements Function1 {
        final ScopeDelegate delegate;

        FactoryLookup(ScopeDelegate delegate) {
            super(1);
            this.delegate = delegate;
        }

        public final Function1 lookup(Scope scope) {
            Intrinsics.checkNotNullParameter(scope, "scope");
            return scope.resolve(ScopeDelegate.getQualifier(this.delegate));
        }

        @Override
        public Object invoke(Object scope) {
            return lookup((Scope)scope);
        }
    }


    /**
     * Finds its factory once, at construction, and runs it on every get, so whether each read
     * builds a new value depends on the factory.
     */
    public final class ScopeDelegate<T> {

        private Scope scope;

        private final Function1<Scope, T> factory;

        private final Qualifier qualifier;

        public ScopeDelegate(Class<?> t, Qualifier qualifier) {
            Intrinsics.checkNotNullParameter(t, "t");
            Intrinsics.checkNotNullParameter(qualifier, "qualifier");

            // Must be assigned before the search below, because FactoryLookup reads it through
            // getQualifier.
            this.qualifier = QualifierKt.combine((Qualifier) new ClassQualifier(t), qualifier);

            // 在结构上，获取从内到外的作用域，取第一个找到的factory
            Iterator iterator = SequencesKt.map(SequencesKt.onEach(Scope.this.getAncestors(), (Function1) new ScopeSetter(this)), (Function1) new FactoryLookup(this)).iterator();
            Function1 found = null;
            // Example: a delegate on C with chain C -> B -> A where only B knows the key sets
            // scope to C (null), then to B (found), and the loop stops; scope stays B and A is
            // never visited. With no match, scope ends as the root.
            while (iterator.hasNext()) {
                Function1 candidate = (Function1) iterator.next();
                if (candidate != null) {
                    found = candidate;
                    break;
                }
            }
            // Marker类型的factory只在定义它的作用域内可用
            factory = found != null && (!(found instanceof Marker) || Scope.this == scope) ? found : null;
        }

        public static final void setScope(ScopeDelegate delegate, Scope scope) {
            delegate.scope = scope;
        }

        public static final Qualifier getQualifier(ScopeDelegate delegate) {
            return delegate.qualifier;
        }

        public T getValue(Object thisRef, KProperty<?> property) {
            Intrinsics.checkNotNullParameter(property, "property");
            return get();
        }

        /**
         * The value itself, for callers that hold the delegate rather than delegate to it.
         */
        public T get() {
            // With no factory in the whole chain the read yields null instead of throwing;
            // otherwise the factory runs with its owning scope, which may be an ancestor.
            Function1 fn = factory;
            if (fn == null) {
                return null;
            }
            Scope target = scope;
            Intrinsics.checkNotNull(target);
            return (T) fn.invoke(target);
        }
    }

}
