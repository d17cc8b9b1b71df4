/*
 * Installs an extras provider on AdRequestConfig before the base application's onCreate runs; the
 * provider builds a fresh map on every getExtras call.
 */
package app;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import java.util.HashMap;
import java.util.Map;

public class AdsApplication extends BaseApplication {

    @Override
    public void onCreate() {
        AdRequestConfig.setExtrasProvider(new ExtrasProvider() {
            @Override
            public Map<String, String> getExtras(Event event) {
                Map<String, String> extras = new HashMap<String, String>();
                // With the flag off the map stays empty; with it on, "npa" is "1" only for
                // NON_PERSONALIZED consent and "0" for any other status, including unknown and
                // personalized.
                if (getResources().getBoolean(R.bool.non_personalized_ads)) {
                    ConsentInformation consentInformation = ConsentInformation.getInstance(AdsApplication.this.getAppContext());
                    ConsentStatus consentStatus = consentInformation.getConsentStatus();
                    extras.put("npa", ConsentStatus.NON_PERSONALIZED.equals(consentStatus) ? "1" : "0");
                }
                return extras;
            }
        });
        super.onCreate();
    }
}
