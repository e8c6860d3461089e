// Stand-in for the ad service com.omar.rh.ads, which no registry serves. It shows no ad, as a network with
// nothing to fill, keeps the settings it is given and always hands on to the callbacks, so every tap goes through.
package com.omar.rh.ads;

import android.app.Activity;

/**
 * Each show method returns without effect and ignores any statut argument, while callBack and
 * onBakcoverride run the given callback at once on the calling thread; config's setters write
 * static fields, so every config instance shares one set of values.
 */
public class adscontroller {

    public interface adsCallback {
        void adscall();
    }

    public interface onBakcoverride {
        void callBack();
    }

    public adscontroller(Activity activity) {
    }

    public void init() {
    }

    public void showBanners() {
    }

    public void showBanners(int statut) {
    }

    public void showNative() {
    }

    public void showNative(int statut) {
    }

    public void callBack(adsCallback callback) {
        callback.adscall();
    }

    public void callBack(int statut, adsCallback callback) {
        callback.adscall();
    }

    public void onBakcoverride(onBakcoverride callback) {
        callback.callBack();
    }

    public static class config {
        static int statut;
        static String admob_app_id, admob_inter, admob_banner, admob_native, fb_inter, fb_banner, fb_native,
                unity_app_id, unity_inter, housead_inter, housead_inter_link, housead_banner, housead_banner_link;

        public void statut(int value) { statut = value; }
        public void admob_app_id(String value) { admob_app_id = value; }
        public void admob_inter(String value) { admob_inter = value; }
        public void admob_banner(String value) { admob_banner = value; }
        public void admob_native(String value) { admob_native = value; }
        public void fb_inter(String value) { fb_inter = value; }
        public void Fb_banner(String value) { fb_banner = value; }
        public void fb_native(String value) { fb_native = value; }
        public void Unity_app_id(String value) { unity_app_id = value; }
        public void unity_inter(String value) { unity_inter = value; }
        public void housead_inter(String value) { housead_inter = value; }
        public void housead_inter_link(String value) { housead_inter_link = value; }
        public void housead_banner(String value) { housead_banner = value; }
        public void Housead_banner_link(String value) { housead_banner_link = value; }
    }
}
