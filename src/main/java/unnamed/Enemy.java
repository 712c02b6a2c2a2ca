package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * An enemy plane. Types 0 and 1 fly leftward, type 1 faster; PlaneCanvas moves type 2 itself.
 */
public final class Enemy {

	public int x, y, type;

	/* Hits taken: PlaneCanvas kills a type 2 enemy at the fifth.
	 */
	public int hits;

	/* 0 to 4: the path drifts vertical - 2 px a paint.
	 */
	private final int vertical;

	private final Sprite sprite;

	public Enemy(int x, int y, int type, int vertical) {
		this.x = x;
		this.y = y;
		this.type = type;
		this.vertical = vertical;
		sprite = new Sprite(Bullet.loadImage("/res/game/enemy" + type + ".png"));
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

	public void paint(Graphics g) {
		if (type != 2) {
			x -= 4 + 2 * type;
			y += vertical - 2;
		}
		getSprite().paint(g);
	}
}
