/*
 * Process-wide static state shared by the activities: settings and tips filled by splash, plus the
 * input lock and loading delay that read toggles between tips.
 */
package com.jalravex.completing_the_mission;

import com.jalravex.completing_the_mission.models.main;
import com.jalravex.completing_the_mission.models.tips;

import java.util.ArrayList;

public class tools {
    public static ArrayList<main> setting_js = new ArrayList<>();
    public static ArrayList<tips> tips_js = new ArrayList<>();
    public static int interval = 1 ;
    public static int LoadingTime = 2000;
    public static Boolean actionable = true;
    public static Boolean isFk_inter = false;
}
