/*
 * Turns each incoming Firebase message into a system notification. onMessageReceived takes the
 * text from the data key "message", or from the notification body when that key is absent, and
 * hands it to sendNotification. The text "0" gives an update notice whose tap opens urlPlay. Any
 * other text is saved under "msg" in the "Preferences" store, and its tap opens
 * RosaryTercoActivity with msg_ord set. The static SENDMSG carries the chosen text from its branch
 * to the builder.
 */
package br.mob.firemobile.tercodalibertacao_fr.provider;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import br.mob.firemobile.tercodalibertacao_fr.R;
import br.mob.firemobile.tercodalibertacao_fr.interfaces.RosaryTercoActivity;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Random;

public class MyNotificationService extends FirebaseMessagingService {
    private static final String TAG = "MyFirebaseMsgService";
    private static NotificationManager mNotificationManager;
    private static final int SHOWMSG = 0;
    private static final String urlPlay = "https://play.google.com/store/apps/details?id=br.mob.firemobile.tercodalibertacao_fr";
    private static String SENDMSG;
    public static final String PREFS_NAME = "Preferences";
    private static SharedPreferences settings;
    private static SharedPreferences.Editor editor;

    /**
     * Returns an id from 0 to 50000 inclusive, since nextInt(50001) gives 0..50000 and min adds 0.
     * Separate notifications therefore rarely share an id and replace one another.
     */
    public static int randInt() {
        int min = 0;
        int max = 50000;
        Random rand = new Random();
        return rand.nextInt((max - min) + 1) + min;
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        // Any exception is logged and the message is dropped. One case is a missing notification
        // part when the data has no "message" key.
        try {
            Log.i("PVL", "MESSAGE RECEIVED!!" + message.getData().get("message"));
            if (message.getData().get("message") != null) {
                Log.i("PVL", "RECEIVED MESSAGE: " + message.getData().get("message"));
                sendNotification(message.getData().get("message"));
            } else {
                Log.i("PVL", "RECEIVED MESSAGE: " + message.getNotification().getBody());
                sendNotification(message.getNotification().getBody());
            }
        } catch (Exception ex) {
            Log.e(TAG, String.valueOf(ex.getMessage()));
        }
    }

    /**
     * Create and show a push notification containing the received push message.
     *
     * @param message message received from push notification server
     */
    private void sendNotification(String message) {
        Log.e(TAG, message);
        Intent it;
        if (message.equals("0")) {
            SENDMSG = getResources().getString(R.string.update_new);
            Uri uri = Uri.parse(urlPlay);
            it = new Intent(Intent.ACTION_VIEW, uri);
        } else {
            it = new Intent(this, RosaryTercoActivity.class);
            settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
            // Each message overwrites the single "msg" key, so only the latest text is kept.
            // commit writes it synchronously.
            editor = settings.edit();
            editor.putString("msg", message);
            editor.commit();
            // msg_ord 0 tells the activity to show the saved message in a dialog.
            it.putExtra("msg_ord", SHOWMSG);
            SENDMSG = getResources().getString(R.string.message_new);
        }
        // CLEAR_TOP removes any activities above an existing instance of the target in its task.
        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // With request code 0 and FLAG_UPDATE_CURRENT, notifications of the same kind share one
        // PendingIntent, and the newest one replaces its extras.
        PendingIntent pending = PendingIntent.getActivity(this, 0, it, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.setBigContentTitle(getResources().getString(R.string.app_name));
        bigTextStyle.bigText(SENDMSG);
        NotificationCompat.Builder notbuilder = new NotificationCompat.Builder(this).setAutoCancel(true).setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)).setContentTitle(getResources().getString(R.string.app_name)).setContentText(SENDMSG).setStyle(bigTextStyle).setSmallIcon(R.drawable.ic_action_cruz).setContentIntent(pending);
        NotificationManager mNotify = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mNotify.notify(randInt(), notbuilder.build());
    }

}
