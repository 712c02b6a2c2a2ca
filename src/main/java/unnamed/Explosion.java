package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * An explosion: its image holds square frames side by side, played once.
 */
public final class Explosion {

	/* 0 while it plays, 2 once it has played.
	 */
	public int state;

	private final Sprite sprite;
	private int frame;

	public Explosion(int x, int y, int kind) {
		Image image = Bullet.loadImage("/res/game/explosion" + kind + ".png");
		sprite = new Sprite(image, image.getHeight(), image.getHeight());
		sprite.setPosition(x, y);
	}

	public void paint(Graphics g) {
		sprite.setFrame(frame);
		sprite.paint(g);
		if (++frame == sprite.getRawFrameCount()) {
			state = 2;
		}
	}
}
