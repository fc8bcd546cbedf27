/*
 * Holds a replaceable Renderer that is never null. Renderer declares no methods, and DEFAULT is
 * the single DefaultRenderer, created eagerly and not constructible outside its class.
 */
package com.lanvano.granule.scope;

import kotlin.jvm.internal.Intrinsics;

public class RendererHolder {

    public interface Renderer {
        DefaultRenderer DEFAULT = DefaultRenderer.INSTANCE;

        final class DefaultRenderer implements Renderer {
            static final DefaultRenderer INSTANCE = new DefaultRenderer();

            private DefaultRenderer() {
            }
        }
    }

    private Renderer renderer;

    public RendererHolder(Renderer renderer) {
        Intrinsics.checkNotNullParameter(renderer, "renderer");
        this.renderer = renderer;
    }

    public final Renderer getRenderer() {
        return this.renderer;
    }

    /**
     * Rejects null, so the holder always has a renderer set.
     */
    public final void setRenderer(Renderer renderer) {
        Intrinsics.checkNotNullParameter(renderer, "<set-?>");
        this.renderer = renderer;
    }
}
