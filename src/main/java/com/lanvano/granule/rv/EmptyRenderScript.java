/*
 * Shared two-argument render script that leaves the RvGranule and the ItemProvider untouched and
 * returns Unit. ModuleAdapter starts with it, so until another script is set, no position gets a
 * granule from the script.
 */
package com.lanvano.granule.rv;

import com.lanvano.granule.rv.binding.RvGranule;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class EmptyRenderScript extends Lambda implements Function2 {
    public static final EmptyRenderScript INSTANCE = new EmptyRenderScript();

    EmptyRenderScript() {
        super(2);
    }

    public final void renderNothing(RvGranule receiver, ItemProvider itemProvider) {
    }

    @Override public Object invoke(Object receiver, Object itemProvider) {
        renderNothing((RvGranule)receiver, (ItemProvider)itemProvider);
        return Unit.INSTANCE;
    }
}
