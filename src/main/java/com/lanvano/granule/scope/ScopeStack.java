/*
 * Process-wide stack of scopes kept in one static deque, with the most recently pushed scope on
 * top. peek returns null when the stack is empty, and pop then throws NoSuchElementException.
 */
package com.lanvano.granule.scope;

import kotlin.jvm.internal.Intrinsics;

import com.lanvano.granule.inject.Scope;

import java.util.Deque;
import java.util.LinkedList;

public final class ScopeStack {
    /**
     * The methods are static, so INSTANCE and the class name reach the same stack.
     */
    public final static ScopeStack INSTANCE = new ScopeStack();

    private static final Deque<Scope> stack = (Deque)new LinkedList<Scope>();

    private ScopeStack() {
    }

    public static Scope peek() {
        return stack.peek();
    }

    public static void push(Scope scope) {
        Intrinsics.checkNotNullParameter(scope, "scope");
        stack.push(scope);
    }

    public static Scope pop() {
        Object pop = stack.pop();
        Intrinsics.checkNotNullExpressionValue(pop, "stack.pop()");
        return (Scope)pop;
    }
}
