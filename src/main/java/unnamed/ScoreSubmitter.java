package unnamed;

import java.util.Vector;

import com.sensiblemobiles.template.ScoreBoard;
import com.sensiblemobiles.template.Storage;

/**
 * Adds a player's score to the score table kept on the phone, best first.
 */
public final class ScoreSubmitter {

	private final PlaneCanvas canvas;

	public ScoreSubmitter(PlaneCanvas canvas) {
		this.canvas = canvas;
	}

	/*
	 * Params: score - the score. name - the player's name, shown on the board. nick - the
	 * name the player goes by, the same here.
	 */
	public void submit(long score, String name, String nick) {
		Vector rows = ScoreBoard.entries();
		int place = 0;
		while (place < rows.size() && score <= Long.parseLong(((String[]) rows.elementAt(place))[0])) {
			place++;
		}
		rows.insertElementAt(new String[] { "" + score, name }, place);
		StringBuffer table = new StringBuffer();
		for (int i = 0; i < rows.size(); i++) {
			String[] row = (String[]) rows.elementAt(i);
			table.append(row[0]).append('\t').append(row[1]).append('\n');
		}
		Storage.write(ScoreBoard.TABLE, table.toString());
		canvas.repaint();
	}
}
