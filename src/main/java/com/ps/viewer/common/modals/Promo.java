/*
 * Holds the promoted-apps state for PromoUtils: the list of other apps, the app currently promoted
 * and a rotation delay. The constructor injects its fields, stores the PromoUtils it reads the
 * list through and asks that object to load the list. getApps refetches from PromoUtils whenever
 * its own copy is null or empty.
 */
package com.ps.viewer.common.modals;

import com.ps.viewer.common.app.ViewerApplication;
import com.ps.viewer.common.prefs.Prefs;
import com.ps.viewer.common.utils.FunctionUtils;

import java.util.List;

import javax.inject.Inject;

public class Promo {

    /**
     * transient keeps this field out of Java serialization and, by default, out of Gson output.
     */
    transient @Inject
    FunctionUtils functionUtils;

    @Inject
    Prefs prefs;

    OtherApp promoApp;

    List<OtherApp> apps;

    private String TAG = Promo.class.getName();

    long delayChangingPromotionInMillis = 5000; // 5 sec

    PromoUtils promoUtils;

    public Promo(PromoUtils promoUtils) {
        ViewerApplication.getAppComponent().injectPromo(this);
        this.promoUtils = promoUtils;
        fillAppsList(promoUtils);
    }

    public List<OtherApp> getApps() {
        // An empty list counts as missing, so each call asks PromoUtils again until it returns a
        // non-empty list.
        if (apps == null || apps.size() == 0) {
            this.apps = promoUtils.getOtherAppsList();
        }
        return apps;
    }

    public void setApps(List<OtherApp> apps) {
        this.apps = apps;
    }

    public OtherApp getPromoApp() {
        return promoApp;
    }

    public void setPromoApp(OtherApp promoApp) {
        this.promoApp = promoApp;
    }

    private void fillAppsList(PromoUtils promoUtils) {
        promoUtils.getOtherAppsList();
    }

    public long getDelayChangingPromotionInMillis() {
        return delayChangingPromotionInMillis;
    }

    public void setDelayChangingPromotionInMillis(long millis) {
        // Zero is ignored and the current delay is kept (5000 ms unless set before); negative
        // values are accepted.
        if (millis != 0) {
            this.delayChangingPromotionInMillis = millis;
        }
    }
}
