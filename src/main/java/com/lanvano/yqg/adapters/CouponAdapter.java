/*
 * Shows coupons in a RecyclerView in one of three modes, fixed at construction. Mode 0 is a pick
 * list. Each row has a selection indicator, the row whose id equals selectedCouponId is marked
 * while binding, and a tap moves that id and reports the row to the OnCouponItemListener. A
 * partial bind with a boolean payload redraws only the indicator. Modes 1 and 2 add one footer row
 * after the coupons and style rows by coupon status; only mode 1 makes available coupons tappable
 * and lets the footer open the past-coupon screen. getItemViewType picks a type,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it from the
 * CouponDetail at that position, binding nothing when no user session was found.
 */
package com.lanvano.yqg.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvano.bananalibrary.infrastructure.AppLogger;
import com.lanvano.yqg.R;
import com.lanvano.yqg.base.YqgBaseActivity;
import com.lanvano.yqg.coupon.CouponListPastActivity;
import com.lanvano.yqg.models.CouponDetail;
import com.lanvano.yqg.models.CouponStatus;
import com.lanvano.yqg.models.CouponType;
import com.lanvano.yqg.models.UserSession;
import com.lanvano.yqg.utilities.AmountFormatter;
import com.lanvano.yqg.utilities.DateUtils2;
import com.lanvano.yqg.utilities.MoneyFormatter;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The constructor replaces this empty default with the caller's list. Coupon i sits at adapter
     * position i, and in modes 1 and 2 the footer takes position coupons.size().
     */
    private List<CouponDetail> coupons = new ArrayList<>();
    private OnCouponItemListener listener;
    private int initialSelection = -1;
    /**
     * Adapter position of the row last bound as selected in mode 0, or -1 until such a row is
     * bound. The mode 0 tap handler compares against it to decide whether to move
     * selectedCouponId.
     */
    private int selectedPosition = -1;
    private Context context;
    private LayoutInflater inflater;
    private UserSession session;
    /**
     * Id of the coupon marked selected in mode 0. While it is null no coupon id equals it, so no
     * row is marked.
     */
    private String selectedCouponId;
    /**
     * 0, 1 or 2 as in the constructor's doc. It decides item count, view types, click handling and
     * footer text.
     */
    private int mode;
    /**
     * Set only by startLoading and never cleared here. The footer bind reads it to choose which of
     * its views to show.
     */
    private boolean loading = false;


    /**
     * @param context          Context
     * @param coupons          coupons list
     * @param mode             0 for a selectable list, 1 or 2 for a list ending with a past-coupon footer
     * @param currentCouponId  id of the selected coupon, kept only in mode 0
     * @param initialSelection the position of the currentCoupon in the list, kept only in mode 0
     */
    public CouponAdapter(Context context, List<CouponDetail> coupons, int mode, String currentCouponId, int initialSelection) {
        // The inflater is built once from the context and reused by every onCreateViewHolder call.
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.mode = mode;
        this.coupons = coupons;
        // Selection state is kept only for pick lists. In modes 1 and 2 selectedCouponId stays
        // null and no row is ever marked selected.
        if (mode == 0) {
            this.selectedCouponId = currentCouponId;
            this.initialSelection = initialSelection;
        }

        // Without a YqgBaseActivity, session stays null and onBindViewHolder returns at once for
        // every row, so rows keep their layout defaults.
        if (context instanceof YqgBaseActivity) {
            session = ((YqgBaseActivity) context).getUserSession();
        } else {
            AppLogger.getInstance().warn("Context " + context.getClass() + " is not an instance of YqgBaseActivity");
        }
    }

    /**
     * For lists with no preselected coupon: no id and position -1.
     */
    public CouponAdapter(Context context, List<CouponDetail> coupons, int mode) {
        this(context, coupons, mode, null, -1);
    }

    /**
     * Holder for one coupon row. ButterKnife.bind fills its fields, and the saved default colors
     * let a recycled row drop the grey unavailable look.
     */
    public class CouponViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.is_selected_indicator)
        ImageSwitcher isSelectedIndicator;
        @BindView(R.id.tv_coupon_type)
        TextView tvCouponType;
        @BindView(R.id.tv_valid_until_date)
        TextView tvValidUntilDate;
        @BindView(R.id.tv_cash_coupon_base)
        TextView tvCashCouponBase;
        @BindView(R.id.tv_coupon_type_info)
        TextView tvCouponTypeInfo;
        @BindView(R.id.tv_coupon_discount_amount)
        TextView tvCouponDiscountAmount;
        @BindView(R.id.iv_use_status)
        ImageView ivUseStatus;
        @BindView(R.id.tv_left_coupon_type)
        TextView tvLeftCouponType;
        @BindView(R.id.rl_coupon_item)
        ConstraintLayout rlCouponItem;
        @BindView(R.id.iv_left)
        ImageView ivLeftBg;
        /**
         * Read from the freshly inflated layout before any bind. In modes 1 and 2 they are
         * restored when an available coupon reuses a holder that a non-available coupon had
         * greyed.
         */
        private ColorStateList defaultInfoColors;
        private ColorStateList defaultBaseColors;
        private ColorStateList defaultDateColors;

        public CouponViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            defaultInfoColors = tvCouponTypeInfo.getTextColors();
            defaultBaseColors = tvCashCouponBase.getTextColors();
            defaultDateColors = tvValidUntilDate.getTextColors();
            // The ImageSwitcher needs a factory to make its child ImageViews before
            // onBindViewHolder can call setImageResource on it.
            isSelectedIndicator.setFactory(new ViewSwitcher.ViewFactory() {
                @Override
                public View makeView() {
                    return new ImageView(itemView.getContext());
                }
            });
        }
    }

    /**
     * Holder for a thin divider row, built for view type 3.
     */
    public class CouponDividingLineViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_coupon_dividing_line)
        LinearLayout llCouponDividingLine;

        public CouponDividingLineViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for the placeholder row built for view type 2.
     */
    public class NoAvailableCouponViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_no_available_coupon)
        TextView tvNoAvailableCoupon;

        public NoAvailableCouponViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Footer holder for modes 1 and 2. It has a text that links to past coupons or marks the end
     * of the list, and a progress bar; the loading flag switches them.
     */
    public class PastCouponViewHolder extends RecyclerView.ViewHolder {
        @BindView(com.lanvano.YqgAndroid.R.id.tv_check_past_coupon)
        TextView tvCheckPastCoupon;
        @BindView(R.id.pb_loading)
        ContentLoadingProgressBar pbLoading;

        public PastCouponViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for a row whose tap closes the hosting activity with a result code; built for view
     * type 6.
     */
    public class NotUseCouponViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_not_use_coupon)
        TextView tvNotUseCoupon;

        public NotUseCouponViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives taps on coupon rows, with the adapter position at tap time and the CouponDetail
     * bound to that row.
     */
    public interface OnCouponItemListener {
        void onItemSelected(int position, CouponDetail couponDetail);
    }

    /**
     * Maps each view type to a layout: 2 is the placeholder, 3 the divider, 4 a coupon, 5 the
     * past-coupon footer and 6 the not-use row.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int currentCouponType) {
        if (currentCouponType == 2) {
            View view = inflater.inflate(R.layout.layout_no_available_coupon, parent, false);
            return new NoAvailableCouponViewHolder(view);
        } else if (currentCouponType == 3) {
            View view = inflater.inflate(R.layout.layout_coupon_dividing_line, parent, false);
            return new CouponDividingLineViewHolder(view);
        } else if (currentCouponType == 4) {
            View view = inflater.inflate(R.layout.layout_coupon_item, parent, false);
            return new CouponViewHolder(view);
        } else if (currentCouponType == 5) {
            View view = inflater.inflate(R.layout.layout_coupon_past_coupon_item, parent, false);
            return new PastCouponViewHolder(view);
        } else if (currentCouponType == 6) {
            View view = inflater.inflate(R.layout.layout_not_use_coupon, parent, false);
            return new NotUseCouponViewHolder(view);
        } else {
            AppLogger.getInstance().error("No current coupon view currentCouponType:" + currentCouponType);
            return null;
        }
    }

    /**
     * 局部刷新
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full rebind. Otherwise the first payload must be a Boolean
        // and the holder a CouponViewHolder. Only the indicator image changes and the rest of the
        // row stays as bound; for example, payload true shows the selected drawable.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            boolean selected = (boolean) payloads.get(0);
            ((CouponViewHolder) holder).isSelectedIndicator.setImageResource(
                    selected ? R.drawable.coupon_selected : R.drawable.coupon_default
            );
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Applies to every row type, footer included: with no session nothing is bound or given a
        // listener.
        if (session == null)
            return;
        if (holder instanceof CouponViewHolder) {
            CouponViewHolder couponViewHolder = ((CouponViewHolder) holder);
            CouponDetail coupon;
            // Mode 0 rows always get the title color and the available background whatever their
            // status. The status styling below runs only in modes 1 and 2.
            if (mode == 0) {    // In Available Mode
                coupon = coupons.get(position);
                couponViewHolder.tvCouponType.setTextColor(ContextCompat.getColor(context, R.color.yqg_text_title_color));
                couponViewHolder.ivLeftBg.setBackgroundResource(R.drawable.ico_coupon_left_available);
                // The selected flag is written back into the model and the position recorded, so
                // the tap handler knows which row counts as selected. equals is called on
                // coupon.id, so each coupon in this mode needs a non-null id.
                if (coupon.id.equals(selectedCouponId)) { // 标记当前选中的优惠券
                    coupon.selected = true;
                    selectedPosition = position;
                } else {
                    coupon.selected = false;
                }
                couponViewHolder.isSelectedIndicator.setImageResource(
                        coupon.selected ? R.drawable.coupon_selected : R.drawable.coupon_default
                );
                // The listener is replaced on every bind so it captures the coupon now shown in
                // this holder.
                couponViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // The position is read at tap time because the bind position can be
                            // stale after items move. With no listener set, a tap changes nothing,
                            // not even selectedCouponId.
                            int pos = holder.getAdapterPosition();
                            // A tap on the row recorded as selected leaves selectedCouponId alone.
                            // A tap on any other row makes its coupon the selected one, which the
                            // row's indicator shows only after a rebind or payload. The listener
                            // is told in both cases.
                            if (pos != selectedPosition) {
                                selectedCouponId = coupon.id;
                            }
                            listener.onItemSelected(pos, coupon);
                        }
                    }
                });
            } else {
                coupon = coupons.get(position);
                // Any status other than AVAILABLE greys the texts and shows the status icon. Both
                // branches set the same seven views, so a recycled holder never keeps the other
                // branch's look.
                if (CouponStatus.fromCharCode(coupon.status) != CouponStatus.AVAILABLE) {
                    couponViewHolder.ivLeftBg.setBackgroundResource(R.drawable.ico_coupon_left_unavailable);
                    couponViewHolder.ivUseStatus.setVisibility(View.VISIBLE);
                    couponViewHolder.tvCouponType.setTextColor(ContextCompat.getColor(context, R.color.yqg_text_secondary_color));
                    couponViewHolder.tvCouponDiscountAmount.setTextColor(ContextCompat.getColor(context, R.color.yqg_text_secondary_color));
                    couponViewHolder.tvCouponTypeInfo.setTextColor(ContextCompat.getColor(context, R.color.yqg_text_secondary_color));
                    couponViewHolder.tvCashCouponBase.setTextColor(ContextCompat.getColor(context, R.color.yqg_text_secondary_color));
                    couponViewHolder.tvValidUntilDate.setTextColor(ContextCompat.getColor(context, R.color.yqg_text_secondary_color));
                } else {
                    couponViewHolder.ivLeftBg.setBackgroundResource(R.drawable.ico_coupon_left_available);
                    couponViewHolder.ivUseStatus.setVisibility(View.GONE);
                    couponViewHolder.tvCouponType.setTextColor(ContextCompat.getColor(context, R.color.yqg_text_title_color));
                    couponViewHolder.tvCouponDiscountAmount.setTextColor(ContextCompat.getColor(context, R.color.yqg_text_title_color));
                    couponViewHolder.tvCouponTypeInfo.setTextColor(couponViewHolder.defaultInfoColors);
                    couponViewHolder.tvCashCouponBase.setTextColor(couponViewHolder.defaultBaseColors);
                    couponViewHolder.tvValidUntilDate.setTextColor(couponViewHolder.defaultDateColors);
                }
            }
            // The title is the coupon name. Without a name it joins productType and the type's
            // description with a space, or uses a fixed label when productType is empty.
            if (!TextUtils.isEmpty(coupon.name)) {
                ((CouponViewHolder) holder).tvCouponType.setText(coupon.name);
            } else {
                ((CouponViewHolder) holder).tvCouponType.setText(TextUtils.isEmpty(coupon.productType) ? "其他" : coupon.productType + " " + coupon.couponType.description);
            }
            ((CouponViewHolder) holder).isSelectedIndicator.setVisibility(mode == 0 ? View.VISIBLE : View.GONE);
            ((CouponViewHolder) holder).tvValidUntilDate.setText(coupon.timeDesc);
            // The size is reset on each bind so the smaller size used for long cash amounts does
            // not stay on a recycled holder.
            couponViewHolder.tvCouponDiscountAmount.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30F);
            // Each coupon type sets the side label, the amount, its unit and the condition line.
            // Percentage types format raiseInterest with AmountFormatter.toCentsString; money
            // types use formatAmount or plain formatting. A type that matches no branch keeps the
            // texts the holder had before.
            if (coupon.couponType == CouponType.RAISE_INTEREST) {
                couponViewHolder.tvLeftCouponType.setText(CouponType.RAISE_INTEREST.description);
                couponViewHolder.tvCashCouponBase.setText("资产收益增加");
                couponViewHolder.tvCouponTypeInfo.setText("%");
                couponViewHolder.tvCouponDiscountAmount.setText(String.format("%s", AmountFormatter.toCentsString(coupon.raiseInterest)));
                couponViewHolder.tvCashCouponBase.setVisibility(View.VISIBLE);
            } else if (coupon.couponType == CouponType.PRODUCT_RAISE_INTEREST) {
                couponViewHolder.tvLeftCouponType.setText(CouponType.PRODUCT_RAISE_INTEREST.description);
                couponViewHolder.tvCashCouponBase.setText("年化收益增加");
                couponViewHolder.tvCouponTypeInfo.setText("%");
                couponViewHolder.tvCouponDiscountAmount.setText(String.format("%s", AmountFormatter.toCentsString(coupon.raiseInterest)));
                couponViewHolder.tvCashCouponBase.setVisibility(View.VISIBLE);
            } else if (coupon.couponType == CouponType.CASH_COUPON) {
                couponViewHolder.tvLeftCouponType.setText(CouponType.CASH_COUPON.description);
                couponViewHolder.tvCashCouponBase.setText(String.format("满%s可用", coupon.cashCouponBase));
                couponViewHolder.tvCouponTypeInfo.setText("元");
                // Amounts whose toString is longer than four characters drop to 26dip, and every
                // character counts, any decimal point included. For example, 12345 has five
                // characters and shrinks, while 500 stays at 30dip.
                if (coupon.cashCouponCut.toString().length() > 4) {
                    couponViewHolder.tvCouponDiscountAmount.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26F);
                }
                couponViewHolder.tvCouponDiscountAmount.setText(String.format("%s", coupon.cashCouponCut));
                couponViewHolder.tvCashCouponBase.setVisibility(View.VISIBLE);
            } else if (coupon.couponType == CouponType.REWARD_COUPON || coupon.couponType == CouponType.BANK_REWARD_COUPON) {
                couponViewHolder.tvLeftCouponType.setText(coupon.couponType.description);
                // The two coupon types use different condition templates, and both fill the %s
                // with rewardCouponInvestAmount.
                couponViewHolder.tvCashCouponBase.setText(String.format(coupon.couponType == CouponType.BANK_REWARD_COUPON ? "满%s到期赠" : "满%s可用", coupon.rewardCouponInvestAmount));
                couponViewHolder.tvCouponTypeInfo.setText("元");
                couponViewHolder.tvCouponDiscountAmount.setText(formatAmount(coupon.rewardCouponAmount));
                couponViewHolder.tvCashCouponBase.setVisibility(View.VISIBLE);
            } else if (coupon.couponType == CouponType.EXPERIENCE_MONEY) {
                couponViewHolder.tvLeftCouponType.setText(CouponType.EXPERIENCE_MONEY.description);
                couponViewHolder.tvCouponTypeInfo.setText("元");
                couponViewHolder.tvCouponDiscountAmount.setText(formatAmount(coupon.experienceMoneyAmount));
                couponViewHolder.tvCashCouponBase.setVisibility(View.GONE);
            } else if (coupon.couponType == CouponType.BANK_RAISE_INTEREST) {
                couponViewHolder.tvLeftCouponType.setText(CouponType.BANK_RAISE_INTEREST.description);
                couponViewHolder.tvCouponDiscountAmount.setText(String.format("%s", AmountFormatter.toCentsString(coupon.raiseInterest)));
                couponViewHolder.tvCouponTypeInfo.setText("%");
                couponViewHolder.tvCashCouponBase.setText(String.format("满%s可用", coupon.minRequireAmount));
                couponViewHolder.tvCashCouponBase.setVisibility(View.VISIBLE);
            } else if (coupon.couponType == CouponType.BONUS_COUPON) {
                couponViewHolder.tvLeftCouponType.setText(CouponType.BONUS_COUPON.description);
                couponViewHolder.tvCouponTypeInfo.setText("元");
                couponViewHolder.tvCouponDiscountAmount.setText(formatAmount(coupon.bonusAmount));
                couponViewHolder.tvCashCouponBase.setText(String.format("满%s到期奖励", coupon.singleInvestment));
                couponViewHolder.tvCashCouponBase.setVisibility(View.VISIBLE);
            }
            // The status is read again for the click and use-status logic below, which runs in
            // every mode.
            CouponStatus status = CouponStatus.fromCharCode(coupon.status);
            // In mode 1 only available coupons are tappable, through onCouponClick on the inner
            // layout; other statuses clear the listener so a recycled holder cannot keep one. Mode
            // 2 clears it for every row. Mode 0 uses the item-view listener set above.
            if (mode == 1) {
                if (status == CouponStatus.AVAILABLE) {
                    couponViewHolder.rlCouponItem.setOnClickListener(
                            view -> onCouponClick(couponViewHolder, coupon, view));
                    ((CouponViewHolder) holder).isSelectedIndicator.setVisibility(View.GONE);
                } else {
                    couponViewHolder.rlCouponItem.setOnClickListener(null);
                }
            } else if (mode == 2) {
                couponViewHolder.rlCouponItem.setOnClickListener(null);
                ((CouponViewHolder) holder).isSelectedIndicator.setVisibility(View.GONE);
            }
            // Expired is checked before consumed. A nonzero timeConsumed marks a used coupon and
            // replaces the validity text with the formatted use time.
            if (status == CouponStatus.EXPIRED) {
                couponViewHolder.ivUseStatus.setImageResource(R.drawable.icon_coupon_expired);
            } else if (coupon.timeConsumed != 0) {
                couponViewHolder.ivUseStatus.setImageResource(R.drawable.icon_coupon_use);
                couponViewHolder.tvValidUntilDate.setText(String.format("%s 使用", DateUtils2.formatDateMinutes(coupon.timeConsumed)));
            }

        } else if (holder instanceof CouponDividingLineViewHolder) {
            // The divider is hidden when it sits just after the last coupon, at index
            // coupons.size().
            if (position == coupons.size()) {
                ((CouponDividingLineViewHolder) holder).llCouponDividingLine.setVisibility(View.GONE);
            }
        } else if (holder instanceof PastCouponViewHolder) {
            PastCouponViewHolder pastCouponViewHolder = (PastCouponViewHolder) holder;
            // The bar shows only when loading is false and the list holds at least one coupon;
            // otherwise it is hidden.
            if (loading) {
                pastCouponViewHolder.pbLoading.hide();
            }
            else if (coupons.size() != 0) {
                pastCouponViewHolder.pbLoading.show();
            } else {
                pastCouponViewHolder.pbLoading.hide();
            }
            // In mode 1 the footer text opens CouponListPastActivity, and it is visible only after
            // startLoading has set loading.
            if (mode == 1) {    // 查看往期优惠券
                pastCouponViewHolder.tvCheckPastCoupon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The cast holds because binding gets this far only with a session, and
                        // session is set only when the context is a YqgBaseActivity. An analytics
                        // event is sent before the new screen starts.
                        MobclickAgent.onEvent(context, "coupon_expired", ((YqgBaseActivity) context).getLoginState());
                        Intent intent = new Intent(context, CouponListPastActivity.class);
                        context.startActivity(intent);
                    }
                });
                if (loading) {
                    pastCouponViewHolder.tvCheckPastCoupon.setVisibility(View.VISIBLE);
                } else
                    pastCouponViewHolder.tvCheckPastCoupon.setVisibility(View.GONE);
            } else if (mode == 2) {
                // In mode 2 the footer shows an end-of-list text once loading is set, and it has
                // no tap action.
                if (loading) {
                    pastCouponViewHolder.tvCheckPastCoupon.setText("没有更多啦");
                    pastCouponViewHolder.tvCheckPastCoupon.setVisibility(View.VISIBLE);
                } else
                    pastCouponViewHolder.tvCheckPastCoupon.setVisibility(View.GONE);
            }
        } else if (holder instanceof NotUseCouponViewHolder) {
            NotUseCouponViewHolder notUseCouponViewHolder = (NotUseCouponViewHolder) holder;
            // The tap sets result code 2001 and finishes the screen when the context is an
            // Activity; any other context ignores the tap.
            notUseCouponViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 返回上一级
                    if (context instanceof Activity) {
                        ((Activity) context).setResult(2001);
                        ((Activity) context).finish();
                    }
                }
            });
        }
    }

    /**
     * Tap path for mode 1. It reports the holder's current adapter position and its coupon without
     * touching selection state.
     */
    private void onCouponClick(CouponViewHolder holder, CouponDetail coupon, View view) {
        if (listener != null) {
            int pos = holder.getAdapterPosition();
            listener.onItemSelected(pos, coupon);
        }
    }

    @Override
    public int getItemCount() {
        // Mode 0 has only coupon rows, while modes 1 and 2 add the footer. For example, 3 coupons
        // give 4 items with the footer at position 3.
        if (mode == 0) {
            return coupons.size();
        } else {
            return coupons.size() + 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Type 2 is tied to an empty mode 0 list. In modes 1 and 2 the last position is type 5, so
        // an empty list there gives a count of 1 and position 0 is the footer. All other positions
        // are coupon rows, type 4.
        if (mode == 0 && coupons.size() == 0) {
            return 2;
        } else if ((mode == 1 || mode == 2) && position == (getItemCount() - 1)) {
            return 5;
        } else {
            return 4;
        }
    }

    public void setListener(OnCouponItemListener listener) {
        this.listener = listener;
    }

    /**
     * Builds the shown text for money-type coupons with MoneyFormatter, choosing the decimal count
     * from the amount's remainder modulo 10000.
     */
    private SpannableString formatAmount(BigDecimal amount) {
        // two decimals only when the part below ten thousand exceeds 100
        double value = amount.doubleValue() % 10000.0;
        // For example, 12345 leaves 2345, which is above 100, so the scale is 2. 10050 leaves 50,
        // so the scale is 0, and 300 gives a scale of 2.
        int scale = 0;
        if (value > 100.0) {
            scale = 2;
        }
        return MoneyFormatter.toSpannableAmount(amount, 10000, 16, scale, 0);
    }

    /**
     * Sets loading and rebinds only the last item, which in modes 1 and 2 is the footer. Its text
     * and progress bar switch without the coupon rows being redrawn.
     */
    public void startLoading() {
        loading = true;
        notifyItemChanged(getItemCount() -1);
    }
}
