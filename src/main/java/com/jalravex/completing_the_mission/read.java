/*
 * Pages through the tips held in tools.tips_js one at a time, keeping the current index in
 * position. Next and back each run an ad through adscontroller.callBack with a tip's statut. Only
 * inside that callback do they move position and call setTips. setTips shows a loading view for
 * tools.LoadingTime before rendering the tip. The static tools.actionable flag is cleared while a
 * tip loads and set again once it is shown, so taps and the back key are ignored in between.
 * Passing the last tip shows a rating dialog and wraps back to the first tip.
 */
package com.jalravex.completing_the_mission;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.omar.rh.ads.adscontroller;

public class read extends AppCompatActivity {
    Button next,back;
    adscontroller ads = new adscontroller(this);
    headbar headbar = new headbar(this);
    /**
     * Index into tools.tips_js of the tip on screen. It stays between 0 and size-1, except while
     * the rating dialog is up after next passes the end.
     */
    int position = 0;
    TextView title,content;
    LinearLayout loading,fk_int;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read);

        content = findViewById(R.id.content);
        next = findViewById(R.id.next);
        back = findViewById(R.id.back);
        loading = findViewById(R.id.loading);
        // The loading layout is added to its container once here; setTips afterwards only shows or
        // hides the container.
        View view = View.inflate(this,R.layout.loading,null);
        loading.addView(view);

        headbar.headbarback(new headbar.headback() {
            @Override
            public void goback() {
                onBackPressed();
            }
        });

        // Requires tips_js to be non-empty and its statut strings to parse as integers. Otherwise
        // get(0) or Integer.valueOf throws and the activity fails to start.
        adscontroller.config config = new adscontroller.config();
        config.statut(Integer.valueOf(tools.tips_js.get(position).getStatut()));

        ads.init();
        ads.showBanners();
        ads.showNative();

        Animation myFadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.contentanim);
        content.setAnimation(myFadeInAnimation);
        // The first tip is shown directly, without the delay setTips uses. setLoadingTime then
        // fixes the delay for the next change from this tip's statut.
        headbar.setHeadBar(tools.tips_js.get(position).getTitle(), true);
        content.setText(tools.tips_js.get(position).getContent());
        setLoadingTime(position);

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final int pos = position;
                int statutPosition;
                // Ignored while a tip is loading, because setTips clears the flag until rendering
                // ends.
                if (tools.actionable == true){
                    // position advances before the ad runs, so the callback sees the new index.
                    // statutPosition keeps the tip just left, clamped to the last index. Example:
                    // with 5 tips at position 4, position becomes 5, statutPosition stays 4, and
                    // the callback shows the rating dialog.
                    position = position+1;
                        statutPosition = pos;
                        if(position >= tools.tips_js.size()){
                            statutPosition = tools.tips_js.size()-1 ;
                        }
                        ads.callBack(Integer.valueOf(tools.tips_js.get(statutPosition).getStatut()), new adscontroller.adsCallback() {
                            @Override
                            public void adscall() {
                                    // Moving past the last tip shows the rating dialog instead of
                                    // a tip. Both of its buttons reset position to 0 and reload
                                    // the first tip.
                                    if(position >= tools.tips_js.size()){
                                        new SweetAlertDialog(read.this, SweetAlertDialog.SUCCESS_TYPE)
                                                .setTitleText("Rate Us!")
                                                .setContentText("Rate us 5 star if you like!")
                                                .setConfirmText("Rate")
                                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                    @Override
                                                    public void onClick(final SweetAlertDialog sweetAlertDialog) {
                                                        sweetAlertDialog.dismiss();
                                                        position = 0;
                                                        setTips(position);
                                                        // An empty pckg opens this app's store page through
                                                        // the market scheme, falling back to the web URL if
                                                        // no app handles it. Otherwise pckg is opened as
                                                        // given, and failures are only logged.
                                                        if (tools.setting_js.get(0).getPckg().equals("")) {
                                                            final String appPackageName = getApplicationContext().getPackageName();
                                                            Uri uri = Uri.parse("market://details?id=" + appPackageName);
                                                            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                                                            // These flags open the store in a separate document
                                                            // task and keep it out of the activity history.
                                                            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                                            try {
                                                                startActivity(goToMarket);
                                                            } catch (ActivityNotFoundException e) {
                                                                startActivity(new Intent(Intent.ACTION_VIEW,
                                                                        Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                                                            }
                                                        } else {
                                                            String pckg = tools.setting_js.get(0).getPckg();
                                                            try {
                                                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(pckg));
                                                                startActivity(intent);
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    }
                                                })
                                                .showCancelButton(true)
                                                .setCancelText("Cancel")
                                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                    @Override
                                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                        sweetAlertDialog.dismiss();
                                                        position = 0;
                                                        setTips(position);
                                                    }
                                                })
                                                .show();
                                    }
                                else {
                                    setTips(position);
                                }
                            }
                        });
                }
            }
        });


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (tools.actionable == true){
                    // statut falls back to 0 if the current tip is missing or its statut is not a
                    // number, so bad data does not block the back ad.
                    int statut = 0;
                    try {
                        statut = Integer.valueOf(tools.tips_js.get(position).getStatut());
                    }
                    catch (Exception e){

                    }
                    ads.callBack(statut, new adscontroller.adsCallback() {
                        @Override
                        public void adscall() {
                            // Clamps at the first tip, so going back from tip 0 reloads tip 0
                            // after the ad.
                            if (position > 0){
                                position = position-1;
                            }else {
                                position = 0;
                            }
                            setTips(position);
                        }
                    });
                }
            }
        });
    }

    /**
     * Blocks input, updates the banner with the tip's statut and shows the loading view. After
     * tools.LoadingTime ms it hides the loading view, shows the native ad, animates in the content
     * and title, sets the delay for the following change and re-enables input. The wait used is
     * the one set for the previously shown tip.
     */
    private void setTips(final int pos) {
        tools.actionable = false ;
        ads.showBanners(Integer.valueOf(tools.tips_js.get(pos).getStatut()));
        loading.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loading.setVisibility(View.GONE);
                ads.showNative(Integer.valueOf(tools.tips_js.get(pos).getStatut()));
                Animation myFadeInAnimation = AnimationUtils.loadAnimation(read.this, R.anim.contentanim);
                content.setAnimation(myFadeInAnimation);
                content.setText(tools.tips_js.get(pos).getContent());
                headbar.setHeadBar(tools.tips_js.get(pos).getTitle(),true);
                setLoadingTime(pos);
                tools.actionable = true ;

            }
        },tools.LoadingTime);
    }

    /**
     * Maps a tip's statut to the delay before the next tip change: 1 or 2 gives 8000 ms, any other
     * number 2000 ms. Example: showing a tip with statut 2 makes the next setTips wait 8000 ms. A
     * non-numeric statut throws NumberFormatException.
     */
    private void setLoadingTime(final int pos) {
                        int statut = Integer.valueOf(tools.tips_js.get(pos).getStatut());
                        if (statut ==1  || statut ==2){
                            tools.LoadingTime = 8000;
                        }else  {
                            tools.LoadingTime = 2000;
                        }
    }

    @Override
    public void onBackPressed() {
        // The activity is left only if input is enabled when the controller calls back, so during
        // a tip load the back key does nothing after the ad.
        ads.onBakcoverride(new adscontroller.onBakcoverride() {
            @Override
            public void callBack() {
                if (tools.actionable == true){
                    read.super.onBackPressed();
                    finish();
                }
            }
        });

    }
}
