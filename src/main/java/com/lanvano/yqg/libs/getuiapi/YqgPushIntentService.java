/*
 * Turns Getui transmit messages into system notifications that open MainPageActivity. For each
 * message, onReceiveMessageData calls initNotification, which replaces the notification manager
 * and builder, registers the channel on Android O and later, and recomputes appRunning. The method
 * then sets contentIntent and calls showNotification. showNotification wraps contentIntent in a
 * PendingIntent and styles the builder. It then calls postNotification at once, or after Glide
 * delivers or fails to deliver the image. The four fields are shared per-message state that the
 * next message overwrites. Most other SDK callbacks are left empty, and the client id is only
 * logged.
 */
package com.lanvano.yqg.libs.getuiapi;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.lanvano.bananalibrary.infrastructure.AppLogger;
import com.lanvano.yqg.R;
import com.lanvano.yqg.home.MainPageActivity;
import com.lanvano.yqg.imageloader.glide.GlideImageLoader;
import com.lanvano.yqg.models.GetuiCommonPayload;
import com.lanvano.yqg.models.GetuiPayloadType;

import java.security.SecureRandom;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class YqgPushIntentService extends GTIntentService {

    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;

    /**
     * Must be assigned before showNotification runs, because showNotification wraps whatever this
     * holds into its PendingIntent.
     */
    private Intent contentIntent;
    /**
     * True when a running task of this app was found by the latest initNotification; it only
     * decides whether a null-payload message gets a notification.
     */
    private boolean appRunning = false;

    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }

    @SuppressWarnings("SpellCheckingInspection")
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {
        byte[] payload = gtTransmitMessage.getPayload();
        // Must run first. It recreates the builder, so title, text and style from an earlier
        // message are dropped. It also sets appRunning again for each message.
        initNotification(this);

        // A message without payload is shown only when no task of this app is found. It uses the
        // package name as title, has no text or image, and opens MainPageActivity without extras.
        if (payload == null) {
            AppLogger.getInstance().error("payload 为空");
            if (!appRunning) {
                contentIntent = new Intent(context, MainPageActivity.class);
                contentIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                showNotification(context, context.getPackageName(), null, null);
            }
        } else {
            // Decoded with the platform default charset before being parsed as JSON and,
            // separately, by Gson.
            String msg = new String(payload);
            AppLogger.getInstance().debug("Push payload:" + msg);
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(msg);
            } catch (JSONException e) {
                e.printStackTrace();
                AppLogger.getInstance().error("解析 payload 失败: " + msg);
                // Unparseable JSON is logged and dropped, so no notification is posted for it.
                return;
            }

            // The type chosen from the JSON object decides whether to post. Title, text and image
            // come from the Gson-bound GetuiCommonPayload of the same text.
            final GetuiPayloadType payloadType = GetuiPayloadType.getPayloadType(jsonObject);
            GetuiCommonPayload commonPayload = new Gson().fromJson(msg, GetuiCommonPayload.class);

            switch (payloadType) {
                case OPEN_APP_PAGE:
                case OPEN_WEB_LINK:
                case DOWNLOAD_LINK:
                    // All three types post the same way, whatever appRunning is. The full JSON
                    // text rides along in the "notification" extra.
                    contentIntent = new Intent(context, MainPageActivity.class);
                    contentIntent.putExtra("notification", msg);
                    contentIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    showNotification(context, commonPayload.title, commonPayload.text, commonPayload.image);
                    break;
                default:
                    // Any other type is only logged, and nothing is posted.
                    AppLogger.getInstance().warn("未处理的 push 消息 payload 类型: " + payloadType);
                    break;
            }
        }
    }

    @Override
    public void onReceiveClientId(Context context, String clientId) {
        AppLogger.getInstance().info("onReceiveClientId -> " + "clientid = " + clientId);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
    }


    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
    }

    private void initNotification(Context context) {

        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The single-argument constructor sets no channel, so on Android O and later the channel
        // id comes from createNotificationChannel.
        notificationBuilder = new NotificationCompat.Builder(context);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
        }

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first 100 tasks reported by getRunningTasks are checked.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(100);

        appRunning = false;

        for (ActivityManager.RunningTaskInfo info : runningTaskInfos) {
            // A task counts if either its top or its base activity belongs to this package. A task
            // started by this app still counts even when another app's screen is on top of it.
            if (info.topActivity.getPackageName().equals(context.getPackageName()) || info.baseActivity.getPackageName().equals(context.getPackageName())) {
                appRunning = true;
                break;
            }
        }
    }

    /**
     * Needs notificationManager and notificationBuilder assigned first, so it is only called from
     * initNotification after both are set. It registers the "common_group" group and the
     * high-importance "system_notification_id" channel on every message, and binds the fresh
     * builder to that channel.
     */
    private void createNotificationChannel() {
        // 创建组
        NotificationChannelGroup commonGroup = new NotificationChannelGroup("common_group", "常规通知");
        notificationManager.createNotificationChannelGroup(commonGroup);

        NotificationChannel notificationChannel = new NotificationChannel("system_notification_id", "系统通知", NotificationManager.IMPORTANCE_HIGH);
        notificationChannel.setDescription("系统通知");
        notificationChannel.setGroup(commonGroup.getId());
        notificationManager.createNotificationChannel(notificationChannel);
        notificationBuilder.setChannelId("system_notification_id");
    }

    private void showNotification(Context context, String title, String content, String imgUrl) {

        // The random request code keeps PendingIntents apart. Intents differing only in extras
        // would otherwise share one PendingIntent, and FLAG_UPDATE_CURRENT would overwrite the
        // "notification" extra of earlier, still-visible notifications.
        final PendingIntent pendingIntent = PendingIntent.getActivity(context,
                new SecureRandom().nextInt(),
                contentIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        notificationBuilder.setWhen(System.currentTimeMillis())
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);

        // Before Lollipop the full-colour logo is used as both large and small icon. From Lollipop
        // on, a dedicated small icon is tinted with the app colour.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ico_logo))
                    .setSmallIcon(R.mipmap.ico_logo);
        } else {
            notificationBuilder.setSmallIcon(R.drawable.ic_notification_logo)
                    .setColor(ContextCompat.getColor(context, R.color.yqg_text_high_light_color));
        }

        // Null or empty values are skipped. On the null-payload path content and image are null,
        // so only the title is set and the notification is posted immediately.
        if (!TextUtils.isEmpty(title)) {
            notificationBuilder.setContentTitle(title);
        }

        if (!TextUtils.isEmpty(content)) {
            notificationBuilder.setContentText(content);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // If an image loads later, BigPictureStyle replaces this text style, since the
                // builder keeps one style.
                notificationBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(content));
            }
        }

        if (!TextUtils.isEmpty(imgUrl)) {
            // Captures this message's builder. A later message may replace the notificationBuilder
            // field in initNotification before the image callback fires.
            final NotificationCompat.Builder builder = notificationBuilder;
            //noinspection MissingRecentApi
            GlideImageLoader.loadBitmap(context, imgUrl, new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    if (resource != null) {
                        builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(resource));
                    }
                    // Posting happens on both success and failure, so the notification appears
                    // with or without the picture.
                    postNotification(builder, pendingIntent);
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    postNotification(builder, pendingIntent);
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {
                }
            });
        } else {
            postNotification(notificationBuilder, pendingIntent);
        }
    }

    private void postNotification(NotificationCompat.Builder builder, PendingIntent pendingIntent) {
        builder.setContentIntent(pendingIntent);
        Notification notification = builder.build();
        // Assigning rather than OR-ing leaves FLAG_AUTO_CANCEL as the only flag, so a tap on the
        // notification dismisses it.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        // A random id makes each message add a new notification instead of replacing the previous
        // one.
        notificationManager.notify(new SecureRandom().nextInt(), notification);
    }
}
