package com.sensiblemobiles.template;

/**
 * What the game knows of the device it runs on.
 */
public class DeviceInfo {

	/* Whether the screen takes touches: set by the MIDlet from its canvas.
	 */
	public static boolean touchEnabled;
}
