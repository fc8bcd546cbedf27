/*
 * Builds a ViewBinding either by inflating under a parent or by binding an existing root;
 * GranuleComponent.getBinding picks which one.
 */
package com.lanvano.granule.scope;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

public interface BindingFactory {

    // 创建新的binding
    ViewBinding createBinding(Context context, ViewGroup parentView);

    // 绑定到已存在的视图上
    ViewBinding bindView(View rootView);

}
