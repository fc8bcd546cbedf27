/*
 * One reusable object adapts a user decoration callback to RecyclerView's per-item offset and draw
 * passes. applyOffsets binds the child's holder, item scope and view, clears earlier state, runs
 * the callback, and copies the edges it set into RecyclerView's rect; drawBehind, called from
 * inside that callback, also leaves a drawer on the item's scope. draw and drawOver later rebind
 * the same fields for one child, translate the canvas to the child's decorated bounds and run the
 * stored drawer. Because parent is assigned only in applyOffsets, a draw pass before any offsets
 * pass throws in getParent.
 */
package com.lanvano.granule.rv;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.lanvano.granule.rv.module.ItemScope;
import com.lanvano.granule.scope.GranuleComponent;

final class DecorationScope implements ItemDecoration, DrawScope {
    private final Function1<? super ItemDecoration, Unit> decoration;
    public ModuleAdapter.ViewHolder holder;
    public View itemView;
    public GranuleComponent parentConfig;
    private RecyclerView.State state;
    private Canvas canvas;
    /**
     * During applyOffsets width and height are 0; during a draw pass they hold the child's
     * decorated bounds size.
     */
    private int height;
    private int width;
    /**
     * Stays -1 during the offsets pass; only draw and drawOver store the position they are given.
     */
    private int position;
    /**
     * One Rect reused for every call: it holds the offsets while the callback runs, then the
     * decorated bounds during a draw pass.
     */
    private final Rect outRect;
    public ItemScope scope;
    /**
     * A single Paint shared by every item this scope draws, so settings one drawer changes carry
     * over to the next item.
     */
    private final Lazy paintLazy;
    private RecyclerView parent;

    @Override
    public Paint getPaint() {
        return (Paint) this.paintLazy.getValue();
    }

    /**
     * These overrides forward to the interface's default implementations, passing this scope as
     * the receiver.
     */
    @Override
    public void horizontalLine(int marginLeft, int marginRight, float strokeWidth, int color) {
        ItemDecoration.DefaultImpls.horizontalLine(this, marginLeft, marginRight, strokeWidth, color);
    }

    @Override
    public void space(int left, int top, int right, int bottom) {
        ItemDecoration.DefaultImpls.space(this, left, top, right, bottom);
    }

    @Override
    public boolean isFirstItem(int position) {
        return ItemDecoration.DefaultImpls.isFirstItem(this, position);
    }

    @Override
    public int getDimensionOffset(int dimenId) {
        return ItemDecoration.DefaultImpls.getDimensionOffset(this, dimenId);
    }

    @Override
    public int getColor(int colorId) {
        return ItemDecoration.DefaultImpls.getColor(this, colorId);
    }

    @Override
    public int getPosition() {
        return ItemDecoration.DefaultImpls.getPosition(this);
    }

    public DecorationScope(Function1<? super ItemDecoration, Unit> decoration) {
        Intrinsics.checkNotNullParameter(decoration, "decoration");
        this.decoration = decoration;
        this.paintLazy = LazyKt.lazy(PaintFactory.INSTANCE);
        this.outRect = new Rect();
        this.position = -1;
    }

    @Override
    public ItemScope getScope() {
        // Throws UninitializedPropertyAccessException until applyOffsets, draw or drawOver has
        // bound a module item.
        ItemScope itemScope = this.scope;
        if (itemScope == null) {
            Intrinsics.throwUninitializedPropertyAccessException("scope");
        }
        return itemScope;
    }

    public final void setScope(ItemScope itemScope) {
        Intrinsics.checkNotNullParameter(itemScope, "<set-?>");
        this.scope = itemScope;
    }

