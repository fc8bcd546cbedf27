/*
 * Shows a message bar inside a container found by walking up from a given view, and leaves timing
 * and queueing to SnackbarManager. show() only hands the duration and managerCallback to the
 * manager. When the manager calls back, the callback posts to a shared main-looper handler, which
 * runs showView or hideSnackbar. showView attaches the inflated SnackbarLayout, fades it in and
 * then reports onShown. Hiding fades it out, then onViewHidden reports onDismissed, notifies the
 * optional LifecycleCallback and detaches the view. Inside a CoordinatorLayout a swipe dismisses
 * the bar, and touching or dragging pauses the timeout until release.
 */
package com.lanvano.supertoolkit.widgets.customSnackBar;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

import com.google.android.material.behavior.SwipeDismissBehavior;
import com.lanvano.supertoolkit.R;

/**
 * 参考Material design规范实现的自定义Snackbar
 */
public final class TSnackbar {
    /**
     * One handler serves every instance. msg.obj carries the target bar: what 0 shows it, and what
     * 1 hides it with the dismiss reason in arg1. Returning false for any other code lets the
     * Handler fall through to its own handleMessage.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper(), message -> {
        switch (message.what) {
            case 0:
                ((TSnackbar) message.obj).showView();
                return true;
            case 1:
                ((TSnackbar) message.obj).hideSnackbar(message.arg1);
                return true;
        }
        return false;
    });
    //顶部父布局
    private final ViewGroup parent;
    //支持自适应Size的TSnackbarLayout
    final private SnackbarLayout layout;
    //当前上下文
    final private Context context;
    //路由管理器的回调，管理Snackbar的请求显示、显示中舍弃，等等事务的回调
    final private SnackbarManager.SnackbarCallback managerCallback = new SnackbarManager.SnackbarCallback() {
        @Override
        public void onShown() {
            // Posting instead of calling showView directly moves the view work onto the main
            // looper, whatever thread the manager calls from.
            handler.sendMessage(handler.obtainMessage(0, TSnackbar.this));
        }

        @Override
        public void onDismissed(int reason) {
            handler.sendMessage(handler.obtainMessage(1, reason, 0, TSnackbar.this));
        }
    };
    private int duration;
    //状态回调
    private LifecycleCallback callback;

    /**
     * 使用顶部视图构造一个TSnackbar
     *
     * @param parent 承载Snackbar的父布局
     */
    private TSnackbar(ViewGroup parent) {
        this.parent = parent;
        context = parent.getContext();
        // Inflating against parent without attaching gives the layout LayoutParams of the parent's
        // own type, which showView checks to detect a CoordinatorLayout. The resource's root must
        // be a SnackbarLayout or the cast fails.
        layout = (SnackbarLayout) LayoutInflater.from(context).inflate(R.layout.layout_tsnackbar_layout, parent, false);
    }

    /**
     * 使用一个有效的View来搜索最近的内容根布局，来作为Snackbar显示的容器
     *
     * @param view view
     */
    public static TSnackbar make(View view, CharSequence text, int duration) {
        // Text and duration are set here, but nothing appears until show() is called and the
        // manager schedules the bar.
        TSnackbar tSnackbar = new TSnackbar(findSuitableParent(view));
        tSnackbar.setText(text);
        tSnackbar.setDuration(duration);
        return tSnackbar;
    }

