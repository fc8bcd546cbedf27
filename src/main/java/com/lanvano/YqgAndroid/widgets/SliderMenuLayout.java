/*
 * Turns a horizontal scroll view into a slide-out menu. Its single LinearLayout child must hold
 * the menu view at index 0 and the content view at index 1. The first measure sizes both views,
 * and the first layout scrolls to scrollRange so the menu starts hidden. On touch up, position and
 * velocity decide whether to settle open (scroll 0) or closed (scrollRange). Every scroll change
 * rescales and fades both views according to how far the menu is closed. scrolledToStart records
 * the settled state, and the listener is told about each change.
 */
package com.lanvano.YqgAndroid.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.lanvano.YqgAndroid.Styleable;
import com.lanvano.YqgAndroid.activities.MainPageActivity;
import com.lanvano.YqgAndroid.widgets.InfiniteViewPagerWithIndicator.InfiniteViewPagerWithIndicatorLayout;

/**
 * <pre>
 *     侧滑菜单: 滑动的时候 ,content + menu 依据移动的距离做缩放变换.
 *</pre>
 */
public class SliderMenuLayout extends HorizontalScrollView {

    private ViewGroup contentView;
    private ViewGroup menuView;
    /**
     * Width of content left visible when the menu is open. The menu itself is sized to screenWidth
     * minus this value.
     */
    private int menuWidth;
    private InfiniteViewPagerWithIndicatorLayout pagerLayout;

    private VelocityTracker velocityTracker;

    /**
     * Scroll distance between the open position (0) and the closed position. midScroll is half of
     * it and is used in the close threshold.
     */
    private int scrollRange;
    private int midScroll;

    private float downX;
    private float downY;

    private Rect visibleRect;

    // 标记是否处于停靠位置
    private boolean scrolledToStart = false;

    /**
     * Set after the first changed layout. After that, onMeasure stops overriding the child widths.
     */
    private boolean laidOut = false;

    private SliderMenuLayoutListener listener;

    /**
     * 手机屏幕宽度.
     */
    private int screenWidth;

    public SliderMenuLayout(Context context) {
        this(context, null);
    }

    public SliderMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SliderMenuLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        //get screen width
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;

        TypedArray a = context.obtainStyledAttributes(attrs, Styleable.SliderMenuLayout);
        // The default is a quarter of the screen width in pixels.
        menuWidth = a.getInteger(0, screenWidth / 4);// 默认为屏幕宽度的1/4
        a.recycle();

