package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The banner that slides leftward across the screen when a level starts; PlaneCanvas writes the
 * level's name on it.
 */
public final class LevelBanner {

	public int x, y;
	private final Image image;

	public LevelBanner(int x, int y, int kind) {
		this.x = x;
		this.y = y;
		image = Bullet.loadImage("/res/game/banner" + kind + ".png");
	}

	public int getWidth() {
		return image.getWidth();
	}

	public int getHeight() {
		return image.getHeight();
	}

	public void paint(Graphics g) {
		x -= 4;
		g.drawImage(image, x, y, Graphics.TOP | Graphics.LEFT);
	}
}
