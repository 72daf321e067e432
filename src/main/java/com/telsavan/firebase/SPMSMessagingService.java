/*
 * Receives Firebase Cloud Messaging messages and turns them into local work: a non-empty data
 * payload schedules SPMSJobService through FirebaseJobDispatcher, and a notification payload is
 * posted as a system notification. One message can do both, with the data step first. The
 * notification opens SplashActivity or MainActivity depending on whether AppSettings holds user
 * info. It is posted on the channel id from resources, and that channel is created on Android O
 * and later.
 */
package com.telsavan.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.telsavan.AppSettings;
import com.telsavan.R;
import com.telsavan.ui.activity.MainActivity;
import com.telsavan.ui.activity.SplashActivity;

public class SPMSMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage message) {
        // Returns before logging, since getFrom() below would fail on a null message.
        if (message == null) {
            return;
        }

        Log.d(SPMSMessagingService.class.getCanonicalName(), message.getFrom());

        // data 가 있는 경우 푸쉬 처리
        // 푸시 메세지 내영을 읽음
        if (message.getData().isEmpty() == false) {

            Log.d(SPMSMessagingService.class.getCanonicalName(), "Message data payload: " + message.getData());

            // Data-only messages stop after this block, because the check below returns when there
            // is no notification part.
            scheduleJob();
        }

        // notification key 값이 있는 경우 푸쉬 처리
        if (message.getNotification() == null) {
            return;
        }

        final RemoteMessage.Notification notification = message.getNotification();

        Log.d(SPMSMessagingService.class.getCanonicalName(), "Message Notification Body: " + notification.getBody());

        // send notification
        sendNotification(notification.getTitle(), notification.getBody());

    }

    /**
     * SPMSJobService 작업을 예약한다.
     */
    private void scheduleJob() {
        // GooglePlayDriver hands the job to the Google Play services scheduler, so the job depends
        // on Play services being present on the device.
        FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(this));

        // The job sets only a service and a tag, with no trigger or constraints, so the
        // dispatcher's defaults decide when it runs.
        Job myJob = dispatcher.newJobBuilder()
                .setService(SPMSJobService.class)
                .setTag("my-job-tag")
                .build();

        dispatcher.schedule(myJob);
    }

    private void handleNow() {
        Log.d(SPMSMessagingService.class.getCanonicalName(), "Short lived task is done.");
    }

    private void sendNotification(String title, String messageBody) {
        Intent intent = null;
        // When AppSettings.getMyInfo() returns null the tap goes to SplashActivity; otherwise it
        // opens MainActivity directly.
        if (AppSettings.getInstance().getMyInfo() == null) {
            intent = new Intent(this, SplashActivity.class);

        }
        else {
            intent = new Intent(this, MainActivity.class);
        }
        // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the target activity and drops
        // the activities above it, rather than stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 makes every notification share one PendingIntent; UPDATE_CURRENT
        // refreshes it with the latest intent, and ONE_SHOT lets it fire once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Auto-cancel removes the notification when it is tapped; the sound set here applies below
        // Android O, where no channel governs it.
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.icon)
                        .setContentTitle(title)
                        .setContentText(messageBody)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists leaves its importance unchanged, so
            // repeating this for each notification does not reset the user's settings.
            NotificationChannel channel = new NotificationChannel(channelId,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // The fixed id 0 means each new notification replaces the previous one instead of adding
        // another entry.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }

}
