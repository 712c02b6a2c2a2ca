/*
 * Drives a game canvas frame by frame through the Game helper and checks play: jet movement from
 * keys and drags, player shots and kills, enemy spawning and fire, health lost to bullets and
 * collisions, bonus items, level-ups and the end of a game. Each test starts from Game.play() and
 * reaches canvas members by name through Game.get, Game.set and Game.getInt. It plants sprites
 * straight into the canvas arrays so that one or two paints decide the outcome. Several checks
 * read static flags on PlaneCanvas, such as shield, bonus, level and gameState.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

import com.sensiblemobiles.template.Storage;

/** Play: flying, shooting, enemies, bonus items, levels and the end of a game. */
public class SpritesTest {

    /**
     * Holding -1 moves the jet 5 up per paint, and a release stops it. Thirty more held paints
     * would move it 150, so the jet ends clamped at the lower edge of the top ad area.
     */
    @Test
    public void theArrowKeysOrADragFlyTheJetWhichStaysOnScreen() throws Exception {
        PlaneCanvas canvas = Game.play();
        Jet jet = (Jet) Game.get(canvas, "jet");
        int y = jet.y;
        canvas.keyPressed(-1);
        Game.paint();
        assertEquals(y - 5, jet.y);
        canvas.keyReleased(-1);
        Game.paint();
        assertEquals(y - 5, jet.y);
        canvas.keyPressed(-1);
        for (int i = 0; i < 30; i++) {
            Game.paint();
        }
        assertEquals(canvas.adManager.getTopHeight(), jet.y);
        canvas.keyPressed(-4);
        Game.paint();
        assertEquals(5, jet.x);
        canvas.keyReleased(-4);

        // A drag from y 100 to y 140 moves the jet down by only 5 in one paint, the same step as a
        // key, starting from the top limit.
        canvas.pointerPressed(88, 100);
        canvas.pointerDragged(88, 140);
        Game.paint();
        assertEquals(canvas.adManager.getTopHeight() + 5, jet.y);
        // Once the pointer is released, a paint no longer moves the jet.
        canvas.pointerReleased(88, 140);
        Game.paint();
        assertEquals(canvas.adManager.getTopHeight() + 5, jet.y);
    }

    @Test
    public void aShotKillsAnEnemyAndATypeTwoEnemyTakesFiveHitsOfItsOwn() throws Exception {
        PlaneCanvas canvas = Game.play();
        Jet jet = (Jet) Game.get(canvas, "jet");
        Enemy[] enemies = (Enemy[]) Game.get(canvas, "enemy");
        // An enemy 60 pixels ahead at the jet's height is hit in the same paint as the -5 shot,
        // which removes it and scores 50.
        enemies[0] = new Enemy(jet.x + 60, jet.y, 0, 2);
        canvas.keyPressed(-5);
        Game.paint();
        assertNull(enemies[0]);
        assertEquals(50, Game.getInt("score"));
        // The kill leaves a floating text in slot 0 that rises on the next paint, and an explosion
        // whose state is 2 one paint later.
        FlyText text = ((FlyText[]) Game.get(canvas, "flyTexts"))[0];
        int textY = text.y;
        Game.paint();
        assertTrue(text.y < textY);
        Explosion explosion = ((Explosion[]) Game.get(canvas, "explosions"))[0];
        assertNotNull(explosion);
        Game.paint();
        assertEquals(2, explosion.state);

        // A type-2 enemy 8 pixels below the jet takes two shots from key 53 and survives them.
        enemies[2] = new Enemy(62, jet.y + 8, 2, 0);
        for (int shot = 1; shot <= 2; shot++) {
            canvas.keyPressed(53);
            Game.paint();
        }
        enemies[1] = new Enemy(62, enemies[2].y, 2, 0); // in front of the first, which keeps its two hits
        // The enemy in front absorbs every shot: it survives four and dies on the fifth, which
        // adds 50 to make 100, while the one behind is still there.
        for (int shot = 1; shot <= 5; shot++) {
            assertNotNull(enemies[1]);
            canvas.keyPressed(53);
            Game.paint();
        }
        assertNull(enemies[1]);
        assertNotNull(enemies[2]);
        assertEquals(100, Game.getInt("score"));

        // A touch also fires, and exactly one player bullet starts 5 pixels in from the jet's
        // right edge.
        Bullet[] bullets = (Bullet[]) Game.get(canvas, "playerBullets");
        canvas.pointerPressed(88, 100);
        int flying = 0;
        for (int i = 0; i < bullets.length; i++) {
            flying += bullets[i] != null && bullets[i].posX == jet.x + jet.getWidth() - 5 ? 1 : 0;
        }
        assertEquals(1, flying);
    }

