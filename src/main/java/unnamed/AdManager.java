package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

import smapps.AdListener;

/**
 * The game's ads: a bar at the top and at the bottom of the screen, and a full-screen ad of a
 * zone, fetched from the ad server that the MIDlet's app properties name. Ads are shown only
 * while the server's status address answers "ON". An ad is a line of text and, on the next
 * line, the link that it opens.
 */
public final class AdManager {

	public static final int EVENT_CLOSE = 1;

	/* Ad zones of the top and the bottom bar.
	 */
	private static final int TOP_ZONE = 1, BOTTOM_ZONE = 2;

	static AdManager instance;

	/* Number of ads shown.
	 */
	private static int counter;

	/* The status address's last reply; null when it gave none.
	 */
	String response;
	String adsNetworkId;

	private final MIDlet midlet;
	private final Canvas canvas;
	private final AdListener listener;
	private final int width, height, barHeight;
	private final String server, appId;

	private volatile boolean enabled;
	private volatile String[] topAd, bottomAd;
	private String[] fullAd;
	private boolean topSelected, bottomSelected, fullScreen;
	private int zoneId;

	private AdManager(MIDlet midlet, int width, int height, Canvas canvas, AdListener listener) {
		this.midlet = midlet;
		this.width = width;
		this.height = height;
		this.canvas = canvas;
		this.listener = listener;
		barHeight = Bullet.percent(height, 10);
		server = midlet.getAppProperty("AdServer");
		appId = midlet.getAppProperty("SMAppID");
		adsNetworkId = midlet.getAppProperty("AdsNetworkID");
		new Thread() {
			public void run() {
				ping(null);
				if (enabled) {
					topAd = load(TOP_ZONE);
					bottomAd = load(BOTTOM_ZONE);
					canvas.repaint();
				}
			}
		}.start();
	}

	/*
	 * Returns: the one ad manager, made on the first call.
	 */
	public static AdManager getInstance(MIDlet midlet, int width, int height, Canvas canvas,
			AdListener listener, boolean isRFWP) {
		if (instance == null) {
			instance = new AdManager(midlet, width, height, canvas, listener);
		}
		return instance;
	}

	/*
	 * Runs an ActivePingTask, one at a time: with no ad it checks the status; with the address of
	 * an ad, it counts that ad as shown.
	 */
	private synchronized void ping(String adUrl) {
		new ActivePingTask(this, adUrl).run();
		if (adUrl != null) {
			counter++;
		}
	}

	/*
	 * Returns: the ad of a zone as {text, link}, or null when none can be had.
	 */
	private String[] load(int zone) {
		final String adUrl = server + "/ad?zone=" + zone;
		byte[] body = request(this, adUrl, null);
		String ad = body == null ? "" : new String(body);
		int end = ad.indexOf('\n');
		if (end == -1) {
			return null;
		}
		new Thread() {
			public void run() {
				ping(adUrl);
			}
		}.start();
		return new String[] { ad.substring(0, end), ad.substring(end + 1).trim() };
	}

	public int getTopHeight() {
		return barHeight;
	}

	public int getBottomHeight() {
		return barHeight;
	}

	public void paint(Graphics g, int x, int y) {
		if (enabled) {
			paintBar(g, topAd, topSelected, x, y);
			paintBar(g, bottomAd, bottomSelected, x, y + height - barHeight);
		}
	}

	private void paintBar(Graphics g, String[] ad, boolean selected, int x, int y) {
		if (ad != null) {
			g.setColor(selected ? 0xFFCC00 : 0xFFFFFF);
			g.fillRect(x, y, width, barHeight);
			g.setColor(0);
			g.drawString(ad[0], x + width / 2, y + (barHeight - g.getFont().getHeight()) / 2,
					Graphics.HCENTER | Graphics.TOP);
		}
	}

	public void setSelection(boolean top, boolean bottom) {
		topSelected = top;
		bottomSelected = bottom;
	}

