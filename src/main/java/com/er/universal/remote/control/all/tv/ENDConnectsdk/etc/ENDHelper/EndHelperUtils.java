/*
 * An empty abstract type that declares no fields or methods.
 */
package com.er.universal.remote.control.all.tv.ENDConnectsdk.etc.ENDHelper;

public abstract class EndHelperUtils {
}
