/*
 * Configures and initializes the InLocoMedia ad SDK when the process starts. Its log flag and ads
 * key come from app resources. It then initializes the Mobile Ads SDK with the app id string
 * resource and installs MultiDex.
 */
package br.mob.firemobile.tercodalibertacao_fr;

import android.app.Application;
import android.support.multidex.MultiDex;

import com.google.android.gms.ads.MobileAds;
import com.inlocomedia.android.InLocoMedia;
import com.inlocomedia.android.InLocoMediaOptions;

public class AnalyticsApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        InLocoMediaOptions options = InLocoMediaOptions.getInstance(this);
        options.setDevelopmentDevices();
        options.setLogEnabled(getResources().getBoolean(R.bool.inlocomedia_ads_sample_logs_enabled));
        options.setAdsKey(getString(R.string.inlocomedia_ads_sample_key));
        InLocoMedia.init(this, options);

        MobileAds.initialize(this, getString(R.string.id_admob_unit));

        MultiDex.install(this);
    }
}