    /**
     * 从给定的View向上查找适合承载Snackbar的父布局
     *
     * @param view view
     * @return view
     */
    private static ViewGroup findSuitableParent(View view) {
        // The walk stops at the first CoordinatorLayout or at the activity content frame. Every
        // other FrameLayout passed on the way up overwrites fallback, so if neither stop is
        // reached the outermost such FrameLayout is returned, or null if there was none.
        ViewGroup fallback = null;
        do {
            if (view instanceof CoordinatorLayout) {
                // 如果我们找到CoordinatorLayout，我们认为这是一个好的布局
                return (ViewGroup) view;
            } else if (view instanceof FrameLayout) {
                if (view.getId() == android.R.id.content) {
                    // If we've hit the decor content view, then we didn't find a
                    //  CoL in the hierarchy, so use it.
                    //到达内容根视图就直接返回了
                    return (ViewGroup) view;
                } else {
                    // It's not the content view but we'll use it as our fallback
                    //找到了层级关系的第一个FrameLayout，用来做Fallback的view，需要兜底
                    fallback = (ViewGroup) view;
                }
            } else {
                // For a Toolbar, the first ViewGroup among the siblings after it wins, so children
                // [Toolbar, TextView, LinearLayout] give the LinearLayout. If no later sibling is
                // a ViewGroup, the walk continues upward.
                boolean toolbar = view instanceof Toolbar;
                if (toolbar) {
                    // 对于Toolbar，在它的父布局中查找排在它后面的ViewGroup兄弟节点
                    if (view.getParent() instanceof ViewGroup) {
                        ViewGroup parent = (ViewGroup) view.getParent();
                        if (parent.getChildCount() > 1) {
                            //遍历拿到手的View的所有的兄弟节点，是否有ViewGroup
                            int idx = parent.getChildCount();
                            for (int i = 0; i < idx; i++) {
                                if (parent.getChildAt(i) == view) {
                                    if (i < idx - 1) {
                                        while (++i < idx) {
                                            View sibling = parent.getChildAt(i);
                                            if (sibling instanceof ViewGroup) {
                                                // We've found a valid container to promote as a parent
                                                return (ViewGroup) sibling;
                                            }
                                        }
                                    }
                                    // Scanning ends once the Toolbar itself has been found,
                                    // whether or not a later sibling qualified.
                                    break;
                                }
                            }
                        }
                    }
                }
            }

            if (view != null) {
                //继续向上查找父视图
                final ViewParent parent = view.getParent();
                // The topmost view's parent is not a View, so the loop ends there.
                view = parent instanceof View ? (View) parent : null;
            }
        } while (view != null);

        return fallback;
    }

    public TSnackbar setText(CharSequence text) {
        // The message view is set in onFinishInflate during inflation, so it is available right
        // after construction.
        layout.getMessageView().setText(text);
        return this;
    }

    public TSnackbar setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public void show() {
        // Only queues the request. SnackbarManager decides when to call managerCallback.onShown.
        SnackbarManager.getInstance().show(duration, managerCallback);
    }

    private void dismiss(int event) {
        SnackbarManager.getInstance().dismiss(managerCallback, event);
    }

    public boolean isShownOrQueued() {
        return SnackbarManager.getInstance().isShownOrQueued(managerCallback);
    }