	public void setFullScreen(boolean fullScreen) {
		this.fullScreen = fullScreen;
	}

	public void setZoneId(int zoneId) {
		this.zoneId = zoneId;
	}

	/*
	 * Paints the full-screen ad of the zone set, fetched when it is first painted.
	 * 
	 * Returns: false when ads are off or no ad can be had.
	 */
	public boolean paintFullScreen(Graphics g) {
		if (!enabled) {
			return false;
		}
		if (fullAd == null && (fullAd = load(zoneId)) == null) {
			return false;
		}
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, width, height);
		g.setColor(0);
		g.drawString(fullAd[0], width / 2, height / 2, Graphics.HCENTER | Graphics.BASELINE);
		g.drawString("Press a key to close", width / 2, height - 5, Graphics.HCENTER | Graphics.BOTTOM);
		return true;
	}

	/*
	 * A key closes a full-screen ad that is shown; otherwise FIRE opens the link of the selected
	 * bar's ad.
	 */
	public void keyPressed(int keyCode) {
		if (fullScreen && fullAd != null) {
			fullAd = null;
			listener.handleSmappsEvent(EVENT_CLOSE);
		} else if (keyCode == -5) {
			openSelected();
		}
	}

	/*
	 * A touch on the selected bar opens its ad's link.
	 */
	public void pointerPressed(int x, int y) {
		if (topSelected && y < barHeight || bottomSelected && y >= height - barHeight) {
			openSelected();
		}
	}

	private void openSelected() {
		String[] ad = topSelected ? topAd : bottomSelected ? bottomAd : null;
		if (enabled && ad != null) {
			try {
				midlet.platformRequest(ad[1]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			setSelection(false, false);
		}
	}

	/*
	 * Returns: the body of the reply to a GET of url, or to a POST of params form-encoded when
	 * there are some; null when the call fails.
	 */
	static byte[] request(AdManager manager, String url, Hashtable params) {
		HttpConnection connection = null;
		try {
			connection = (HttpConnection) Connector.open(url);
			if (params != null) {
				StringBuffer form = new StringBuffer();
				for (Enumeration keys = params.keys(); keys.hasMoreElements();) {
					String key = (String) keys.nextElement();
					form.append(form.length() == 0 ? "" : "&").append(encode(key)).append('=')
							.append(encode((String) params.get(key)));
				}
				connection.setRequestMethod(HttpConnection.POST);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = connection.openOutputStream();
				out.write(form.toString().getBytes());
				out.close();
			}
			if (connection.getResponseCode() != HttpConnection.HTTP_OK) {
				return null;
			}
			InputStream in = connection.openInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			for (int b; (b = in.read()) != -1;) {
				body.write(b);
			}
			in.close();
			return body.toByteArray();
		} catch (Exception e) {
			return null;
		} finally {
			try {
				if (connection != null) {
					connection.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private static String encode(String text) throws java.io.UnsupportedEncodingException {
		StringBuffer out = new StringBuffer();
		byte[] bytes = text.getBytes("UTF-8");
		for (int i = 0; i < bytes.length; i++) {
			int b = bytes[i] & 0xFF;
			if (b >= 'a' && b <= 'z' || b >= 'A' && b <= 'Z' || b >= '0' && b <= '9') {
				out.append((char) b);
			} else {
				out.append('%').append(Integer.toHexString(0x100 | b).substring(1).toUpperCase());
			}
		}
		return out.toString();
	}

	static String statusUrl(AdManager manager) {
		return manager.server + "/status";
	}

	static String pingUrl(AdManager manager) {
		return manager.server + "/ping";
	}

	static void setEnabled(AdManager manager, boolean enabled) {
		manager.enabled = enabled;
	}

	static boolean isEnabled(AdManager manager) {
		return manager.enabled;
	}

	static int getCounter() {
		return counter;
	}

	static String getAppId(AdManager manager) {
		return manager.appId;
	}
}
