/*
 * Plays the game headless against a local ad server that is started fresh for each test, logs the
 * requests it gets and can be told what status to report. Each test plays until both bars are
 * painted, then checks screen pixels, the links sent to platformRequest and counts of logged
 * requests. The colours come from AdManager: white for an unselected bar or the full-screen ad,
 * 0xFFCC00 for a selected bar.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import adserver.AdServer;

/** The ad bars, the full-screen ad, and the status and ping, against the ad server stand-in. */
public class AdsTest {

    private HttpServer server;

    @Before
    public void startTheAdServer() throws Exception {
        server = AdServer.start(0, "ON");
        // The request log is static and outlives a test, so it is emptied before counting starts.
        AdServer.requests.clear();
        // AdManager reads these properties in its constructor, and Game.start drops the old
        // instance, so each test's manager uses this test's port.
        MidpTestEnv.APP_PROPS.put("AdServer", "http://127.0.0.1:" + server.getAddress().getPort());
        MidpTestEnv.APP_PROPS.put("SMAppID", "1001");
        MidpTestEnv.APP_PROPS.put("AdsNetworkID", "7");
        MidpTestEnv.init();
    }

    @After
    public void stopTheAdServer() {
        server.stop(0);
        // Clearing them leaves later test classes with no ad server configured.
        MidpTestEnv.APP_PROPS.clear();
    }

    /** Plays until the ad bars have come and the manager has checked the status for each of them. */
    private static PlaneCanvas playWithAds() throws Exception {
        PlaneCanvas canvas = Game.play();
        // Tries 500 times at 10 ms, about 5 s. It waits for three status GETs: one from the
        // constructor's check and one from the ping task that each bar's load starts.
        for (int i = 0; i < 500 && (Game.pixel(1, 1) != 0xFFFFFF || count("GET /status") < 3); i++) {
            Thread.sleep(10);
            Game.paint();
        }
        return canvas;
    }

    private static int count(String request) {
        // Takes a snapshot first, because server threads may still be adding to the log.
        return (int) new ArrayList<String>(AdServer.requests).stream().filter(r -> r.startsWith(request)).count();
    }

    @Test
    public void theBarsShowAndFireOrATouchOnTheSelectedBarOpensItsLink() throws Exception {
        PlaneCanvas canvas = playWithAds();
        assertEquals(0xFFFFFF, Game.pixel(1, 1));
        assertEquals(0xFFFFFF, Game.pixel(50, 199));
        // Up is expected to select the top bar and FIRE (-5) to open its link, which also clears
        // the selection.
        canvas.keyPressed(-1);
        Game.paint();
        assertEquals(0xFFCC00, Game.pixel(1, 1));
        canvas.keyPressed(-5);
        assertTrue(((String) MidpTestEnv.platformRequests.lastElement()).endsWith("/link?zone=1"));
        // A touch inside the bottom bar is expected to select that bar and open its link.
        canvas.pointerPressed(88, 200);
        assertTrue(((String) MidpTestEnv.platformRequests.lastElement()).endsWith("/link?zone=2"));

        PlaneCanvas.gameState = 4;
        Game.paint();
        assertEquals(0xFFFFFF, Game.pixel(50, 199));
        PlaneCanvas.gameState = 8;
        Game.paint();
        assertEquals(0xFFFFFF, Game.pixel(1, 1));
    }

    @Test
    public void theFullScreenAdShowsOnBackAndAtGameOverAndAKeyClosesIt() throws Exception {
        PlaneCanvas canvas = playWithAds();
        Enemy[] enemies = (Enemy[]) Game.get(canvas, "enemy");
        enemies[0] = new Enemy(150, 40, 0, 2);
        // Back (-7) is expected to show the full-screen ad. Its zone is fetched on the first paint
        // and kept until a key closes it.
        canvas.keyPressed(-7);
        Game.paint();
        Game.paint();
        assertEquals(3, PlaneCanvas.gameState);
        assertEquals(0xFFFFFF, Game.pixel(88, 100));
        assertEquals(1, count("GET /ad zone=55030"));
        canvas.keyPressed(-2);
        assertEquals(7, PlaneCanvas.gameState);
        assertNull(enemies[0]);

        // Zero health ends the game, and the ad shows there too; closing it leads to 4, not 7.
        Game.set(canvas, "score", new Integer(120));
        Game.set(canvas, "health", new Integer(0));
        Game.paint();
        Game.paint();
        assertEquals(3, PlaneCanvas.gameState);
        canvas.keyPressed(-2);
        assertEquals(4, PlaneCanvas.gameState);

        PlaneCanvas.gameState = 8;
        canvas.keyPressed(-7);
        Game.paint();
        assertEquals(3, PlaneCanvas.gameState);
        canvas.keyPressed(-2);
        assertEquals(7, PlaneCanvas.gameState);
        assertEquals(0, Game.getInt("score"));
    }

    /** Shows the full-screen ad on back, waits until its status and ping task has run, and closes it. */
    private static void showFullScreenAd(PlaneCanvas canvas) throws Exception {
        // ping raises the counter only after its task's run returns, so once the counter changes,
        // that task's requests are in the log.
        int shown = AdManager.getCounter();
        canvas.keyPressed(-7);
        Game.paint();
        for (int i = 0; i < 500 && AdManager.getCounter() == shown; i++) {
            Thread.sleep(10);
        }
        canvas.keyPressed(-2);
    }

    @Test
    public void onlyAnOnStatusEnablesAdsAndEveryTwelfthAdIsPinged() throws Exception {
        PlaneCanvas canvas = playWithAds();
        // ping synchronizes on this same manager. Holding the lock therefore waits for any running
        // task and keeps new ones out while the log and the counter are reset.
        synchronized (canvas.adManager) { // once the bars' own status checks are over
            AdServer.requests.clear();
            // With the counter at 12, the next ad is expected to bring one POST /ping and a second
            // GET of its zone. The ad after it brings neither.
            Game.set(AdManager.class, "counter", new Integer(12));
        }
        showFullScreenAd(canvas);
        assertEquals(1, count("POST /ping"));
        String ping = new ArrayList<String>(AdServer.requests).stream().filter(r -> r.startsWith("POST /ping")).findFirst().get();
        assertTrue(ping.contains("SMAppID=1001") && ping.contains("PlatformID=3") && ping.contains("AdsNetworkID=7"));
        assertEquals(2, count("GET /ad zone=55030"));
        showFullScreenAd(canvas);
        assertEquals(1, count("POST /ping"));
        assertEquals(3, count("GET /ad zone=55030"));
        assertEquals(2, count("GET /status"));

        synchronized (canvas.adManager) { // no status check of the manager's own runs meanwhile
            // The task runs directly under the lock, so no task of the manager's own runs at the
            // same time. OFF disables ads, so back goes straight to 7; a lowercase on enables them
            // again; a stopped server, which gives no reply, disables them.
            AdServer.status = "OFF";
            new ActivePingTask(canvas.adManager, null).run();
            assertFalse(AdManager.isEnabled(canvas.adManager));
            canvas.keyPressed(-7);
            Game.paint();
            assertEquals(7, PlaneCanvas.gameState);

            AdServer.status = "on";
            new ActivePingTask(canvas.adManager, null).run();
            assertTrue(AdManager.isEnabled(canvas.adManager));
            server.stop(0);
            new ActivePingTask(canvas.adManager, null).run();
            assertFalse(AdManager.isEnabled(canvas.adManager));
        }
    }
}
