/*
 * A PagerAdapter that shows BannerItem views, repeating the list 1000 times when looped so the
 * pager seems endless, and mapping each pager position to an item by modulo. Created views are
 * kept in a SparseArray keyed by pager position, which ElevationListener reads through
 * getCachedView. Destroyed views that are still cached go to PageFactory for reuse by item index
 * and type. setData and notifyDataSetChanged empty the factory cache, and getItemPosition
 * returning POSITION_NONE makes the pager rebuild every page after a change.
 */
package com.lanvano.yqg.yqg.widgets.banner;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {

    private final PageFactory pageFactory;
    private List<BannerItem> items;
    private SparseArray<View> views;
    private boolean looped = true; // 轮播

    private BannerPagerAdapter(PageFactory pageFactory) {
        this.pageFactory = pageFactory;
        this.items = new ArrayList<>();
        this.views = new SparseArray<>();

        // The factory is told how many view types exist before any view is requested.
        pageFactory.setViewTypeCount(getViewTypeCount());
    }

    public BannerPagerAdapter() {
        this(new PageFactory());
    }

    public <T extends BannerItem> void setData(List<T> data) {
        views.clear();
        pageFactory.clear();// 清空View缓存
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    public int getRealPosition(int position) {
        // With 3 items, position 7 maps to item 1; call it only when the list is non-empty, since
        // the modulo divides by the item count.
        return looped ? position % getRealCount() : position;
    }

    public void setLooped(boolean looped) {
        this.looped = looped;
        notifyDataSetChanged();
    }

    public int getRealCount() {
        return items.size();
    }

    private View createView(int position, ViewGroup container) {
        int realPosition = getRealPosition(position);
        BannerItem latest = items.get(realPosition);
        return latest.createView();
    }

    private void bindItem(int position) {
        int realPosition = getRealPosition(position);
        BannerItem latest = items.get(realPosition);
        latest.onBind();
    }

    @Override public int getCount() {
        // With 4 items and looping on, the pager sees 4000 pages.
        return looped ? getRealCount() * 1000 : getRealCount();
    }

    @Override public void notifyDataSetChanged() {
        pageFactory.clear();
        super.notifyDataSetChanged();
    }

    @Override public final Object instantiateItem(ViewGroup container, int position) {
        View view = null;
        int type = getItemViewType(position);
        // The recycled view is looked up by real item index, so a page reuses a view last built
        // for the same item.
        if (type != -1) {
            view = pageFactory.getRecycledView(getRealPosition(position), type);
        }
        if (view == null) {
            view = createView(position, container);
        }

        // A recycled view can still be attached to an old parent, and addView throws
        // IllegalStateException for a child that already has one.
        if (view.getParent() != null && view.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) view.getParent();
            parent.removeView(view);
        }

        views.put(position, view);
        // With more than two items each page starts at 0.9 scale, the resting scale
        // ElevationListener uses; shorter lists stay at full size.
        if (getRealCount() > 2) {
            view.setScaleX(0.9f);
            view.setScaleY(0.9f);
        } else {
            view.setScaleX(1);
            view.setScaleY(1);
        }
        bindItem(position);
        container.addView(view);
        return view;
    }

    @Override public final void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        boolean current = views.get(position) == view;
        views.delete(position);

        int type = getItemViewType(position);
        // Type -1 would skip recycling. getItemViewType returns 0 here, so every destroyed view that
        // is still cached for its position is recycled; views dropped by setData are not.
        if (type != -1 && current) {
            pageFactory.recycleView(view, getRealPosition(position), type);
        }
    }

    @Override public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override public int getItemPosition(Object object) {
        // POSITION_NONE tells the pager every page is stale, so each notifyDataSetChanged destroys
        // and re-instantiates all visible pages.
        return POSITION_NONE;
    }

    public View getCachedView(int position) {
        return views.get(position);
    }

    public int getViewTypeCount() {
        return 1;
    }

    public int getItemViewType(int position) {
        return 0;
    }
}
