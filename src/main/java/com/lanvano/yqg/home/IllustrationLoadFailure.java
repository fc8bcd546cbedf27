/*
 * Callback handed to the image loader's URL-callback slot: when invoked with a URL string it
 * ignores the value, cancels the skip timer and opens the main page.
 */
package com.lanvano.yqg.home;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class IllustrationLoadFailure extends Lambda implements Function1 {
    final LaunchPageActivity activity;

    @Override
    public Object invoke(Object url) {
        this.onIllustrationFailed((String)url);
        return Unit.INSTANCE;
    }

    public final void onIllustrationFailed(String url) {
        this.activity.skipToMain();
    }

    IllustrationLoadFailure(LaunchPageActivity activity) {
        super(1);
        this.activity = activity;
    }
}
