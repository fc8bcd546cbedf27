/*
 * newInstance stores the message in the fragment's arguments under "message", and onCreateView
 * reads it back into a centred TextView built in code. Because the text comes from the arguments,
 * it is still there when the system recreates the fragment.
 */
package com.lanvano.yqg.trade;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * A page that only shows a message, for a pager that has nothing else to show.
 */
public class PlaceholderFragment extends Fragment {

    public static PlaceholderFragment newInstance(String message) {
        PlaceholderFragment fragment = new PlaceholderFragment();
        Bundle args = new Bundle();
        args.putString("message", message);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView textView = new TextView(inflater.getContext());
        textView.setGravity(Gravity.CENTER);
        // requireArguments throws IllegalStateException if the fragment was created without
        // newInstance; a null message shows as empty text.
        textView.setText(requireArguments().getString("message"));
        return textView;
    }
}
