package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * The player's plane. While an arrow key is held it moves, staying on screen between the top
 * and the bottom ad bars.
 */
public final class Jet {

	private static final int SPEED = 5;

	public int x, y;
	public boolean movingUp, movingDown;

	/* 1 - up, 2 - down, 3 - left, 4 - right, 0 - none.
	 */
	public int direction;

	private final int topHeight, bottomHeight;
	private final Sprite sprite;

	public Jet(int x, int y, int type, int topHeight, int bottomHeight) {
		this.x = x;
		this.y = y;
		this.topHeight = topHeight;
		this.bottomHeight = bottomHeight;
		sprite = new Sprite(Bullet.loadImage("/res/game/jet" + type + ".png"));
	}

	public int getWidth() {
		return sprite.getWidth();
	}

	public int getHeight() {
		return sprite.getHeight();
	}

	public Sprite getSprite() {
		sprite.setPosition(x, y);
		return sprite;
	}

	public void stop() {
		movingUp = false;
		movingDown = false;
		direction = 0;
	}

	public void paint(Graphics g) {
		if (movingUp) {
			y -= SPEED;
		} else if (movingDown) {
			y += SPEED;
		}
		if (direction == 3) {
			x -= SPEED;
		} else if (direction == 4) {
			x += SPEED;
		}
		x = Math.max(0, Math.min(x, PlaneCanvas.screenWidth - getWidth()));
		y = Math.max(topHeight, Math.min(y, PlaneCanvas.screenHeight - bottomHeight - getHeight()));
		getSprite().paint(g);
	}
}
