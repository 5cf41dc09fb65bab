/*
 * Checks that the splash screen puts the app name in its first content view. Once its ad request
 * fails, the splash must start RosaryTercoActivity and finish, but only after about two seconds.
 * The test alternates real sleeps with idling the main looper: first it checks that nothing has
 * started early, then it polls until the next activity appears.
 */
package br.mob.firemobile.tercodalibertacao_fr.interfaces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import br.mob.firemobile.tercodalibertacao_fr.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SphashRosaryActivityTest {

    @Test
    public void opensTheRosaryTwoSecondsAfterTheAdFails() throws InterruptedException {
        SphashRosaryActivity splash = Robolectric.buildActivity(SphashRosaryActivity.class).setup().get();
        ViewGroup content = splash.findViewById(android.R.id.content);
        assertEquals(splash.getString(R.string.app_name),
                ((TextView) content.getChildAt(0)).getText().toString());

        // The ad request fails, then the splash waits two seconds of real time.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        // At 1.5 s nothing may have started yet, which rules out an immediate jump to the rosary.
        assertNull(shadowOf(splash).getNextStartedActivity());
        Intent next = null;
        // Polls every 50 ms for up to 200 rounds, about ten more seconds. If nothing starts, next
        // stays null and the assertion below throws NullPointerException.
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertEquals(RosaryTercoActivity.class.getName(), next.getComponent().getClassName());
        // After starting the rosary, the splash must also finish itself.
        assertTrue(splash.isFinishing());
    }
}
