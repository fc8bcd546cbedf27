/*
 * Receives push events from the Getui SDK and turns transmitted message payloads into system
 * notifications that open MainPageActivity when tapped. Each message first runs initNotifier,
 * which rebuilds the notification manager and builder, creates the channel on Android O and later,
 * and sets appRunning by scanning running tasks. onReceiveMessageData then sets clickIntent and
 * calls showNotification, which reads the builder, manager and intent left in these fields. A
 * message with no payload shows a notification only when the app is not running; a JSON payload
 * shows one for three link types and is only logged otherwise. The other SDK callbacks do nothing.
 */
package com.lanvano.yqg.yqg.getuiapi;

import android.annotation.TargetApi;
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
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.lanvano.bananalibrary.infrastructure.AppLogger;
import com.lanvano.yqg.R;
import com.lanvano.yqg.yqg.activities.MainPageActivity;
import com.lanvano.yqg.yqg.models.GetuiCommonPayload;
import com.lanvano.yqg.yqg.models.GetuiPayloadType;

import java.security.SecureRandom;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 个推 IntentService ， 用户接收推送消息。
 */
public class YqgPushIntentService extends GTIntentService {
    /**
     * Set by initNotifier on each message; it is reset to false before each check.
     */
    private boolean appRunning = false;
    /**
     * These two fields are rebuilt by initNotifier and read by showNotification, so initNotifier
     * must run before each notification is shown.
     */
    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;
    /**
     * Tap target for the next notification; it must be assigned before showNotification, which
     * wraps it in a PendingIntent.
     */
    private Intent clickIntent;


