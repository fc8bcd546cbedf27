/*
 * RecyclerView adapter for a product's explanation sections, picking one of five row layouts from
 * each ExplainModel's style. getItemViewType maps a style to a code from 0 to 4,
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder binds it. The text,
 * indicator and image holders extend the plain title-and-link holder and add content after its
 * bind. The tab holder turns each nested description into a new ExplainModel through
 * buildExplainModel and hands it, serialized, to one ProductRulesFragment per tab. The activity is
 * shared by all holders for inflating, image loading, dialogs and link handling, and paymentId
 * travels with tab analytics and fragment arguments.
 */
package com.lanvano.yqg.jryzt.adapters;

import android.content.Context;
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lanvano.bananalibrary.common.imageLoader.ImageLoader;
import com.lanvano.supertoolkit.util.DisplayUtils;
import com.lanvano.supertoolkit.widgets.ToastUtils;
import com.lanvano.yqg.R;
import com.lanvano.yqg.common.YqgBaseActivity;
import com.lanvano.yqg.jryzt.models.ExplainModel;
import com.lanvano.yqg.jryzt.product.ProductRulesFragment;
import com.lanvano.yqg.jryzt.widgets.indicator.IndicatorText;
import com.lanvano.yqg.jryzt.widgets.indicator.StepView2;
import com.lanvano.yqg.yqg.adapters.SimpleFragmentPagerAdapter;
import com.lanvano.yqg.yqg.models.ProductDescription;
import com.lanvano.yqg.yqg.models.ProductDescriptionType;
import com.lanvano.yqg.yqg.widgets.AdaptiveHeightViewPager;
import com.lanvano.yqg.yqg.widgets.CommonTipsDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class YZTProductDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list is used directly, so the adapter shows its current contents after a
     * notify.
     */
    List<ExplainModel> explainModels;

    LayoutInflater inflater;

    YqgBaseActivity activity;

    /**
     * Replaced by a new dialog on every tips tap in ProductImageHolder.
     */
    CommonTipsDialog tipsDialog;

    /**
     * Passed unchanged into tab analytics events and into every rules fragment's arguments.
     */
    String paymentId;

    public YZTProductDetailAdapter(YqgBaseActivity activity, List<ExplainModel> models, String paymentId) {
        explainModels = models;
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.paymentId = paymentId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The codes must match those from getItemViewType: 0 link row, 1 text, 2 step indicator, 3
        // tabs, 4 image. getItemViewType only yields these five, so the trailing null is not
        // reached through it.
        switch (viewType) {
            case 0:
                View view = inflater.inflate(R.layout.layout_item_product_detail_single, parent, false);
                return new BaseDetailHolder(view);
            case 1:
                view = inflater.inflate(R.layout.layout_item_product_detail_text, parent, false);
                return new TabContentHolder(view);
            case 2:
                view = inflater.inflate(R.layout.layout_item_product_detail_indiactor, parent, false);
                return new StepIndicatorHolder(view);
            case 3:
                view = inflater.inflate(R.layout.layout_item_product_detail_tab, parent, false);
                return new TabRulesHolder(view);
            case 4:
                view = inflater.inflate(R.layout.layout_item_product_detail_image, parent, false);
                return new ProductImageHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // TabContentHolder, StepIndicatorHolder and ProductImageHolder all extend
        // BaseDetailHolder, so the first branch reaches their overridden bind methods.
        // TabRulesHolder extends ViewHolder directly and needs its own branch.
        if (holder instanceof BaseDetailHolder) {
            ((BaseDetailHolder)holder).bind(explainModels.get(position));
        } else if (holder instanceof TabRulesHolder) {
            ((TabRulesHolder)holder).bind(explainModels.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        ExplainModel explainModel = explainModels.get(position);
        // Only the five listed styles are mapped; any other style falls through to 1, the text
        // layout.
        switch (explainModel.style) {
            case JUMP_WEB:
                return 0;
            case TEXT:
                return 1;
            case INDICATOR:
                return 2;
            case TAB:
                return 3;
            case IMAGE:
                return 4;
        }

        return 1;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, giving zero rows.
        return explainModels != null ? explainModels.size() : 0;
    }

    /**
     * Converts one tab's description into the model a rules fragment shows. WEB_VIEW becomes a
     * JUMP_WEB model titled with the description's name and keeps its targetUrl. TRADE_RULES
     * becomes an INDICATOR model whose only content is tradeRuleDesc wrapped as one TEXT
     * description, plus three step labels and the period string. TAB becomes an untitled TEXT
     * model over its nested productTabDescription array. Any other type leaves style and
     * descriptions null and the title empty.
     */
    private ExplainModel buildExplainModel(ProductDescription productDescription) {
        ProductDescription[] productDescriptions = null;
        ExplainModel.ViewStyle viewStyle = null;
        String title = "";

        switch (productDescription.productDescriptionType) {
            case WEB_VIEW:
                viewStyle = ExplainModel.ViewStyle.JUMP_WEB;
                productDescriptions = new ProductDescription[]{productDescription};
                title = productDescription.name;
                break;
            case TRADE_RULES:
                viewStyle = ExplainModel.ViewStyle.INDICATOR;
                productDescriptions = toDescriptionArray(productDescription.tradeRuleDesc);
                break;
            case TAB:
                viewStyle = ExplainModel.ViewStyle.TEXT;
                productDescriptions = productDescription.productTabDescription;
                break;
        }
        ExplainModel explainModel = new ExplainModel(title, viewStyle, productDescriptions);
        if (viewStyle == ExplainModel.ViewStyle.INDICATOR) {
            explainModel.indicatorTexts = buildIndicatorTexts(productDescription);
            explainModel.displayPeriodStr = productDescription.displayPeriodStr;
        } else if (viewStyle == ExplainModel.ViewStyle.JUMP_WEB) {
            explainModel.targetUrl = productDescription.targetUrl;
        }
        return explainModel;
    }

    /**
     * Null or empty text gives null, which addDescriptions treats as nothing to add.
     */
    private ProductDescription[] toDescriptionArray(String tradeRuleDesc) {
        if (TextUtils.isEmpty(tradeRuleDesc)) {
            return null;
        }

        ProductDescription productDescription = new ProductDescription();
        productDescription.productDescriptionType = ProductDescriptionType.TEXT;
        productDescription.description = tradeRuleDesc;
        return new ProductDescription[] {productDescription};
    }

    /**
     * Always three steps in fixed order: buying, starting to earn, and maturity, each paired with
     * its matching time field.
     */
    private List<IndicatorText> buildIndicatorTexts(ProductDescription productDescription) {
        List<IndicatorText> indicatorTexts = new ArrayList<>();
        indicatorTexts.add(new IndicatorText("买入", productDescription.timeSaleStart));
        indicatorTexts.add(new IndicatorText("产生收益", productDescription.timeCalcRateStart));
        indicatorTexts.add(new IndicatorText("到期", productDescription.timeCalcRateEnd));
        return indicatorTexts;
    }

    /**
     * Plain row: the title is hidden when empty, and the right arrow and click handler appear only
     * when targetUrl is set.
     */
    class BaseDetailHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        ConstraintLayout container;
        ImageView rightIcon;
        View divider;

        public BaseDetailHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            container = itemView.findViewById(R.id.cl_contain);
            rightIcon = itemView.findViewById(R.id.iv_right_icon);
            divider = itemView.findViewById(R.id.view_driver);
        }

        public void bind(ExplainModel explainModel) {
            titleView.setText(explainModel.title);
            titleView.setVisibility(TextUtils.isEmpty(explainModel.title) ? View.GONE : View.VISIBLE);
            // The listener is cleared in the else branch, so a recycled row does not keep the link
            // of the item it showed before.
            if (!TextUtils.isEmpty(explainModel.targetUrl)) {
                rightIcon.setVisibility(View.VISIBLE);
                container.setOnClickListener(v -> onItemClick(explainModel, v));
            } else {
                rightIcon.setVisibility(View.GONE);
                container.setOnClickListener(null);
            }
        }

        /**
         * Repeated quick taps are dropped before handleLink is called.
         */
        private void onItemClick(ExplainModel explainModel, View v) {
            if (ToastUtils.isFastClick()) {
                return;
            }
            activity.handleLink(explainModel.targetUrl);
        }
    }

    /**
     * Adds a LinearLayout filled with views built in code from the model's descriptions. The
     * layout's padding is recorded at construction because key/value entries overwrite it during a
     * bind.
     */
    class TabContentHolder extends BaseDetailHolder {

        LinearLayout tabContainer;
        int initialPaddingLeft;
        int initialPaddingTop;
        int initialPaddingRight;
        int initialPaddingBottom;

        public TabContentHolder(View itemView) {
            super(itemView);
            tabContainer = itemView.findViewById(R.id.ll_product_detail_tab);
            initialPaddingLeft = tabContainer.getPaddingLeft();
            initialPaddingTop = tabContainer.getPaddingTop();
            initialPaddingRight = tabContainer.getPaddingRight();
            initialPaddingBottom = tabContainer.getPaddingBottom();
        }

        @Override
        public void bind(ExplainModel explainModel) {
            super.bind(explainModel);
            titleView.setVisibility(TextUtils.isEmpty(explainModel.title) ? View.GONE : View.VISIBLE);
            // The holder is recycled. Without clearing the children and restoring the padding,
            // rows from the last bind would remain, and padding set by an earlier key/value entry
            // would carry over.
            tabContainer.removeAllViews();
            tabContainer.setPadding(initialPaddingLeft, initialPaddingTop, initialPaddingRight, initialPaddingBottom);
            addDescriptions(tabContainer, explainModel.productDescriptions);
        }

        /**
         * Each description adds at most one child, chosen by type. TEXT adds a styled TextView
         * with #-marked highlights, and IMAGE adds an ImageView sized from its aspect ratio.
         * KEY_VALUE and TRADE_RULES add an inflated key/value row, and WEB_VIEW adds an inflated
         * link row. Other types add nothing, and a null array adds nothing at all.
         */
        public void addDescriptions(LinearLayout container, ProductDescription[] descriptions) {
            if (descriptions == null) {
                return;
            }
            for (ProductDescription description : descriptions) {
                switch (description.productDescriptionType) {
                    case TEXT:
                        TextView textView = new TextView(activity);
                        textView.setBackgroundResource(R.drawable.shape_product_detail_link_bg);
                        textView.setTextColor(ContextCompat.getColor(activity, R.color.yqg_text_content_color));
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                        textView.setLineSpacing(DisplayUtils.dpToPx(activity, 2), 1.3f);
                        textView.setPadding(DisplayUtils.dpToPx(15), DisplayUtils.dpToPx(10), DisplayUtils.dpToPx(15), DisplayUtils.dpToPx(10));
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.setMargins(DisplayUtils.dpToPx(activity, 20), 0, DisplayUtils.dpToPx(activity, 20), DisplayUtils.dpToPx(activity, 15));
                        textView.setLayoutParams(params);
                        setHighlightText(textView, description.description);
                        container.addView(textView);
                        break;
                    case IMAGE:
                        ImageView imageView = new ImageView(activity);
                        loadImage(imageView, description.srcUrl, description.aspectRatio);
                        container.addView(imageView);
                        break;
                    case KEY_VALUE:
                    case TRADE_RULES:
                        // Applies to the whole container, not just this entry: horizontal padding
                        // drops to zero and vertical padding becomes 8dp for every child in this
                        // bind.
                        container.setPadding(0, DisplayUtils.dpToPx(activity, 8), 0, DisplayUtils.dpToPx(activity, 8));
                        View keyValueView = View.inflate(activity, R.layout.layout_product_detail_item, null);
                        bindKeyValue(keyValueView.findViewById(R.id.tv_product_detail_key),
                                keyValueView.findViewById(R.id.tv_product_detail_value),
                                description.key, description.value);
                        container.addView(keyValueView);
                        break;
                    case WEB_VIEW:
                        View linkView = View.inflate(activity, R.layout.item_invest_detail, null);
                        bindLink(linkView.findViewById(R.id.tv_title), description.name,
                                linkView.findViewById(R.id.ll_invest_agreement), description.targetUrl);
                        container.addView(linkView);
                        break;
                    default:
                        break;
                }
            }
        }

        /**
         * Height is screen width times aspectRatio, truncated by the int cast. For example, 1080px
         * and 0.5 give 540px. Width fills the parent inside 20dp side margins, and
         * adjustViewBounds lets the image keep its proportions inside that box.
         */
        private void loadImage(ImageView imageView, String imageUrl, double aspectRatio) {
            int h = (int) (DisplayUtils.getScreenWidth((Context) activity) * aspectRatio);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h);
            params.setMargins(DisplayUtils.dpToPx(activity, 20), 0,
                    DisplayUtils.dpToPx(activity, 20), DisplayUtils.dpToPx(activity, 10));
            imageView.setAdjustViewBounds(true);
            imageView.setLayoutParams(params);
            ImageLoader.getInstance().loadImage(activity, imageUrl, imageView);
        }

        private void bindKeyValue(TextView keyView, TextView valueView, String key, String value) {
            keyView.setText(key);
            valueView.setText(value);
        }

        private void bindLink(TextView keyView, String title, View valueView, String targetUrl) {
            keyView.setText(title);
            valueView.setOnClickListener(v -> onLinkClick(targetUrl, v));
        }

        /**
         * Unlike BaseDetailHolder.onItemClick, no fast-click check runs before handleLink.
         */
        private void onLinkClick(String targetUrl, View v) {
            activity.handleLink(targetUrl);
        }

        /**
         * Every '#' is removed from the displayed text. Text between each pair is shown in the
         * title color at 14dp, against the 12dp base. The regex runs on the original text while
         * the spans apply to the stripped copy, so each match's offsets must be moved back.
         */
        private void setHighlightText(TextView textView, String text) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text.replace("#", ""));
            Pattern pattern = Pattern.compile("\\#(.*?)\\#", Pattern.DOTALL);
            Matcher matcher = pattern.matcher(text);

            int count = 0;
            while (matcher.find()) {
                // every earlier match removed two '#' characters from the displayed text
                int s = matcher.start() - count * 2;
                // The end also drops this match's own two marks. In "a#bc#d#e#" the first match
                // spans 1–5, giving 1–3, which is "bc" in "abcde". The second spans 6–9 with count
                // 1, giving 4–5, which is "e".
                int e = matcher.end() - count * 2 - 2;
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.yqg_text_title_color));
                spannableStringBuilder.setSpan(colorSpan, s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The second argument true makes 14 a dp size rather than pixels.
                spannableStringBuilder.setSpan(new AbsoluteSizeSpan(14, true), s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                count++;
            }
            textView.setText(spannableStringBuilder);
        }
    }

    /**
     * Text holder plus a StepView2 fed the model's three indicator texts and its period string.
     * Descriptions are still added by super.bind.
     */
    class StepIndicatorHolder extends TabContentHolder {

        StepView2 stepView;

        public StepIndicatorHolder(View itemView) {
            super(itemView);
            stepView = itemView.findViewById(R.id.step_view);
        }

        @Override
        public void bind(ExplainModel explainModel) {
            super.bind(explainModel);
            stepView.setData(explainModel.indicatorTexts, explainModel.displayPeriodStr);
        }
    }

    /**
     * Shows one tab per description with a swipeable page each. The pager adapter and the tab
     * listener are created once per holder in the constructor, so rebinding reuses them rather
     * than stacking new listeners.
     */
    class TabRulesHolder extends RecyclerView.ViewHolder {

        TabLayout tabLayout;

        AdaptiveHeightViewPager rulesPager;

        SimpleFragmentPagerAdapter pagerAdapter;

        ProductRulesFragment rulesFragment;

        public TabRulesHolder(View itemView) {
            super(itemView);
            tabLayout = itemView.findViewById(R.id.tb_rules);
            rulesPager = itemView.findViewById(R.id.view_pager);
            pagerAdapter = new SimpleFragmentPagerAdapter(activity.getSupportFragmentManager());
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // The event label is paymentId and the tab text joined by a single space.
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
            // Tabs and fragments are cleared before rebuilding, so rebinding the holder does not
            // append duplicate pages or keep those of an earlier bind.
            if (tabLayout.getTabCount() > 0) {
                tabLayout.removeAllTabs();
            }
            pagerAdapter.clearFragments();
            // With no descriptions the pager adapter is notified while empty, so no pages or tabs
            // remain from an earlier bind.
            if (explainModel.productDescriptions == null || explainModel.productDescriptions.length == 0) {
                pagerAdapter.notifyDataSetChanged();
                return;
            }

            for (int i = 0; i < explainModel.productDescriptions.length; i++) {
                // Each page gets its own ExplainModel, passed as a Serializable under
                // "product_rules" with paymentId. The tab's label comes from the description's
                // title field.
                ExplainModel selectedModel = buildExplainModel(explainModel.productDescriptions[i]);
                ProductDescription tabDescription = explainModel.productDescriptions[i];
                // The field ends up holding only the last fragment created in this loop.
                rulesFragment = new ProductRulesFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("product_rules", selectedModel);
                bundle.putString("paymentId", paymentId);
                rulesFragment.setArguments(bundle);
                pagerAdapter.addFragment(rulesFragment, tabDescription.title);
            }
            pagerAdapter.notifyDataSetChanged();
            rulesPager.setAdapter(pagerAdapter);
            rulesPager.getAdapter().notifyDataSetChanged();
            // setupWithViewPager builds the tabs from the page titles. getTabAt(0) is non-null
            // here because the loop added at least one page.
            tabLayout.setupWithViewPager(rulesPager);
            tabLayout.getTabAt(0).select();
        }
    }

    /**
     * Adds a product image, a link label and a tips icon below the base title row.
     */
    class ProductImageHolder extends BaseDetailHolder {

        ImageView productImage;

        ImageView tipsIcon;

        TextView linkView;

        public ProductImageHolder(View itemView) {
            super(itemView);
            productImage = itemView.findViewById(R.id.im_product_image);
            tipsIcon = itemView.findViewById(R.id.iv_title_tips);
            linkView = itemView.findViewById(R.id.tv_link);
        }

        @Override
        public void bind(ExplainModel explainModel) {
            super.bind(explainModel);
            // Height is screen width times aspectRatio; for example, 1080px and 0.75 give 810px.
            // New layout params are built on every bind so the height follows the current model.
            // They constrain the image to the parent's sides and below the divider, with 20dp side
            // margins.
            int mh = (int) (DisplayUtils.getScreenWidth((Context) activity) * explainModel.aspectRatio);
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mh);
            layoutParams.setMargins(DisplayUtils.dpToPx(activity, 20), 0, DisplayUtils.dpToPx(activity, 20), 0);
            layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.topToBottom = R.id.view_driver;
            productImage.setAdjustViewBounds(true);
            productImage.setLayoutParams(layoutParams);
            ImageLoader.getInstance().loadImage(activity, explainModel.imageUrl, productImage);
            linkView.setText(explainModel.linkName);
            linkView.setOnClickListener(v -> onLinkClick(explainModel, v));
            tipsIcon.setOnClickListener(v -> onTipsClick(explainModel, v));
        }

        /**
         * No fast-click check here; every tap passes linkUrl to the activity.
         */
        private void onLinkClick(ExplainModel explainModel, View v) {
            activity.handleLink(explainModel.linkUrl);
        }

        /**
         * The dialog is built with the tapped model's text.
         */
        private void onTipsClick(ExplainModel explainModel, View v) {
            // Each tap builds a fresh dialog and overwrites the adapter's shared tipsDialog field.
            // The previous instance is not dismissed here.
            tipsDialog = new CommonTipsDialog(activity, explainModel.textDescription);
            tipsDialog.show();
        }
    }
}
