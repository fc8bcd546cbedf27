/*
 * The constructor builds a horizontal bar of back arrow, title area, hidden spinner and hidden
 * share icon; callers then fill the title area from TitleBarItems or replace it with a spinner.
 * titleType, titleOrientation, titleClickable and selectedIndex are read only inside setTitles, so
 * they take effect only if set before it. setTitles ends by calling selectTitle, which recolours
 * every title and, for an index in range, notifies the title listener. A resource id of 0 means
 * "leave as is" throughout.
 */
package com.lanvano.YqgAndroid.widgets.titleBar;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanvano.YqgAndroid.R;

import java.util.Collections;
import java.util.List;

/**
 * The old screens' title bar (no file of the tree holds it; written from its callers): a back arrow
 * that leaves the screen, the titles (one text, or several TitleBarItems side by side (orientation
 * 0) or stacked (1), as tabs when clickable), or a spinner of choices in their place, and the share
 * icon on the right once a TitleBarRightClickListener is set.
 */
public class TitleBarLayout extends LinearLayout {
    private final LinearLayout titleContainer;
    private final Spinner spinner;
    private final ImageView rightTitle;
    /**
     * Empty until setTitles, so selectTitle called earlier changes no views and notifies no
     * listener.
     */
    private List<TitleBarItem> items = Collections.emptyList();
    private int titleType;
    private int titleOrientation;
    private boolean titleClickable;
    /**
     * -1 selects nothing; setTitles reapplies this value, so an index set beforehand is selected
     * and reported at that point.
     */
    private int selectedIndex = -1;
    private OnTitleBarClickListener titleListener;
    /**
     * 0 leaves the spinner's text colour at its default.
     */
    private int spinnerTintColor;

    public TitleBarLayout(Context context) {
        this(context, null);
    }

    public TitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        ImageView back = new ImageView(context);
        back.setImageResource(R.drawable.ico_toolbar_back);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an Activity context leaves the screen; with any other context the arrow
                // does nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).onBackPressed();
                }
            }
        });
        addView(back);
        titleContainer = new LinearLayout(context);
        titleContainer.setGravity(Gravity.CENTER);
        // Width 0 with weight 1 gives the title area all the space between the arrow and the icon.
        addView(titleContainer, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        spinner = new Spinner(context);
        spinner.setVisibility(GONE);
        // Shares the weighted slot with the title area but stays GONE until setSpinnerDataSet
        // swaps the two.
        addView(spinner, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        rightTitle = new ImageView(context);
        rightTitle.setImageResource(R.drawable.ico_share);
        // INVISIBLE rather than GONE keeps the icon's space, so the title area does not shift when
        // the icon is shown.
        rightTitle.setVisibility(INVISIBLE);
        addView(rightTitle);
    }

    public void setTitles(String title) {
        // A single item with no colours or size set, shown as plain default text.
        setTitles(Collections.singletonList(new TitleBarItemBuilder(title).build()));
    }

    public void setTitles(List<TitleBarItem> titles) {
        items = titles;
        // Clears the old title views, so each call replaces the titles rather than adding to them.
        titleContainer.removeAllViews();
        // Stacked only when both type and orientation are 1; any other combination puts the titles
        // side by side.
        titleContainer.setOrientation(titleType == 1 && titleOrientation == 1 ? VERTICAL : HORIZONTAL);
        for (int i = 0; i < titles.size(); i++) {
            final int index = i;
            TitleBarItem item = titles.get(i);
            TextView text = new TextView(getContext());
            text.setGravity(Gravity.CENTER);
            text.setText(item.text);
            if (item.textSize > 0) {
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.textSize);
            }
            if (item.color != 0) {
                text.setTextColor(ContextCompat.getColor(getContext(), item.color));
            }
            // Tap handlers are attached only if setTitleClickable(true) came first.
            if (titleClickable) {
                text.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectTitle(index);
                    }
                });
            }
            titleContainer.addView(text);
        }
        // With selectedIndex 0, tab 0 gets its selected colours and the listener receives 0; with
        // -1 every tab keeps its normal look and no call is made.
        selectTitle(selectedIndex);
    }

    public void setTitleType(int titleType) {
        this.titleType = titleType;
    }

    public void setTitleOrientation(int titleOrientation) {
        this.titleOrientation = titleOrientation;
    }

    public void setTitleClickable(boolean clickable) {
        this.titleClickable = clickable;
    }

    public void setTitleBarTitleOnClickListener(OnTitleBarClickListener listener) {
        this.titleListener = listener;
    }

    public void setSelectedTitleIndex(int index) {
        this.selectedIndex = index;
    }

    /**
     * Shows the tab at index in its selected colours and background, the others in their normal
     * ones, and tells the title listener (a tab chosen in code shows its content as a tapped one
     * does: the explore tab selects its first tab so); an index outside the titles selects none.
     */
    public void selectTitle(int index) {
        selectedIndex = index;
        // Bounded by both counts, because items and the child views can differ if selectTitle runs
        // between assignment and rebuild.
        for (int i = 0; i < titleContainer.getChildCount() && i < items.size(); i++) {
            TitleBarItem item = items.get(i);
            TextView text = (TextView) titleContainer.getChildAt(i);
            // With three tabs and index 1, tab 1 takes selectedTextColor and selectedBackground,
            // while tabs 0 and 2 take their normal values.
            int color = i == index ? item.selectedTextColor : item.normalTextColor;
            int background = i == index ? item.selectedBackground : item.normalBackground;
            // A colour or background of 0 leaves the previous one in place, so a tab with only a
            // selected colour keeps it after it is deselected.
            if (color != 0) {
                text.setTextColor(ContextCompat.getColor(getContext(), color));
            }
            if (background != 0) {
                text.setBackgroundResource(background);
            }
        }
        // Fires on every selection in range, including a re-tap of the current tab and the call at
        // the end of setTitles.
        if (titleListener != null && index >= 0 && index < items.size()) {
            titleListener.titleBarTitleClick(index);
        }
    }

    public void setRightTitleClickListener(final TitleBarRightClickListener listener) {
        // The share icon becomes visible only once a listener exists.
        rightTitle.setVisibility(VISIBLE);
        rightTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.rightTitleClick();
            }
        });
    }

    /**
     * Puts a spinner of these choices (shown by their toString) in place of the titles.
     */
    public void setSpinnerDataSet(List<?> choices) {
        // The titles are hidden but not cleared; no code here shows them again.
        titleContainer.setVisibility(GONE);
        spinner.setVisibility(VISIBLE);
        spinner.setAdapter(new ArrayAdapter<Object>(getContext(), android.R.layout.simple_spinner_item, (List<Object>) choices) {
            @Override
            public View getView(int position, View convertView, android.view.ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                // Applied in getView only, so the collapsed spinner text is tinted but the
                // drop-down rows are not.
                if (spinnerTintColor != 0) {
                    view.setTextColor(ContextCompat.getColor(getContext(), spinnerTintColor));
                }
                return view;
            }
        });
    }

    public void setSpinnerTintColor(int colorResId) {
        // Read each time the shown item is drawn, so it can be set before or after the data set.
        this.spinnerTintColor = colorResId;
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        spinner.setOnItemSelectedListener(listener);
    }

    public void setSpinnerTitleSelectedIndex(int index) {
        spinner.setSelection(index);
    }
}