    @Override
    public void onReceiveServicePid(Context context, int pid) {

    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        AppLogger.getInstance().info("onReceiveClientId -> clientid = " + clientid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        byte[] payload = msg.getPayload();
        // Runs before either branch so appRunning and a fresh builder are ready; it is passed the
        // service itself rather than the callback's context.
        initNotifier(this);
        if (payload == null) {
            AppLogger.getInstance().error("payload 为空");
            // If the app is running, an empty payload is only logged and nothing is shown.
            if (!appRunning) {
                // 当且仅当应用没有运行时, 点击通知启动应用的默认启动页
                clickIntent = new Intent(context, MainPageActivity.class);
                clickIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // The package name becomes the title; text and image are null, so showNotification
                // skips them and posts the plain layout.
                showNotification(context, context.getPackageName(), null, null);
            }
        } else {
            // Decodes the bytes with the platform default charset.
            String payloadString = new String(payload);
            AppLogger.getInstance().debug("Push payload:" + payloadString);
            JSONObject payloadData;

            try {
                payloadData = new JSONObject(payloadString);
            } catch (JSONException e) {
                e.printStackTrace();
                AppLogger.getInstance().error("解析 payload 失败: " + payloadString);
                // Malformed JSON ends handling here without showing anything.
                return;
            }

            GetuiPayloadType payloadType = GetuiPayloadType.getPayloadType(payloadData);

            // The same string is parsed again with Gson to read the title, text and image fields.
            GetuiCommonPayload commonPayload = new Gson().fromJson(payloadString, GetuiCommonPayload.class);

            switch (payloadType) {
                case OPEN_APP_PAGE: // 打开app页面
                case OPEN_WEB_LINK:// 打开网页
                // All three types share one path: the full raw payload goes in the notification
                // extra for MainPageActivity to act on, and the flags reuse an existing
                // MainPageActivity in the task instead of stacking another.
                case DOWNLOAD_LINK: {
                    clickIntent = new Intent(context, MainPageActivity.class);
                    clickIntent.putExtra("notification", payloadString);
                    clickIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    showNotification(context, commonPayload.title, commonPayload.text, commonPayload.image);
                    break;
                }
                // Any other type is logged and no notification is shown.
                default:
                    AppLogger.getInstance().warn("未处理的 push 消息 payload 类型: " + payloadType);
            }
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean b) {

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {

    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {

    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {

    }

    private void initNotifier(Context ctx) {
        notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        // A new builder per message keeps the title, text and style of an earlier push from
        // carrying into this one.
        notificationBuilder = new NotificationCompat.Builder(ctx);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Needs notificationManager, which is assigned just above.
            createNotificationChannel();
        }

        // 判断应用是否在运行
        ActivityManager activityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        // Checks at most 100 tasks; the app counts as running if any task has one of its
        // activities at the top or at the base.
        List<ActivityManager.RunningTaskInfo> taskInfos = activityManager.getRunningTasks(100);
        appRunning = false;
        for (ActivityManager.RunningTaskInfo taskInfo : taskInfos) {
            if (taskInfo.topActivity.getPackageName().equals(ctx.getPackageName()) ||
                    taskInfo.baseActivity.getPackageName().equals(ctx.getPackageName())) {
                appRunning = true;
                break;
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void createNotificationChannel() {
        String groupId = "common_group";
        String groupName = "常规通知";
        NotificationChannelGroup group = new NotificationChannelGroup(groupId, groupName);
        // The group is created before the channel that names it through setGroup.
        notificationManager.createNotificationChannelGroup(group);

        String channelId = "system_notification_id";
        String channelName = "系统通知";
        int importance = NotificationManager.IMPORTANCE_HIGH;
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        channel.setDescription("系统通知");
        channel.setGroup(groupId);
        // Runs on every message with the same ids; the system keeps a single channel per id.
        notificationManager.createNotificationChannel(channel);
        // Without this id, notifications built on Android O and later would have no channel to
        // post to.
        notificationBuilder.setChannelId(channelId);
    }

    private void showNotification(Context ctx, String title, String content, String imageUrl) {
        // A random request code gives each notification its own PendingIntent, so
        // FLAG_UPDATE_CURRENT does not overwrite the extras of an earlier notification still
        // shown; intents differing only in extras are otherwise matched as the same.
        PendingIntent pendingIntent = PendingIntent.getActivity(ctx, new SecureRandom().nextInt(), clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        notificationBuilder.setWhen(System.currentTimeMillis())
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            //5.0 以下, 用 logo 资源
            notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(ctx.getResources(), R.mipmap.ico_logo))
                    .setSmallIcon(R.mipmap.ico_logo);
        } else {
            // 5.0 以上, 用通知专用图标
            notificationBuilder.setSmallIcon(R.drawable.ic_notification_logo)
                    .setColor(ContextCompat.getColor(ctx, R.color.yqg_text_high_light_color));
        }

        // Null or empty title and content are skipped, leaving the builder without them.
        if (!TextUtils.isEmpty(title)) {
            notificationBuilder.setContentTitle(title);
        }


        if (!TextUtils.isEmpty(content)) {
            notificationBuilder.setContentText(content);
            // The expanded view shows the full text instead of one truncated line.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                notificationBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(content));
            }
        }

        if (!TextUtils.isEmpty(imageUrl)) {
            Bitmap bitmap = null;
            try {
                // get() blocks the calling thread until Glide has loaded and decoded the image at
                // 800 by 300, or failed.
                bitmap = Glide.with(ctx)
                        .load(imageUrl)
                        .asBitmap()
                        .into(800, 300)
                        .get();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }

            // If loading failed the bitmap stays null and the BigTextStyle set above remains;
            // otherwise the picture style replaces it.
            if (bitmap != null) {
                notificationBuilder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap));
            }

            notificationBuilder.setContentIntent(pendingIntent);
            Notification notification = notificationBuilder.build();
            // Auto-cancel removes the notification when the user taps it.
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            // A random id makes each push a separate notification rather than replacing the
            // previous one.
            notificationManager.notify(new SecureRandom().nextInt(), notification);
        } else {
            notificationBuilder.setContentIntent(pendingIntent);
            Notification notification = notificationBuilder.build();
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            notificationManager.notify(new SecureRandom().nextInt(), notification);
        }
    }
}
