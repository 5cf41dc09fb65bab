/*
 * Schedules and cancels one repeating daily RTC_WAKEUP alarm that broadcasts to ReceptorAlarme,
 * and sets it again when the device finishes booting. configurarAlarme and cancelarAlarme both get
 * their PendingIntent from intentAlarme, so a cancel removes the alarm a set created. Setting
 * again replaces the earlier alarm instead of adding a second one.
 */
package br.mob.firemobile.tercodalibertacao_fr.provider;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import br.mob.firemobile.tercodalibertacao_fr.R;

import java.util.Calendar;

public class ReceptorBoot extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Alarms are lost at reboot; SettingAtivity keeps this receiver enabled only while
        // "alarme" is on, so the daily alarm is set again here.
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            configurarAlarme(context);
        }
    }

    /**
     * Sets a daily alarm at the next "horario_alarme" time ("HH:mm") that opens ReceptorAlarme.
     */
    public static void configurarAlarme(Context context) {
        String horario = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("horario_alarme", context.getString(R.string.horario_padrao));
        // split gives the hour in partes[0] and the minute in partes[1]. A value with no colon
        // makes partes[1] throw ArrayIndexOutOfBoundsException, and non-digits make parseInt throw
        // NumberFormatException.
        String[] partes = horario.split(":");
        long agora = System.currentTimeMillis();
        Calendar calendario = Calendar.getInstance();
        calendario.setTimeInMillis(agora);
        calendario.set(Calendar.HOUR_OF_DAY, Integer.parseInt(partes[0]));
        calendario.set(Calendar.MINUTE, Integer.parseInt(partes[1]));
        calendario.set(Calendar.SECOND, 0);
        calendario.set(Calendar.MILLISECOND, 0);
        // A time today that has passed, or is exactly now, moves to tomorrow. At 16:00, "15:00"
        // first fires at 15:00 the next day, while "18:00" fires today.
        if (calendario.getTimeInMillis() <= agora) {
            calendario.add(Calendar.DAY_OF_MONTH, 1);
        }
        AlarmManager alarme = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The first trigger is the computed time, and INTERVAL_DAY repeats it every 24 hours after
        // that.
        alarme.setRepeating(AlarmManager.RTC_WAKEUP, calendario.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, intentAlarme(context));
    }

    public static void cancelarAlarme(Context context) {
        AlarmManager alarme = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarme.cancel(intentAlarme(context));
    }

    private static PendingIntent intentAlarme(Context context) {
        // Request code 0 and an intent naming only the ReceptorAlarme component make every call
        // give an equal PendingIntent, which lets cancel and a second set match the alarm already
        // scheduled.
        return PendingIntent.getBroadcast(context, 0, new Intent(context, ReceptorAlarme.class), 0);
    }
}
