/*
 * Runs the launch screen. It first drops redirecting or duplicate launches, then either shows the
 * privacy-policy consent dialog (until the user has accepted once) or loads app config directly.
 * Once config arrives, a first launch goes to SplashActivity. Later launches clear cache, unlock
 * the session, and either show a launch illustration with a 3.5-second skip countdown or go
 * straight to MainPageActivity. The dialog builder, skip timer and launch-count check are lazy
 * values shared by these flows. The illustration taken from config is read again when the image is
 * tapped. Helper callback classes reach private behaviour through static forwarding methods.
 */
package com.lanvano.yqg.home;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.lanvano.supertoolkit.device.SharedPrefsUtils;
import com.lanvano.yqg.R;
import com.lanvano.yqg.base.YqgBaseActivity;
import com.lanvano.yqg.common.router.DeepLinkRouter;
import com.lanvano.yqg.imageloader.ImageViewExtKt;
import com.lanvano.yqg.imageloader.request.ImageCallbacks;
import com.lanvano.yqg.models.ForceUpdateVersionInfo;
import com.lanvano.yqg.models.LaunchIllustration;
import com.lanvano.yqg.models.response.ConfigResponse;
import com.lanvano.yqg.models.response.PrivacyPolicyResponse;
import com.lanvano.yqg.utilities.AppInitializer;
import com.lanvano.yqg.utilities.DataCleaner;
import com.lanvano.yqg.web.WebPageActivity;
import com.lanvano.yqg.widgets.dialog.ConfirmDialog;

