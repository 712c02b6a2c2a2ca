package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import com.sensiblemobiles.template.HitTheBeavers;

/** Starts the game as the MIDlet does, headless, and plays it tick by tick. */
final class Game {

    static HitTheBeavers midlet;
    static PlaneCanvas canvas;
    static Image screen;

    /** A new run of the MIDlet: its canvas shown, its clock stopped so that the test ticks it. */
    static PlaneCanvas start() throws Exception {
        MidpTestEnv.init();
        AdManager.instance = null;
        PlaneCanvas.gameRunning = false;
        PlaneCanvas.bonus = false;
        PlaneCanvas.shield = false;
        screen = Image.createImage(176, 220);
        midlet = new HitTheBeavers();
        Method startApp = HitTheBeavers.class.getDeclaredMethod("startApp");
        startApp.setAccessible(true);
        startApp.invoke(midlet);
        canvas = midlet.mainCanvas;
        ((java.util.Timer) get(canvas, "timer")).cancel();
        MidpTestEnv.waitCurrent(HitTheBeavers.display, canvas);
        return canvas;
    }

    /** A new run in play, after FIRE on the start screen. */
    static PlaneCanvas play() throws Exception {
        start();
        canvas.keyPressed(-5);
        tick(1);
        return canvas;
    }

    static void clearStorage() throws Exception {
        MidpTestEnv.init();
        String[] names = RecordStore.listRecordStores();
        for (int i = 0; names != null && i < names.length; i++) {
            RecordStore.deleteRecordStore(names[i]);
        }
    }

    /** Ticks of the game clock, each painted into screen. */
    static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            new GameTask(canvas).run();
            paint();
        }
    }

    static void paint() {
        canvas.paint(screen.getGraphics());
    }

    static int pixel(int x, int y) {
        int[] rgb = new int[1];
        screen.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xFFFFFF;
    }

    static Object get(Object target, String name) throws Exception {
        return field(target, name).get(target instanceof Class ? null : target);
    }

    static void set(Object target, String name, Object value) throws Exception {
        field(target, name).set(target instanceof Class ? null : target, value);
    }

    static int getInt(String name) throws Exception {
        return ((Integer) get(canvas, name)).intValue();
    }

    private static Field field(Object target, String name) throws Exception {
        Field field = (target instanceof Class ? (Class) target : target.getClass()).getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
