/*
 * Feeds Firebase RemoteMessage payloads directly to MyNotificationService.onMessageReceived, then
 * inspects what the service stores and posts. An ordinary "message" is saved under "msg" in
 * PREFS_NAME, and its notification opens RosaryTercoActivity with msg_ord 0;
 * RosaryTercoActivityTest uses that same pair to show the dialog. The text "0" instead posts an
 * update notice that opens the store page, and a payload with no "message" produces nothing.
 */
package br.mob.firemobile.tercodalibertacao_fr.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import br.mob.firemobile.tercodalibertacao_fr.R;
import br.mob.firemobile.tercodalibertacao_fr.interfaces.RosaryTercoActivity;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class MyNotificationServiceTest {
    private MyNotificationService service;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() {
        // setupService creates the service and runs onCreate, so it has a context for preferences
        // and system services.
        service = Robolectric.setupService(MyNotificationService.class);
        notifications = shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /**
     * A null message leaves the "message" key out of the bundle entirely, which is the
     * empty-payload case.
     */
    private void receive(String message) {
        Bundle data = new Bundle();
        if (message != null) {
            data.putString("message", message);
        }
        service.onMessageReceived(new RemoteMessage(data));
    }

    /**
     * Returns null when nothing was saved, which the update and empty tests expect.
     */
    private String savedMessage() {
        return service.getSharedPreferences(MyNotificationService.PREFS_NAME, 0).getString("msg", null);
    }

    @Test
    public void aMessageIsSavedAndNotifiedOpeningTheRosary() {
        receive("Priez pour la paix");
        assertEquals("Priez pour la paix", savedMessage());
        Notification notification = notifications.getAllNotifications().get(0);
        assertEquals(service.getString(R.string.message_new),
                notification.extras.getString(Notification.EXTRA_TEXT));
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(RosaryTercoActivity.class.getName(), opens.getComponent().getClassName());
        // The fallback of -1 tells a missing extra apart from the expected 0.
        assertEquals(0, opens.getIntExtra("msg_ord", -1));
    }

    @Test
    public void zeroNotifiesAnUpdateOpeningTheStore() {
        receive("0");
        assertNull(savedMessage());
        Notification notification = notifications.getAllNotifications().get(0);
        assertEquals(service.getString(R.string.update_new),
                notification.extras.getString(Notification.EXTRA_TEXT));
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, opens.getAction());
        // Only the end of the store URL is checked: the app's package as the id parameter.
        assertTrue(opens.getDataString().endsWith("?id=br.mob.firemobile.tercodalibertacao_fr"));
    }

    @Test
    public void aMessageWithNoTextIsDropped() {
        receive(null);
        assertTrue(notifications.getAllNotifications().isEmpty());
        assertNull(savedMessage());
    }
}
