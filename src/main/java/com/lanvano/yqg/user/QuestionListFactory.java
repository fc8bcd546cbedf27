/*
 * Supplies the Function0 that LoginCommonQuestionActivity's lazy property calls to create its
 * empty, mutable question list. INSTANCE is a single shared factory with no state, and invoke
 * returns a new list from createQuestionList.
 */
package com.lanvano.yqg.user;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.lanvano.yqg.models.response.LoginCommonResponse;

import java.util.ArrayList;

final class QuestionListFactory extends Lambda implements Function0 {

  public static final QuestionListFactory INSTANCE = new QuestionListFactory();

  public final ArrayList<LoginCommonResponse.DataLists> createQuestionList() {
    return new ArrayList<>();
  }

  @Override
  public Object invoke() {
    return this.createQuestionList();
  }

  QuestionListFactory() {
    super(0);
  }
}
