/*
 * Starts the electronic-account opening flow. A single shared manager stores the product codes,
 * asks the server for the next step using prodComCode, and then, through
 * OpenElectronicAccountStepsCallback, opens the screen that matches the returned step number. open
 * must run before any navigation, because navigateToStep reads prodComCode and productId through
 * getters that throw while either is unset. The caller's OpenElectronicAccountCallBack brackets
 * each request: onBeforeRequest fires before sending, and onNextStepHandled fires from both the
 * success and failure handlers. The instance is shared, so a new open call overwrites the codes
 * that any pending navigation will read.
 */
package com.lanvano.yqg.account;

import android.app.Activity;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import com.lanvano.bananalibrary.network.RequestCallback;
import com.lanvano.yqg.base.YqgBaseActivity;
import com.lanvano.yqg.models.LivingVerifyPurpose;
import com.lanvano.yqg.models.response.YqgBaseResponse;
import com.lanvano.yqg.utilities.ActivityNavigator;

import java.util.HashMap;

/**
 * 开通电子账户的入口
 */
public final class OpenElectronicAccountManager {

    /**
     * Static access point; Companion.getInstance returns the one instance held by SingletonHolder.
     */
    public static final Companion Companion = new Companion();
    /**
     * Null until open sets it. The getter treats null as uninitialized and throws, so read it
     * through getProdComCode rather than directly.
     */
    public String prodComCode;
    public String productId;


    /**
     * Private, so the only instance is the one SingletonHolder creates.
     */
    private OpenElectronicAccountManager() {
    }

    // Lets the steps callback reach the private step navigation
    public static final void accessNavigateToStep(OpenElectronicAccountManager manager, Activity activity, int step) {
        manager.navigateToStep(activity, step);
    }

    /**
     * Throws UninitializedPropertyAccessException naming prodComCode when open has not yet stored
     * a value; the throw null after it is never reached.
     */
    public final String getProdComCode() {
        String value = this.prodComCode;
        if (value == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prodComCode");
            throw null;
        }
        return value;
    }

    /**
     * A null argument is rejected by checkNotNullParameter before the field changes.
     */
    public final void setProdComCode(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.prodComCode = value;
    }

    /**
     * Same rule as getProdComCode: throws until open has stored a productId.
     */
    public final String getProductId() {
        String value = this.productId;
        if (value == null) {
            Intrinsics.throwUninitializedPropertyAccessException("productId");
            throw null;
        }
        return value;
    }

    public final void setProductId(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.productId = value;
    }

    public final void open(YqgBaseActivity activity, String prodComCode, String productId, OpenElectronicAccountCallBack openElectronicAccountCallBack) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(prodComCode, "prodComCode");
        Intrinsics.checkNotNullParameter(productId, "productId");
        Intrinsics.checkNotNullParameter(openElectronicAccountCallBack, "openElectronicAccountCallBack");
        setProdComCode(prodComCode);
        setProductId(productId);

        // The activity is cast to RequestCallback and wrapped in a Ref holder, whose element
        // becomes the ErrorStatusCallback base argument, so an activity that does not implement
        // RequestCallback fails here with ClassCastException.
        Ref.ObjectRef<RequestCallback<YqgBaseResponse>> requestCallbackRef = new Ref.ObjectRef<>();
        requestCallbackRef.element = (RequestCallback) activity;

        // Fires before the request is built; the matching onNextStepHandled comes later from the
        // steps callback.
        openElectronicAccountCallBack.onBeforeRequest();

        // Only prodComCode goes to the server; productId is kept on the manager and used just when
        // navigating.
        HashMap map = MapsKt.hashMapOf(new Pair[] {TuplesKt.to("prodComCode", prodComCode)});
        activity.apiService.getNextStep(map).subscribe(
                new OpenElectronicAccountStepsCallback(openElectronicAccountCallBack, this, activity, requestCallbackRef));
    }

    /**
     * Maps step numbers to screens: 1 opens OpenElectronicAccountActivity, 2 the liveness preview,
     * 3 the information form, and any other value does nothing. For example, nextStep 2 starts
     * LivenessRecognitionPreviewActivity with livenessRecogitionType, prodComCode and productId
     * extras.
     */
    private final void navigateToStep(Activity activity, int step) {
        switch (step) {
            case 1:
                Pair[] openParams = new Pair[] {TuplesKt.to("prodComCode", getProdComCode()), TuplesKt.to("productId", getProductId())};
                ActivityNavigator.startActivity(activity, OpenElectronicAccountActivity.class, openParams);
                break;
            case 2:
                Pair[] livenessParams = new Pair[] {TuplesKt.to("livenessRecogitionType", LivingVerifyPurpose.JRYZT_CREATE_ACCOUNT), TuplesKt.to("prodComCode", getProdComCode()), TuplesKt.to("productId", getProductId())};
                ActivityNavigator.startActivity(activity, LivenessRecognitionPreviewActivity.class, livenessParams);
                break;
            case 3:
                // Step 3 passes the same three extras as step 2, including the liveness purpose.
                Pair[] informationParams = new Pair[] {TuplesKt.to("livenessRecogitionType", LivingVerifyPurpose.JRYZT_CREATE_ACCOUNT), TuplesKt.to("prodComCode", getProdComCode()), TuplesKt.to("productId", getProductId())};
                ActivityNavigator.startActivity(activity, PerfectOpenAccountInformationActivity.class, informationParams);
        }
    }

    /**
     * The JVM initializes this holder, and so creates the manager, on its first access from
     * Companion.getInstance.
     */
    private static final class SingletonHolder {
        public static final OpenElectronicAccountManager.SingletonHolder INSTANCE = new OpenElectronicAccountManager.SingletonHolder();
        private static final OpenElectronicAccountManager instance = new OpenElectronicAccountManager();

        public final OpenElectronicAccountManager getInstance() {
            return instance;
        }
    }

    public static final class Companion {
        public final OpenElectronicAccountManager getInstance() {
            return OpenElectronicAccountManager.SingletonHolder.INSTANCE.getInstance();
        }

        private Companion() {
        }
    }

    public interface OpenElectronicAccountCallBack {
        void onNextStepHandled();

        void onBeforeRequest();
    }
}
