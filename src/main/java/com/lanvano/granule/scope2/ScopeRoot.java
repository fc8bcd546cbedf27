/*
 * A RendererHolder preset with Renderer.DEFAULT, taking no constructor arguments.
 */
package com.lanvano.granule.scope2;

import com.lanvano.granule.scope.RendererHolder;

public final class ScopeRoot extends RendererHolder {

  public ScopeRoot() {
    super(Renderer.DEFAULT);
  }
}
