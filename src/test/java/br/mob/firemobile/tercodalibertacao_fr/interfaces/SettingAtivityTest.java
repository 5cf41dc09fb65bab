/*
 * Checks the settings screen's alarm preferences from end to end. The activity is found through
 * ACTION_APPLICATION_PREFERENCES. Checking "alarme", changing "horario_alarme" and unchecking
 * "alarme" must enable and then disable ReceptorBoot, and must set, move and cancel the single
 * daily alarm seen by ShadowAlarmManager. assertAt checks a trigger's hour and that it falls
 * within the next day. A second test checks the ad calls made when back is pressed.
 */
package br.mob.firemobile.tercodalibertacao_fr.interfaces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;

import br.mob.firemobile.tercodalibertacao_fr.provider.ReceptorAlarme;
import br.mob.firemobile.tercodalibertacao_fr.provider.ReceptorBoot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class SettingAtivityTest {

    @Test
    public void theAlarmSwitchAndTimeSetAndCancelTheDailyAlarm() {
        Context app = RuntimeEnvironment.getApplication();
        // Resolving this intent shows that the app's preferences action leads to SettingAtivity.
        Intent intent = new Intent(Intent.ACTION_APPLICATION_PREFERENCES).setPackage(app.getPackageName());
        ComponentName settings = app.getPackageManager().resolveActivity(intent, 0).getComponentInfo()
                .getComponentName();
        assertEquals(SettingAtivity.class.getName(), settings.getClassName());
        SettingAtivity activity = Robolectric.buildActivity(SettingAtivity.class, intent).setup().get();
        PackageManager packages = activity.getPackageManager();
        ComponentName boot = new ComponentName(activity, ReceptorBoot.class);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));

        ((CheckBoxPreference) activity.findPreference("alarme")).setChecked(true);
        // Turning the alarm on must also enable the boot receiver, so the alarm is set again after
        // a restart.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, packages.getComponentEnabledSetting(boot));
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertEquals(ReceptorAlarme.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // Before any time is chosen, the test expects the alarm at 15:00.
        assertAt(15, alarm.getTriggerAtMs());

        ((ListPreference) activity.findPreference("horario_alarme")).setValue("06:00");
        // Changing the time must replace the alarm rather than add a second one, because
        // ReceptorBoot reuses an equal PendingIntent.
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertAt(6, alarms.peekNextScheduledAlarm().getTriggerAtMs());

        ((CheckBoxPreference) activity.findPreference("alarme")).setChecked(false);
        // Unchecking must disable the boot receiver and remove the alarm.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, packages.getComponentEnabledSetting(boot));
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    /**
     * The trigger must fall on the hour, after now and at most 24 hours ahead, because
     * configurarAlarme moves a past time to the next day. At 16:00, hour 15 gives 15:00 tomorrow,
     * which is still inside that window.
     */
    private static void assertAt(int hour, long triggerAtMs) {
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(triggerAtMs);
        assertEquals(hour, time.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, time.get(Calendar.MINUTE));
        assertTrue(triggerAtMs > System.currentTimeMillis());
        assertTrue(triggerAtMs <= System.currentTimeMillis() + AlarmManager.INTERVAL_DAY);
    }

    @Test
    public void backAsksForTheAdsAndFinishes() {
        SettingAtivity activity = Robolectric.buildActivity(SettingAtivity.class).setup().get();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // Neither provider has an interstitial here, so each logs that it showed nothing.
        assertTrue(RosaryTercoActivityTest.logged("InLocoMedia", "Interstitial not shown: no ad loaded"));
        assertTrue(RosaryTercoActivityTest.logged("AppBrain", "No interstitial to show"));
    }
}
