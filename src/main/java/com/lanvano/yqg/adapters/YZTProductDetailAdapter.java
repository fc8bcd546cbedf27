/*
 * Shows a product's detail sections in a RecyclerView, one row per ExplainModel, and picks each
 * row's layout from the model's view style. getItemViewType maps each style to a number from 0 to
 * 4, and onCreateViewHolder maps that number back to a layout and holder, so the two switches must
 * stay in step. The holders share the enclosing activity for context, URL handling and analytics.
 * The text-list holders form a chain in which each subclass calls the parent bind first and then
 * fills its own views. Tab rows go one level deeper: each tab's ProductDescription is turned into
 * a new ExplainModel and handed to a ProductRulesFragment.
 */
package com.lanvano.yqg.adapters;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lanvano.supertoolkit.device.SharedPrefsUtils;
import com.lanvano.supertoolkit.log.ScreenUtils;
import com.lanvano.supertoolkit.widgets.ToastUtils;
import com.lanvano.yqg.R;
import com.lanvano.yqg.base.YqgBaseActivity;
import com.lanvano.yqg.imageloader.ImageViewExtKt;
import com.lanvano.yqg.models.ExplainModel;
import com.lanvano.yqg.models.ProductDescription;
import com.lanvano.yqg.models.ProductDescriptionType;
import com.lanvano.yqg.models.TextModel;
import com.lanvano.yqg.product.ProductRulesFragment;
import com.lanvano.yqg.widgets.AdaptiveHeightViewPager;
import com.lanvano.yqg.widgets.ProductTradeRuleView;
import com.lanvano.yqg.widgets.dialog.CommonTipsDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class YZTProductDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Created once from the activity in the constructor and reused for every row inflated in
     * onCreateViewHolder.
     */
    LayoutInflater inflater;
    /**
     * Holds the most recent tips dialog; each tap on an image row's tips icon replaces it with a
     * new instance.
     */
    CommonTipsDialog tipsDialog;
    /**
     * Backing list read by getItemCount, getItemViewType and onBindViewHolder; a null list gives
     * zero rows, but the other two index it directly.
     */
    List<ExplainModel> explainModels;
    /**
     * Serves as context for inflation and created views, opens links through handleUrl and
     * supplies the fragment manager for tab pages.
     */
    YqgBaseActivity activity;
    /**
     * Sent with the tab-selection analytics event and passed to every rules fragment in its
     * arguments.
     */
    String paymentId;

    public YZTProductDetailAdapter(YqgBaseActivity activity, List<ExplainModel> explainModels, String paymentId) {
        this.explainModels = explainModels;
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.paymentId = paymentId;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case 0:
                view = inflater.inflate(R.layout.layout_item_product_detail_single, parent, false);
                return new ExplainViewHolder(view);
            case 1:
                view = inflater.inflate(R.layout.layout_item_product_detail_text, parent, false);
                return new TextListViewHolder(view);
            case 2:
                view = inflater.inflate(R.layout.layout_item_product_detail_indiactor, parent, false);
                return new TradeRuleViewHolder(view);
            case 3:
                view = inflater.inflate(R.layout.layout_item_product_detail_tab, parent, false);
                return new TabRulesViewHolder(view);
            case 4:
                view = inflater.inflate(R.layout.layout_item_product_detail_image, parent, false);
                return new ImageLinkViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // TextListViewHolder, TradeRuleViewHolder and ImageLinkViewHolder all extend
        // ExplainViewHolder, so this one branch reaches their overridden bind methods through
        // normal dispatch; TabRulesViewHolder has its own hierarchy and needs the separate check.
        if (holder instanceof ExplainViewHolder) {
            ((ExplainViewHolder) holder).bind(explainModels.get(position));
        } else if (holder instanceof TabRulesViewHolder) {
            ((TabRulesViewHolder) holder).bind(explainModels.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        ExplainModel explainModel = explainModels.get(position);
        // Switching on an enum throws NullPointerException when the value is null, so every model
        // in the list needs a style.
        switch (explainModel.style) {
            case JUMP_WEB:
                return 0;
            case INDICATOR:
                return 2;
            case TAB:
                return 3;
            case IMAGE:
                return 4;
            // TEXT and any style not listed share type 1, the plain text-list row.
            case TEXT:
            default:
                return 1;
        }
    }

    @Override
    public int getItemCount() {
        return explainModels != null ? explainModels.size() : 0;
    }

    /**
     * Turns one tab's ProductDescription into a model for a ProductRulesFragment page. TRADE_RULES
     * gives an INDICATOR model whose only text item wraps tradeRuleDesc. TAB gives a TEXT model
     * over the nested tab descriptions. WEB_VIEW gives a JUMP_WEB model titled with the
     * description's name that contains the description itself. Any other type leaves the title
     * empty and both the style and the description array null.
     */
    private ExplainModel toExplainModel(ProductDescription productDescription) {
        String title = "";
        ExplainModel.ViewStyle viewStyle = null;
        ProductDescription[] productDescriptions = null;
        ProductDescriptionType type = productDescription.productDescriptionType;
        switch (type) {
            case TRADE_RULES:
                title = "";
                viewStyle = ExplainModel.ViewStyle.INDICATOR;
                productDescriptions = buildTextDescriptions(productDescription.tradeRuleDesc);
                break;
            case TAB:
                title = "";
                viewStyle = ExplainModel.ViewStyle.TEXT;
                productDescriptions = productDescription.productTabDescription;
                break;
            case WEB_VIEW:
                title = productDescription.name;
                viewStyle = ExplainModel.ViewStyle.JUMP_WEB;
                productDescriptions = new ProductDescription[]{productDescription};
                break;
            default:
                break;
        }
        ExplainModel explainModel = new ExplainModel(title, viewStyle, productDescriptions);
        // Only the indicator and web styles need extra fields: the three timeline labels with the
        // period string, or the link target.
        if (viewStyle == ExplainModel.ViewStyle.INDICATOR) {
            explainModel.indicatorTexts = buildIndicatorTexts(productDescription);
            explainModel.displayPeriodStr = productDescription.displayPeriodStr;
        } else if (viewStyle == ExplainModel.ViewStyle.JUMP_WEB) {
            explainModel.targetUrl = productDescription.targetUrl;
        }
        return explainModel;
    }

    /**
     * Returns null for a null or empty description, which addDescriptionViews treats as nothing to
     * show; otherwise it wraps the text in a one-element TEXT array, so the text list shows it as
     * a single highlighted paragraph.
     */
    private ProductDescription[] buildTextDescriptions(String description) {
        if (TextUtils.isEmpty(description)) {
            return null;
        }
        ProductDescription[] productDescriptions = new ProductDescription[1];
        ProductDescription productDescription = new ProductDescription();
        productDescription.productDescriptionType = ProductDescriptionType.TEXT;
        productDescription.description = description;
        productDescriptions[0] = productDescription;
        return productDescriptions;
    }

    private List<TextModel> buildIndicatorTexts(ProductDescription productDescription) {
        List<TextModel> textModelList = new ArrayList<>();
        // The three timeline entries are added in a fixed order, each label paired with its time:
        // sale start, start of rate calculation, end of rate calculation.
        textModelList.add(new TextModel("买入", productDescription.timeSaleStart));
        textModelList.add(new TextModel("产生收益", productDescription.timeCalcRateStart));
        textModelList.add(new TextModel("到期", productDescription.timeCalcRateEnd));
        return textModelList;
    }

    /**
     * Base row: shows an optional title and, only when the model carries a target URL, a right
     * arrow and a click handler on the container.
     */
    class ExplainViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        ImageView rightIcon;
        ConstraintLayout container;
        View driver;

        public ExplainViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            container = itemView.findViewById(R.id.cl_contain);
            rightIcon = itemView.findViewById(R.id.iv_right_icon);
            driver = itemView.findViewById(R.id.view_driver);
        }

        public void bind(ExplainModel explainModel) {
            titleView.setText(explainModel.title);
            titleView.setVisibility(TextUtils.isEmpty(explainModel.title) ? View.GONE : View.VISIBLE);
            if (TextUtils.isEmpty(explainModel.targetUrl)) {
                rightIcon.setVisibility(View.GONE);
                // Clearing the listener matters for recycled holders, which would otherwise keep
                // the click target of a row bound earlier.
                container.setOnClickListener(null);
            } else {
                rightIcon.setVisibility(View.VISIBLE);
                container.setOnClickListener(view -> onContainerClick(explainModel, view));
            }

        }

        private void onContainerClick(ExplainModel explainModel, View view) {
            // Rapid repeat taps are dropped before any URL is opened.
            if (ToastUtils.isFastClick()) return;
            String url = explainModel.targetUrl;
            activity.handleUrl(url);
            // The analytics event fires only when the opened URL equals the stored
            // customer-service URL; the empty-string default can never match because url is
            // checked non-empty first.
            if (!TextUtils.isEmpty(url) && url.equals(SharedPrefsUtils.getString(activity, "customerServiceUrl", ""))) {
                MobclickAgent.onEvent(activity, "kefu_product_detail", activity.getLoginState());
            }
        }
    }

    /**
     * Adds one child view per ProductDescription into a LinearLayout below the title and rebuilds
     * that list on every bind.
     */
    class TextListViewHolder extends ExplainViewHolder {
        LinearLayout tabContainer;
        int initialPaddingLeft;
        int initialPaddingTop;
        int initialPaddingRight;
        int initialPaddingBottom;

        public TextListViewHolder(@NonNull View itemView) {
            super(itemView);
            tabContainer = itemView.findViewById(R.id.ll_product_detail_tab);
            // The layout's own padding is captured once here because the key/value branch of
            // addDescriptionViews overwrites it.
            initialPaddingLeft = tabContainer.getPaddingLeft();
            initialPaddingTop = tabContainer.getPaddingTop();
            initialPaddingRight = tabContainer.getPaddingRight();
            initialPaddingBottom = tabContainer.getPaddingBottom();
        }

        @Override
        public void bind(ExplainModel explainModel) {
            super.bind(explainModel);
            titleView.setVisibility(TextUtils.isEmpty(explainModel.title) ? View.GONE : View.VISIBLE);
            // Old children are removed and the captured padding is restored, so a recycled holder
            // does not show the previous row's views or its changed padding.
            tabContainer.removeAllViews();
            tabContainer.setPadding(initialPaddingLeft, initialPaddingTop, initialPaddingRight, initialPaddingBottom);
            addDescriptionViews(tabContainer, explainModel.productDescriptions);
        }

        public void addDescriptionViews(LinearLayout tabContainer, ProductDescription[] productDescriptions) {
            // A null array leaves the container empty; the elements themselves are read without a
            // null check.
            if (productDescriptions == null) {
                return;
            }
            for (ProductDescription description : productDescriptions) {
                // Types other than the four handled below add no view.
                switch (description.productDescriptionType) {
                    case TEXT:
                        TextView textView = new TextView(activity);
                        textView.setBackgroundResource(R.drawable.shape_product_detail_link_bg);
                        textView.setTextColor(ContextCompat.getColor(activity, R.color.yqg_text_content_color));
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                        textView.setLineSpacing(ScreenUtils.dp2px(activity, 2), 1.3f);
                        textView.setPadding(ScreenUtils.dpToPx(15), ScreenUtils.dpToPx(10), ScreenUtils.dpToPx(15), ScreenUtils.dpToPx(10));
                        LinearLayout.LayoutParams textViewLayoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        textViewLayoutParams.setMargins(ScreenUtils.dp2px(activity, 20), 0, ScreenUtils.dp2px(activity, 20), ScreenUtils.dp2px(activity, 15));
                        textView.setLayoutParams(textViewLayoutParams);
                        setHighlightedText(textView, description.description);
                        tabContainer.addView(textView);
                        break;
                    case KEY_VALUE:
                    case TRADE_RULES:
                        // This padding applies to the whole container, so one key/value entry
                        // changes the spacing of every child; bind puts the original padding back
                        // on the next bind.
                        tabContainer.setPadding(0, ScreenUtils.dp2px(activity, 8), 0, ScreenUtils.dp2px(activity, 8));
                        View timeLine = View.inflate(activity, R.layout.layout_product_detail_item, null);
                        setKeyValue(timeLine.findViewById(R.id.tv_product_detail_key), timeLine.findViewById(R.id.tv_product_detail_value),
                                description.key, description.value);
                        tabContainer.addView(timeLine);
                        break;
                    case IMAGE:
                        ImageView imageView = new ImageView(activity);
                        loadImage(imageView, description.srcUrl, description.aspectRatio);
                        tabContainer.addView(imageView);
                        break;
                    case WEB_VIEW:
                        View investAgreementView = View.inflate(activity, R.layout.item_invest_detail, null);
                        setTitleWithLink(investAgreementView.findViewById(R.id.tv_title), description.name, investAgreementView.findViewById(R.id.ll_invest_agreement), description.targetUrl);
                        tabContainer.addView(investAgreementView);
                        break;
                    default:
                        break;
                }
            }
        }

        private void loadImage(ImageView imageView, String srcUrl, double aspectRatio) {
            // Height is screen width times aspect ratio, for example 1080 px at 0.5 gives 540 px,
            // while the width fills the parent between 20dp margins.
            int imageHeight = (int) (ScreenUtils.getScreenWidth(activity) * aspectRatio);
            LinearLayout.LayoutParams imageViewLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, imageHeight);
            imageViewLayoutParams.setMargins(ScreenUtils.dp2px(activity, 20), 0, ScreenUtils.dp2px(activity, 20), ScreenUtils.dp2px(activity, 10));
            imageView.setAdjustViewBounds(true);
            imageView.setLayoutParams(imageViewLayoutParams);
            ImageViewExtKt.load(imageView, srcUrl);
        }

        private void setKeyValue(TextView keyView, TextView valueView, String key, String value) {
            keyView.setText(key);
            valueView.setText(value);
        }

        private void setTitleWithLink(TextView titleView, String title, View linkView, String url) {
            titleView.setText(title);
            // The listener goes on the row view passed in rather than on the title, so a tap
            // anywhere on that view opens the URL.
            linkView.setOnClickListener(view -> openUrl(url, view));
        }

        private void openUrl(String url, View view) {
            activity.handleUrl(url);
        }

        // Removes the '#' markers and highlights each "#...#" segment; every earlier match shifts offsets by two removed markers.
        private void setHighlightedText(TextView textView, String content) {
            // Every '#' is removed, including an unpaired one left after the last match, which
            // starts no span; content must not be null.
            String replacedString = content.replace("#", "");
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(replacedString);
            Pattern pattern = Pattern.compile("\\#(.*?)\\#", Pattern.DOTALL);
            Matcher matcher = pattern.matcher(content);
            int matcherIndex = 0;
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                ForegroundColorSpan what = new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.yqg_text_title_color));
                // Worked example: "a#bc#d#ef#" becomes "abcdef"; the first match runs 1 to 5 and
                // gives span 1 to 3 ("bc"), and the second runs 6 to 10 and, with matcherIndex 1,
                // gives span 4 to 6 ("ef").
                spannableStringBuilder.setSpan(what, start - 2 * matcherIndex, end - 2 * matcherIndex - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // With dip set to true the highlighted text is 14dp, larger than the 12dp set on
                // the paragraph view.
                spannableStringBuilder.setSpan(new AbsoluteSizeSpan(14, true),
                        start - 2 * matcherIndex, end - 2 * matcherIndex - 2,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                matcherIndex++;
            }
            textView.setText(spannableStringBuilder);
        }
    }

    /**
     * Same text list as its parent, plus a ProductTradeRuleView; super.bind runs first so the
     * title, list and padding are reset before the timeline is set.
     */
    class TradeRuleViewHolder extends TextListViewHolder {
        ProductTradeRuleView tradeRuleView;

        public TradeRuleViewHolder(@NonNull View itemView) {
            super(itemView);
            tradeRuleView = itemView.findViewById(R.id.trade_rule_view);
        }

        @Override
        public void bind(ExplainModel explainModel) {
            super.bind(explainModel);
            // Takes the three timeline entries and the period string that toExplainModel fills for
            // INDICATOR models.
            tradeRuleView.setRules(explainModel.indicatorTexts, explainModel.displayPeriodStr);
        }
    }

    /**
     * Shows one tab and one ProductRulesFragment page per ProductDescription in the model.
     */
    class TabRulesViewHolder extends RecyclerView.ViewHolder {
        /**
         * Only the fragment created last in bind stays here; the earlier ones are handed to the
         * pager adapter.
         */
        ProductRulesFragment rulesFragment;
        SimpleFragmentPagerAdapter pagerAdapter;
        TabLayout tabLayout;
        AdaptiveHeightViewPager viewPager;

        public TabRulesViewHolder(@NonNull View itemView) {
            super(itemView);
            tabLayout = itemView.findViewById(R.id.tb_rules);
            viewPager = itemView.findViewById(R.id.view_pager);
            // One pager adapter per holder, reused across binds and backed by the activity's
            // fragment manager.
            pagerAdapter = new SimpleFragmentPagerAdapter(activity.getSupportFragmentManager());
            // Registered once in the constructor so rebinding never stacks listeners; the event
            // value is the payment id and the tab text joined by a space.
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    MobclickAgent.onEvent(activity, "product_trans_rules_tab", paymentId + " " + tab.getText().toString());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }

        public void bind(ExplainModel explainModel) {
            // Tabs and fragments are cleared first so rebinding a recycled holder does not append
            // duplicates or keep tabs from an earlier bind.
            if (tabLayout.getTabCount() > 0) {
                tabLayout.removeAllTabs();
            }
            pagerAdapter.clearFragments();
            // A null or empty array still refreshes the pager so it drops the pages left from the
            // previous bind.
            if (explainModel.productDescriptions == null || explainModel.productDescriptions.length == 0) {
                pagerAdapter.notifyDataSetChanged();
                return;
            }
            for (int i = 0; i < explainModel.productDescriptions.length; i++) {
                // Each tab gets its own converted model, serialized into the fragment arguments
                // together with the payment id; the tab label comes from the description's title.
                ExplainModel usModel = toExplainModel(explainModel.productDescriptions[i]);
                ProductDescription description = explainModel.productDescriptions[i];
                rulesFragment = new ProductRulesFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("product_rules", usModel);
                bundle.putString("paymentId", paymentId);
                rulesFragment.setArguments(bundle);
                pagerAdapter.addFragment(rulesFragment, description.title);
            }

            pagerAdapter.notifyDataSetChanged();
            // setupWithViewPager builds the tabs from the pager adapter's pages, so it must come
            // after the fragments are added and the adapter is attached.
            viewPager.setAdapter(pagerAdapter);
            viewPager.getAdapter().notifyDataSetChanged();
            tabLayout.setupWithViewPager(viewPager);
            // Forces the first page to be selected; the early return above means at least one
            // description was added by this point.
            tabLayout.getTabAt(0).select();
        }
    }

    /**
     * Image row: the base title and optional arrow link, plus a full-width image, a text link and
     * a tips icon.
     */
    class ImageLinkViewHolder extends ExplainViewHolder {

        ImageView imageView;
        ImageView titleTipsIcon;
        TextView linkView;


        public ImageLinkViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.im_product_image);
            titleTipsIcon = itemView.findViewById(R.id.iv_title_tips);
            linkView = itemView.findViewById(R.id.tv_link);
        }

        @Override
        public void bind(ExplainModel explainModel) {
            super.bind(explainModel);
            // Layout params are replaced on every bind because the height depends on the model's
            // aspect ratio; the constraints pin the image between the parent's sides, below the
            // view_driver view, 20dp in from each edge.
            int imageHeight = (int) (ScreenUtils.getScreenWidth(activity) * explainModel.aspectRatio);
            ConstraintLayout.LayoutParams imageViewLayoutParams = new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT, imageHeight);
            imageViewLayoutParams.setMargins(ScreenUtils.dp2px(activity, 20), 0, ScreenUtils.dp2px(activity, 20), 0);
            imageViewLayoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            imageViewLayoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
            imageViewLayoutParams.topToBottom = R.id.view_driver;
            imageView.setAdjustViewBounds(true);
            imageView.setLayoutParams(imageViewLayoutParams);
            ImageViewExtKt.load(imageView, explainModel.imageUrl);
            linkView.setText(explainModel.linkName);
            // Both listeners are set on every bind so they capture the current row's model.
            linkView.setOnClickListener(view -> onLinkClick(explainModel, view));
            titleTipsIcon.setOnClickListener(view -> onTipsClick(explainModel, view));
        }

        private void onLinkClick(ExplainModel explainModel, View view) {
            // Opens linkUrl, which is separate from the targetUrl the base row handles.
            activity.handleUrl(explainModel.linkUrl);
        }

        private void onTipsClick(ExplainModel explainModel, View view) {
            // The dialog is built with the text of the row whose tips icon was tapped.
            tipsDialog = new CommonTipsDialog(activity, explainModel.textDescription);
            tipsDialog.show();
        }
    }


}
