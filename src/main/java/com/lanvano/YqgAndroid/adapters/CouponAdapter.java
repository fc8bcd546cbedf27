/*
 * Feeds a RecyclerView with a list of coupons in one of two modes chosen at construction. Mode 0
 * is a picker: the constructor keeps only coupons that are neither experience money nor
 * raise-interest, and each row shows a selection dot, or a mask with no click when the balance is
 * below the coupon's threshold. Any other mode lists the coupons as given. With mode 1 and the
 * raise-interest type code set, getItemCount, getItemViewType and onBindViewHolder together insert
 * a header row at position 0 and shift the coupons down by one. Taps reach the caller through the
 * CouponClickListener given to setListener.
 */
package com.lanvano.YqgAndroid.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanvano.YqgAndroid.R;
import com.lanvano.YqgAndroid.infrastructure.YqgApplication;
import com.lanvano.YqgAndroid.models.CouponDetail;
import com.lanvano.YqgAndroid.models.CouponStatus;
import com.lanvano.YqgAndroid.models.CouponType;
import com.lanvano.YqgAndroid.models.ProductType;
import com.lanvano.YqgAndroid.models.TodayRaiseInterestInfo;
import com.lanvano.YqgAndroid.util.MoneyFormatter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to resolve colours for the use-now button.
     */
    private Context context;
    /**
     * Built once from context in the constructor and used for every row.
     */
    private LayoutInflater inflater;
    /**
     * Backs the rows. In mode 0 it is a filtered copy built in the constructor; otherwise it is
     * the caller's own list object, so later changes to that list show up here.
     */
    private List<CouponDetail> couponDetails = new ArrayList<>();
    /**
     * Receives the coupon and its adapter position on a tap. It stays null until setListener is
     * called, and taps are ignored while it is null.
     */
    CouponClickListener listener;
    /**
     * Row drawn with the blue selection dot in mode 0; -1 matches no row.
     */
    private int selectedPosition = -1;
    /**
     * Amount compared with each coupon's cashCouponBase in mode 0; the three-argument constructor
     * leaves it at -1.
     */
    private int balance = -1;
    /**
     * 0 gives the picker and any other value the plain list; it is fixed after construction.
     */
    private int mode;
    /**
     * Scratch text for the validity suffix; it is reset on each cash or experience-money bind
     * before use.
     */
    private String expiryNote;
    /**
     * Compared with CouponType.RAISE_INTEREST.ordinal(). Since -1 matches no ordinal, there is no
     * header row until setCouponTypeCode sets it.
     */
    private int couponTypeCode = -1;

    /**
     * 加息券列表的信息，包括是否可加息等
     */
    private TodayRaiseInterestInfo raiseInterestInfo;

    /**
     * currentPosition and balance are stored only in mode 0; other modes ignore them and keep the
     * defaults of -1.
     */
    public CouponAdapter(final Context context, final List<CouponDetail> list, int selectMode, int currentPosition, int balance) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.mode = selectMode;
        // Filtering happens once here, so selectedPosition indexes the filtered list, not the list
        // that was passed in.
        if (mode == 0) {
            for (CouponDetail detail : list) {
                //过滤掉投资券和加息券
                if (detail.couponType != CouponType.EXPERIENCE_MONEY && detail.couponType != CouponType.RAISE_INTEREST) {
                    couponDetails.add(detail);
                }
            }
            this.selectedPosition = currentPosition;
            this.balance = balance;
        } else {
            couponDetails = list;
        }
    }

    /**
     * Leaves selectedPosition and balance at -1. In mode 0 this means no row is selected and every
     * coupon whose base is 0 or more is masked.
     */
    public CouponAdapter(final Context context, final List<CouponDetail> list, int selectMode) {
        this(context, list, selectMode, -1, -1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 1 comes only from the header case in getItemViewType; every other type,
        // including the default 0, gets a coupon row.
        if (viewType == 1) {
            View view = inflater.inflate(R.layout.layout_waiting_calculate_amount, parent, false);
            return new WaitingCalculateViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.layout_coupon_item, parent, false);
            return new CouponViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Dispatches on the holder class that onCreateViewHolder produced.
        if (holder instanceof CouponViewHolder) {
            final CouponDetail detail;
            // With the header at row 0, adapter position p shows couponDetails.get(p - 1). For 3
            // coupons, rows 1 to 3 show indices 0 to 2.
            if (mode == 1 && couponTypeCode == CouponType.RAISE_INTEREST.ordinal()) {
                detail = couponDetails.get(position - 1);
            } else {
                detail = couponDetails.get(position);
            }
            CouponViewHolder couponViewHolder = (CouponViewHolder) holder;
            if (mode == 0) {
                couponViewHolder.vCurrentSelectedCouponIndicator.setVisibility(View.VISIBLE);
                // Mode 0 never has a header, so the adapter position matches selectedPosition
                // directly.
                if (position == selectedPosition) {
                    couponViewHolder.vCurrentSelectedCouponIndicator.setBackgroundResource(R.drawable.shape_round_oval_solid_medium_blue);
                } else {
                    couponViewHolder.vCurrentSelectedCouponIndicator.setBackgroundResource(R.drawable.shape_round_oval_solid_select_coupon_indicator_grey);
                }
                // 投资金额低于现金券可用投资金额，蒙版不可用
                if (balance < detail.cashCouponBase.intValueExact()) {
                    couponViewHolder.vUnavailableMask.setVisibility(View.VISIBLE);
                    // Holders are recycled, so the listener from an earlier row must be removed
                    // here or a masked row would still respond to taps.
                    holder.itemView.setOnClickListener(null);
                } else {
                    couponViewHolder.vUnavailableMask.setVisibility(View.GONE);
                    // detail and position are captured as final values, so a tap reports the
                    // coupon bound at this moment.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.couponItemClicked(detail, position);
                            }
                        }
                    });
                }
            } else {
                // Outside mode 0, rows have no selection dot and this branch sets no row click
                // listener. The mask marks only coupons whose status character does not map to
                // AVAILABLE.
                couponViewHolder.vCurrentSelectedCouponIndicator.setVisibility(View.GONE);
                if (CouponStatus.fromCharCode(detail.status) != CouponStatus.AVAILABLE) {
                    couponViewHolder.vUnavailableMask.setVisibility(View.VISIBLE);
                } else {
                    couponViewHolder.vUnavailableMask.setVisibility(View.GONE);
                }
            }

            // The three branches fill the same text fields in different ways. Each one sets the
            // visibility of tvCashCouponBase and tvUseNow explicitly, so a recycled row keeps
            // nothing from a coupon of another type.
            if (detail.couponType == CouponType.RAISE_INTEREST) {
                // A non-empty name wins over the generic description of the type.
                if (!TextUtils.isEmpty(detail.name)) {
                    couponViewHolder.tvCouponType.setText(detail.name);
                } else {
                    couponViewHolder.tvCouponType.setText(detail.couponType.description);
                }
                couponViewHolder.tvValidUntilDate.setText(MoneyFormatter.formatDate(detail.timeExpired) + "前有效");
                couponViewHolder.tvCashCouponBase.setVisibility(View.GONE);
                couponViewHolder.tvCouponTypeInfo.setText("年化");
                // The percent sign is appended to whatever formatPercent returns.
                couponViewHolder.tvCouponDiscountAmount.setText(MoneyFormatter.formatPercent(detail.raiseInterest) + "%");

                couponViewHolder.tvUseNow.setVisibility(View.VISIBLE);
                // The label, colours and click handler of the use-now button change only after
                // setRaiseInterestInfo has supplied info.
                if (raiseInterestInfo != null) {
                    // The button is clickable only when today's info allows raising and this
                    // coupon's own status is AVAILABLE.
                    if (raiseInterestInfo.canRaise && CouponStatus.fromCharCode(detail.status) == CouponStatus.AVAILABLE) {
                        couponViewHolder.tvUseNow.setText("现在使用");
                        couponViewHolder.tvUseNow.setBackgroundResource(R.drawable.shape_round_rectangle_hollow_blue_level1);
                        couponViewHolder.tvUseNow.setTextColor(ContextCompat.getColor(context, R.color.blue_level1));
                        couponViewHolder.tvUseNow.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (listener != null) {
                                    listener.couponItemClicked(detail, position);
                                }
                            }
                        });
                    } else {
                        //如果不能使用了，要判断是过期了还是已经使用了还是由于待计息金额不足等原因不可以用，分别有不同的文案
                        if (detail.timeExpired < System.currentTimeMillis()) {
                            couponViewHolder.tvUseNow.setText("已过期");
                        } else if (detail.timeConsumed > 0) {
                            couponViewHolder.tvUseNow.setText("已经使用");
                        } else {
                            couponViewHolder.tvUseNow.setText("不可使用");
                        }
                        couponViewHolder.tvUseNow.setBackgroundResource(R.drawable.shape_round_rectangle_hollow_light_grey6);
                        couponViewHolder.tvUseNow.setTextColor(ContextCompat.getColor(context, R.color.light_grey6));
                        // Removing the listener keeps a recycled button from firing for an earlier
                        // coupon.
                        couponViewHolder.tvUseNow.setOnClickListener(null);
                    }
                }

            } else if (detail.couponType == CouponType.CASH_COUPON) {
                // An empty productType falls back to 通用, which is placed before the type
                // description.
                couponViewHolder.tvCouponType.setText((TextUtils.isEmpty(detail.productType) ? "通用" : ProductType.fromName(detail.productType).description) + " " + detail.couponType.description);
                expiryNote = "";
                // Use is tested before expiry here, the reverse of the raise-interest branch, so a
                // coupon that is both used and expired shows (已使用).
                if (detail.timeConsumed != 0) {
                    expiryNote = "(已使用)";
                } else if (detail.timeExpired < System.currentTimeMillis()) {
                    expiryNote = "(已过期)";
                }
                couponViewHolder.tvValidUntilDate.setText(MoneyFormatter.formatDate(detail.timeExpired) + "前有效" + expiryNote);
                couponViewHolder.tvCashCouponBase.setVisibility(View.VISIBLE);
                // cashCouponBase is joined in through BigDecimal.toString, not through
                // MoneyFormatter.
                couponViewHolder.tvCashCouponBase.setText("投资¥ " + detail.cashCouponBase + "可用");
                couponViewHolder.tvCouponTypeInfo.setText("减¥");
                // The formatted cut amount loses its first character; the 减¥ prefix comes from the
                // separate tvCouponTypeInfo label.
                couponViewHolder.tvCouponDiscountAmount.setText(MoneyFormatter.formatCurrency(detail.cashCouponCut).substring(1));
                couponViewHolder.tvUseNow.setVisibility(View.GONE);
            } else {
                couponViewHolder.tvCouponType.setText((TextUtils.isEmpty(detail.productType) ? "通用" : ProductType.fromName(detail.productType).description) + " " + detail.couponType.description);
                expiryNote = "";
                if (detail.timeConsumed != 0) {
                    expiryNote = "(已使用)";
                } else if (detail.timeExpired < System.currentTimeMillis()) {
                    expiryNote = "(已过期)";
                }
                couponViewHolder.tvValidUntilDate.setText(MoneyFormatter.formatDate(detail.timeExpired) + "前有效" + expiryNote);
                couponViewHolder.tvCashCouponBase.setVisibility(View.GONE);
                couponViewHolder.tvCouponTypeInfo.setText("¥");
                couponViewHolder.tvCouponDiscountAmount.setText(MoneyFormatter.formatCurrency(detail.experienceMoneyAmount).substring(1));
                couponViewHolder.tvUseNow.setVisibility(View.GONE);
            }
        } else if (holder instanceof RaiseInterestCouponViewHolder) {
            // Indexed by the raw position, with no header offset.
            final CouponDetail detail = couponDetails.get(position);
            // Nothing in this holder is updated until raiseInterestInfo is set.
            if (raiseInterestInfo != null) {
                RaiseInterestCouponViewHolder raiseInterestCouponViewHolder = (RaiseInterestCouponViewHolder) holder;
                raiseInterestCouponViewHolder.tvWaitingCalculateAssetValue.setText("最高额度的2张待计息券将用于待计息金额:" + MoneyFormatter.formatMoney(YqgApplication.userSession.virtualAccount.userAssetsSummary.totalWaitForCalcRateAssetValue));
                raiseInterestCouponViewHolder.tvRaiseInterestValue.setText(MoneyFormatter.formatMoney(raiseInterestInfo.canRaiseAmount).substring(1));
                // A null message falls back to 现在使用.
                raiseInterestCouponViewHolder.tvUseNow.setText(raiseInterestInfo.message == null ? "现在使用" : raiseInterestInfo.message);
                if (raiseInterestInfo.canRaise) {
                    raiseInterestCouponViewHolder.tvReturnRatePerYear.setText(MoneyFormatter.formatAnnualRate(detail.raiseInterest));
                    raiseInterestCouponViewHolder.tvUseNow.setBackgroundResource(R.drawable.shape_round_rectangle_hollow_blue_level1);
                    raiseInterestCouponViewHolder.tvUseNow.setTextColor(ContextCompat.getColor(context, R.color.blue_level1));
                    raiseInterestCouponViewHolder.tvUseNow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.couponItemClicked(detail, position);
                            }
                        }
                    });
                } else {
                    // When raising is not allowed, the rate shows BigDecimal.ZERO as the text 0,
                    // and the button is greyed out and has no listener.
                    raiseInterestCouponViewHolder.tvReturnRatePerYear.setText(BigDecimal.ZERO.toString());
                    raiseInterestCouponViewHolder.tvUseNow.setBackgroundResource(R.drawable.shape_round_rectangle_hollow_light_grey6);
                    raiseInterestCouponViewHolder.tvUseNow.setTextColor(ContextCompat.getColor(context, R.color.light_grey6));
                    raiseInterestCouponViewHolder.tvUseNow.setOnClickListener(null);
                }
            }
        } else if (holder instanceof WaitingCalculateViewHolder) {
            WaitingCalculateViewHolder waitingCalculateViewHolder = (WaitingCalculateViewHolder) holder;
            if (raiseInterestInfo != null) {
                // compareTo is used rather than equals, so amounts such as 0.00 and 0 both count
                // as no pending principal.
                if (YqgApplication.userSession.virtualAccount.userAssetsSummary.totalWaitForCalcRateAssetValue.compareTo(BigDecimal.ZERO) > 0) {
                    // There are three messages: the pending principal when raising is allowed, a
                    // notice of the daily limit of two coupons when it is not, and a no-principal
                    // notice when the amount is zero or below.
                    if (raiseInterestInfo.canRaise) {
                        waitingCalculateViewHolder.tvWaitingCalculateAmount.setText("待计息本金：" + MoneyFormatter.formatMoney(YqgApplication.userSession.virtualAccount.userAssetsSummary.totalWaitForCalcRateAssetValue));
                    } else {
                        waitingCalculateViewHolder.tvWaitingCalculateAmount.setText("每天最多使用2张待计息券，今天已用完。");
                    }
                } else {
                    waitingCalculateViewHolder.tvWaitingCalculateAmount.setText("暂无待计息本金，待计息券暂不可用。");
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Adds one header row to the raise-interest list: 4 coupons give 5 rows, and 0 coupons
        // still give 1.
        return mode == 1 && couponTypeCode == CouponType.RAISE_INTEREST.ordinal() ? couponDetails.size() + 1 : couponDetails.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 of that list is type 1. Every other row gets the default type 0 from
        // RecyclerView.Adapter.
        if (mode == 1 && couponTypeCode == CouponType.RAISE_INTEREST.ordinal() && position == 0) {
            return 1;
        }
        return super.getItemViewType(position);
    }

    public void setListener(final CouponClickListener listener) {
        this.listener = listener;
    }

    /**
     * Row holder for one coupon. ButterKnife fills the annotated fields in the constructor, so
     * they are ready before onBindViewHolder runs.
     */
    public class CouponViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.v_current_selected_coupon_indicator)
        View vCurrentSelectedCouponIndicator;
        @Bind(R.id.v_unavailable_mask)
        View vUnavailableMask;
        @Bind(R.id.tv_coupon_type)
        TextView tvCouponType;
        @Bind(R.id.tv_valid_until_date)
        TextView tvValidUntilDate;
        @Bind(R.id.tv_cash_coupon_base)
        TextView tvCashCouponBase;
        @Bind(R.id.tv_coupon_discount_amount)
        TextView tvCouponDiscountAmount;
        @Bind(R.id.tv_coupon_type_info)
        TextView tvCouponTypeInfo;
        @Bind(R.id.tv_use_now)
        TextView tvUseNow;

        public CouponViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for the header at position 0 of the raise-interest list.
     */
    public class WaitingCalculateViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_waiting_calculate_amount)
        TextView tvWaitingCalculateAmount;

        public WaitingCalculateViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    protected static class RaiseInterestCouponViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_return_rate_per_year)
        TextView tvReturnRatePerYear;
        @Bind(R.id.tv_raise_interest_value)
        TextView tvRaiseInterestValue;
        @Bind(R.id.tv_waiting_calculate_asset_value)
        TextView tvWaitingCalculateAssetValue;
        @Bind(R.id.tv_use_now)
        TextView tvUseNow;

        protected RaiseInterestCouponViewHolder() {
            super(null);
        }
    }

    /**
     * Affects only rows bound after the call. The adapter does not notify itself, so the caller
     * must refresh the list.
     */
    public void setRaiseInterestInfo(TodayRaiseInterestInfo raiseInterestInfo) {
        this.raiseInterestInfo = raiseInterestInfo;
    }

    /**
     * Pass CouponType.RAISE_INTEREST.ordinal() with mode 1 to get the header row. The row count
     * changes with this value and no refresh is triggered, so set it before the list is shown or
     * notify the adapter afterwards.
     */
    public void setCouponTypeCode(int couponTypeCode) {
        this.couponTypeCode = couponTypeCode;
    }
}
