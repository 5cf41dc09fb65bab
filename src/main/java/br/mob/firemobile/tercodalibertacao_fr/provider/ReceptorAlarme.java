/*
 * Answers every broadcast it receives by launching RosaryTercoActivity with the extra "agenda" set
 * to "ok".
 */
package br.mob.firemobile.tercodalibertacao_fr.provider;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import br.mob.firemobile.tercodalibertacao_fr.interfaces.RosaryTercoActivity;

public class ReceptorAlarme extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent myIntent = new Intent(context, RosaryTercoActivity.class);
        myIntent.putExtra("agenda", "ok");
        // NEW_TASK is needed because a receiver's context is not an activity, so there is no
        // existing task to launch into.
        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(myIntent);
    }

}
