/* Stands for the part of the Connect SDK copy (ENDConnectsdk) that the app calls; written from the app's callers. */
package com.er.universal.remote.control.all.tv.ENDConnectsdk.ENDService.capability.listeners;

import com.er.universal.remote.control.all.tv.ENDConnectsdk.ENDService.command.ServiceCommandError;

/** Answer to one request; callers may pass null when they want none. */
public interface ResponseListener<T> {
    void onSuccess(T object);

    void onError(ServiceCommandError error);
}
