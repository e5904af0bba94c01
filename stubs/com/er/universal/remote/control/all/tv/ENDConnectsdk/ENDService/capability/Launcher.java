/* Stands for the part of the Connect SDK copy (ENDConnectsdk) that the app calls; written from the app's callers. */
package com.er.universal.remote.control.all.tv.ENDConnectsdk.ENDService.capability;

import com.er.universal.remote.control.all.tv.ENDConnectsdk.ENDService.capability.listeners.ResponseListener;
import com.er.universal.remote.control.all.tv.ENDConnectsdk.ENDService.sessions.LaunchSession;

/** Starts TV apps by id; the answer is the running app's session. */
public interface Launcher {
    String Application = "Launcher.App";
    String Application_Close = "Launcher.App.Close";
    String Application_List = "Launcher.App.List";
    String[] Capabilities = {Application, Application_Close, Application_List};

    interface AppLaunchListener extends ResponseListener<LaunchSession> {
    }

    void launchApp(String appId, AppLaunchListener listener);
}
