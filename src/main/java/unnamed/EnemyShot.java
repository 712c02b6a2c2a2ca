package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * A shot of a type 2 enemy: it flies leftward, and ends the game when it hits the jet.
 */
public final class EnemyShot {

	public int x;
	private final int y;
	private final Sprite sprite = new Sprite(Bullet.loadImage("/res/game/eshot.png"));

	public EnemyShot(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public Sprite getSprite() {
		sprite.setPosition(x, y);
		return sprite;
	}

	public void paint(Graphics g) {
		x -= 8;
		getSprite().paint(g);
	}
}
