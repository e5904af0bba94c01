/* Stands for the part of the Connect SDK copy (ENDConnectsdk) that the app calls; written from the app's callers. */
package com.er.universal.remote.control.all.tv.ENDConnectsdk.ENDService;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.er.universal.remote.control.all.tv.ENDConnectsdk.ENDDevice.ENDConnectableDevice;
import com.er.universal.remote.control.all.tv.ENDConnectsdk.ENDDiscovery.DiscoveryManager;
import com.er.universal.remote.control.all.tv.ENDConnectsdk.ENDService.capability.ExternalInputControl;
import com.er.universal.remote.control.all.tv.ENDConnectsdk.ENDService.capability.KeyControl;
import com.er.universal.remote.control.all.tv.ENDConnectsdk.ENDService.capability.Launcher;
import com.er.universal.remote.control.all.tv.ENDConnectsdk.ENDService.capability.MediaControl;
import com.er.universal.remote.control.all.tv.ENDConnectsdk.ENDService.capability.MouseControl;
import com.er.universal.remote.control.all.tv.ENDConnectsdk.ENDService.capability.PowerControl;
import com.er.universal.remote.control.all.tv.ENDConnectsdk.ENDService.capability.TVControl;
import com.er.universal.remote.control.all.tv.ENDConnectsdk.ENDService.capability.VolumeControl;
import com.er.universal.remote.control.all.tv.ENDConnectsdk.ENDService.capability.listeners.ResponseListener;
import com.er.universal.remote.control.all.tv.ENDConnectsdk.ENDService.command.ServiceCommandError;
import com.er.universal.remote.control.all.tv.ENDConnectsdk.ENDService.sessions.LaunchSession;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * webOS second-screen (SSAP) client: JSON messages over a websocket to ws://ip:port/. hello, then
 * register (PIN pairing when asked for, or the client key kept from an earlier pairing), then
 * ssap:// requests. Keys and the pointer go as text frames over the pointer input socket that the
 * TV names on request.
 */
