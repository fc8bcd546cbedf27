/*
 * A splash page that inflates one layout and picks its image from the PAGE_POSITION argument: 0, 1
 * and 2 choose the first, second and third splash drawables, while other values or no arguments
 * leave the layout's own image. Instances come from newInstance, which stores the position in the
 * argument bundle that onViewCreated reads.
 */
package com.lanvano.yqg.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.lanvano.yqg.R;

public final class SplashFragment extends Fragment {
    /**
     * The single Companion instance; its private constructor allows no other.
     */
    public static final Companion companion = new Companion();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_splash_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        // getInt returns 0 for an absent key, so a bundle without PAGE_POSITION shows page one;
        // only a null bundle leaves position null.
        Integer position = arguments == null ? null : Integer.valueOf(arguments.getInt("PAGE_POSITION"));
        // The checks nest: for position 1 the first test passes because it is not 0, the second
        // fails, so the splash_page_two branch below runs.
        if (position == null || position.intValue() != 0) {
            if (position == null || position.intValue() != 1) {
                if (position == null || position.intValue() != 2) {
                    return;
                }
                View root = getView();
                ImageView imageView = root == null ? null : (ImageView) root.findViewById(R.id.ivSplashImage);
                imageView.setImageResource(R.drawable.splash_page_three);
                return;
            }
            View root = getView();
            ImageView imageView = root == null ? null : (ImageView) root.findViewById(R.id.ivSplashImage);
            imageView.setImageResource(R.drawable.splash_page_two);
            return;
        }
        View root = getView();
        ImageView imageView = root == null ? null : (ImageView) root.findViewById(R.id.ivSplashImage);
        imageView.setImageResource(R.drawable.splash_page_one);
    }

    /**
     * Static shortcut delegating to the companion.
     */
    public static SplashFragment newInstance(int pagePosition) {
        return companion.newInstance(pagePosition);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Passing the position in arguments rather than a field keeps it across recreation, since
         * the framework restores a fragment's arguments.
         */
        public final SplashFragment newInstance( int pagePosition) {
            SplashFragment fragment = new SplashFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("PAGE_POSITION", pagePosition);
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