    @Test
    public void enemiesComeInFromTheRightEveryTwentyTicksAndFire() throws Exception {
        PlaneCanvas canvas = Game.play();
        Enemy[] enemies = (Enemy[]) Game.get(canvas, "enemy");
        // No enemy exists after 19 ticks. The 20th tick brings one in past x 150, and it fires the
        // first enemy bullet.
        Game.tick(19);
        assertNull(enemies[0]);
        Game.tick(1);
        assertTrue(enemies[0].x > 150);
        Bullet[] bullets = (Bullet[]) Game.get(canvas, "bullets");
        assertNotNull(bullets[0]);
        // Bullet slot 1 is filled by hand and FrameNo is set to 19, so the next update is a spawn
        // frame that puts an enemy in slot 1.
        bullets[1] = bullets[0];
        Game.set(canvas, "FrameNo", new Integer(19));
        canvas.updateGame();
        assertNotNull(enemies[1]);
        assertNull("no enemy in slot 2 fires", bullets[2]);
    }

    @Test
    public void enemyBulletsAndCollisionsCostHealthUnlessShielded() throws Exception {
        PlaneCanvas canvas = Game.play();
        Jet jet = (Jet) Game.get(canvas, "jet");
        Bullet[] bullets = (Bullet[]) Game.get(canvas, "bullets");
        Enemy[] enemies = (Enemy[]) Game.get(canvas, "enemy");
        // With the shield up, a bullet 80 pixels ahead meets the jet within three paints.
        // Afterwards health is 95 and the shield is gone.
        PlaneCanvas.shield = true;
        bullets[0] = new Bullet(jet.x + 80, jet.y + 5, 1, 176); // it reaches the jet on its second frame
        Game.paint();
        Game.paint();
        Game.paint();
        assertEquals(95, Game.getInt("health"));
        assertFalse(PlaneCanvas.shield);

        // An unshielded collision removes the enemy and costs 10 health and 10 score, so the score
        // drops below zero to -10.
        enemies[0] = new Enemy(jet.x + 4, jet.y, 0, 2);
        Game.paint();
        assertNull(enemies[0]);
        assertEquals(85, Game.getInt("health"));
        assertEquals(-10, Game.getInt("score"));

        // With the shield up, the same collision removes the enemy, leaves health at 85 and uses
        // up the shield.
        PlaneCanvas.shield = true;
        enemies[0] = new Enemy(jet.x + 4, jet.y, 0, 2);
        Game.paint();
        assertNull(enemies[0]);
        assertEquals(85, Game.getInt("health"));
        assertFalse(PlaneCanvas.shield);
    }

    @Test
    public void fromLevelFiveTypeTwoEnemiesFireShotsThatEndTheGame() throws Exception {
        PlaneCanvas canvas = Game.play();
        Enemy[] enemies = (Enemy[]) Game.get(canvas, "enemy");
        EnemyShot[] shots = (EnemyShot[]) Game.get(canvas, "enemyShots");
        // Below level 5, a type-2 enemy on a spawn frame fires no EnemyShot. At level 5 it fires
        // one from its own x of 150.
        enemies[0] = new Enemy(150, 40, 2, 0);
        Game.set(canvas, "FrameNo", new Integer(19));
        canvas.updateGame();
        assertNull(shots[0]);
        PlaneCanvas.level = 5;
        Game.set(canvas, "FrameNo", new Integer(19));
        canvas.updateGame();
        assertEquals(150, shots[0].x);

        Jet jet = (Jet) Game.get(canvas, "jet");
        // An EnemyShot 4 pixels inside the jet sets gameOver on the next paint.
        shots[0] = new EnemyShot(jet.x + 4, jet.y + 4);
        Game.paint();
        assertEquals(Boolean.TRUE, Game.get(canvas, "gameOver"));
    }

