/* Stands for the part of the Connect SDK copy (ENDConnectsdk) that the app calls; written from the app's callers. */
package com.er.universal.remote.control.all.tv.ENDConnectsdk.ENDDevice;

import android.os.Handler;
import android.os.Looper;

import com.er.universal.remote.control.all.tv.ENDConnectsdk.ENDService.DeviceService;
import com.er.universal.remote.control.all.tv.ENDConnectsdk.ENDService.WebOSTVService;
import com.er.universal.remote.control.all.tv.ENDConnectsdk.ENDService.command.ServiceCommandError;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A TV found by discovery: its address, name and the SSDP Server string (getServer), and the
 * webOS service that connects to it. Listener calls are posted to the main thread.
 */
public class ENDConnectableDevice {
    private final String ipAddress;
    private final String friendlyName;
    private final String server;
    private final String uuid;
    /**
     * This device holds only the one webOS service, so every connect, pairing call and capability
     * query goes to it. The Connect SDK device instead holds a set of services and answers across
     * all of them.
     */
    private final WebOSTVService service;
    private final List<ENDConnectableDeviceListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ENDConnectableDevice(String ipAddress, int port, String friendlyName, String server, String uuid) {
        this.ipAddress = ipAddress;
        this.friendlyName = friendlyName;
        this.server = server;
        this.uuid = uuid;
        this.service = new WebOSTVService(this, port);
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public String getServer() {
        return server;
    }

    public String getId() {
        return uuid;
    }

    public boolean isConnected() {
        return service.isConnected();
    }

    public void connect() {
        service.connect();
    }

    public void disconnect() {
        service.disconnect();
    }

    public void addListener(ENDConnectableDeviceListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ENDConnectableDeviceListener listener) {
        listeners.remove(listener);
    }

    public void setPairingType(DeviceService.PairingType pairingType) {
        service.setPairingType(pairingType);
    }

    public void sendPairingKey(String pairingKey) {
        service.sendPairingKey(pairingKey);
    }

    /** "X.Any" holds when the device has any capability of X. */
    public boolean hasCapability(String capability) {
        if (capability.endsWith(".Any")) {
            String prefix = capability.substring(0, capability.length() - 3);
            for (String c : service.getCapabilities()) {
                if (c.startsWith(prefix)) {
                    return true;
                }
            }
            return false;
        }
        return service.getCapabilities().contains(capability);
    }

    public boolean hasAnyCapability(String... capabilities) {
        for (String c : capabilities) {
            if (hasCapability(c)) {
                return true;
            }
        }
        return false;
    }

    public <T> T getCapability(Class<T> controllerClass) {
        return controllerClass.isInstance(service) ? controllerClass.cast(service) : null;
    }

    /**
     * This stub never sends a capability-updated event, since its one service's capability set
     * cannot change. The Connect SDK device sends one when a service is added or removed.
     */
    public void notifyReady() {
        mainHandler.post(() -> {
            for (ENDConnectableDeviceListener l : listeners) l.onDeviceReady(this);
        });
    }

    public void notifyDisconnected() {
        mainHandler.post(() -> {
            for (ENDConnectableDeviceListener l : listeners) l.onDeviceDisconnected(this);
        });
    }

    public void notifyPairingRequired(DeviceService.PairingType pairingType) {
        mainHandler.post(() -> {
            for (ENDConnectableDeviceListener l : listeners) l.onPairingRequired(this, service, pairingType);
        });
    }

    public void notifyConnectionFailed(ServiceCommandError error) {
        mainHandler.post(() -> {
            for (ENDConnectableDeviceListener l : listeners) l.onConnectionFailed(this, error);
        });
    }
}
