/*
 * Describes what a decoration can do for one RecyclerView item: read its position, view holder and
 * view, resolve colors and dimensions from the view's context, reserve space around the item and
 * draw behind it. DefaultImpls holds shared bodies that take the decoration as an explicit
 * receiver. Its horizontalLine and space both end in the receiver's own drawBehind, one with a
 * line drawer and one with none. The masked overloads fill in omitted arguments before calling the
 * receiver's method, with each mask bit standing for one parameter in declaration order.
 */
package com.lanvano.granule.rv;

import android.content.res.Resources;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lanvano.granule.inject.ScopeProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.math.MathKt;

public interface ItemDecoration extends ScopeProvider {
    /**
     * Adapter position of the decorated item; DefaultImpls.getPosition reads it from the view
     * holder.
     */
    int getPosition();

    /**
     * Position of item
     */
    public static final class AdapterPosition {
        private int position;

        public final int getPosition() {
            return this.position;
        }

        /**
         * Returns the position unchanged, so the wrapped value and the raw int are the same
         * number; hashCodeOf does the same.
         */
        public static int of(int position) {
            return position;
        }

        /**
         * True only for another AdapterPosition with the same position; any other type, including
         * a boxed Integer with that value, gives false.
         */
        public static boolean positionEquals(int position, Object obj) {
            return obj instanceof ItemDecoration.AdapterPosition
                    && position == ((ItemDecoration.AdapterPosition) obj).getPosition();
        }

        public static int hashCodeOf(int position) {
            return position;
        }

        /**
         * For position 3 this gives the text Position(position=3).
         */
        public static String describe(int position) {
            return new StringBuilder()
                    .append("Position(position=")
                    .append(position)
                    .append(")")
                    .toString();
        }

        @Override
        public boolean equals(Object obj) {
            return positionEquals(position, obj);
        }

        @Override
        public int hashCode() {
            return hashCodeOf(position);
        }

        @Override
        public String toString() {
            return describe(position);
        }
    }

    ModuleAdapter.ViewHolder getViewHolder();

    View getView();

    boolean isFirstItem(int position);

    int getColor(int colorId);

    int getDimensionOffset(int dimenId);

    /**
     * The four offsets are the space to reserve on each side of the item; the drawer may be null,
     * as space passes it.
     */
    void drawBehind(int left, int top, int right, int bottom, Function1<? super DrawScope, Unit> drawer);

    void space(int left, int top, int right, int bottom);

    void horizontalLine(int marginLeft, int marginRight, float strokeWidth, int color);


    public static final class DefaultImpls {
        /**
         * Only position 0 counts as the first item.
         */
        public static boolean isFirstItem(ItemDecoration receiver, int position) {
            return position == 0;
        }

        public static void horizontalLine(
                final ItemDecoration receiver,
                final int marginLeft,
                final int marginRight,
                final float strokeWidth,
                final int color
        ) {
            // Sets the scope's shared paint to the captured width and color before each draw, so
            // earlier paint settings do not leak into the line.
            class StrokeLineDrawer extends Lambda implements Function1 {

                public final void drawLine(DrawScope scope) {
                    scope.getPaint().setStrokeWidth(strokeWidth);
                    scope.getPaint().setColor(color);
                    // The stroke is centered half its width above the bottom edge so that all of
                    // it fits inside the area; height 10 and width 2 give y = 9, covering 8 to 10.
                    float y = (float)scope.getHeight() - strokeWidth / 2;
                    // The line runs from marginLeft to the scope width minus marginRight; a
                    // 100-wide scope with margins 16 and 8 spans x 16 to 92.
                    scope.getCanvas()
                            .drawLine((float)marginLeft, y,
                                    (scope.getWidth() - (float)marginRight), y, scope.getPaint());
                }

                StrokeLineDrawer() {
                    super(1);
                }

                @Override
                public Object invoke(Object scope) {
                    drawLine((DrawScope) scope);
                    return Unit.INSTANCE;
                }
            }

            // Reserve the line's height at the bottom and draw it behind the item
            drawBehind(receiver, 0, 0, 0, MathKt.roundToInt(strokeWidth), new StrokeLineDrawer(), 7, null);
        }

        /**
         * Bit 1 clears marginLeft, bit 2 clears marginRight and bit 4 sets strokeWidth to 1; color
         * has no default. For example, mask 6 with marginLeft 12 keeps 12 and draws a stroke of
         * width 1 with no right margin.
         */
        public static void horizontalLine(
                ItemDecoration receiver,
                int marginLeft,
                int marginRight,
                float strokeWidth,
                int color,
                int defaultsMask,
                Object superCall) {
            // A non-null superCall is rejected with UnsupportedOperationException; only plain
            // calls pass.
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: horizontalLine");
            }

            if ((defaultsMask & 1) != 0) {
                marginLeft = 0;
            }

            if ((defaultsMask & 2) != 0) {
                marginRight = 0;
            }

            if ((defaultsMask & 4) != 0) {
                strokeWidth = 1.0F;
            }

            receiver.horizontalLine(marginLeft, marginRight, strokeWidth, color);
        }

        public static void space(
                ItemDecoration receiver,
                int left,
                int top,
                int right,
                int bottom
        ) {
            // Mask 16 makes drawBehind pass a null drawer while keeping all four offsets, so this
            // only reserves space.
            drawBehind(receiver, left, top, right, bottom, null, 16, null);
        }

        public static void space(ItemDecoration receiver, int left, int top, int right, int bottom, int defaultsMask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: space");
            }

            // Bits 1, 2, 4 and 8 zero left, top, right and bottom; mask 5 keeps only top and
            // bottom.
            if ((defaultsMask & 1) != 0) {
                left = 0;
            }

            if ((defaultsMask & 2) != 0) {
                top = 0;
            }

            if ((defaultsMask & 4) != 0) {
                right = 0;
            }

            if ((defaultsMask & 8) != 0) {
                bottom = 0;
            }

            receiver.space(left, top, right, bottom);
        }

        /**
         * Uses the same bit layout as space, plus bit 16 for a null drawer. horizontalLine passes
         * 7, so only bottom and the drawer come through, and space passes 16.
         */
        public static void drawBehind(
                ItemDecoration receiver,
                int left,
                int top,
                int right,
                int bottom,
                Function1 drawer,
                int defaultsMask,
                Object superCall
        ) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: drawBehind");
            }

            if ((defaultsMask & 1) != 0) {
                left = 0;
            }

            if ((defaultsMask & 2) != 0) {
                top = 0;
            }

            if ((defaultsMask & 4) != 0) {
                right = 0;
            }

            if ((defaultsMask & 8) != 0) {
                bottom = 0;
            }

            if ((defaultsMask & 16) != 0) {
                drawer = null;
            }

            receiver.drawBehind(left, top, right, bottom, drawer);
        }

        public static int getDimensionOffset(ItemDecoration receiver, int dimenId) {
            // getDimensionPixelOffset truncates the resolved dimension to whole pixels.
            Resources resources = receiver.getView().getContext().getResources();
            return resources.getDimensionPixelOffset(dimenId);
        }

        public static int getColor(ItemDecoration receiver, int colorId) {
            // Resolves the color through the view's context, so a theme-dependent color follows
            // that context.
            return ContextCompat.getColor(receiver.getView().getContext(), colorId);
        }

        public static int getPosition(ItemDecoration receiver) {
            // getAdapterPosition returns NO_POSITION (-1) while the holder has no current adapter
            // position, and that value is passed on unchanged.
            return ItemDecoration.AdapterPosition.of(receiver.getViewHolder().getAdapterPosition());
        }
    }
}
