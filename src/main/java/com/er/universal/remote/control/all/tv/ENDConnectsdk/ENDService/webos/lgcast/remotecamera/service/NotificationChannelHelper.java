/*
 * Wraps the NotificationChannel constructor in a static factory that passes id, display name and
 * importance through unchanged.
 */
package com.er.universal.remote.control.all.tv.ENDConnectsdk.ENDService.webos.lgcast.remotecamera.service;

import android.app.NotificationChannel;

public abstract class NotificationChannelHelper {
   public static NotificationChannel createChannel(String id, CharSequence name, int importance) {
      return new NotificationChannel(id, name, importance);
   }
}
