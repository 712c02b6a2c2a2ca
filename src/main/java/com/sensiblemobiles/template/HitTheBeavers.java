package com.sensiblemobiles.template;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.PlaneCanvas;

/**
 * The MIDlet that starts the game: it creates the game canvas and shows it.
 */
public class HitTheBeavers extends MIDlet {

	public static HitTheBeavers midlet;
	public static Display display;

	/* Which canvas owns the ad callbacks: PlaneCanvas sets 2 while it paints.
	 */
	public static int manageCallBack;

	/* Handed on to the ad manager.
	 */
	public static boolean isRFWP;

	public PlaneCanvas mainCanvas;

	/*
	 * Returns: true on a Nokia Asha 501, known by its platform name.
	 */
	public static boolean isNokiaAsha501() {
		String platform = System.getProperty("microedition.platform");
		return platform != null && platform.startsWith("Nokia501");
	}

	protected void startApp() {
		// startApp runs again when the MIDlet resumes from a pause: the game goes on as it was.
		if (mainCanvas == null) {
			midlet = this;
			display = Display.getDisplay(this);
			mainCanvas = new PlaneCanvas();
			DeviceInfo.touchEnabled = mainCanvas.hasPointerEvents();
		}
		callMainCanvas();
	}

	/*
	 * Shows the game canvas again.
	 */
	public void callMainCanvas() {
		display.setCurrent(mainCanvas);
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}
}
