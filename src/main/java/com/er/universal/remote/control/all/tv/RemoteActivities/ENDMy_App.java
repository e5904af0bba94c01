package com.er.universal.remote.control.all.tv.RemoteActivities;

import android.app.Application;

import app.support.EventTracker;

import com.er.universal.remote.control.all.tv.ENDAdmobAds.AdManager;
import com.er.universal.remote.control.all.tv.ENDAdmobAds.ENDAppOpenManager;
import com.er.universal.remote.control.all.tv.ENDConnectsdk.ENDDiscovery.DiscoveryManager;

/**
 * The application: keeps itself reachable through getInstance(), owns the ad manager that the
 * splash drives, and the app's event tracker.
 */
public class ENDMy_App extends Application {

    private static ENDMy_App instance;

    /** Navigation, button and billing events of every screen go here. */
    public static EventTracker analytics = new EventTracker();

    public AdManager adManager;

    /** Shows an app-open ad when the app comes back to the foreground. */
    public ENDAppOpenManager appOpenManager;

    public static ENDMy_App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        adManager = AdManager.instance;
        appOpenManager = new ENDAppOpenManager(this);
        DiscoveryManager.init(this);
    }
}
