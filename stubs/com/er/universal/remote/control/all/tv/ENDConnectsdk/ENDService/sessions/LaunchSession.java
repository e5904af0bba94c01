/* Stands for the part of the Connect SDK copy (ENDConnectsdk) that the app calls; written from the app's callers. */
package com.er.universal.remote.control.all.tv.ENDConnectsdk.ENDService.sessions;

import com.er.universal.remote.control.all.tv.ENDConnectsdk.ENDService.WebOSTVService;
import com.er.universal.remote.control.all.tv.ENDConnectsdk.ENDService.capability.listeners.ResponseListener;

/** An app the TV started; close() asks the TV to close it again. */
public class LaunchSession {
    private final WebOSTVService service;
    private final String appId;
    private final String sessionId;

    public LaunchSession(WebOSTVService service, String appId, String sessionId) {
        this.service = service;
        this.appId = appId;
        this.sessionId = sessionId;
    }

    public String getAppId() {
        return appId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void close(ResponseListener<Object> listener) {
        service.closeApp(this, listener);
    }
}