    @Override
    public View getView() {
        View view = this.itemView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("itemView");
        }
        return view;
    }

    public final void setItemView(View view) {
        Intrinsics.checkNotNullParameter(view, "<set-?>");
        this.itemView = view;
    }

    public final void setParentConfig(GranuleComponent granuleComponent) {
        Intrinsics.checkNotNullParameter(granuleComponent, "<set-?>");
        this.parentConfig = granuleComponent;
    }

    @Override
    public ModuleAdapter.ViewHolder getViewHolder() {
        ModuleAdapter.ViewHolder viewHolder = this.holder;
        if (viewHolder == null) {
            Intrinsics.throwUninitializedPropertyAccessException("holder");
        }
        return viewHolder;
    }

    public final void setHolder(ModuleAdapter.ViewHolder viewHolder) {
        Intrinsics.checkNotNullParameter(viewHolder, "<set-?>");
        this.holder = viewHolder;
    }

    /**
     * Only applyOffsets assigns parent, so this throws if draw or drawOver runs first.
     */
    public RecyclerView getParent() {
        RecyclerView recyclerView = this.parent;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("parent");
        }
        return recyclerView;
    }

    /**
     * Returns the live rect, not a copy, so changing it changes what applyOffsets reports next.
     */
    public final Rect getOutRect() {
        return this.outRect;
    }

    @Override
    public int getWidth() {
        return this.width;
    }

    @Override
    public int getHeight() {
        return this.height;
    }

    @Override
    public Canvas getCanvas() {
        Canvas canvas = this.canvas;
        if (canvas == null) {
            Intrinsics.throwUninitializedPropertyAccessException("canvas");
        }
        return canvas;
    }

    @Override
    public void drawBehind(int left, int top, int right, int bottom, Function1<? super DrawScope, Unit> drawer) {
        // These edges become the offsets that applyOffsets reports. The callback is kept on the
        // item's scope until draw runs.
        this.outRect.left = left;
        this.outRect.top = top;
        this.outRect.right = right;
        this.outRect.bottom = bottom;
        // Calling drawBehind twice in one callback keeps the last edges and drawer.
        getScope().setOnDraw(drawer);
    }

    // Resets the per-item state, lets the decoration callback fill in the offsets and reports them.
    public final void applyOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(outRect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        // Stored before the holder check, so even a child that is not a module item updates parent
        // and state.
        this.parent = parent;
        this.state = state;
        RecyclerView.ViewHolder childViewHolder = parent.getChildViewHolder(view);
        ModuleAdapter.ViewHolder viewHolder = childViewHolder instanceof ModuleAdapter.ViewHolder ? (ModuleAdapter.ViewHolder) childViewHolder : null;
        // Children not held by a ModuleAdapter.ViewHolder get no decoration: the caller's outRect
        // is never written.
        if (viewHolder == null) {
            return;
        }
        setHolder(viewHolder);
        setParentConfig(getViewHolder().getGranule());
        setScope(getViewHolder().getItemScope());
        setItemView(view);
        // Reset before the callback so no edges, size or drawer from the previously bound item
        // leak into this one.
        this.position = -1;
        this.width = 0;
        this.height = 0;
        this.outRect.set(0, 0, 0, 0);
        // Drawers from an earlier pass are dropped, so draw and drawOver do nothing for this item
        // unless the callback registers one again.
        getScope().setOnDraw(null);
        getScope().setOnDrawOver(null);
        this.decoration.invoke(this);
        // For example, a callback that calls drawBehind(8, 0, 8, 16) reports left 8, top 0, right
        // 8, bottom 16.
        outRect.set(this.outRect);
    }

    /**
     * Same steps as draw, but it runs the scope's onDrawOver callback.
     */
    public final void drawOver(Canvas canvas, View view, int position) {
        Intrinsics.checkNotNullParameter(canvas, "c");
        Intrinsics.checkNotNullParameter(view, "view");
        RecyclerView.ViewHolder childViewHolder = getParent().getChildViewHolder(view);
        ModuleAdapter.ViewHolder viewHolder = childViewHolder instanceof ModuleAdapter.ViewHolder ? (ModuleAdapter.ViewHolder) childViewHolder : null;
        if (viewHolder == null) {
            return;
        }
        setHolder(viewHolder);
        setParentConfig(getViewHolder().getGranule());
        setScope(getViewHolder().getItemScope());
        setItemView(view);
        this.canvas = canvas;
        this.position = position;
        // Decorated bounds include the offsets and margins, so width and height cover the whole
        // decorated area, not just the view.
        getParent().getDecoratedBoundsWithMargins(view, getOutRect());
        this.width = getOutRect().width();
        this.height = getOutRect().height();
        int saveCount = canvas.save();
        // Moves the origin to the decorated top-left plus the view's animation translation: bounds
        // (0, 100, 1080, 260) with translationY 20 give origin (0, 120), width 1080, height 160.
        canvas.translate(getOutRect().left + view.getTranslationX(), getOutRect().top + view.getTranslationY());
        try {
            Function1<DrawScope, Unit> onDrawOver = getScope().getOnDrawOver();
            if (onDrawOver == null) {
                // The finally block still restores the canvas on this early return and if the
                // drawer throws.
                return;
            }
            onDrawOver.invoke(this);
        } finally {
            canvas.restoreToCount(saveCount);
        }
    }

    public final void draw(Canvas canvas, View view, int position) {
        Intrinsics.checkNotNullParameter(canvas, "c");
        Intrinsics.checkNotNullParameter(view, "view");
        RecyclerView.ViewHolder childViewHolder = getParent().getChildViewHolder(view);
        ModuleAdapter.ViewHolder viewHolder = childViewHolder instanceof ModuleAdapter.ViewHolder ? (ModuleAdapter.ViewHolder) childViewHolder : null;
        if (viewHolder == null) {
            return;
        }
        setHolder(viewHolder);
        setParentConfig(getViewHolder().getGranule());
        setScope(getViewHolder().getItemScope());
        setItemView(view);
        this.canvas = canvas;
        this.position = position;
        // Overwrites outRect with the bounds; the offsets from applyOffsets have already been
        // copied out to RecyclerView by then.
        getParent().getDecoratedBoundsWithMargins(view, getOutRect());
        this.width = getOutRect().width();
        this.height = getOutRect().height();
        int saveCount = canvas.save();
        canvas.translate(getOutRect().left + view.getTranslationX(), getOutRect().top + view.getTranslationY());
        try {
            Function1<DrawScope, Unit> onDraw = getScope().getOnDraw();
            if (onDraw == null) {
                return;
            }
            onDraw.invoke(this);
        } finally {
            canvas.restoreToCount(saveCount);
        }
    }

    // Creates the anti-aliased paint on first use.
    static final class PaintFactory extends Lambda implements Function0 {
        /**
         * One factory is shared by every scope, but each scope's lazy still builds its own Paint.
         */
        public static final PaintFactory INSTANCE = new PaintFactory();

        PaintFactory() {
            super(0);
        }

        @Override
        public final Paint invoke() {
            return new Paint(Paint.ANTI_ALIAS_FLAG);
        }
    }
}
