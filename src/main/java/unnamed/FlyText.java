package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A text that rises from where it was made, such as the points of a kill.
 */
public final class FlyText {

	private final int x;
	public int y;
	private final String text;
	private final int color;

	public FlyText(int x, int y, String text, int color) {
		this.x = x;
		this.y = y;
		this.text = text;
		this.color = color;
	}

	public void paint(Graphics g) {
		g.setColor(color);
		g.drawString(text, x, y, Graphics.TOP | Graphics.LEFT);
		y -= 3;
	}
}
