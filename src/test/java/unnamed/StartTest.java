/*
 * Checks how the MIDlet opens and how play is started, paused and left, by painting through the
 * Game helper and reading back pixels and canvas members by name. The first test covers the
 * instruction screen in state 0 and the text wrapping it relies on. The other tests start from
 * Game.play(), which leaves the game running in state 7. The last test switches the
 * microedition.platform property to a Nokia Asha 501 string and restores it in finally.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Font;

import org.junit.Test;

import com.sensiblemobiles.template.HitTheBeavers;

/** The MIDlet's start, the start of play, pause and back. */
public class StartTest {

    @Test
    public void opensFullScreenOnTheWrappedInstructions() throws Exception {
        PlaneCanvas canvas = Game.start();
        Game.paint();
        assertSame(canvas, HitTheBeavers.display.getCurrent());
        // The canvas fills the 220-pixel height of the emulated screen.
        assertEquals(220, canvas.getHeight());
        assertEquals(0, PlaneCanvas.gameState);
        String[] rows = (String[]) Game.get(canvas, "text");
        assertTrue(rows.length > 1);
        // As the expected rows show, each '#' ends a row, and the spaces beside it are dropped
        // while inner spaces stay.
        assertArrayEquals(new String[] { "aa", "bb", "c d" }, Bullet.wrapText("aa #bb #c d", Font.getDefaultFont(), 176));
        assertEquals(0x808080, Game.pixel(2, 2));
        // More than 20 white pixels in the strip from y 200 to 214, across the full 176-pixel
        // width, count as the start prompt.
        int white = 0;
        for (int x = 0; x < 176; x++) {
            for (int y = 200; y < 215; y++) {
                white += Game.pixel(x, y) == 0xFFFFFF ? 1 : 0;
            }
        }
        assertTrue("the start prompt is drawn", white > 20);
    }

    @Test
    public void fireOrATouchStartsPlay() throws Exception {
        PlaneCanvas canvas = Game.play();
        assertEquals(7, PlaneCanvas.gameState);
        assertTrue(PlaneCanvas.gameRunning);
        // One tick scrolls the first background 6 pixels left, to x -6.
        Game.tick(1);
        assertEquals(-6, Game.getInt("bgX1"));
        Jet jet = (Jet) Game.get(canvas, "jet");
        // These colours, sampled at fixed points, show the jet, the band under the top ad area, a
        // HUD mark and the level banner.
        assertEquals(0x40E040, Game.pixel(jet.x + 2, jet.y + 2));
        int top = canvas.adManager.getTopHeight();
        assertEquals(0x303030, Game.pixel(2, top + 2));
        assertEquals(0xFF00FF, Game.pixel(176 / 3 + 21, top + 15 + 12));
        LevelBanner banner = (LevelBanner) Game.get(canvas, "banner");
        assertEquals(0x204080, Game.pixel(banner.x + 2, banner.y + 2));

        // On a fresh start, a touch also starts play in state 7.
        Game.start();
        canvas = Game.canvas;
        canvas.pointerPressed(88, 100);
        assertEquals(7, PlaneCanvas.gameState);
    }

    @Test
    public void theLeftSoftKeyOrThePauseButtonPausesAndResumes() throws Exception {
        PlaneCanvas canvas = Game.play();
        // Pressing -6 pauses the game and draws a pause screen and a bottom-left button. While
        // paused, the up key changes nothing and a GameTask run leaves FrameNo unchanged.
        canvas.keyPressed(-6);
        Game.paint();
        assertFalse(PlaneCanvas.gameRunning);
        assertEquals(0x406080, Game.pixel(88, 110));
        assertEquals(0x40A040, Game.pixel(2, 218));
        canvas.keyPressed(-1);
        Game.paint();
        assertFalse(PlaneCanvas.gameRunning);
        assertEquals(0x406080, Game.pixel(88, 110));
        int frame = Game.getInt("FrameNo");
        new GameTask(canvas).run();
        assertEquals(frame, Game.getInt("FrameNo"));

        // A second -6 resumes play, and a touch on the bottom-left button at (2, 218) pauses it
        // again.
        canvas.keyPressed(-6);
        assertTrue(PlaneCanvas.gameRunning);
        canvas.pointerPressed(2, 218);
        Game.paint();
        assertFalse(PlaneCanvas.gameRunning);
    }

    @Test
    public void theBackButtonActsAsTheRightSoftKey() throws Exception {
        PlaneCanvas canvas = Game.play();
        // The bottom-right button acts as the right soft key: a touch moves to state 3 with
        // restartStat set.
        assertEquals(0xA04040, Game.pixel(174, 218));
        canvas.pointerPressed(174, 218);
        assertEquals(3, PlaneCanvas.gameState);
        assertEquals(Boolean.TRUE, Game.get(canvas, "restartStat"));
    }

    @Test
    public void onANokiaAsha501TheBackCommandActsAsTheRightSoftKey() throws Exception {
        MidpTestEnv.init(); // it sets the platform of the emulated device
        String platform = System.getProperty("microedition.platform");
        System.setProperty("microedition.platform", "Nokia501/14.0.4/java_runtime_version=Nokia_Asha_1_0");
        try {
            PlaneCanvas canvas = Game.play();
            // On this platform no button is drawn at the bottom right, so a touch there leaves
            // state 7. The back command moves to state 3 instead.
            assertNotEquals(0xA04040, Game.pixel(174, 218));
            canvas.pointerPressed(174, 218);
            assertEquals(7, PlaneCanvas.gameState);
            canvas.commandAction((Command) Game.get(canvas, "back"), canvas);
            assertEquals(3, PlaneCanvas.gameState);
        } finally {
            // Restoring the property puts back the platform of the emulated device for the tests
            // that follow.
            System.setProperty("microedition.platform", platform);
        }
    }
}
