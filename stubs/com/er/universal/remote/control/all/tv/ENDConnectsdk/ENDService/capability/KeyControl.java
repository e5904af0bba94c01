/* Stands for the part of the Connect SDK copy (ENDConnectsdk) that the app calls; written from the app's callers. */
package com.er.universal.remote.control.all.tv.ENDConnectsdk.ENDService.capability;

import com.er.universal.remote.control.all.tv.ENDConnectsdk.ENDService.capability.listeners.ResponseListener;

/** Remote keys; capability names "KeyControl.Up" and so on. */
public interface KeyControl {
    String Up = "KeyControl.Up";
    String Down = "KeyControl.Down";
    String Left = "KeyControl.Left";
    String Right = "KeyControl.Right";
    String OK = "KeyControl.OK";
    String Back = "KeyControl.Back";
    String Home = "KeyControl.Home";
    String Send_Key = "KeyControl.KeyCode";
    String[] Capabilities = {Up, Down, Left, Right, OK, Back, Home, Send_Key};

    enum KeyCode {
        NUM_0("0"), NUM_1("1"), NUM_2("2"), NUM_3("3"), NUM_4("4"), NUM_5("5"), NUM_6("6"),
        NUM_7("7"), NUM_8("8"), NUM_9("9"), DASH("DASH"), ENTER("ENTER");

        public final String wireName;

        KeyCode(String wireName) {
            this.wireName = wireName;
        }
    }

    void up(ResponseListener<Object> listener);

    void down(ResponseListener<Object> listener);

    void left(ResponseListener<Object> listener);

    void right(ResponseListener<Object> listener);

    void ok(ResponseListener<Object> listener);

    void back(ResponseListener<Object> listener);

    void home(ResponseListener<Object> listener);

    void sendKeyCode(KeyCode keyCode, ResponseListener<Object> listener);
}
