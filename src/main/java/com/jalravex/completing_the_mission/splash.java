/*
 * Start-up screen that fetches the app's tips and ad settings from a remote JSON endpoint and
 * stores them in the static lists on tools. After a 3000 ms delay, the stored Base64 address is
 * decoded and requested with Volley. The response's home array is then scanned for tips and
 * setting blocks. On a non-empty response it opens MainActivity, starts OneSignal, feeds the ad
 * identifiers from the first setting into adscontroller.config and finishes. On a network error it
 * shows a toast and finishes.
 */
package com.jalravex.completing_the_mission;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.omar.rh.ads.adscontroller;
import com.onesignal.OneSignal;
import com.jalravex.completing_the_mission.models.main;
import com.jalravex.completing_the_mission.models.tips;
import com.wang.avi.AVLoadingIndicatorView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class splash extends AppCompatActivity {


    /**
     * Base64-encoded request URL, decoded with Base64.DEFAULT just before the request is made.
     */
    String org_init = "aHR0cDovL2pzLnRpemVuZGVhbHMuY29tL3NtYXJ0YXBwL3RoZWhlbnJ5c3RpY2svYXBpLnBocA";




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        AVLoadingIndicatorView avi = findViewById(R.id.avi);
        ImageView icon = findViewById(R.id.icon);
        Animation myFadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.iconanim);
        icon.setAnimation(myFadeInAnimation);
        avi.show();

        // Both lists are cleared so that a relaunch in the same process does not append duplicate
        // tips or settings to data left from an earlier run.
        tools.tips_js.clear();
        tools.setting_js.clear();
        // The 3000 ms delay keeps the icon animation and spinner on screen before the network
        // request starts.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadUrl(new String(Base64.decode(org_init, Base64.DEFAULT)));
            }
        },3000);
    }

    /**
     * Builds a new Volley queue for a single GET; Volley delivers both listeners on the main
     * thread.
     */
    public void loadUrl(String requestUrl) {
        RequestQueue volleyRequestQueue = Volley.newRequestQueue(this);
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.GET,
                requestUrl, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // An empty JSON object leaves the splash open with the spinner
                            // running, since no activity is started and finish is not called.
                            if(response.length()>0) {

                                // Each entry of home is read by its first key only: tips holds an
                                // array of title, content and statut objects, and setting holds an
                                // array whose first object carries the ad and link settings.
                                // Entries with any other first key are skipped.
                                JSONArray home = response.getJSONArray("home");
                                for (int i = 0; i < home.length(); i++) {
                                    String title = "";
                                    String content = "";
                                    String statut = "";
                                    JSONObject item = home.getJSONObject(i);
                                    if (item.names().get(0).equals("tips")) {
                                        JSONArray tipsArray = item.getJSONArray(String.valueOf(item.names().get(0)));
                                        for (int t = 0; t < tipsArray.length(); t++) {
                                            JSONObject tipItem = tipsArray.getJSONObject(t);
                                            // getString throws JSONException if a field is
                                            // missing, which aborts the rest of the parse. Tips
                                            // added before that point stay in tools.tips_js.
                                            title = tipItem.getString("title");
                                            content = tipItem.getString("content");
                                            statut = tipItem.getString("statut");
                                            tools.tips_js.add(new tips(title, content, statut));
                                        }
                                    }
                                    if (item.names().get(0).equals("setting")) {
                                        JSONArray settingArray = item.getJSONArray(String.valueOf(item.names().get(0)));
                                        // Only the first object of each setting array is read.
                                        // Each setting block appends one main, and later code uses
                                        // only index 0.
                                        JSONObject settingItem = settingArray.getJSONObject(0);
                                        String admb_inter = settingItem.getString("admb_inter");
                                        String admb_bnr = settingItem.getString("admb_bnr");
                                        String admb_native = settingItem.getString("admb_native");
                                        String admb_appid = settingItem.getString("admb_appid");
                                        String privacy = settingItem.getString("privacy_url");
                                        String unity_appid = settingItem.getString("unity_appid");
                                        String unity_inter = settingItem.getString("unity_inter");
                                        String face_bnr = settingItem.getString("face_bnr");
                                        String face_int = settingItem.getString("face_int");
                                        String face_native = settingItem.getString("face_native");
                                        String fk_bnr_img = settingItem.getString("fk_bnr_img");
                                        String fk_int_img = settingItem.getString("fk_int_img");
                                        String fk_bnr_link = settingItem.getString("fk_bnr_link");
                                        String fk_int_link = settingItem.getString("fk_int_link");
                                        String fk_about_img = settingItem.getString("fk_about_img");
                                        String fk_about_img_exp = settingItem.getString("fk_about_img_expand");
                                        String fk_policy_link = settingItem.getString("fk_policy_link");
                                        String set_statut = settingItem.getString("statut");
                                        String share = settingItem.getString("share");
                                        String pckg = settingItem.getString("pckg");
                                        Log.d("here:", "inside getAds: ");
                                        main set = new main(admb_inter, admb_bnr, admb_native, admb_appid, privacy, unity_appid, unity_inter, face_bnr, face_int, face_native,
                                                fk_bnr_img, fk_int_img, fk_bnr_link, fk_int_link, fk_about_img, fk_about_img_exp, fk_policy_link, set_statut,share,pckg);
                                        tools.setting_js.add(set);
                                    }

                                }

                                // startActivity only queues the launch, so the remaining steps in
                                // this callback, including the config calls, run before
                                // MainActivity's onCreate.
                                Intent i = new Intent(splash.this, MainActivity.class);
                                startActivity(i);

                                OneSignal.startInit(splash.this)
                                        .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                                        .unsubscribeWhenNotificationsAreDisabled(true)
                                        .init();
                                adscontroller.config config = new adscontroller.config();
                                // If the response held no setting block, get(0) throws
                                // IndexOutOfBoundsException, and a non-numeric statut throws
                                // NumberFormatException. Neither is a JSONException, so neither is
                                // caught below.
                                config.statut(Integer.valueOf(tools.setting_js.get(0).getStatut()));
                                config.admob_app_id(tools.setting_js.get(0).getAdmb_appid());
                                config.admob_inter(tools.setting_js.get(0).getAdmb_inter());
                                config.admob_banner(tools.setting_js.get(0).getAdmb_bnr());
                                config.admob_native(tools.setting_js.get(0).getAdmb_native());
                                config.fb_inter(tools.setting_js.get(0).getFace_int());
                                config.Fb_banner(tools.setting_js.get(0).getFace_bnr());
                                config.fb_native(tools.setting_js.get(0).getFace_native());
                                config.Unity_app_id(tools.setting_js.get(0).getUnity_appid());
                                config.unity_inter(tools.setting_js.get(0).getUnity_inter());
                                config.housead_inter(tools.setting_js.get(0).getFk_int_img());
                                config.housead_inter_link(tools.setting_js.get(0).getFk_int_link());
                                config.housead_banner(tools.setting_js.get(0).getFk_bnr_img());
                                config.Housead_banner_link(tools.setting_js.get(0).getFk_bnr_link());

                                // Finishing removes the splash, so back from MainActivity does not
                                // return to it.
                                finish();
                            }
                        } catch (JSONException e) {
                            // A malformed response is only logged; since parsing precedes
                            // startActivity, the splash stays open and no activity is started.
                            e.printStackTrace();
                            Log.d("here:","error- p1"+response );
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // getMessage can be null, which the concatenation prints as null.
                        Log.e("here:",error.getMessage()+"===");
                        Toast.makeText(splash.this, "Check your connection and try again", Toast.LENGTH_LONG).show();
                        finish();
                    }
                }
        );
        volleyRequestQueue.add(jsonRequest);
    }

}
