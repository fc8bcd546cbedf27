package com.lanvano.yqg.account;

import c.f.a.Function0;
import c.f.b.Lambda;

import java.util.ArrayList;

/**
 * Shared factory for the content list. Each call returns a new, empty list.
 */
final class EmptyContentListProvider
  extends Lambda
  implements Function0<ArrayList<String>>
{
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
