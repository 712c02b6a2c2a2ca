package unnamed;

import java.io.IOException;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class Bullet {

	/* Type of this bullet.
	 * 0 - player
	 * 1 - enemy
	 * 2 - powerRays
	 */
	private int kind;

	/* X position.
	 */
	public int posX;

	/* Y position.
	 */
	private int posY;

	/* Sprite.
	 */
	private Sprite sprite;

	/* Image.
	 */
	private Image image;

	/* Frame to display.
	 */
	private int frame;

	/* Half of the bullet width.
	 */
	private int halfWidth;

	/* Tick.
	 */
	private int tick;

	/* Path to base image.
	 */
	private String[] imagePaths = new String[] { "/res/game/pbullet.png",
			"/res/game/ebullet.png", "/res/game/rays.png" };

	private int scaledWidth = percent(PlaneCanvas.screenWidth, 5);
	private int scaledHeight = percent(PlaneCanvas.screenHeight, 2);

	/*
	 * Constructor for this class.
	 * 
	 * Params: x - the x position of this bullet. y - the y position of this
	 * bullet. kind - 0 - player's bullet; 1 - enemy's bullet; 2 - power-rays.
	 */

	public Bullet(int x, int y, int kind, int laserLen) {
		posX = x;
		if (!PlaneCanvas.bonus)
			this.kind = kind;
		posY = y;
		try {
			image = Image.createImage(imagePaths[this.kind]);
			// Bullets are scaled to two 5%-wide frames. Rays are scaled to 14% by 4% of the
			// screen.
			if (this.kind != 2)
				image = scaleImage(image, scaledWidth << 1, scaledHeight);
			else
				image = scaleImage(image, percent(PlaneCanvas.screenWidth, 14),
						percent(PlaneCanvas.screenHeight, 4));
			if (this.kind != 2) {
				halfWidth = image.getWidth() / 2;
				image.getHeight();
			} else {
				// A ray's frame is the whole image width, so a ray has a single frame.
				halfWidth = image.getWidth();
				image.getHeight();
			}

			sprite = new Sprite(image, halfWidth, image.getHeight());
		} catch (IOException ie) {
			ie.printStackTrace();
		}
	}

	/*
	 * Method to paint this bullet to screen.
	 * 
	 * Params: g - the Graphics to paint to.
	 */

	public final void paint(Graphics g) {

		sprite.setFrame(frame);

		if (kind == 1) {
			// A bullet moves 40 px per paint: left for enemy bullets, right for player bullets and
			// rays.
			for (int i = 0; i < 8; i++){
				posX = posX - 5;}
		} else {
			for (int i = 0; i < 8; i++)
				posX = posX + 5;
		}

		sprite.setPosition(posX, posY);

		if (kind != 2) {
			tick++;
			// tick is always 1 here, so player and enemy bullets flip frame on every paint. Rays
			// never animate.
			if (tick == 1) {
				tick = 0;
				if (frame <= 0) {
					frame++;
				} else {
					frame = 0;
				}
			}
		}
		sprite.paint(g);
	}

	/*
	 * Method to get this bullet's sprite.
	 * 
	 * Returns: this bullet's Sprite.
	 */

	public final Sprite getSprite() {
		return sprite;
	}

	public Bullet() {
	}

	/*
	 * Method to load an image from the jar.
	 * 
	 * Returns: the image, or null when it can't be read.
	 */

	public static Image loadImage(String path) {
		try {
			return Image.createImage(path);
		} catch (IOException ie) {
			ie.printStackTrace();
			return null;
		}
	}

	/**
	 * Integer division truncates: percent(240, 26) is 62.
	 */
	public static int percent(int total, int divider) {
		return (total * divider) / 100;
	}

	/**
	 * Nearest-neighbour resize that keeps alpha. Any Exception or Error, such as running out of
	 * memory, returns src unscaled.
	 */
	public static Image scaleImage(Image src, int scaledWidth, int scaledHeight) {

		try {
			int srcWidth = src.getWidth();
			int srcHeight = src.getHeight();
			int[] inRGB = new int[srcWidth * srcHeight];

			src.getRGB(inRGB, 0, srcWidth, 0, 0, srcWidth, srcHeight);

			int[] outRGB = new int[scaledHeight * scaledWidth];

			for (int i = 0; i < scaledHeight; i++) {
				int dx, dy;
				dx = i * scaledWidth;
				dy = i * srcHeight / scaledHeight;
				for (int j = 0; j < scaledWidth; j++) {
					int dp, sp;
					dp = dx + j;
					// Each output pixel takes source column j * srcWidth / scaledWidth: halving a
					// 20 px row maps j = 3 to column 6.
					sp = dy * srcWidth + j * srcWidth / scaledWidth;
					outRGB[dp] = inRGB[sp];
				}
			}
			return Image.createRGBImage(outRGB, scaledWidth, scaledHeight, true);
		} catch (Exception exc) {
			return src;
		} catch (Error err) {
			return src;
		}
	}

	/**
	 * Splits the text on single spaces into rows no wider than w - 5 px. A word wider than that
	 * gets a row of its own. A "#" right after a space ends the row after the word before it.
	 * Empty text gives an empty array.
	 */
	public static String[] wrapText(String textToWrap, Font font, int w) {	
		String breakChar = "";
		String rowBreakChar = "#";
		w = w - 5;
		Vector rowCollector = new Vector();

		StringBuffer currentRow = new StringBuffer();
		int rowWidth = 0;
		int spaceWidth = font.stringWidth(" ");
		int nextSpacePos = 0;
		int lastSpacePos = 0;
		nextSpacePos = textToWrap.indexOf(' ');
		if (nextSpacePos == -1)
			nextSpacePos = textToWrap.length();

		while (nextSpacePos != -1) {
			String nextWord = textToWrap.substring(lastSpacePos, nextSpacePos);
			breakChar = "";
			if (nextSpacePos < textToWrap.length() - 3) {
				breakChar = textToWrap.substring(nextSpacePos + 1,
						nextSpacePos + 2);
			}
			breakChar = breakChar.trim();

			int nextWordWidth = font.stringWidth(nextWord);
			rowWidth += nextWordWidth;
			if (currentRow.length() > 0)
				rowWidth += spaceWidth;

			if ((currentRow.length() > 0 && rowWidth > w)
					|| rowBreakChar.equalsIgnoreCase(breakChar)) {

				if (rowBreakChar.equalsIgnoreCase(breakChar)) {
					currentRow.append(nextWord);
				}
				rowCollector.addElement(currentRow.toString());
				currentRow.setLength(0);
				if (rowBreakChar.equalsIgnoreCase(breakChar)) {

				} else {
					currentRow.append(nextWord);
				}
				rowWidth = nextWordWidth;
			} else {
				if (currentRow.length() > 0) {
					currentRow.append(' ');
				}
				currentRow.append(nextWord);
			}

			if (nextSpacePos == textToWrap.length()) {
				break;
			}
			if (rowBreakChar.equalsIgnoreCase(breakChar)) {
				// This skips both the space and the "#" marker.
				lastSpacePos = nextSpacePos + 2;
			} else {
				lastSpacePos = nextSpacePos + 1;
			}

			nextSpacePos = textToWrap.indexOf(' ', lastSpacePos);
			if (nextSpacePos == -1)
				nextSpacePos = textToWrap.length();
		}

		if (currentRow.length() > 0) {
			rowCollector.addElement(currentRow.toString());
		}

		String[] rows = new String[rowCollector.size()];

		rowCollector.copyInto(rows);

		return rows;
	}

	/* One generator for every call: generators made in the same millisecond repeat each other.
	 */
	private static final Random rand = new Random();

	/*
	 * Method to retrieve a random value in a specified range.
	 * 
	 * Params: min - the minimum value of the range. max - the maximum value of
	 * the range.
	 * 
	 * Returns: the random value in the range.
	 */

	public static int randomRange(int min, int max) {
		// The result runs from min to max - 1. max must exceed min, or the modulo divides by zero.
		return min + Math.abs(rand.nextInt()) % (max - min);
	}

}
