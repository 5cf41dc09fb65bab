/*
 * Checks under Robolectric that the application object is an AnalyticsApplication, and that its
 * startup logs set up both ad SDKs with keys read from resources before MultiDex is installed. The
 * test collects the log tags in the order they were written, then compares both the messages and
 * their positions.
 */
package br.mob.firemobile.tercodalibertacao_fr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsApplicationTest {

    @Test
    public void startsTheAdSdksWithTheResourcesThenInstallsMultiDex() {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof AnalyticsApplication);

        List<String> tags = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            tags.add(item.tag);
        }
        // indexOf gives the first log with each tag, or -1 when there is none; a -1 makes the get
        // calls below throw, which fails the test.
        int inLoco = tags.indexOf("InLocoMedia");
        int ads = tags.indexOf("Ads");
        int multiDex = tags.indexOf("MultiDex");
        assertEquals("init with ads key " + app.getString(R.string.inlocomedia_ads_sample_key)
                + ", logs off", ShadowLog.getLogs().get(inLoco).msg);
        assertEquals("MobileAds initialized for " + app.getString(R.string.id_admob_unit),
                ShadowLog.getLogs().get(ads).msg);
        // Order check: the InLocoMedia log comes before the Ads log, and both come before the
        // MultiDex log.
        assertTrue(inLoco < ads && ads < multiDex);
    }
}
