/*
 * Supplies a new empty string list through Function0; it is the lazy initializer for
 * CloseStepTwoActivity's content list.
 */
package com.lanvano.yqg.account;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;

final class EmptyContentListProvider
  extends Lambda<ArrayList<String>>
  implements Function0<ArrayList<String>>
{
  /**
   * A single shared instance holds no state, yet each invoke still returns a fresh list.
   */
  public static final EmptyContentListProvider INSTANCE = new EmptyContentListProvider();
  
  EmptyContentListProvider()
  {
    super(0);
  }
  
  public final ArrayList<String> createEmptyList()
  {
    return new ArrayList();
  }
  
  public ArrayList<String> invoke()
  {
    return createEmptyList();
  }
}