public class WebOSTVService extends DeviceService implements KeyControl, MouseControl, VolumeControl,
        MediaControl, TVControl, PowerControl, Launcher, ExternalInputControl {
    private static final String TAG = "WebOSTVService";
    private static final String PREFS = "lg_webos_client_keys";
    private static final List<String> CAPABILITIES;

    static {
        List<String> all = new ArrayList<>();
        for (String[] group : new String[][]{KeyControl.Capabilities, MouseControl.Capabilities, VolumeControl.Capabilities,
                MediaControl.Capabilities, TVControl.Capabilities, PowerControl.Capabilities, Launcher.Capabilities,
                ExternalInputControl.Capabilities}) {
            all.addAll(Arrays.asList(group));
        }
        CAPABILITIES = Collections.unmodifiableList(all);
    }

    private final int port;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final AtomicInteger nextId = new AtomicInteger(1);
    private final Map<String, ResponseListener<JSONObject>> pending = new ConcurrentHashMap<>();
    private final List<String> pointerQueue = new ArrayList<>();
    private WebSocketClient socket;
    private WebSocketClient pointerSocket;
    private boolean pointerRequested;
    private String registerId;
    private volatile boolean registered;

    public WebOSTVService(ENDConnectableDevice device, int port) {
        super(device);
        this.port = port;
    }

    @Override
    public List<String> getCapabilities() {
        // Every device gets the same full list here, whatever pairing level was set. The Connect
        // SDK webOS service instead narrows its capability set when pairing is off.
        return CAPABILITIES;
    }

    @Override
    public boolean isConnected() {
        return registered;
    }

    @Override
    public synchronized void connect() {
        if (socket != null) {
            return;
        }
        socket = new WebSocketClient(URI.create("ws://" + device.getIpAddress() + ":" + port + "/")) {
            @Override
            public void onOpen(ServerHandshake handshake) {
                send(message("hello", "0", null, json("sdkVersion", "1.0", "deviceModel", Build.MODEL,
                        "appId", "com.er.universal.remote.control.all.tv")));
            }

            @Override
            public void onMessage(String text) {
                onSocketMessage(text);
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                onSocketClosed(this);
            }

            @Override
            public void onError(Exception ex) {
                Log.w(TAG, "socket error", ex);
            }
        };
        socket.connect();
    }

    @Override
    public void disconnect() {
        // The socket is closed outside this object's lock: its reader thread takes that lock in
        // onSocketClosed while it holds the socket's own.
        WebSocketClient s;
        synchronized (this) {
            s = socket;
        }
        if (s != null) {
            s.close();
        }
    }

    @Override
    public void sendPairingKey(String pairingKey) {
        request("ssap://pairing/setPin", json("pin", pairingKey), null);
    }

    private void onSocketClosed(WebSocketClient closed) {
        boolean wasRegistered;
        synchronized (this) {
            if (closed != socket) {
                return;
            }
            socket = null;
            wasRegistered = registered;
            registered = false;
            pointerRequested = false;
            if (pointerSocket != null) {
                pointerSocket.close();
                pointerSocket = null;
            }
        }
        if (wasRegistered) {
            device.notifyDisconnected();
        }
    }

    private void onSocketMessage(String text) {
        try {
            JSONObject msg = new JSONObject(text);
            String type = msg.optString("type");
            String id = msg.optString("id");
            JSONObject payload = msg.optJSONObject("payload");
            if ("hello".equals(type)) {
                if (device.getId() != null && payload != null && !device.getId().equals(payload.optString("deviceUUID"))) {
                    fail(new ServiceCommandError(0, "TV answered with another device UUID"));
                    return;
                }
                register();
            } else if ("registered".equals(type)) {
                String key = payload == null ? null : payload.optString("client-key", null);
                if (key != null) {
                    keys().edit().putString(device.getId(), key).apply();
                }
                registered = true;
                device.notifyReady();
            } else if ("response".equals(type) && id.equals(registerId)) {
                if (payload != null && "PIN".equals(payload.optString("pairingType"))) {
                    device.notifyPairingRequired(PairingType.PIN_CODE);
                }
            } else if ("error".equals(type)) {
                ServiceCommandError error = toError(msg.optString("error"));
                ResponseListener<JSONObject> listener = pending.remove(id);
                if (id.equals(registerId) || !registered) {
                    // A refused registration or PIN ends the connection attempt.
                    fail(error);
                } else if (listener != null) {
                    mainHandler.post(() -> listener.onError(error));
                }
            } else if ("response".equals(type)) {
                ResponseListener<JSONObject> listener = pending.remove(id);
                if (listener != null) {
                    JSONObject answer = payload == null ? new JSONObject() : payload;
                    mainHandler.post(() -> listener.onSuccess(answer));
                }
            }
        } catch (JSONException e) {
            Log.w(TAG, "bad message " + text, e);
        }
    }

    private void register() {
        registerId = String.valueOf(nextId.getAndIncrement());
        JSONObject payload = json("pairingType", pairingType == PairingType.PIN_CODE ? "PIN" : "PROMPT", "forcePairing", false);
        try {
            // The manifest here carries only an app version and a permission list. The Connect SDK
            // service also sends a signed manifest with its signatures.
            payload.put("manifest", new JSONObject().put("appVersion", "1.0").put("permissions", new JSONArray(Arrays.asList(
                    "LAUNCH", "CONTROL_AUDIO", "CONTROL_POWER", "CONTROL_INPUT_TV", "CONTROL_INPUT_MEDIA_PLAYBACK",
                    "CONTROL_MOUSE_AND_KEYBOARD", "READ_INPUT_DEVICE_LIST", "READ_INSTALLED_APPS"))));
            String key = keys().getString(device.getId(), null);
            if (key != null) {
                payload.put("client-key", key);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        send(message("register", registerId, null, payload));
    }

    private void fail(ServiceCommandError error) {
        device.notifyConnectionFailed(error);
        disconnect();
    }

    private static ServiceCommandError toError(String text) {
        String[] parts = text.split(" ", 2);
        try {
            return new ServiceCommandError(Integer.parseInt(parts[0]), parts.length > 1 ? parts[1] : text);
        } catch (NumberFormatException e) {
            return new ServiceCommandError(0, text);
        }
    }

    private SharedPreferences keys() {
        return DiscoveryManager.getInstance().getContext().getSharedPreferences(PREFS, 0);
    }

    private void send(String text) {
        WebSocketClient s = socket;
        if (s != null && s.isOpen()) {
            s.send(text);
        } else {
            Log.w(TAG, "not connected, dropped " + text);
        }
    }

    /** Sends one ssap:// request; the listener gets the answer's payload on the main thread. */
    public void request(String uri, JSONObject payload, ResponseListener<JSONObject> listener) {
        String id = String.valueOf(nextId.getAndIncrement());
        if (listener != null) {
            pending.put(id, listener);
        }
        send(message("request", id, uri, payload));
    }

    private void request(String uri, JSONObject payload, ResponseListener<Object> listener, boolean plain) {
        request(uri, payload, listener == null ? null : new ResponseListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                listener.onSuccess(object);
            }

            @Override
            public void onError(ServiceCommandError error) {
                listener.onError(error);
            }
        });
    }

    private static String message(String type, String id, String uri, JSONObject payload) {
        try {
            JSONObject msg = new JSONObject().put("type", type).put("id", id);
            if (uri != null) {
                msg.put("uri", uri);
            }
            return msg.put("payload", payload == null ? new JSONObject() : payload).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject json(Object... pairs) {
        JSONObject o = new JSONObject();
        try {
            for (int i = 0; i < pairs.length; i += 2) {
                o.put((String) pairs[i], pairs[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return o;
    }

    // Pointer input socket

    private void sendPointer(String frame) {
        synchronized (pointerQueue) {
            if (pointerSocket != null && pointerSocket.isOpen()) {
                pointerSocket.send(frame);
                return;
            }
            pointerQueue.add(frame);
        }
        connectMouse();
    }

    @Override
    public void connectMouse() {
        synchronized (this) {
            if (pointerRequested || !registered) {
                return;
            }
            pointerRequested = true;
        }
        request("ssap://com.webos.service.networkinput/getPointerInputSocket", null, new ResponseListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject answer) {
                openPointerSocket(answer.optString("socketPath"));
            }

            @Override
            public void onError(ServiceCommandError error) {
                pointerRequested = false;
            }
        });
    }

    private void openPointerSocket(String path) {
        WebSocketClient pointer = new WebSocketClient(URI.create(path)) {
            @Override
            public void onOpen(ServerHandshake handshake) {
                synchronized (pointerQueue) {
                    for (String frame : pointerQueue) {
                        send(frame);
                    }
                    pointerQueue.clear();
                }
            }

            @Override
            public void onMessage(String message) {
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
            }

            @Override
            public void onError(Exception ex) {
                Log.w(TAG, "pointer socket error", ex);
            }
        };
        synchronized (pointerQueue) {
            pointerSocket = pointer;
        }
        pointer.connect();
    }

    private void button(String name, ResponseListener<Object> listener) {
        sendPointer("type:button\nname:" + name + "\n\n");
        if (listener != null) {
            listener.onSuccess(null);
        }
    }

    @Override
    public void up(ResponseListener<Object> listener) {
        button("UP", listener);
    }

    @Override
    public void down(ResponseListener<Object> listener) {
        button("DOWN", listener);
    }

    @Override
    public void left(ResponseListener<Object> listener) {
        button("LEFT", listener);
    }

    @Override
    public void right(ResponseListener<Object> listener) {
        button("RIGHT", listener);
    }

    @Override
    public void ok(ResponseListener<Object> listener) {
        sendPointer("type:click\n\n");
        if (listener != null) {
            listener.onSuccess(null);
        }
    }

    @Override
    public void back(ResponseListener<Object> listener) {
        button("BACK", listener);
    }

    @Override
    public void home(ResponseListener<Object> listener) {
        button("HOME", listener);
    }

    @Override
    public void sendKeyCode(KeyCode keyCode, ResponseListener<Object> listener) {
        button(keyCode.wireName, listener);
    }

    @Override
    public void move(double dx, double dy) {
        sendPointer("type:move\ndx:" + dx + "\ndy:" + dy + "\ndown:0\n\n");
    }

    @Override
    public void scroll(double dx, double dy) {
        sendPointer("type:scroll\ndx:" + dx + "\ndy:" + dy + "\n\n");
    }

    @Override
    public void click() {
        sendPointer("type:click\n\n");
    }

    // ssap:// requests

    @Override
    public void volumeUp(ResponseListener<Object> listener) {
        request("ssap://audio/volumeUp", null, listener, true);
    }

    @Override
    public void volumeDown(ResponseListener<Object> listener) {
        request("ssap://audio/volumeDown", null, listener, true);
    }

    @Override
    public void setMute(boolean mute, ResponseListener<Object> listener) {
        request("ssap://audio/setMute", json("mute", mute), listener, true);
    }

    @Override
    public void play(ResponseListener<Object> listener) {
        request("ssap://media.controls/play", null, listener, true);
    }

    @Override
    public void stop(ResponseListener<Object> listener) {
        request("ssap://media.controls/stop", null, listener, true);
    }

    @Override
    public void rewind(ResponseListener<Object> listener) {
        request("ssap://media.controls/rewind", null, listener, true);
    }

    @Override
    public void fastForward(ResponseListener<Object> listener) {
        request("ssap://media.controls/fastForward", null, listener, true);
    }

    @Override
    public void channelUp(ResponseListener<Object> listener) {
        request("ssap://tv/channelUp", null, listener, true);
    }

    @Override
    public void channelDown(ResponseListener<Object> listener) {
        request("ssap://tv/channelDown", null, listener, true);
    }

    @Override
    public void powerOff(ResponseListener<Object> listener) {
        request("ssap://system/turnOff", null, listener, true);
    }

    @Override
    public void launchApp(String appId, AppLaunchListener listener) {
        request("ssap://system.launcher/launch", json("id", appId), new ResponseListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject answer) {
                if (listener != null) {
                    listener.onSuccess(new LaunchSession(WebOSTVService.this, answer.optString("id", appId), answer.optString("sessionId")));
                }
            }

            @Override
            public void onError(ServiceCommandError error) {
                if (listener != null) {
                    listener.onError(error);
                }
            }
        });
    }

    public void closeApp(LaunchSession session, ResponseListener<Object> listener) {
        request("ssap://system.launcher/close", json("id", session.getAppId(), "sessionId", session.getSessionId()), listener, true);
    }
}
