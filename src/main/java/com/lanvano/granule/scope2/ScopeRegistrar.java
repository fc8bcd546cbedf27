package com.lanvano.granule.scope2;

/**
 * 为 Granule 提供 注册 [DefinitionInfo] 到 Scope 中的能力。
 */
public interface ScopeRegistrar extends ItemRegistrar, Updatable {
  
}
