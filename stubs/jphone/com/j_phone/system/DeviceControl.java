/*
 * Stand-in for J-Phone's com.j_phone.system.DeviceControl, which no registry serves: only the
 * members the phone player calls. The place name comes from the system property
 * "jphone.place", as a phone would take it from its network.
 */
package com.j_phone.system;

public class DeviceControl {

	static DeviceControl control = new DeviceControl();

	public static DeviceControl getDefaultDeviceControl() {
		return control;
	}

	public String getPlaceName() {
		return System.getProperty("jphone.place", "");
	}
}
