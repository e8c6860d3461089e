/*
 * A second intermediate screen built like MainActivity. It sets the header title to Play, starts
 * the ads and reveals its button after 8000 ms. Once the ad controller calls back, the button
 * opens the read activity that pages through the tips.
 */
package com.jalravex.completing_the_mission;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.omar.rh.ads.adscontroller;
import com.wang.avi.AVLoadingIndicatorView;

public class start extends AppCompatActivity {
    /**
     * The Button field named start shares its name with the class, which is why the activity
     * itself is reached as start.this inside the listeners.
     */
    Button start;
    AVLoadingIndicatorView progress ;
    adscontroller ads = new adscontroller(this);
    headbar headbar = new headbar(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        progress = findViewById(R.id.progress);
        start = findViewById(R.id.start);

        headbar.headbarback(new headbar.headback() {
            @Override
            public void goback() {
                // Sends the header's back button through onBackPressed, so it also waits for the
                // ad callback.
                start.this.onBackPressed();
            }
        });

        headbar.setHeadBar("Play",true);
        ads.init();
        ads.showBanners();
        ads.showNative();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                progress.setVisibility(View.GONE);
                start.setVisibility(View.VISIBLE);
            }
        },8000);

        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ads.callBack(new adscontroller.adsCallback() {
                    @Override
                    public void adscall() {
                        start.this.startActivity(new Intent(start.this,read.class));
                    }
                });
            }
        });
    }

    @Override
    public void onBackPressed() {

        // super.onBackPressed and finish both run only inside the callback, so the screen closes
        // only once adscontroller invokes it.
        ads.onBakcoverride(new adscontroller.onBakcoverride() {
            @Override
            public void callBack() {
                    start.super.onBackPressed();
                    finish();
            }
        });
    }
}
