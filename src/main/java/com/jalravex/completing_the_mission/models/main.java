/*
 * Immutable holder for one settings record: the constructor takes twenty positional strings and
 * keeps a subset of them in fields, and the getters only hand those values back, with no setters.
 * AppTest keeps one instance in tools.setting_js and shows getPckg driving the rate link: an empty
 * value makes the app open the Play Store entry for its own package, and a non-empty one is opened
 * as given.
 */
package com.jalravex.completing_the_mission.models;

public class main {
    private String admb_inter, admb_bnr, admb_native, admb_appid, unity_appid, unity_inter, face_bnr, face_int,
            face_native, fk_bnr_img, fk_int_img, fk_bnr_link, fk_int_link, statut, pckg;

    /**
     * Every parameter is a String, so the compiler cannot catch two swapped arguments; callers
     * must keep this exact order, as AppTest does by passing statut eighteenth and pckg twentieth.
     */
    public main(String admb_inter, String admb_bnr, String admb_native, String admb_appid, String privacy,
                String unity_appid, String unity_inter, String face_bnr, String face_int, String face_native,
                String fk_bnr_img, String fk_int_img, String fk_bnr_link, String fk_int_link, String fk_about_img,
                String fk_about_img_exp, String fk_policy_link, String statut, String share, String pckg) {
        this.admb_inter = admb_inter;
        this.admb_bnr = admb_bnr;
        this.admb_native = admb_native;
        this.admb_appid = admb_appid;
        this.unity_appid = unity_appid;
        this.unity_inter = unity_inter;
        this.face_bnr = face_bnr;
        this.face_int = face_int;
        this.face_native = face_native;
        this.fk_bnr_img = fk_bnr_img;
        this.fk_int_img = fk_int_img;
        this.fk_bnr_link = fk_bnr_link;
        this.fk_int_link = fk_int_link;
        this.statut = statut;
        this.pckg = pckg;
    }

    public String getAdmb_inter() {
        return admb_inter;
    }

    public String getAdmb_bnr() {
        return admb_bnr;
    }

    public String getAdmb_native() {
        return admb_native;
    }

    public String getAdmb_appid() {
        return admb_appid;
    }

    public String getUnity_appid() {
        return unity_appid;
    }

    public String getUnity_inter() {
        return unity_inter;
    }

    public String getFace_bnr() {
        return face_bnr;
    }

    public String getFace_int() {
        return face_int;
    }

    public String getFace_native() {
        return face_native;
    }

    public String getFk_bnr_img() {
        return fk_bnr_img;
    }

    public String getFk_int_img() {
        return fk_int_img;
    }

    public String getFk_bnr_link() {
        return fk_bnr_link;
    }

    public String getFk_int_link() {
        return fk_int_link;
    }

    public String getStatut() {
        return statut;
    }

    public String getPckg() {
        return pckg;
    }
}
