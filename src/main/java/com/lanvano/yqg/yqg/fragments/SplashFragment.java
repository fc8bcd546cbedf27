/*
 * Shows one page of a splash sequence and picks its image from the position stored in the
 * fragment's arguments. Companion.createInstance stores the position under PAGE_POSITION, and
 * onViewCreated reads it back. Positions 0, 1 and 2 set images one, two and three. Any other
 * position leaves the layout's own image.
 */
package com.lanvano.yqg.yqg.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.lanvano.yqg.R;

public final class SplashFragment extends Fragment {
    public static final Companion2 Companion;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.layout_splash_fragment, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Bundle arguments = getArguments();
        Integer pageNumber;
        if (arguments == null) {
            pageNumber = null;
        } else {
            // getInt returns 0 when the key is absent, so arguments without PAGE_POSITION still
            // show the first image.
            pageNumber = arguments.getInt("PAGE_POSITION");
        }

        if (pageNumber != null && pageNumber.intValue() == 0) {
            ((ImageView) getView().findViewById(R.id.ivSplashImage)).setImageResource(R.drawable.splash_page_one);
        } else if (pageNumber != null && pageNumber.intValue() == 1) {
            ((ImageView) getView().findViewById(R.id.ivSplashImage)).setImageResource(R.drawable.splash_page_two);
        } else if (pageNumber != null && pageNumber.intValue() == 2) {
            ((ImageView) getView().findViewById(R.id.ivSplashImage)).setImageResource(R.drawable.splash_page_three);
        }
    }

    /**
     * The system recreates fragments through this no-argument constructor, which is why the
     * position travels in the arguments bundle.
     */
    public SplashFragment() {
    }

    public static final class Companion2 {
        public final SplashFragment createInstance(final int position) {
            SplashFragment fragment = new SplashFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("PAGE_POSITION", position);
            fragment.setArguments(bundle);
            return fragment;
        }

        private Companion2() {
        }

        public Companion2(final DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

    static {
        // The single Companion instance is created when the class is loaded.
        Companion = new Companion2(null);
    }
}
