package com.sensiblemobiles.template;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The score table kept on the phone, best first, drawn a row an entry. Up and down, or a
 * touch in the upper or lower half, scroll the rows when they don't all fit.
 */
public class ScoreBoard {

	/* Storage name of the table: a line an entry, the score and the name split by a tab.
	 */
	public static final String TABLE = "scores";

	private final int width, height, rowHeight;
	private final Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

	/* Index of the first row shown, and the number of rows in the table at the last paint.
	 */
	private int first, count;

	public ScoreBoard(int width, int height, int rowHeight) {
		this.width = width;
		this.height = height;
		this.rowHeight = rowHeight;
	}

	/*
	 * Returns: the table's entries, best first, each as {score, name}.
	 */
	public static Vector entries() {
		Vector rows = new Vector();
		String table = Storage.read(TABLE);
		for (int start = 0, end; (end = table.indexOf('\n', start)) != -1; start = end + 1) {
			int tab = table.indexOf('\t', start);
			rows.addElement(new String[] { table.substring(start, tab), table.substring(tab + 1, end) });
		}
		return rows;
	}

	/* The rows keep clear of the ad bars: an eighth of the height at the top and the bottom.
	 */
	private int visibleRows() {
		return (height - height / 4) / rowHeight - 1;
	}

	public void paint(Graphics g) {
		Vector rows = entries();
		count = rows.size();
		g.setColor(0x000040);
		g.fillRect(0, 0, width, height);
		g.setFont(font);
		g.setColor(0xFFFF00);
		int y = height / 8;
		g.drawString("High Scores", width / 2, y, Graphics.HCENTER | Graphics.TOP);
		g.setColor(0xFFFFFF);
		for (int i = first; i < count && i < first + visibleRows(); i++) {
			String[] row = (String[]) rows.elementAt(i);
			y += rowHeight;
			g.drawString((i + 1) + ". " + row[1], 5, y, Graphics.LEFT | Graphics.TOP);
			g.drawString(row[0], width - 5, y, Graphics.RIGHT | Graphics.TOP);
		}
	}

	public void keyPressed(int keyCode) {
		if (keyCode == -1 && first > 0) {
			first--;
		} else if (keyCode == -2 && first + visibleRows() < count) {
			first++;
		}
	}

	public void pointerPressed(int x, int y) {
		keyPressed(y < height / 2 ? -1 : -2);
	}
}
