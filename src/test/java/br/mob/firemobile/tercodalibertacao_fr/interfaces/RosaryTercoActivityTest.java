/*
 * Drives RosaryTercoActivity under Robolectric by clicking its buttons and advancing the main
 * looper's clock. It then reads the rosary text, the resource ids of the image and the play icon,
 * and the log. Because setUp makes every clip last one second, idling for N milliseconds moves
 * about N clips ahead, so the times in the tests map to clip positions. Ad requests are checked
 * through messages logged under the "Ads", "InLocoMedia" and "AppBrain" tags; SettingAtivityTest
 * reuses the logged helper.
 */
package br.mob.firemobile.tercodalibertacao_fr.interfaces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.mob.firemobile.tercodalibertacao_fr.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RosaryTercoActivityTest {
    /**
     * This is the text of the first clip; comparing against it shows that playback began from the
     * start.
     */
    private static final String CREIO = "Prière d'ouverture\nJe crois";
    private ActivityController<RosaryTercoActivity> controller;
    private RosaryTercoActivity activity;

    @Before
    public void setUp() {
        // The host's part: every clip lasts one second.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // setup runs create, start and resume, so the views exist before any test clicks them.
        controller = Robolectric.buildActivity(RosaryTercoActivity.class).setup();
        activity = controller.get();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * Moves the main looper's clock forward and runs the work that falls due in that span, such as
     * the end of a playing clip.
     */
    private void playFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private String text() {
        return ((TextView) activity.findViewById(R.id.textRosary)).getText().toString();
    }

    /**
     * Returns the resource id that Robolectric recorded when the drawable was loaded, so images
     * can be compared by R.drawable id.
     */
    private static int resId(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    private int playIcon() {
        return resId(((ImageView) activity.findViewById(R.id.btnplay)).getDrawable());
    }

    private int image() {
        return resId(activity.findViewById(R.id.imgRosary).getBackground());
    }

    /**
     * It is package-private and static so SettingAtivityTest can call it. A message must match
     * exactly under the given tag.
     */
    static boolean logged(String tag, String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.equals(message)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The play button toggles. The first click starts the first clip, shows the pause icon and
     * shows the stop button; the second click pauses; the third resumes.
     */
    @Test
    public void playPausesAndResumes() {
        click(R.id.btnplay);
        assertTrue(activity.media.isPlaying());
        assertEquals(CREIO, text());
        assertEquals(R.drawable.terco0, image());
        assertEquals(R.drawable.ic_action_pause, playIcon());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnstop).getVisibility());

        click(R.id.btnplay);
        assertFalse(activity.media.isPlaying());
        assertEquals(R.drawable.ic_action_play, playIcon());

        click(R.id.btnplay);
        assertTrue(activity.media.isPlaying());
        assertEquals(R.drawable.ic_action_pause, playIcon());
    }

    /**
     * Timing with one-second clips: at 1.5 s the second clip plays (terco2), and at 2.5 s the
     * third ends in "1 : 1". At 56.5 s the 57th clip plays the last prayer with terco7, and when
     * it ends at 57.5 s everything resets.
     */
    @Test
    public void eachClipStartsTheNextThroughTheWholeRosaryThenResets() {
        click(R.id.btnplay);
        playFor(1500);
        assertEquals("Si Jésus m'a libéré, je serai vraiment libre.", text());
        assertEquals(R.drawable.terco2, image());
        playFor(1000);
        assertTrue(text().endsWith("1 : 1"));
        playFor(54000);
        assertEquals("Hail Queen ", text());
        assertEquals(R.drawable.terco7, image());
        // As on a device, the last player throws when it is used once released.
        shadowOf(activity.media).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);

        playFor(1000);
        assertFalse(activity.media.isPlaying());
        assertEquals("", text());
        assertEquals(R.drawable.terco0, image());
        assertEquals(R.drawable.ic_action_play, playIcon());
        assertEquals(View.GONE, activity.findViewById(R.id.btnstop).getVisibility());
        // After the reset, share and then play must still work. The EMULATE setting makes any use
        // of the released player throw, which fails the test.
        click(R.id.btnshared);
        click(R.id.btnplay);
        assertEquals(CREIO, text());
    }

    /**
     * Counts the "Ads" log lines that name the interstitial unit id from resources; each line
     * counts as one request.
     */
    private int interstitialRequests() {
        int requests = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads")) {
            if (item.msg.startsWith("Interstitial " + activity.getString(R.string.interstitial_ad_unit_id))) {
                requests++;
            }
        }
        return requests;
    }

    /**
     * Creating the activity logs one request and the first clip adds a second. With one-second
     * clips, 9.5 s later the tenth clip is playing and no request has been added. At 10.5 s the
     * eleventh clip starts and adds the third, so requests come at clip positions 0 and 10,
     * counted from zero.
     */
    @Test
    public void everyTenthClipAsksForAnInterstitial() {
        assertEquals(1, interstitialRequests());
        click(R.id.btnplay);
        playFor(0);
        assertEquals(2, interstitialRequests());
        playFor(9500);
        assertEquals(2, interstitialRequests());
        playFor(1000);
        assertEquals(3, interstitialRequests());
    }

    /**
     * While paused, stop changes nothing, so the second clip's image stays. While playing, stop
     * resets the text, image and icon, and the next play starts again at the first clip.
     */
    @Test
    public void stopWhilePlayingGoesBackToTheStart() {
        click(R.id.btnplay);
        playFor(1500);
        click(R.id.btnplay);
        click(R.id.btnstop);
        assertEquals("paused: stop does nothing", R.drawable.terco2, image());

        click(R.id.btnplay);
        click(R.id.btnstop);
        assertFalse(activity.media.isPlaying());
        assertEquals("", text());
        assertEquals(R.drawable.terco0, image());
        assertEquals(R.drawable.ic_action_play, playIcon());
        click(R.id.btnplay);
        assertEquals(CREIO, text());
    }

    @Test
    public void shareStopsPlaybackAndOpensAChooser() {
        click(R.id.btnplay);
        click(R.id.btnshared);
        assertFalse(activity.media.isPlaying());
        // The started activity is a chooser whose EXTRA_INTENT holds the ACTION_SEND intent
        // carrying the shared text.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Nous prions saint troisième\n"));
    }

    /**
     * A "msg" stored in PREFS_NAME, together with a "msg_ord" extra, makes a new activity show the
     * message in an AlertDialog. The negative button dismisses the dialog, and the positive button
     * shares the message followed by a newline.
     */
    @Test
    public void aPushedMessageShowsInADialog() {
        assertNull(ShadowDialog.getLatestDialog());
        activity.getSharedPreferences(RosaryTercoActivity.PREFS_NAME, 0).edit()
                .putString("msg", "Priez pour la paix").commit();
        Intent intent = new Intent().putExtra("msg_ord", 0);
        // Reassigning activity makes shadowOf(activity) below act on this second instance, not on
        // the one from setUp.
        activity = Robolectric.buildActivity(RosaryTercoActivity.class, intent).setup().get();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Priez pour la paix",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The dismissal work is posted, so it runs only when the looper is idled.
        playFor(0);
        assertFalse(dialog.isShowing());

        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        playFor(0);
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Priez pour la paix\n"));
    }

    /**
     * Back stops the audio and finishes the activity after trying both interstitial providers, and
     * each provider logs that it showed nothing.
     */
    @Test
    public void backStopsTheAudioAsksForTheAdsAndFinishes() {
        click(R.id.btnplay);
        activity.onBackPressed();
        assertFalse(activity.media.isPlaying());
        assertTrue(activity.isFinishing());
        assertTrue(logged("InLocoMedia", "Interstitial not shown: no ad loaded"));
        assertTrue(logged("AppBrain", "No interstitial to show"));
    }

    @Test
    public void destroyStopsTheAudio() {
        click(R.id.btnplay);
        // Running pause, stop and destroy in order checks that teardown also stops the player.
        controller.pause().stop().destroy();
        assertFalse(activity.media.isPlaying());
    }
}
