/*
 * Shows a banner pager of image slides that cycles on its own while the fragment is resumed.
 * onCreateView inflates the layout, binds ivpAdvertise, then fills the pager with one slide per
 * drawable id, sizes it to the screen width and initialises it. onResume starts the auto-cycling
 * and onPause stops it. A slide click shows that slide's "extra" text as a toast.
 */
package com.lanvano.YqgAndroid.fragments;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife7.Bind;
import butterknife7.ButterKnife;

import com.lanvano.YqgAndroid.R;
import com.lanvano.YqgAndroid.widgets.InfiniteViewPagerWithIndicator.InfiniteViewPagerWithIndicatorLayout;
import com.lanvano.YqgAndroid.widgets.InfiniteViewPagerWithIndicator.slides.BaseSlide;
import com.lanvano.YqgAndroid.widgets.InfiniteViewPagerWithIndicator.slides.ImageSlide;
import com.lanvano.YqgAndroid.widgets.InfiniteViewPagerWithIndicator.slides.OnSlideClickListener;

import java.util.Arrays;
import java.util.List;

public class FeaturedFragment extends Fragment implements OnSlideClickListener {
  /**
   * Each entry becomes one slide, and its index here becomes the slide's "extra" text. All three
   * currently use the same drawable.
   */
  private static final List<Integer> bannerImageIds = Arrays.asList(
      R.drawable.advertise_banner,
      R.drawable.advertise_banner,
      R.drawable.advertise_banner
  );

  @Bind(R.id.ivp_advertise)
  InfiniteViewPagerWithIndicatorLayout ivpAdvertise;

  private BannerPagerListener bannerListener;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.layout_featured_fragment, container, false);

    // Binding must happen before initBanners, because initBanners reads ivpAdvertise.
    ButterKnife.bind(this, view);

    initBanners();

    return view;
  }

  private void initBanners() {
    DisplayMetrics metrics = new DisplayMetrics();
    getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
    // Keeps a 1080:474 width-to-height ratio. For example, a 720-pixel-wide screen gives
    // 474*720/1080 = 316 pixels, with integer division.
    int height = 474 * metrics.widthPixels / 1080;

    int size = bannerImageIds.size();
    for (int i = 0; i < size; i++) {

      ImageSlide spa = new ImageSlide(getActivity());
      spa.setImage(bannerImageIds.get(i)).setOnSlideClickListener(this);
      // Gives the slides the texts "0extra", "1extra" and "2extra", which onSlideClick later
      // shows.
      spa.getBundle().putString("extra", String.valueOf(i) + "extra");

      ivpAdvertise.addSlide(spa);
    }
    ivpAdvertise.setLayoutParams(
        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

    // Runs only after every slide is added and the size is set, so the pager starts with its full
    // slide set.
    ivpAdvertise.initPager();
  }

  @Override
  public void onResume() {
    super.onResume();
    ivpAdvertise.startAutoCycle();

    if (bannerListener != null) {
      bannerListener.onPagerResumed(ivpAdvertise);
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // Stopping here pairs with the start in onResume, so slides cycle only while the fragment is
    // resumed.
    ivpAdvertise.stopAutoCycle();
  }

  @Override
  public void onSlideClick(BaseSlide eventPayload) {
    // Reads back the "extra" string stored on the clicked slide in initBanners.
    Toast.makeText(getActivity(), "" + eventPayload.getBundle().get("extra").toString(), Toast.LENGTH_SHORT).show();
  }
}