    @Test
    public void bonusItemsDriftInAndGiveTheirBonus() throws Exception {
        PlaneCanvas canvas = Game.play();
        // An idleTime of 99 makes the next update bring a bonus item in at x 176, the right edge
        // of the 176-pixel screen.
        Game.set(canvas, "idleTime", new Integer(99));
        canvas.updateGame();
        assertEquals(176, ((ParaSprite) Game.get(canvas, "crown")).posX);

        // Kinds 0 to 3 are placed one after another over the jet, and two paints bring each into
        // contact. Kind 0 adds 50 score and kind 1 adds 10 health. After all four, shield and
        // bonus are both set.
        Game.set(canvas, "health", new Integer(30));
        int[] scores = { 50, 50, 50, 50 };
        int[] healths = { 30, 40, 40, 40 };
        for (int kind = 0; kind < 4; kind++) {
            Jet jet = (Jet) Game.get(canvas, "jet");
            Game.set(canvas, "crown", new ParaSprite(jet.x + 5, jet.y - 2, kind));
            Game.paint();
            Game.paint();
            assertNull(Game.get(canvas, "crown"));
            assertEquals(scores[kind], Game.getInt("score"));
            assertEquals(healths[kind], Game.getInt("health"));
        }
        assertTrue(PlaneCanvas.shield);
        assertTrue(PlaneCanvas.bonus);
        // At health 50, a kind-1 item adds no health.
        Game.set(canvas, "health", new Integer(50));
        Jet jet = (Jet) Game.get(canvas, "jet");
        Game.set(canvas, "crown", new ParaSprite(jet.x + 5, jet.y - 2, 1));
        Game.paint();
        Game.paint();
        assertEquals(50, Game.getInt("health"));
    }

    @Test
    public void everyTwentyKillsTheLevelGoesUpWithItsBanner() throws Exception {
        PlaneCanvas canvas = Game.play();
        Jet jet = (Jet) Game.get(canvas, "jet");
        // With newLvl at 19 and no banner, this kill is the twentieth: it raises the level to 2
        // and creates a banner that is drawn on the next paint.
        Game.set(canvas, "banner", null);
        Game.set(canvas, "newLvl", new Integer(19));
        ((Enemy[]) Game.get(canvas, "enemy"))[0] = new Enemy(jet.x + 60, jet.y, 0, 2);
        canvas.keyPressed(-5);
        Game.paint();
        assertEquals(2, PlaneCanvas.level);
        LevelBanner banner = (LevelBanner) Game.get(canvas, "banner");
        Game.paint();
        assertEquals(0x204080, Game.pixel(banner.x + 2, banner.y + 2));
        PlaneCanvas.level = 21; // after 400 kills
        // There is no assertion, so the test only requires that painting at level 21 does not
        // throw.
        Game.paint();
    }

    @Test
    public void atHealthZeroTheGameEndsAndShowsTheScores() throws Exception {
        // The stored high score is 70, score is 120 and health is 5. A bullet 40 pixels ahead hits
        // within two paints and ends the game.
        Game.clearStorage();
        Storage.write("highscore", "70");
        PlaneCanvas canvas = Game.play();
        Jet jet = (Jet) Game.get(canvas, "jet");
        Game.set(canvas, "score", new Integer(120));
        Game.set(canvas, "health", new Integer(5));
        ((Bullet[]) Game.get(canvas, "bullets"))[0] = new Bullet(jet.x + 40, jet.y + 5, 1, 176);
        Game.paint();
        Game.paint();
        // State 3 follows the hit, and the stored high score becomes 120. The next paint moves to
        // state 4, whose screen shows the old high score of 70 and the new score of 120.
        assertEquals(3, PlaneCanvas.gameState);
        assertEquals("120", Storage.read("highscore"));
        Game.paint();
        assertEquals(4, PlaneCanvas.gameState);
        Game.paint();
        assertEquals(0x802020, Game.pixel(88, 110));
        assertEquals(70, Game.getInt("shownHighScore"));
        assertEquals(120, Game.getInt("shownScore"));
        // Pressing -6 and then two ticks restart play in state 7 with health reset to 100 and
        // score to 0.
        canvas.keyPressed(-6);
        Game.tick(2);
        assertEquals(7, PlaneCanvas.gameState);
        assertEquals(100, Game.getInt("health"));
        assertEquals(0, Game.getInt("score"));
    }
}
