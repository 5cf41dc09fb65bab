/*
 * Follows the alarm path through both receivers. A boot broadcast to the enabled ReceptorBoot must
 * schedule exactly one alarm, and firing that alarm must lead ReceptorAlarme to start
 * RosaryTercoActivity with "agenda" set to "ok".
 */
package br.mob.firemobile.tercodalibertacao_fr.provider;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import br.mob.firemobile.tercodalibertacao_fr.interfaces.RosaryTercoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class ReceptoresTest {

    @Test
    public void afterBootTheAlarmIsSetAgainAndOpensTheRosary() {
        Context app = RuntimeEnvironment.getApplication();
        // The receiver is enabled here as SettingAtivity does when the alarm is on; while disabled
        // it would not receive the boot broadcast.
        app.getPackageManager().setComponentEnabledSetting(new ComponentName(app, ReceptorBoot.class),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Broadcasts are delivered on the main looper, so the looper is idled before the alarm
        // count is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, alarms.getScheduledAlarms().size());

        // fireAlarm sends the alarm's PendingIntent, which reaches ReceptorAlarme; idling then
        // lets that receiver run.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RosaryTercoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("ok", opened.getStringExtra("agenda"));
    }
}