import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class LaunchPageActivity extends YqgBaseActivity {
    private final Lazy skipTimer;
    private final Lazy confirmDialogBuilder;
    /**
     * Evaluated at most once per activity instance, so the stored launch count is bumped once per
     * instance, the first time proceedAfterConfig reads it.
     */
    private final Lazy hasLaunchedBefore;
    private boolean needsSplash;
    /**
     * Set from the config response; null means there is no illustration and the screen jumps
     * straight to the main page.
     */
    private LaunchIllustration illustration;

    public LaunchPageActivity() {
        this.skipTimer = LazyKt.lazy(new SkipTimerFactory());
        this.confirmDialogBuilder = LazyKt.lazy(new ConfirmDialogFactory());
        this.hasLaunchedBefore = LazyKt.lazy(new LaunchCountFactory());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so it takes effect for the window and views
        // created afterwards.
        this.setTheme(R.style.translucentNavigationBarTheme);
        super.onCreate(savedInstanceState);
        if (this.getIntent() != null) {
            // An intent whose data equals this fixed app link is restarted as the package's plain
            // launcher intent, and this instance finishes without building any UI.
            if (TextUtils.equals((CharSequence)String.valueOf(this.getIntent().getData()), (CharSequence)"yqg://app.example/android")) {
                this.startActivity(this.getPackageManager().getLaunchIntentForPackage(this.getPackageName()));
                this.finish();
                return;
            }

            // A launcher MAIN intent arriving while this activity is not the root of its task
            // means the app is already running beneath it, so this copy just finishes.
            if (!this.isTaskRoot() && this.getIntent().hasCategory("android.intent.category.LAUNCHER") && "android.intent.action.MAIN".equals(this.getIntent().getAction())) {
                this.finish();
                return;
            }
        }

        this.setContentView(R.layout.layout_launch_page);
        this.bindClickListeners();
        // The "policyHasShow" flag gates the flow: until the user accepts, config loading waits
        // for the policy dialog's confirm button.
        if (this.isPolicyRequired()) {
            this.fetchPrivacyPolicy();
        } else {
            // Forced-update info is cleared before a fresh config load on the already-consented
            // path.
            ForceUpdateVersionInfo.INSTANCE.setVersionInfo(null);
            this.loadConfig();
        }

    }

    private final CountDownTimer getSkipTimer() {
        return (CountDownTimer)this.skipTimer.getValue();
    }

    private final ConfirmDialog.ConfirmDialogBuilder getConfirmDialogBuilder() {
        return (ConfirmDialog.ConfirmDialogBuilder)this.confirmDialogBuilder.getValue();
    }

    private final boolean getHasLaunchedBefore() {
        return (Boolean)this.hasLaunchedBefore.getValue();
    }

    private final void proceedAfterConfig() {
        // A stored launch count of 0 means a first launch; reading the lazy value is also what
        // increments the count.
        this.needsSplash = !this.getHasLaunchedBefore();
        Context context;
        if (this.needsSplash) {
            this.startActivity(new Intent((Context)this, SplashActivity.class));
            this.finish();
        } else {
            context = (Context)this;
            // Non-first launches reset the cache, the session lock and the "mockApi" preference
            // (to an empty string) before showing anything.
            DataCleaner.clearCache(context);
            this.setSessionLocked(false);
            SharedPrefsUtils.putString(context, "mockApi", "");
            LaunchIllustration current = this.illustration;
            if (current != null) {
                this.loadIllustration(current);
            } else {
                this.skipToMain();
            }
        }

    }

    private final void fetchPrivacyPolicy() {
        // Both outcomes go through PrivacyPolicyCallback: success shows the policy dialog, failure
        // shows the network error dialog.
        this.apiService.fetchPrivacyPolicy(true).compose(this.apiService.privacyPolicyTransformer(true)).subscribe(new PrivacyPolicyCallback(this));
    }

    private final boolean isPolicyRequired() {
        // Defaults to false, so a fresh install always needs the policy dialog.
        return !SharedPrefsUtils.getBoolean((Context)this, "policyHasShow", false);
    }

    private final void showNetworkErrorDialog() {
        // The builder is shared with the policy dialog, so title, content and gravity are
        // overwritten here on every call. The factory made it non-cancelable, so the user must
        // pick exit or reload.
        this.getConfirmDialogBuilder().setTitle((CharSequence)"温馨提示").setContent((CharSequence)"网络异常，请稍后重试").setContentGravity(Gravity.CENTER_HORIZONTAL);
        final LaunchPageActivity activity = this;
        this.getConfirmDialogBuilder().setCancelText("退出").setConfirmText("重新加载").setCancelListener(new ConfirmDialog.ConfirmDialogCancelListener() {
            public final void onCancel(ConfirmDialog dialog) {
                dialog.dismiss();
                activity.finish();
            }
        }).setConfirmListener(new ConfirmDialog.ConfirmDialogConfirmListener() {
            public final void onConfirm(ConfirmDialog dialog) {
                dialog.dismiss();
                // Reload retries only the policy request, which is the request whose failure led
                // here.
                activity.fetchPrivacyPolicy();
            }
        }).build().show();
    }

    private final void bindClickListeners() {
        final LaunchPageActivity activity = this;
        ((TextView)this.findViewById(R.id.tvIllustrationCountDown)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                activity.skipToMain();
            }
        });
        ((ImageView)this.findViewById(R.id.ivIllustration)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                // The timer is cancelled first so its onFinish cannot also navigate after the tap
                // is handled.
                activity.getSkipTimer().cancel();
                activity.handleIllustrationAction();
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The shared app state's lastActiveTime is reset to 0 whenever this screen stops.
        this.appGlobal.lastActiveTime = 0L;
    }

    @Override
    protected void applyConfig(ConfigResponse response) {
        // Base handling runs first; then the illustration from the response body is kept and the
        // launch flow continues.
        super.applyConfig(response);
        this.illustration = response.body.launchIllustration;
        this.proceedAfterConfig();
    }

    private final void applyFullscreenUi() {
        // The flag set is chosen by SDK level.
        this.getWindow().getDecorView().setSystemUiVisibility(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? 2054 : (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ? 774 : 2));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applied on every resume so the fullscreen flags are set again whenever the screen
        // returns.
        this.applyFullscreenUi();
    }

    private final void openMainPage(boolean needsLock) {
        Intent intent = new Intent((Context)this, MainPageActivity.class);
        // The flag is passed through as given: skipToMain passes true, while
        // handleIllustrationAction passes false before opening its own target with the flag set.
        intent.putExtra("needLockScreen", needsLock);
        this.startActivity(intent);
        this.finish();
    }

    private final void startSkipCountdown() {
        this.getSkipTimer().start();
    }

    public final void skipToMain() {
        // Cancelling keeps a still-running countdown from reaching onFinish and calling this a
        // second time.
        this.getSkipTimer().cancel();
        this.openMainPage(true);
    }

    private final void handleIllustrationAction() {
        LaunchIllustration current = this.illustration;

        String url = current == null ? null : current.actionUrl;
        // No URL, the home-page link or any invest-page link is treated as a normal skip to the
        // main page.
        if (TextUtils.isEmpty(url) || "yqg://homepage".equals(url) || url.startsWith("yqg://investPage")) {
            this.skipToMain();
            return;
        }

        // The main page is started first, without the lock flag, so the target started next sits
        // above it; openMainPage also finishes this activity.
        this.openMainPage(false);
        Intent intent;
        // Network URLs (http or https) open in WebPageActivity, which receives the lock flag and
        // the URL as extras.
        if (URLUtil.isNetworkUrl(this.illustration.actionUrl)) {
            intent = new Intent((Context)this, WebPageActivity.class);
            intent.putExtra("needLockScreen", true);
            intent.putExtra("actionUrl", this.illustration.actionUrl);
            this.startActivity(intent);
        } else {
            String actionUrl = this.illustration.actionUrl;
            // The lock flag becomes a query parameter. A URL already ending in "?id=5" gains
            // "&needLockScreen=true"; one without "?" gains "?needLockScreen=true".
            String routeUrl = actionUrl.contains("?") ? actionUrl + "&needLockScreen=true" : actionUrl + "?needLockScreen=true";
            DeepLinkRouter.route((Context)this, routeUrl);
        }

    }

    private final void loadIllustration(LaunchIllustration illustration) {
        final LaunchPageActivity activity = this;
        // The loader gets a configuration lambda. It installs IllustrationLoadSuccess as the
        // drawable callback, which reveals the views and starts the countdown, and
        // IllustrationLoadFailure as the URL callback, which goes to the main page.
        ImageViewExtKt.loadSized$default((ImageView)this.findViewById(R.id.ivIllustration), illustration.imageUrl, 0, 0, new Function1() {
            public Object invoke(Object callbacks) {
                this.configure((ImageCallbacks)callbacks);
                return Unit.INSTANCE;
            }

            public final void configure(ImageCallbacks callbacks) {
                callbacks.setDrawableCallback(new IllustrationLoadSuccess(activity));
                callbacks.setUrlCallback(new IllustrationLoadFailure(activity));
            }
        }, 6, null);
    }

    private final boolean incrementLaunchCount() {
        Context context = (Context)this;
        // Returns whether the count was nonzero before this call and stores count + 1. A stored 0
        // returns false and writes 1; a stored 5 returns true and writes 6.
        int count = SharedPrefsUtils.getInt(context, "count", 0);
        boolean launchedBefore = count != 0;
        int next = count + 1;
        // An increment that overflows int to a negative value is stored as 0 instead.
        SharedPrefsUtils.putInt(context, "count", next <= 9223372036854775806L && next >= 0 ? next : 0);
        return launchedBefore;
    }

    private final void showPrivacyPolicy(PrivacyPolicyResponse response) {

        // If the response, its body or its protocol list is null, the method returns here and no
        // dialog is shown.
        List<PrivacyPolicyResponse.UrlBean> protocols = null;
        if (response != null) {
            PrivacyPolicyResponse.PrivacyPolicyBean body = response.getBody();
            if (body != null) {
                protocols = body.getUserProtocolVOs();
            }
        }
        if (protocols == null) {
            return;
        }

        int offset = 0;
        // The displayed text drops every '#', while matching below runs on the raw content, so
        // match positions must be shifted back.
        SpannableStringBuilder spannableString = new SpannableStringBuilder((CharSequence)response.getBody().getContent().replace("#", ""));
        // DOTALL lets a marked name span lines. The lazy .*? keeps each match to a single pair of
        // '#'.
        Pattern p = Pattern.compile("\\#(.*?)\\#", Pattern.DOTALL);
        Matcher matcher = p.matcher((CharSequence)response.getBody().getContent());
        // Example: raw "Read #A# and #B#" displays as "Read A and B". The second match starts at
        // raw index 13 with offset 1, so its span starts at 13 - 2 = 11, which is over "B".
        while (matcher.find()) {
            int findStart = matcher.start();
            int findEnd = matcher.end();
            if (!response.getBody().getUserProtocolVOs().isEmpty()) {
                Iterator<PrivacyPolicyResponse.UrlBean> iterator = response.getBody().getUserProtocolVOs().iterator();

                while (iterator.hasNext()) {
                    PrivacyPolicyResponse.UrlBean urlBean = iterator.next();
                    // The name is the matched text without its two '#' characters.
                    CharSequence name = response.getBody().getContent().subSequence(findStart + 1, findEnd - 1);

                    if (TextUtils.equals(urlBean.getName(), name)) {
                        // Only the first protocol whose name equals that text gets a span, and the
                        // protocol name's length sets where the span ends.
                        ProtocolLinkSpan span = new ProtocolLinkSpan(this, urlBean);
                        // every earlier match lost its two '#' characters in the displayed text
                        int spanStart = findStart - offset * 2;
                        // Text inserted at either edge stays outside the link.
                        spannableString.setSpan(span, spanStart, urlBean.getName().length() + spanStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        break;
                    }
                }
            }

            // Every match is counted, linked or not, because all '#' characters are removed from
            // the displayed text regardless.
            offset++;
        }

        // This uses the same shared builder; the title and the span-carrying content come from the
        // response.
        this.getConfirmDialogBuilder().setTitle((CharSequence)response.getBody().getTitle()).setSpannableContent(spannableString);
        final LaunchPageActivity activity = this;
        this.getConfirmDialogBuilder().setCancelText("不同意").setConfirmText("同意").setCancelListener(new ConfirmDialog.ConfirmDialogCancelListener() {
            public final void onCancel(ConfirmDialog dialog) {
                // Declining the policy ends the whole process, and the throw after it is not
                // reached when exit halts.
                System.exit(0);
                throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
            }
        }).setConfirmListener(new ConfirmDialog.ConfirmDialogConfirmListener() {
            public final void onConfirm(ConfirmDialog dialog) {
                // The flag is saved first so later launches skip the dialog. Config then loads and
                // app-wide initialisation runs, both only after consent.
                SharedPrefsUtils.putBoolean((Context)activity, "policyHasShow", true);
                dialog.dismiss();
                activity.loadConfig();
                AppInitializer.init(activity.getApplication(), activity.appGlobal.flavor);
            }
        }).build().show();
    }

    /**
     * These static forwarders let PrivacyPolicyCallback, IllustrationLoadSuccess and
     * LaunchCountFactory reach private methods of the activity.
     */
    public static final void onPolicyFetchFailed(LaunchPageActivity activity) {
        activity.showNetworkErrorDialog();
    }

    public static final void onPolicyFetched(LaunchPageActivity activity, PrivacyPolicyResponse data) {
        activity.showPrivacyPolicy(data);
    }

    public static final void startCountdownFor(LaunchPageActivity activity) {
        activity.startSkipCountdown();
    }

    public static final boolean checkLaunchCount(LaunchPageActivity activity) {
        return activity.incrementLaunchCount();
    }

    final class SkipTimerFactory extends Lambda implements Function0 {
        @Override
        public Object invoke() {
            return createSkipTimer();
        }

        public final SkipCountDownTimer createSkipTimer() {
            // The timer runs for 3500 ms with one-second ticks.
            return new SkipCountDownTimer(LaunchPageActivity.this, 3500L);
        }

        SkipTimerFactory() {
            super(0);
        }
    }

    final class ConfirmDialogFactory extends Lambda implements Function0 {
        @Override
        public Object invoke() {
            return createConfirmDialog();
        }

        public final ConfirmDialog.ConfirmDialogBuilder createConfirmDialog() {
            // One builder serves both dialogs. Outside taps and the back key cannot dismiss them,
            // and content defaults to left alignment.
            return (new ConfirmDialog.ConfirmDialogBuilder((Context)LaunchPageActivity.this)).setCanceledOnTouchOutside(false).setContentGravity(Gravity.LEFT).setCancelable(false);
        }

        ConfirmDialogFactory() {
            super(0);
        }
    }

    final class LaunchCountFactory extends Lambda implements Function0 {
        @Override
        public Object invoke() {
            return computeHasLaunched();
        }

        public final boolean computeHasLaunched() {
            // Goes through the static forwarder into incrementLaunchCount, so the count changes
            // when this value is first read.
            return checkLaunchCount(LaunchPageActivity.this);
        }

        LaunchCountFactory() {
            super(0);
        }
    }

    abstract class HighlightedLinkSpan extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            // Link text takes the highlight color resource and no underline, replacing
            // ClickableSpan's default link look.
            ds.setColor(ContextCompat.getColor((Context)LaunchPageActivity.this, R.color.yqg_text_high_light_color));
            ds.setUnderlineText(false);
        }
    }
}
