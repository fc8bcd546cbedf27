/*
 * Binds LaunchPageActivity's logo ImageView in bind, which looks the view up by id as a required
 * view and casts it to ImageView, and clears that reference again in unbind.
 */
package com.lanvano.YqgAndroid.activities;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.lanvano.YqgAndroid.R;

public class LaunchPageActivity$$ViewBinder<T extends LaunchPageActivity> implements ViewBinder<T>
{
  @Override
  public void bind(Finder finder, T target, Object source)
  {
    target.ivLogo = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_logo, "field 'ivLogo'"), R.id.iv_logo, "field 'ivLogo'"));
  }

  @Override
  public void unbind(T target)
  {
    target.ivLogo = null;
  }
}
