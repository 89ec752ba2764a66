/*
 * Holds a MainActivity so that AdClosedListener can reach the activity's countdown fields.
 */
package app.main;

import com.valrolio.islamic.ringtones.MainActivity;

import d.c.a.h.d_2;

public class MainActivityAdListener implements d_2{

    public final MainActivity activity;
    public MainActivityAdListener(MainActivity mainActivity){
        activity = mainActivity;
    }

}
