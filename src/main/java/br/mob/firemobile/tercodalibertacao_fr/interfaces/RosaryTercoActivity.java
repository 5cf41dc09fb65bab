/*
 * Plays a rosary as a chain of 57 audio clips, each paired with an image and a caption, held in
 * three parallel lists that carregaTerco builds and songindex indexes. The play button drives
 * soundRosary, a state machine on status: NOVO creates and starts a player for the current index,
 * INICIADO pauses and PAUSADO resumes. onCompletion releases the finished player, advances
 * songindex and calls soundRosary again, so clips follow one another until the last entry resets
 * everything. Stop, share, back and onDestroy halt a playing player, and interstitials from two ad
 * providers are loaded at creation and shown on play, at every tenth clip and on leaving.
 */
package br.mob.firemobile.tercodalibertacao_fr.interfaces;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import br.mob.firemobile.tercodalibertacao_fr.R;

import com.appbrain.AppBrain;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.inlocomedia.android.ads.interstitial.InterstitialAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Acts as both the completion listener of each player and the click listener of the three toolbar
 * buttons, so `this` is passed in both roles.
 */
public class RosaryTercoActivity extends AppCompatActivity  implements MediaPlayer.OnCompletionListener,
    View.OnClickListener {

    public static final String PREFS_NAME = "Preferences";
    public static String BODY_EMAIL;
    public static final String CONTACT_EMAIL = "contact@developer.example";
    public static final String SUBJECT_EMAIL = "Contato com Desenvolvedores ";
    public static final String urlMsg = "#Meu_Celular_e_pra_Evangelizar";
    /**
     * Holds a string resource id, not the unit id itself; getString(AD_UNIT_ID) resolves it.
     */
    private static final int AD_UNIT_ID = R.string.interstitial_ad_unit_id;
    /**
     * Values of status: NOVO means no player has been started for songindex, INICIADO means
     * playing and PAUSADO means paused.
     */
    private static final int INICIADO = 1;
    private static final String LOG_TAG = "InterstitialSample";
    private static final int NOVO = 0;
    private static final int PARADO = 3;
    private static final int PAUSADO = 2;
    private static boolean play = true;
    private SharedPreferences.Editor editor;
    ImageView imagem;
    private InterstitialAd interstitialAd;
    ImageButton itemplay;
    ImageButton itemshared;
    ImageButton itemstop;
    /**
     * Parallel lists in which entry k of each belongs to clip k; all three end up with 57 entries,
     * so one index serves all of them.
     */
    private List<Integer> listImg;
    private List<Integer> listAudio;
    private ArrayList<String> listText;
    private FirebaseAnalytics mFirebaseAnalytics;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    private SharedPreferences settings;
    int order = 0;
    /**
     * Starts as an unprepared player so that the first soundRosary call can release it without a
     * null check.
     */
    MediaPlayer media = new MediaPlayer();
    /**
     * One image per decade; the outer loop index i in carregaTerco picks img[i] for all eleven
     * entries of that decade.
     */
    Integer[] img = new Integer[]{R.drawable.terco2, R.drawable.terco3, R.drawable.terco4, R.drawable.terco5, R.drawable.terco6};
    /**
     * Index of the clip now loaded, from 0 to 56.
     */
    private int songindex = 0;
    private int status = 0;

    /**
     * Returns a uniform value from min to max inclusive, e.g. randInt(1, 3) is nextInt(3) + 1,
     * giving 1, 2 or 3; if max is below min the bound is not positive and nextInt throws.
     */
    public static int randInt(int min, int max) {
        return new Random().nextInt((max - min) + 1) + min;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_rosary_terco);
        Toolbar toolbar = findViewById(R.id.toolbar);
        itemplay = toolbar.findViewById(R.id.btnplay);
        itemstop = toolbar.findViewById(R.id.btnstop);
        itemshared = toolbar.findViewById(R.id.btnshared);
        setSupportActionBar(toolbar);
        AppBrain.init(this);
        itemplay.setOnClickListener(this);
        itemstop.setOnClickListener(this);
        itemshared.setOnClickListener(this);
        AdView adView= findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        adView.loadAd(adRequest);
        carregaTerco();
        initAd();
        initLocoAd();
        // Only an explicit msg_ord of 0 opens the stored message dialog; without the extra the
        // default -1 skips it.
        int ord = getIntent().getIntExtra("msg_ord", -1);
        if (ord == 0) {
            settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
            // Falls back to the app name when no "msg" value has been stored.
            String str = settings.getString("msg", getString(R.string.app_name));
            settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
            setMessage(str);
        }
        // If analytics cannot be obtained, the exception is swallowed and the activity runs
        // without it.
        try {
            this.mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        } catch (Exception e) {
        }

    }

    private void initLocoAd() {
        interstitialAd = new InterstitialAd(this);
        com.inlocomedia.android.ads.AdRequest locoAdRequest = new com.inlocomedia.android.ads.AdRequest();
        locoAdRequest.setAdUnitId(getString(R.string.interstitial_ad_inlocomedia));
        interstitialAd.loadAd(locoAdRequest);
    }

    public void onClick(View item) {
        switch (item.getId()) {
            case R.id.btnplay:

                // The same button starts, pauses or resumes depending on status; the InLoco
                // interstitial is shown on each press once it has loaded.
                soundRosary();
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
                break;

            case R.id.btnstop:
                // Acts only while sound is playing: when paused, isPlaying is false, so stop
                // leaves the index and state unchanged.
                if (media.isPlaying()) {
                    media.stop();
                    itemplay.setImageResource(R.drawable.ic_action_play);
                    // Resetting songindex to 0 and status to NOVO makes the next play press create
                    // a new player from the first clip.
                    songindex = 0;
                    status = NOVO;
                    imagem = findViewById(R.id.imgRosary);
                    ((TextView) findViewById(R.id.textRosary)).setText("");
                    // Shows the first list image, the one for the opening prayer.
                    imagem.setBackgroundResource(this.listImg.get(0));
                }
                break;
            case R.id.btnshared:
                // Sharing keeps songindex; with status set to NOVO, the next play press creates a
                // new player and restarts the same clip from its beginning.
                if (media.isPlaying()) {
                    media.stop();
                    itemplay.setImageResource(R.drawable.ic_action_play);
                    status = NOVO;
                }
                setShared("Nous prions saint troisième");
                break;
            default:

        }
    }

    /**
     * Builds the sequence of an opening clip, five decades of one painosso clip plus ten avemaria
     * clips each, and a closing clip, which is 1 + 5 × (1 + 10) + 1 = 57 entries.
     */
    private void carregaTerco() {
        this.listAudio = new ArrayList<>();
        this.listImg = new ArrayList<>();
        this.listText = new ArrayList<>();
        this.listAudio.add(R.raw.creio);
        this.listText.add("Prière d'ouverture\nJe crois");
        this.listImg.add(R.drawable.terco0);
        // i runs from 0 to 4 and j from 0 to 9; the text shows them 1-based, e.g. "3 : 7".
        for (int i = 0; i < 5; i++) {
            this.listText.add("Si Jésus m'a libéré, je serai vraiment libre.");
            this.listAudio.add(R.raw.painosso);
            this.listImg.add(this.img[i]);
            for (int j = 0; j < 10; j++) {
                this.listAudio.add(R.raw.avemaria);
                this.listImg.add(this.img[i]);
                this.listText.add("Jésus a pitié de moi!\nJésus me guérit!\nJésus me sauve!\nJésus me libère! -  " + (i + 1) + " : " + (j + 1));
            }
        }
        this.listAudio.add(R.raw.salverainha);
        this.listImg.add(R.drawable.terco7);
        this.listText.add("Hail Queen ");
    }

    /**
     * Loads a new ad into the current mInterstitialAd; called right after each instance is created
     * and again from onAdClosed, after which that instance's onAdLoaded shows the reloaded ad.
     */
    private void requestNewInterstitial() {
        mInterstitialAd.loadAd(new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build());
    }

    /**
     * Shows the text and image for entry i; i must be below 57, the size of listText and listImg.
     */
    private void PrintScree(int i) {
        imagem = findViewById(R.id.imgRosary);
        ((TextView) findViewById(R.id.textRosary)).setText(this.listText.get(i));
        imagem.setBackgroundResource(this.listImg.get(i));
    }

    /**
     * Runs at the end of each clip: frees the player and advances. After the last entry, index 56,
     * it resets to the start with an idle player instead of calling soundRosary.
     */
    public void onCompletion(MediaPlayer mp) {
        // Setting NOVO before advancing makes the soundRosary call below take the branch that
        // builds a player for the next index.
        this.status = NOVO;
        this.media.stop();
        this.media.release();
        int i = this.songindex + 1;
        this.songindex = i;
        // 57 = number of prayers loaded by carregaTerco
        if (i == 57) {
            this.status = NOVO;
            this.songindex = 0;
            this.imagem = findViewById(R.id.imgRosary);
            this.itemplay.setImageResource(R.drawable.ic_action_play);
            this.imagem.setBackgroundResource(R.drawable.terco0);
            // A fresh player replaces the released one so that later stop, isPlaying and release
            // calls in onClick, soundRosary and onDestroy act on it instead of the released
            // object.
            this.media = new MediaPlayer();
            // The stop button stays hidden until the NOVO branch of soundRosary shows it again.
            this.itemstop.setVisibility(View.GONE);
            ((TextView) findViewById(R.id.textRosary)).setText("");
            return;
        }
        soundRosary();
    }

    private void soundRosary() {
        try {
            if (this.status == NOVO) {
                this.itemstop.setVisibility(View.VISIBLE);
                this.media.release();
                // MediaPlayer.create returns a player that is already prepared, so start can
                // follow without a prepare call.
                this.media = MediaPlayer.create(getApplicationContext(), this.listAudio.get(this.songindex));
                Log.e("SOM", String.valueOf(this.songindex));
                // Indices 0, 10, 20 and so on replace mInterstitialAd with a new instance, loaded
                // here, whose listener shows the ad once it loads.
                if (this.songindex % 10 == 0) {
                    this.mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
                    this.mInterstitialAd.setAdUnitId(getString(AD_UNIT_ID));
                    this.mInterstitialAd.setAdListener(new AdListener() {
                        public void onAdLoaded() {
                            RosaryTercoActivity.this.displayInterstitial();
                        }

                        public void onAdClosed() {
                            RosaryTercoActivity.this.requestNewInterstitial();
                        }
                    });
                    requestNewInterstitial();
                }
                this.media.start();
                this.status = INICIADO;
                this.itemplay.setImageResource(R.drawable.ic_action_pause);
                this.media.setOnCompletionListener(this);
                PrintScree(this.songindex);
            } else if (this.status == INICIADO) {
                this.media.pause();
                this.status = PAUSADO;
                this.itemplay.setImageResource(R.drawable.ic_action_play);
            } else if (this.status == PAUSADO) {
                this.media.start();
                this.media.setOnCompletionListener(this);
                this.itemplay.setImageResource(R.drawable.ic_action_pause);
                this.status = INICIADO;
            } else if (this.status == PARADO) {
                this.media.stop();
                this.songindex = 0;
                this.itemplay.setImageResource(R.drawable.ic_action_play);
                this.itemstop.setVisibility(View.GONE);
                this.status = NOVO;
            }
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
            if (this.media.isPlaying()) {
                this.media.stop();
                this.status = NOVO;
                this.songindex = 0;
                this.itemstop.setVisibility(View.GONE);
                this.itemplay.setImageResource(R.drawable.ic_action_play);
            }
        }
    }

    /**
     * Shows the Google interstitial only once it has loaded; it is reached from the onAdLoaded
     * callback set in soundRosary.
     */
    public void displayInterstitial() {
        if (this.mInterstitialAd.isLoaded()) {
            this.mInterstitialAd.show();
        }
    }

    /**
     * Shows the stored message; the positive button passes the same text to setShared, and the
     * negative button only dismisses the dialog.
     */
    private void setMessage(final String str) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.ic_action_email);
        builder.setTitle(R.string.message_new);
        builder.setMessage(str);
        builder.setPositiveButton("Partagez ceci", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                setShared(str);
            }
        });
        builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    /**
     * Stops playback before the activity goes away, resets the index and buttons, and releases the
     * player.
     */
    protected void onDestroy() {
        if (this.media.isPlaying()) {
            this.media.stop();
            this.songindex = 0;
            this.itemplay.setImageResource(R.drawable.ic_action_play);
            this.itemstop.setVisibility(View.GONE);
            this.status = NOVO;
        }
        // Releases the player whether or not it was playing, after any stop above.
        this.media.release();
        super.onDestroy();
    }

    /**
     * Appends the app name and a hashtag on their own lines, e.g. "Nous prions saint troisième"
     * becomes three lines, then sends the text through a chooser so the user picks the target app.
     */
    public void setShared(String msg) {
        String msgs = msg + "\n" + getString(R.string.app_name)+"\n#My_Cellular_and_Pra_Evangelize";
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, msgs);
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, "Compartilhar"));
    }

    /**
     * Creates and loads the Google interstitial at startup; soundRosary replaces this instance
     * whenever songindex is a multiple of ten.
     */
    private void initAd() {
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));

        AdRequest adRequests = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequests);
    }

    /**
     * Calls show on the InLoco interstitial without checking isLoaded, lets AppBrain decide
     * whether to show its own, then closes the activity.
     */
    private void displayAd() {
        interstitialAd.show();
        AppBrain.getAds().maybeShowInterstitial(this);
        finish();
    }

    /**
     * Overrides the default back action: it stops any playback, then displayAd finishes the
     * activity, so super.onBackPressed is never called.
     */
    public void onBackPressed() {
        if (media.isPlaying()) {
            media.stop();
            itemplay.setImageResource(R.drawable.ic_action_play);
            status = NOVO;
        }
        displayAd();
    }

}
