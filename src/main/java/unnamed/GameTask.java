package unnamed;

import java.util.TimerTask;

/**
 * The game's clock: each tick updates the game and, while it runs, repaints the canvas, which
 * moves everything on screen. A paused game is not repainted, so nothing moves.
 */
final class GameTask extends TimerTask {

	private final PlaneCanvas canvas;

	GameTask(PlaneCanvas canvas) {
		this.canvas = canvas;
	}

	public void run() {
		canvas.updateGame();
		if (PlaneCanvas.gameRunning) {
			canvas.repaint();
		}
	}
}
