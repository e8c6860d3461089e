/*
 * Builds a header bar inside whichever Activity it was created with. setHeadBar inflates head_bar
 * into R.id.headbar, sets a shimmering title, and wires the back and rate buttons. The back button
 * delegates to a headback callback, which callers must register through headbarback before any
 * click, because back starts out null. The rate button opens the store link taken from the first
 * loaded setting entry.
 */
package com.jalravex.completing_the_mission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

public class headbar {

    /**
     * Must really be an Activity, since setHeadBar casts it outside the try and a
     * ClassCastException would escape.
     */
    Context context;
    private headback back;
    LinearLayout headbarLayout;
    Activity activity;
    public headbar(Context mcontext) {
        this.context = mcontext;
    }

    /**
     * Returns this so the call can be chained.
     */
    public headbar headbarback(headback back) {
        this.back = back;
        return this;
    }

    public interface headback {
        void goback();
    }

    public void setHeadBar(String title, Boolean backEnable){
        activity = (Activity) context;
        // If the host layout lacks R.id.headbar, findViewById returns null and the next calls
        // throw. The exception is only logged, and the method returns before any listener is
        // wired.
        try {
            headbarLayout = activity.findViewById(R.id.headbar);
            View mview = View.inflate(context,R.layout.head_bar,null);
            // Clearing first means repeated calls replace the header instead of stacking copies;
            // read calls this for every tip.
            headbarLayout.removeAllViews();
            headbarLayout.addView(mview);
        }catch (Exception q){
            q.printStackTrace();
            return;
        }
        LinearLayout lback = activity.findViewById(R.id.head_back);
        ShimmerTextView Htitle = activity.findViewById(R.id.head_title);
        LinearLayout lrate = activity.findViewById(R.id.head_rate);

        lback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back.goback();
            }
        });
        lrate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // An empty pckg falls back to the store page for this app's own package;
                    // otherwise the string itself is parsed as the target URI. An empty setting_js
                    // or an unhandled intent throws, and the error is only logged.
                    String pckg = tools.setting_js.get(0).getPckg();
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(pckg.equals("") ? "http://play.google.com/store/apps/details?id=" + context.getPackageName() : pckg));
                    context.startActivity(intent);
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        Shimmer shimmer = new Shimmer();
        Htitle.setText(title);
        shimmer.start(Htitle);

        // One flag shows or hides both the back and rate buttons together.
        if (backEnable){
            lrate.setVisibility(View.VISIBLE);
            lback.setVisibility(View.VISIBLE);
        }else {
            lrate.setVisibility(View.GONE);
            lback.setVisibility(View.GONE);
        }
    }
}