        visibleRect = new Rect();
    }

    /**
     * 重写onMeasure() 注意 : HorizontalScrollView的每个孩子必须都占一个页面, 所以要逐一设定。
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!laidOut) {
            // A non-LinearLayout first child, or children that are not ViewGroups, fail these
            // casts.
            LinearLayout wrapper = (LinearLayout) getChildAt(0);
            menuView = (ViewGroup) wrapper.getChildAt(0); // menu
            contentView = (ViewGroup) wrapper.getChildAt(1); // content


            // For example, a 1080 px screen with the default menuWidth of 270 gives scrollRange
            // 810 and midScroll 405.
            scrollRange = screenWidth - menuWidth;
            midScroll = scrollRange / 2;
            // menu view, set its width to the scroll range
            menuView.getLayoutParams().width = scrollRange;
            // content view should be full-screen
            contentView.getLayoutParams().width = screenWidth;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 当布局大小发生改变, 重新布置布局
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Each changed layout jumps to the closed position without animation.
        if (changed) {
            // 初始状态时处于隐藏状态.
            this.scrollTo(scrollRange, 0);
            laidOut = true;
        }
    }

    /**
     * 解决 SliderMenuLayout 横向HorizontalScrollView与子
     * InfiniteViewPagerWithIndicator 横向Gallery的滑屏事件冲突。
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (pagerLayout != null) {
            pagerLayout.getGlobalVisibleRect(visibleRect);
            // Because height is bottom minus top, the test below holds exactly when the pager's
            // visible top is not 0.
            int height = visibleRect.bottom - visibleRect.top;
            // 首页并且Touch Point在pagerLayout中的话，不拦截，交给pagerLayout处理
            if (MainPageActivity.currentNavigationBarPosition == MainPageActivity.NavigationBarPosition.HOME.ordinal() && visibleRect.contains((int) ev.getX(), (int) ev.getY())) {
                if (visibleRect.top != 0 || visibleRect.bottom != height) {
                    return false;
                }
            }
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // 判断ScrollView上下滑动的幅度要小，否则影响其中的控件滑动
                if (Math.abs(ev.getY() - downY) > Math.abs(ev.getX() - downX)) {
                    return false;
                } else {
                    // 通过设置滑动距离来控制SlidingMenu滑动事件的拦截
                    return Math.abs(ev.getX() - downX) > 80 && super.onInterceptTouchEvent(ev);
                }
            default:
                return super.onInterceptTouchEvent(ev);
        }
        // Only ACTION_DOWN reaches this line, after it records the down point.
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * 记录速度
     *
     * @param event Motion
     */
    private void trackVelocity(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    /**
     * 以X坐标为标准计算速率
     *
     * @return 像素／秒
     */
    private int getScrollVelocity() {
        velocityTracker.computeCurrentVelocity(1000);
        return (int) velocityTracker.getXVelocity();
    }

    private void releaseVelocityTracker() {
        velocityTracker.recycle();
        velocityTracker = null;
    }

    /**
     * 事件分发处理UP.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event is fed to the tracker. Only ACTION_UP is handled here, and all other actions
        // go to ScrollView.
        trackVelocity(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                /**
                 * 1. 滑动超过滑动范围的3/4, 隐藏menu
                 * 2. 快速向左滑动 menu 应该隐藏
                 */
                if (getScrollX() > midScroll * 1.5 || getScrollVelocity() < -500) {
                    // 关闭menu
                    smoothScrollTo(scrollRange, 0);
                    scrolledToStart = false;
                } else {
                    // 打开menu
                    smoothScrollTo(0, 0);
                    scrolledToStart = true;
                }
                notifyStatusChanged();

                // 释放 velocity tracker.
                releaseVelocityTracker();
                break;
            default:
                return super.onTouchEvent(event);
        }
        // Up is consumed here, so HorizontalScrollView's own handling of the up event does not
        // run.
        return true;
    }

    /**
     * 内部制定滑动的效果
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // scale is 0 when the menu is fully open and 1 when it is closed. At l = 405 with a range
        // of 810 it is 0.5: the menu is at 0.85 scale and 0.5 alpha shifted 243 px, and the
        // content is at 0.9.
        float scale = l * 1.0f / scrollRange;
        /**
         * 1. menu view, scale from 1.0f to 0.7f; alpha from 1.0f to 0f, translation : move to right 60% of the scroll range
         * 2. content view, scale from 0.8f to 1.0f; pivot x: 0 ; pivot y: center
         */
        float scaleLeft = 1.0f - 0.3f * scale;
        float scaleRight = 0.8f + 0.2f * scale;
        menuView.setScaleX(scaleLeft);
        menuView.setScaleY(scaleLeft);
        menuView.setAlpha(1.0f - scale);
        menuView.setTranslationX(scrollRange * scale * 0.6f);
        // content
        contentView.setPivotX(0);
        contentView.setPivotY(contentView.getHeight() / 2);
        contentView.setScaleX(scaleRight);
        contentView.setScaleY(scaleRight);

        if (listener != null) {
            listener.menuLayoutOnScrollListener(scale);
        }
    }
    // ---------------------------------------------------------------
    // 状态变更监听

    /**
     * 带动画停靠左边（打开menu）
     */
    public void scrollToStart() {
        // The flag is set as soon as the smooth scroll starts. Repeated calls do nothing and do
        // not notify again.
        if (!scrolledToStart) {
            smoothScrollTo(0, 0);
            scrolledToStart = true;
            notifyStatusChanged();
        }
    }

    /**
     * 停靠右边（关闭menu）
     *
     * @param animate true时, 停靠右有动画
     */
    public void scrollToEnd(boolean animate) {
        // Acts only when the last recorded state is open. When animate is false it jumps straight
        // to scrollRange.
        if (scrolledToStart) {
            if (animate) {
                smoothScrollTo(scrollRange, 0);
            } else {
                scrollTo(scrollRange, 0);
            }
            scrolledToStart = false;
            notifyStatusChanged();
        }
    }

    /**
     * 带动画停靠右边
     */
    public void scrollToEndAnimated() {
        scrollToEnd(true);
    }

    /**
     * 状态改变回调
     */
    private void notifyStatusChanged(){
        if(listener != null){
            listener.menuLayoutStatusChangeListener(isScrolledToStart());
        }
    }

    /**
     * 是否处于左边
     *
     * @return true 处于左边
     */
    public boolean isScrolledToStart() {
        return scrolledToStart;
    }

    public void setView(InfiniteViewPagerWithIndicatorLayout v) {
        this.pagerLayout = v;
    }

    public void setSliderMenuLayoutListener(SliderMenuLayoutListener listener) {
        this.listener = listener;
    }
}
