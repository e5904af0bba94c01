/* Stands for the part of the Connect SDK copy (ENDConnectsdk) that the app calls; written from the app's callers. */
package com.er.universal.remote.control.all.tv.ENDConnectsdk.ENDDiscovery;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;

import com.er.universal.remote.control.all.tv.ENDConnectsdk.ENDDevice.ENDConnectableDevice;
import com.er.universal.remote.control.all.tv.ENDConnectsdk.ENDService.command.ServiceCommandError;

import java.io.IOException;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.NodeList;

/**
 * Finds webOS TVs. No multicast is sent: an SSDP search goes by unicast UDP to one host named by a
 * setting (system property {@value #HOST_PROPERTY}, else the default preference
 * {@value #HOST_PREF} that the Roku and Samsung searches read too, else 127.0.0.1) on port {@value #SSDP_PORT_PROPERTY} (default 1900). Each
 * answer's SERVER header is the device's server string; its name is the friendlyName of the UPnP
 * device description at its LOCATION (else LG's DLNADeviceName header, else its address); the TV's
 * SSAP socket port comes from {@value #SSAP_PORT_PROPERTY} (default 3000).
 */
public class DiscoveryManager {
    public enum PairingLevel {ON}

    public static final String HOST_PROPERTY = "lg.tv.host";
    public static final String HOST_PREF = "discovery_host";
    public static final String SSDP_PORT_PROPERTY = "lg.tv.ssdp.port";
    public static final String SSAP_PORT_PROPERTY = "lg.tv.ssap.port";
    static final String WEBOS_TARGET = "urn:lge-com:service:webos-second-screen:1";

    private static DiscoveryManager instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<DiscoveryManagerListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, ENDConnectableDevice> devices = new LinkedHashMap<>();
    private final Set<String> announced = new HashSet<>();
    private final List<String> searchTargets = new ArrayList<>();
    private boolean started;

    private DiscoveryManager(Context context) {
        this.context = context;
    }

    public static synchronized void init(Context context) {
        instance = new DiscoveryManager(context.getApplicationContext());
    }

    public static synchronized DiscoveryManager getInstance() {
        if (instance == null) {
            throw new Error("Call DiscoveryManager.init(Context) first");
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public void addListener(DiscoveryManagerListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(DiscoveryManagerListener listener) {
        listeners.remove(listener);
    }

    public void registerDefaultDeviceTypes() {
        if (!searchTargets.contains(WEBOS_TARGET)) {
            searchTargets.add(WEBOS_TARGET);
            if (started) {
                search();
            }
        }
    }

    /** Not kept: the webOS service offers its whole capability set at any level (the app sets ON). */
    public void setPairingLevel(PairingLevel pairingLevel) {
    }

    /** Starts a new search; every device that answers it is announced to the listeners as added. */
    public void start() {
        started = true;
        synchronized (announced) {
            announced.clear();
        }
        if (!searchTargets.isEmpty()) {
            search();
        }
    }

    /** The one host that discovery asks (the same "discovery_host" setting as the Roku and Samsung searches). */
    public String getHost() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return System.getProperty(HOST_PROPERTY, prefs.getString(HOST_PREF, "127.0.0.1"));
    }

    private void search() {
        String host = getHost();
        int ssdpPort = Integer.parseInt(System.getProperty(SSDP_PORT_PROPERTY, "1900"));
        int ssapPort = Integer.parseInt(System.getProperty(SSAP_PORT_PROPERTY, "3000"));
        List<String> targets = new ArrayList<>(searchTargets);
        new Thread(() -> {
            try (DatagramSocket socket = new DatagramSocket()) {
                socket.setSoTimeout(1500);
                InetAddress address = InetAddress.getByName(host);
                for (String target : targets) {
                    byte[] search = ("M-SEARCH * HTTP/1.1\r\nHOST: " + host + ":" + ssdpPort + "\r\nMAN: \"ssdp:discover\"\r\nMX: 1\r\nST: "
                            + target + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII);
                    socket.send(new DatagramPacket(search, search.length, address, ssdpPort));
                }
                byte[] buffer = new byte[2048];
                while (true) {
                    DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                    try {
                        socket.receive(packet);
                    } catch (SocketTimeoutException e) {
                        break;
                    }
                    onAnswer(packet.getAddress().getHostAddress(), ssapPort,
                            new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8));
                }
            } catch (IOException e) {
                Log.w("DiscoveryManager", "search failed", e);
                mainHandler.post(() -> {
                    for (DiscoveryManagerListener l : listeners) l.onDiscoveryFailed(this, new ServiceCommandError(0, e.toString()));
                });
            }
        }, "lg-discovery").start();
    }

    private void onAnswer(String ip, int ssapPort, String answer) {
        Map<String, String> headers = new LinkedHashMap<>();
        for (String line : answer.split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon > 0) {
                headers.put(line.substring(0, colon).trim().toUpperCase(Locale.US), line.substring(colon + 1).trim());
            }
        }
        String usn = headers.get("USN");
        if (usn == null || !answer.startsWith("HTTP/1.1 200")) {
            return;
        }
        String uuid = usn.startsWith("uuid:") ? usn.substring(5).split("::")[0] : usn;
        String name = friendlyName(headers.get("LOCATION"));
        String lgName = headers.get("DLNADEVICENAME.LGE.COM");
        try {
            name = name != null ? name : lgName == null ? ip : URLDecoder.decode(lgName, "UTF-8");
        } catch (IOException ignored) {
        }
        ENDConnectableDevice device;
        synchronized (devices) {
            device = devices.get(uuid);
            if (device == null) {
                device = new ENDConnectableDevice(ip, ssapPort, name, headers.get("SERVER"), uuid);
                devices.put(uuid, device);
            }
        }
        ENDConnectableDevice found = device;
        boolean added;
        synchronized (announced) {
            added = announced.add(uuid);
        }
        mainHandler.post(() -> {
            for (DiscoveryManagerListener l : listeners) {
                if (added) {
                    l.onDeviceAdded(this, found);
                } else {
                    l.onDeviceUpdated(this, found);
                }
            }
        });
    }

    /** The friendlyName in the UPnP device description at location, or null when there is none. */
    private static String friendlyName(String location) {
        if (location == null) {
            return null;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(location).openConnection();
            connection.setConnectTimeout(2000);
            connection.setReadTimeout(2000);
            try (InputStream in = connection.getInputStream()) {
                NodeList names = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getElementsByTagName("friendlyName");
                String name = names.getLength() == 0 ? "" : names.item(0).getTextContent().trim();
                return name.isEmpty() ? null : name;
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            Log.w("DiscoveryManager", "no description at " + location, e);
            return null;
        }
    }
}
