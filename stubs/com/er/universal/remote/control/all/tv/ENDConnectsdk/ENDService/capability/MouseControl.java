/* Stands for the part of the Connect SDK copy (ENDConnectsdk) that the app calls; written from the app's callers. */
package com.er.universal.remote.control.all.tv.ENDConnectsdk.ENDService.capability;

/** The TV's pointer: moves, scrolls and clicks go over the pointer input socket. */
public interface MouseControl {
    String Connect = "MouseControl.Connect";
    String Move = "MouseControl.Move";
    String Click = "MouseControl.Click";
    String Scroll = "MouseControl.Scroll";
    String[] Capabilities = {Connect, Move, Click, Scroll};

    void connectMouse();

    void move(double dx, double dy);

    void scroll(double dx, double dy);

    void click();
}
