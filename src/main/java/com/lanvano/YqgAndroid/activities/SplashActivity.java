/*
 * Shows a three-page introduction on first launch and otherwise forwards straight to the main
 * page. onCreate reads any notification payload from the launching intent and checks a launch
 * counter in shared preferences. It then builds a ViewPager whose adapter creates one
 * SplashFragment per position, passing the position as an argument. A page-change listener moves
 * the filled indicator dot and shows the right text area on the last page. The left area advances
 * a page or, on the last page, leaves; the right area leaves with the register flag set, and every
 * exit forwards the stored payload.
 */
package com.lanvano.YqgAndroid.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvano.YqgAndroid.R;
import com.lanvano.YqgAndroid.infrastructure.YqgBaseActivity;
import com.lanvano.YqgAndroid.models.GetuiCommonPayload;

@SuppressWarnings("FieldCanBeLocal")
public class SplashActivity extends YqgBaseActivity {

    @Bind(R.id.vp_splash)ViewPager viewPager;
    @Bind(R.id.tv_left_area)TextView tvLeftArea;
    @Bind(R.id.tv_right_area)TextView tvRightArea;
    @Bind(R.id.iv_page1_indicator)ImageView ivPage1Indicator;
    @Bind(R.id.iv_page2_indicator)ImageView ivPage2Indicator;
    @Bind(R.id.iv_page3_indicator)ImageView ivPage3Indicator;


    private SplashFragmentPagerAdapter splashFragmentPagerAdapter;
    /**
     * Page count returned by the adapter; the indicator switch and the fragment image switch cover
     * exactly positions 0 to 2, so changing this needs matching cases there.
     */
    private final int PAGE_NUMBER = 3;
    private boolean showNewbiePlanDialog = false;
    private GetuiCommonPayload commonEventPayload;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The payload must be read before the launch check, because that check may already start
        // the main page and pass commonEventPayload along.
        getIntents();
        jumpToMainPageIfOpenedBefore();

        setContentView(R.layout.layout_splash);
        initViews();
        setFragmentPagerAdapter();
        setOnPageChangeListener();
    }

    private void getIntents() {
        Intent intent = getIntent();
        commonEventPayload = (GetuiCommonPayload) intent.getSerializableExtra(
                "com.lanvano.MyfAndroid.updateNotification");
    }

    private void jumpToMainPageIfOpenedBefore(){
        // The counter is zero only when the key was never written; the first launch stores 1, so
        // every later launch sees a non-zero value and skips the introduction. Nothing here raises
        // it beyond 1.
        SharedPreferences sharedPreferences = getSharedPreferences("count", 0);
        int count = sharedPreferences.getInt("count", 0);

        if (count != 0) {
            jumpToMainPage(false);
            finish();
        } else {
            showNewbiePlanDialog = true;

            //记录启动次数+1
            SharedPreferences.Editor editor = sharedPreferences.edit();
            count = count + 1;
            editor.putInt("count", count);
            editor.apply();
        }
    }

    private void initViews() {
        ButterKnife.bind(this);
    }

    private void setFragmentPagerAdapter(){
        splashFragmentPagerAdapter = new SplashFragmentPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(splashFragmentPagerAdapter);
    }

    private void setOnPageChangeListener() {
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Exactly one indicator gets the solid shape, matching the selected position; the
                // state before any swipe comes from the layout, since this listener only fires on
                // a change.
                switch (position){
                    case 0:
                        ivPage1Indicator.setImageResource(R.drawable.shape_round_oval_solid_white);
                        ivPage2Indicator.setImageResource(R.drawable.shape_round_oval_hollow_medium_white);
                        ivPage3Indicator.setImageResource(R.drawable.shape_round_oval_hollow_medium_white);
                        tvRightArea.setVisibility(View.GONE);
                        break;
                    case 1:
                        ivPage1Indicator.setImageResource(R.drawable.shape_round_oval_hollow_medium_white);
                        ivPage2Indicator.setImageResource(R.drawable.shape_round_oval_solid_white);
                        ivPage3Indicator.setImageResource(R.drawable.shape_round_oval_hollow_medium_white);
                        tvRightArea.setVisibility(View.GONE);
                        break;
                    case 2:
                        ivPage1Indicator.setImageResource(R.drawable.shape_round_oval_hollow_medium_white);
                        ivPage2Indicator.setImageResource(R.drawable.shape_round_oval_hollow_medium_white);
                        ivPage3Indicator.setImageResource(R.drawable.shape_round_oval_solid_white);
                        tvRightArea.setVisibility(View.VISIBLE);
                        break;

                }
            }
        });
    }

    @OnClick(R.id.tv_left_area)
    protected void leftAreaClick(){
        // With three pages, item 0 or 1 is below 2, so the pager scrolls to the next page with
        // animation; on item 2 the activity opens the main page without the register flag and
        // closes.
        if(viewPager.getCurrentItem()< viewPager.getAdapter().getCount()-1){
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
        }else{
            jumpToMainPage(false);
            finish();
        }
    }

    /**
     * The page listener makes this area visible only when page 2 is selected; a click opens the
     * main page with the register flag true and closes the splash.
     */
    @OnClick(R.id.tv_right_area)
    protected void rightAreaClick(){
        jumpToMainPage(true);
        finish();
    }

    private void jumpToMainPage(boolean openUserRegister) {
        Intent intent = new Intent(this, MainPageActivity.class);
        // The payload extra is null when the splash was started without one, and it is forwarded
        // as is.
        intent.putExtra("com.lanvano.MyfAndroid.openUserRegister", openUserRegister);
        intent.putExtra("com.lanvano.MyfAndroid.updateNotification", commonEventPayload);
        startActivity(intent);
    }

    /**
     * Static so the framework can recreate it with its no-argument constructor; the page index
     * therefore arrives only through the arguments bundle.
     */
    public static class SplashFragment extends Fragment{

        @Bind(R.id.iv_splash_image)ImageView ivSplashImage;

        public static final String ARG_OBJECT = "PAGE_POSITION";

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.layout_splash_fragment, container, false);
            ButterKnife.bind(this, view);
            // The adapter always sets the arguments before the fragment is shown; a position
            // outside 0 to 2 leaves the image as the layout defines it.
            switch (getArguments().getInt(ARG_OBJECT)) {
                case 0:
                    ivSplashImage.setImageResource(R.drawable.splash_page_one);
                    break;
                case 1:
                    ivSplashImage.setImageResource(R.drawable.splash_page_two);
                    break;
                case 2:
                    ivSplashImage.setImageResource(R.drawable.splash_page_three);
                    break;
            }

            return view;
        }
    }

    /**
     * Inner rather than static because getCount reads the activity's PAGE_NUMBER field.
     */
    class SplashFragmentPagerAdapter extends FragmentPagerAdapter {

        public SplashFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // FragmentPagerAdapter calls this only when the fragment manager holds no fragment for
            // position i yet, so each page's fragment is built once and then reused.
            Fragment fragment = new SplashFragment();
            Bundle args = new Bundle();
            args.putInt(SplashFragment.ARG_OBJECT, i);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getCount() {
            return PAGE_NUMBER;
        }
    }
}
