/*
 * Plays the game headless through the name form, the score board and the stored high score, and
 * checks what ends up in the record stores. Each test first empties the stores, because they
 * outlast a MIDlet run.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

import com.sensiblemobiles.template.HitTheBeavers;
import com.sensiblemobiles.template.ScoreBoard;
import com.sensiblemobiles.template.Storage;

/** The name form, the score board and the high score. */
public class ScoresTest {

    private static Form openNameForm(PlaneCanvas canvas) throws Exception {
        // State 4 with down is expected to open the name form. The wait is needed because the
        // display switches later, not at once.
        PlaneCanvas.gameState = 4;
        canvas.keyPressed(-2);
        Form form = (Form) Game.get(canvas, "nameForm");
        MidpTestEnv.waitCurrent(HitTheBeavers.display, form);
        assertSame(form, HitTheBeavers.display.getCurrent());
        return form;
    }

    /**
     * Flattens the table into "score name;" pairs, so a whole board can be compared as one string.
     */
    private static String board() {
        Vector rows = ScoreBoard.entries();
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < rows.size(); i++) {
            String[] row = (String[]) rows.elementAt(i);
            text.append(row[0]).append(' ').append(row[1]).append(';');
        }
        return text.toString();
    }

    @Test
    public void theNameFormSubmitsTheScoreAsItWasWhenItOpened() throws Exception {
        Game.clearStorage();
        PlaneCanvas canvas = Game.play();
        Game.set(canvas, "score", new Integer(300));
        Form form = openNameForm(canvas);
        TextField name = (TextField) form.get(0);
        assertEquals("Enter Name", name.getLabel());
        // Raised after the form opened. Since 300 is what gets stored, the score is taken when the
        // form opens, not when OK is pressed.
        Game.set(canvas, "score", new Integer(999));
        name.setString("Ace");
        canvas.commandAction((Command) Game.get(canvas, "ok"), form);
        assertEquals(8, PlaneCanvas.gameState);
        MidpTestEnv.waitCurrent(HitTheBeavers.display, canvas);
        assertSame(canvas, HitTheBeavers.display.getCurrent());
        assertEquals("300 Ace;", board());

        // No name is typed this time, so the entry is expected as No Name; 999 is higher and goes
        // first.
        form = openNameForm(canvas);
        canvas.commandAction((Command) Game.get(canvas, "ok"), form);
        assertEquals("999 No Name;300 Ace;", board());

        form = openNameForm(canvas);
        // Exit adds nothing, but still leads to state 8.
        canvas.commandAction((Command) Game.get(canvas, "exit"), form);
        assertEquals(8, PlaneCanvas.gameState);
        assertEquals("999 No Name;300 Ace;", board());
    }

    @Test
    public void theBoardListsEveryScoreBestFirstAcrossRunsAndScrolls() throws Exception {
        Game.clearStorage();
        Game.start();
        for (int i = 0; i < 12; i++) {
            // 7 and 12 share no factor, so i * 7 % 12 gives each of 0 to 11 once, in mixed order.
            // For i = 5, 35 % 12 = 11, so 110 P5 heads the board.
            new ScoreSubmitter(Game.canvas).submit(i * 7 % 12 * 10, "P" + i, "P" + i);
        }
        // A new MIDlet run reads the same in-memory stores.
        PlaneCanvas canvas = Game.start();
        assertEquals("110 P5;100 P10;90 P3;80 P8;70 P1;60 P6;50 P11;40 P4;30 P9;20 P2;10 P7;0 P0;", board());
        PlaneCanvas.gameState = 8;
        Game.paint();
        assertEquals(0x000040, Game.pixel(2, 100));
        ScoreBoard scores = (ScoreBoard) Game.get(canvas, "scoreBoard");
        // Only two presses scroll. At first = 2 the visible rows reach the twelfth entry, so the
        // third press does nothing.
        for (int i = 0; i < 3; i++) {
            canvas.keyPressed(-2);
        }
        assertEquals(2, ((Integer) Game.get(scores, "first")).intValue());
        // y 50 is above half the height, so the touch scrolls up one row.
        canvas.pointerPressed(88, 50);
        assertEquals(1, ((Integer) Game.get(scores, "first")).intValue());
    }

    @Test
    public void theStoredHighScoreIsShownAfterTheNextGame() throws Exception {
        Game.clearStorage();
        PlaneCanvas canvas = Game.play();
        Game.set(canvas, "score", new Integer(300));
        Game.set(canvas, "health", new Integer(0));
        Game.paint();
        Game.paint();
        assertEquals(4, PlaneCanvas.gameState);
        canvas.keyPressed(-5);
        canvas.commandAction((Command) Game.get(canvas, "ok"), (Form) Game.get(canvas, "nameForm"));
        canvas.keyPressed(-7);
        Game.paint();
        assertEquals(7, PlaneCanvas.gameState);
        assertEquals(0, Game.getInt("score"));

        // The second score is lower, so the stored high score stays at 300, and both values are
        // expected on the game-over screen.
        Game.set(canvas, "score", new Integer(50));
        Game.set(canvas, "health", new Integer(0));
        Game.paint();
        Game.paint();
        Game.paint();
        assertEquals(300, Game.getInt("shownHighScore"));
        assertEquals(50, Game.getInt("shownScore"));
        assertEquals("300", Storage.read("highscore"));
    }
}