    final void showView() {
        // Keeps the same layout from being added twice when showView runs for a bar that is
        // already in the parent.
        if (layout.getParent() == null) {
            //放置Snackbar的父布局的params--注意CoordinatorLayout
            ViewGroup.LayoutParams lp = layout.getLayoutParams();
            if (lp instanceof CoordinatorLayout.LayoutParams) {
                //跟随手指滑动 -- 透明
                final SwipeBehavior behavior = new SwipeBehavior();
                // Alpha starts to drop after 10% of the swipe and reaches zero at 60%, both as
                // fractions of the view width.
                behavior.setStartAlphaSwipeDistance(0.1f);
                behavior.setEndAlphaSwipeDistance(0.6f);
                behavior.setSwipeDirection(SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END);
                behavior.setListener(new SwipeDismissBehavior.OnDismissListener() {
                    @Override
                    public void onDismiss(View view) {
                        // A completed swipe dismisses through the manager with reason 0, which
                        // comes back to hideSnackbar via onDismissed.
                        TSnackbar.this.dismiss(0);
                    }

                    @Override
                    public void onDragStateChanged(int state) {
                        // The timeout is paused while the bar is dragged or settling, so it cannot
                        // hide mid-gesture. It restarts once the drag goes idle.
                        switch (state) {
                            case SwipeDismissBehavior.STATE_DRAGGING:
                            case SwipeDismissBehavior.STATE_SETTLING:
                                SnackbarManager.getInstance().pause(managerCallback);
                                break;
                            case SwipeDismissBehavior.STATE_IDLE:
                                SnackbarManager.getInstance().restartTimeout(managerCallback);
                                break;
                        }
                    }
                });
                ((CoordinatorLayout.LayoutParams) lp).setBehavior(behavior);
            }
            parent.addView(layout);
        }
        // Set on every showView call, replacing any earlier listener.
        layout.setOnAttachStateChangeListener(new SnackbarLayout.OnAttachStateChangeListener() {
            @Override
            public void onAttached(View view) {
                //附加到窗口时不需要处理
            }

            @Override
            public void onDetached(View view) {
                // If the view leaves the window while the manager still counts it as shown or
                // queued, it is reported hidden with reason 3 so the manager can move on. Posting
                // defers this until the detach has finished.
                if (TSnackbar.this.isShownOrQueued()) {
                    // 仍在显示或排队中时视图被移除，按隐藏处理
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            TSnackbar.this.onViewHidden(3);
                        }
                    });
                }
            }
        });
        // The fade needs a laid-out view. Otherwise it waits for the first onLayout that reports a
        // change, then clears the listener so later layouts do not replay it.
        if (ViewCompat.isLaidOut(layout)) {
            animateIn();
        } else {
            //尚未布局时，等布局完成后再执行进入动画
            layout.setOnLayoutChangeListener(new SnackbarLayout.OnLayoutChangeListener() {
                @Override
                public void onLayoutChanged(View view, int left, int top, int right, int bottom) {
                    TSnackbar.this.animateIn();
                    layout.setOnLayoutChangeListener(null);
                }
            });
        }


    }

    /**
     * Both branches fade in over 250 ms and only at the end notify the LifecycleCallback and then
     * the manager, so the manager treats the bar as shown once the animation completes.
     */
    private void animateIn() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            ViewCompat.animate(layout).alpha(1f).setInterpolator(SnackbarInterpolators.INTERPOLATOR).
                    setDuration(250).setListener(new ViewPropertyAnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(View view) {
                }

                @Override
                public void onAnimationEnd(View view) {
                    if (callback != null) {
                        callback.onShown(TSnackbar.this);
                    }
                    SnackbarManager.getInstance().onShown(managerCallback);
                }
            }).start();
        } else {
            // Below the version check, a resource-based view Animation replaces the ViewCompat
            // property animation.
            Animation animation = AnimationUtils.loadAnimation(layout.getContext(), R.anim.anim_snackbar_in);
            animation.setInterpolator(SnackbarInterpolators.INTERPOLATOR);
            animation.setDuration(250);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (callback != null) {
                        callback.onShown(TSnackbar.this);
                    }
                    SnackbarManager.getInstance().onShown(managerCallback);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            layout.startAnimation(animation);
        }
    }

    /**
     * Mirrors animateIn: it fades out over 250 ms and passes the dismiss reason through to
     * onViewHidden when the animation ends.
     */
    private void animateOut(final int event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            ViewCompat.animate(layout).alpha(0f).setInterpolator(SnackbarInterpolators.INTERPOLATOR)
                    .setDuration(250).setListener(new ViewPropertyAnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(View view) {
                }

                @Override
                public void onAnimationEnd(View view) {
                    TSnackbar.this.onViewHidden(event);
                }
            }).start();
        } else {
            Animation animation = AnimationUtils.loadAnimation(layout.getContext(), R.anim.anim_snackbar_out);
            animation.setInterpolator(SnackbarInterpolators.INTERPOLATOR);
            animation.setDuration(250);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    TSnackbar.this.onViewHidden(event);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            layout.startAnimation(animation);
        }
    }

    final void hideSnackbar(int event) {

        // A hidden view, or one the swipe behavior is still moving, skips the fade and is torn
        // down at once.
        if (layout.getVisibility() == View.VISIBLE && !isBeingSwiped()) {
            animateOut(event);
        } else {
            onViewHidden(event);
        }
    }

    private void onViewHidden(int event) {
        // The manager is told first so it can move on to the next queued bar. The callback is
        // notified next, and last the view is removed from whatever parent still holds it.
        SnackbarManager.getInstance().onDismissed(managerCallback);
        if (callback != null) {
            callback.onDismissed(this, event);
        }
        ViewParent viewParent = layout.getParent();
        if (viewParent instanceof ViewGroup) {
            ((ViewGroup) viewParent).removeView(layout);
        }
    }

    private boolean isBeingSwiped() {
        ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
        if (layoutParams instanceof CoordinatorLayout.LayoutParams) {
            CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) layoutParams).getBehavior();
            if (behavior instanceof SwipeDismissBehavior) {
                // Any drag state other than idle, including settling after release, counts as
                // being swiped.
                return ((SwipeDismissBehavior<?>) behavior).getDragState() != SwipeDismissBehavior.STATE_IDLE;
            }
        }
        return false;
    }

    /**
     * Snackbar内容布局-支持自适应的Size
     */
    public static class SnackbarLayout extends LinearLayout {
        /**
         * Both children come from the included layout and are looked up in onFinishInflate. They
         * are therefore set only when this layout is itself inflated from XML.
         */
        private TextView messageView;
        private Button actionView;
        /**
         * -1, the default when an attribute is absent, disables that limit because both checks
         * require a value above zero.
         */
        private int maxWidth, maxActionInlineWidth;
        private OnLayoutChangeListener layoutChangeListener;
        private OnAttachStateChangeListener attachStateListener;

        public SnackbarLayout(Context context) {
            this(context, null);
        }

        public SnackbarLayout(Context context, AttributeSet attrs) {
            super(context, attrs);
            final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SnackbarLayout);
            //布局最大宽度
            maxWidth = ta.getDimensionPixelSize(R.styleable.SnackbarLayout_android_maxWidth, -1);
            //Action按钮内联显示的最大宽度
            maxActionInlineWidth = ta.getDimensionPixelSize(R.styleable.SnackbarLayout_maxActionInlineWidth, -1);
            // Elevation is applied only when the attribute is present. Otherwise the platform
            // default stays.
            if (ta.hasValue(R.styleable.SnackbarLayout_elevation)) {
                ViewCompat.setElevation(this, ta.getDimensionPixelSize(R.styleable.SnackbarLayout_elevation, 0));
            }
            ta.recycle();

            // Being clickable makes the bar consume taps, so they do not reach views beneath it.
            setClickable(true);
            LayoutInflater.from(context).inflate(R.layout.layout_tsnackbar_layout_include, this);
            //辅助功能事件处理
            ViewCompat.setAccessibilityLiveRegion(this, ViewCompat.ACCESSIBILITY_LIVE_REGION_POLITE);
        }

        @Override
        protected void onFinishInflate() {
            super.onFinishInflate();
            //填充完成后获取子控件
            messageView = (TextView) findViewById(R.id.snackbar_text);
            actionView = (Button) findViewById(R.id.snackbar_action);
        }

        TextView getMessageView() {
            return messageView;
        }

        Button getActionView() {
            return actionView;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // The first pass measures normally. If the result is wider than maxWidth, a second
            // pass is forced to exactly maxWidth, so 720 measured against a 600 maximum becomes
            // 600.
            if (maxWidth > 0 && getMeasuredWidth() > maxWidth) {
                //先按照正常的测量，然后对比最大宽度和实际测量到的宽度
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY);
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
            //两行文本的上下内边距
            final int multiLineVPadding = getResources().getDimensionPixelSize(R.dimen.design_snackbar_padding_vertical_2lines);
            final int singleLineVPadding = getResources().getDimensionPixelSize(R.dimen.design_snackbar_padding_vertical);
            // getLayout is read after a measure pass, when the TextView has built its text layout,
            // so the line count reflects the current width.
            final boolean isMultiLine = messageView.getLayout().getLineCount() > 1;
            boolean remeasure = false;
            //判断当前是否单行或者多行
            if (isMultiLine && maxActionInlineWidth > 0 &&
                    actionView.getMeasuredWidth() > maxActionInlineWidth) {
                // In the stacked layout the message gets the two-line padding on top and the
                // difference below, so 24 and 14 give 24 top and 10 bottom, with the action button
                // underneath.
                final int messagePadding = multiLineVPadding - singleLineVPadding;
                if (updateOrientationAndPadding(LinearLayout.VERTICAL, multiLineVPadding, messagePadding)) {
                    remeasure = true;
                }
            } else {
                //按单行或多行选择文本的上下内边距
                final int messagePadding = isMultiLine ? multiLineVPadding : singleLineVPadding;
                // The side-by-side layout keeps top and bottom padding equal, using the two-line
                // value when the text wraps.
                if (updateOrientationAndPadding(LinearLayout.HORIZONTAL, messagePadding, messagePadding)) {
                    remeasure = true;
                }
            }
            // The layout is measured again only when orientation or padding actually changed.
            if (remeasure) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            super.onLayout(changed, l, t, r, b);
            // Listeners hear only layouts whose bounds changed, which includes the first one.
            if (changed) {
                OnLayoutChangeListener listener = layoutChangeListener;
                if (listener != null) {
                    //布局发生变化时通知监听
                    listener.onLayoutChanged(this, l, t, r, b);
                }
            }
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            OnAttachStateChangeListener listener = attachStateListener;
            if (listener != null) {
                listener.onAttached(this);
            }
        }

        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            OnAttachStateChangeListener listener = attachStateListener;
            if (listener != null) {
                listener.onDetached(this);
            }
        }

        void setOnLayoutChangeListener(OnLayoutChangeListener listener) {
            layoutChangeListener = listener;
        }

        void setOnAttachStateChangeListener(OnAttachStateChangeListener listener) {
            attachStateListener = listener;
        }

        private boolean updateOrientationAndPadding(int orientation, int topMessagePadding, int bottomMessagePadding) {
            boolean changed = false;
            // Returns true when either the orientation or the message padding was changed, which
            // tells onMeasure to remeasure.
            if (orientation != getOrientation()) {
                setOrientation(orientation);
                changed = true;
            }
            //内边距不一致时重新设置Padding
            if (messageView.getPaddingTop() != topMessagePadding ||
                    messageView.getPaddingBottom() != bottomMessagePadding) {
                setVerticalPadding(messageView, topMessagePadding, bottomMessagePadding);
                changed = true;
            }
            return changed;
        }


        //纵向设置新的Padding
        private static void setVerticalPadding(View view, int paddingTop, int paddingBottom) {
            // Padding stays as start/end for relative padding, so right-to-left layouts keep their
            // horizontal padding. Only top and bottom change.
            if (ViewCompat.isPaddingRelative(view)) {
                int paddingStart = ViewCompat.getPaddingStart(view);
                int paddingEnd = ViewCompat.getPaddingEnd(view);
                ViewCompat.setPaddingRelative(view, paddingStart, paddingTop, paddingEnd, paddingBottom);
            } else {
                view.setPadding(view.getPaddingLeft(), paddingTop, view.getPaddingRight(), paddingBottom);
            }
        }

        interface OnLayoutChangeListener {
            void onLayoutChanged(View changedView, int l, int t, int r, int b);
        }

        interface OnAttachStateChangeListener {
            void onAttached(View view);

            void onDetached(View view);
        }

    }

    /**
     * An inner class rather than a static one, so touch handling can reach this bar's
     * managerCallback.
     */
    final class SwipeBehavior extends SwipeDismissBehavior {
        @Override
        public boolean onInterceptTouchEvent(CoordinatorLayout parent, View child, MotionEvent event) {
            // The cast relies on this behavior being set only on a SnackbarLayout, as showView
            // does.
            return interceptTouch(parent, (SnackbarLayout) child, event);
        }

        @Override
        public boolean canSwipeDismissView(View child) {
            return child instanceof SnackbarLayout;
        }

        public boolean interceptTouch(CoordinatorLayout parent, SnackbarLayout child, MotionEvent event) {
            // Only touches inside the bar affect its timeout: down pauses it, and up or cancel
            // restarts it. SwipeDismissBehavior still decides whether the event is intercepted.
            if (parent.isPointInChildBounds(child, (int) event.getX(), (int) event.getY())) {
                final int action = event.getActionMasked();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        //按下时暂停计时
                        SnackbarManager.getInstance().pause(managerCallback);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        //抬起或取消时重新计时
                        SnackbarManager.getInstance().restartTimeout(managerCallback);
                        break;
                }
            }
            //交给父类处理拦截
            return super.onInterceptTouchEvent(parent, child, event);
        }
    }

    /**
     * Both methods are empty, so a subclass overrides only the events it needs. onDismissed
     * receives the reason given to hideSnackbar or onViewHidden.
     */
    public static abstract class LifecycleCallback {
        public void onShown(TSnackbar snackbar) {
        }

        public void onDismissed(TSnackbar snackbar, int event) {
        }
    }

}
