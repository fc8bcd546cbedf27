package com.lanvano.YqgAndroid.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.widget.TextView;

import com.lanvano.YqgAndroid.activities.MeigubaoDetailActivity;
import com.lanvano.yqg.models.Product;
import com.lanvano.yqg.trade.ProductAssetsActivity;

import java.lang.reflect.Field;

/**
 * The old screens' helper, written from its callers (no file of it is in the tree), with only the members they
 * call: initIconViews (and attachContext, for a view holder and its context) gives each bound {@link IconView} field
 * the icon font (assets/fonts/iconfont.ttf); goToProductDetail opens a product's detail screen (its one caller lists
 * meigubao products, so the meigubao screen, with the product's id); goToProductOrders opens the holdings (the built holdings screen, with
 * the product type as the type code it reads).
 */
public class ActivityHelper {

    public static void initIconViews(Activity activity) {
        attachContext(activity, activity);
    }

    public static void attachContext(Object target, Context context) {
        Typeface iconFont = Typeface.createFromAsset(context.getAssets(), "fonts/iconfont.ttf");
        for (Field field : target.getClass().getDeclaredFields()) {
            if (field.isAnnotationPresent(IconView.class)) {
                try {
                    field.setAccessible(true);
                    ((TextView) field.get(target)).setTypeface(iconFont);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    public static void goToProductDetail(Context context, Product product) {
        context.startActivity(new Intent(context, MeigubaoDetailActivity.class)
                .putExtra("com.lanvano.MyfAndroid.productId", product.productId));
    }

    public static void goToProductOrders(Context context, String productType, String title) {
        context.startActivity(new Intent(context, ProductAssetsActivity.class)
                .putExtra("productAssetsTypeCode", productType)
                .putExtra("com.lanvano.MyfAndroid.title", title));
    }
}
