package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * The image holds two frames side by side, so each sprite frame is half the image width and the
 * full image height.
 */
public final class ParaSprite {

	public int kind;

	/* Sprite.
	 */
	private Sprite sprite;

	/* Image - the source image of the sprite.
	 */
	private Image image;

	private int halfWidth;
	public int posX;
	private int posY;
	private int frame;
	private int tick;
	private int frameCount;
	private final int scaledWidth = Bullet.percent(PlaneCanvas.screenWidth,
			10);
	private final int scaledHeight = Bullet.percent(PlaneCanvas.screenHeight,
			26);

	private String[] imagePaths = new String[] { "/res/game/para/1.png",
			"/res/game/para/2.png", "/res/game/para/3.png",
			"/res/game/para/ray-power.png" };

	/*
	 * Constructor for this class.
	 * 
	 * Params: x - the x position. y - the y position. kind - index of the
	 * image to use.
	 */

	public ParaSprite(int x, int y, int kind) {
		this.posX = x;
		this.kind = kind;
		posY = y;
		try {
			image = Image.createImage(imagePaths[this.kind]);

			/*
			 * Scale the image down on small screens.
			 */
			if (PlaneCanvas.screenHeight < 240) {
				// The target width is two frames of 10% of the screen width each: at 176 px wide
				// that is 17 << 1 = 34 px.
				image = Bullet.scaleImage(image, scaledWidth << 1, scaledHeight);
			}
			halfWidth = image.getWidth() / 2;
			image.getHeight();

			sprite = new Sprite(image, image.getWidth() / 2, image.getHeight());
		} catch (IOException ie) {
			ie.printStackTrace();
		}
	}

	/*
	 * Method to move this sprite left and down and paint it to screen.
	 * 
	 * Params: g - the Graphics to paint to.
	 */

	public final void paint(Graphics g) {

		sprite.setFrame(frame);

		// Each paint moves the sprite 5 px left and 2 px down, so its speed is tied to the paint
		// rate.
		posX = posX - 5;
		posY = posY + 2;

		sprite.setPosition(posX, posY);

		// Every second paint flips frame between 0 and 1. frameCount counts each return to frame
		// 0.
		tick++;
		if (tick == 2) {
			tick = 0;
			if (frame <= 0) {
				frame++;
			} else {
				frame = 0;
				frameCount++;
			}
		}

		sprite.paint(g);
	}

	/*
	 * Method to get half width of the image.
	 * 
	 * Returns: half of the image's width.
	 */

	public final int getHalfWidth() {
		return halfWidth;
	}

	/*
	 * Method to get this object's sprite.
	 * 
	 * Returns: this object's Sprite.
	 */

	public final Sprite getSprite() {
		return sprite;
	}
}
