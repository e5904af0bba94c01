/*
 * An empty abstract type that declares no fields or methods.
 */
package com.er.universal.remote.control.all.tv.ENDConnectsdk.ENDService.webos.lgcast.remotecamera.service;

public abstract class RemoteCameraServiceHolder {
}
