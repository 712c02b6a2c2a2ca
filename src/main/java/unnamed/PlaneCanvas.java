/*
 * Runs a side-scrolling shooter on a full-screen MIDP canvas, together with ad bars, a full-screen
 * ad between runs, a name prompt for score submission and a high-score board. The constructor
 * loads and scales images, builds fixed-size object arrays in which a null slot counts as free,
 * and schedules gameTask on a Timer every 100 ms. updateGame spawns enemies, enemy fire and bonus
 * items. paint both draws and advances the world: it scrolls the background, culls objects,
 * resolves collisions, scores kills, levels up and detects death. The int gameState chooses what
 * paint draws and how input is read, handleSmappsEvent moves between states when an ad closes, and
 * touch input is turned into the key codes that keyPressed handles.
 */
package unnamed;

import com.sensiblemobiles.template.DeviceInfo;
import com.sensiblemobiles.template.HitTheBeavers;
import com.sensiblemobiles.template.ScoreBoard;
import com.sensiblemobiles.template.Storage;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

import smapps.AdListener;

/**
 * As a CommandListener it handles the name form and the back command, as an AdListener it receives
 * ad events in handleSmappsEvent, and its player callback does nothing.
 */
public final class PlaneCanvas extends Canvas implements CommandListener, PlayerListener, AdListener {

    /**
     * Display copies of score and highScore, refreshed by updateGame and by the game-over screen.
     */
    private int shownScore = 0;
    private int shownHighScore = 0;
    /**
     * Parsed from highScoreText on every game-state paint; an empty stored text counts as 0.
     */
    private int highScore;
    
	/**
	 * State codes compared against gameState; the instruction screen is the literal 0 and has no
	 * named constant.
	 */
	private int STATE_GAME = 7;
	private int STATE_MENU = 2;
	private int STATE_FULL_SCREEN_AD = 3;
	private int STATE_GAME_OVER = 4;
	private int STATE_HIGHSCORE = 8;
	
	public AdManager adManager;
	/**
	 * Points to the most recently constructed canvas.
	 */
	public static PlaneCanvas instance;
	private Image backImage, nextLevelImage;
	private Font font;
	
	/**
	 * msgY is the top of the first instruction line, computed once in the constructor.
	 */
	private int msgY = 0, score = 0;
	public static int level;
	private boolean gameOver;
	public static int gameState;
	private int lastKeyAction;
	private Image bgImage;
	/**
	 * Two copies of the background are drawn side by side at bgX1 and bgX2, which move left
	 * together until paint wraps them.
	 */
	private int bgX1, bgY, bgX2 = getWidth(), scrollSpeed;
	private Timer timer;
	private GameTask gameTask;
	/**
	 * Counts updateGame calls in the game state and returns to 0 at 20, which is when enemies
	 * spawn and fire.
	 */
	private int FrameNo = 0;
	public static int screenWidth, screenHeight;
	public static boolean gameRunning;
	private Image upImage, downImage, pauseButtonImage, play;
	private ScoreBoard scoreBoard;
	private int previousState = -1;
	private int canvasHeight;
	private int canvasWidth;
	/**
	 * While levelTime is set, paint shows nextLevelImage and updateGame counts levelCount up to 20
	 * before clearing it.
	 */
	private boolean levelTime;
	private int levelCount;
	/**
	 * Set by the restart and back keys, then read and cleared in handleSmappsEvent when the ad
	 * closes.
	 */
	private boolean restartStat;
	private Image gameOverImg;
	/**
	 * Pausing takes two steps: a -6 key sets pause, the next paint sets pauseCanResume, and a
	 * later -6 key resumes play.
	 */
	private boolean pause;
	private boolean pauseCanResume;
	private String[] text;
	private String instructionText;
	private int maxFlyTexts = 10;
    /**
     * At most ten floating score texts show at once.
     */
    private FlyText[] flyTexts = new FlyText[maxFlyTexts];
    private String highScoreText;
	private Jet jet;
	/**
	 * Array sizes here must agree with the literal loop bounds used elsewhere: 20 player bullets,
	 * 10 explosions, 10 enemy bullets, 10 enemies and 5 enemy shots.
	 */
	private Bullet[] playerBullets;
	private Explosion[] explosions;	
    /**
     * Position read by Boom; each caller sets it before calling Boom.
     */
    private int xbomb;
    private int ybomb;
	private int kill;
	private int score2 = 0;
	private Bullet[] bullets;//enemy bullets
	private int hitCount;
	private Image pauseImg;
	private Image scorePanelImg;//score panel
	private Enemy[] enemy;
	private LevelBanner banner;
	/**
	 * Only one bonus item exists at a time; its kind chooses the effect on pickup.
	 */
	private ParaSprite crown;
	/**
	 * Absorbs one enemy collision without penalty and is lost to any enemy bullet hit.
	 */
	public static boolean shield;
	private boolean leftDir;
	private EnemyShot[] enemyShots;
	/**
	 * Set by a kind-3 pickup and cleared after 30 game-state paints, counted in bonusTime.
	 */
	public static boolean bonus;	
	private int bonusTime;
	/**
	 * Starts at 100. It is also the health bar's fill width in pixels, and the run ends at 0 or
	 * below.
	 */
	private int health = 100;
	/**
	 * leftDir and downDir are shared by every type-2 enemy, so one enemy reaching the middle
	 * changes the vertical motion of all of them.
	 */
	private boolean downDir;
	/**
	 * Indexed by level - 1 when the banner is drawn.
	 */
	private String[] levelName=new String[]{	
				"level1","level2","level3","level4",
				"level5","level6","level7","level8",
				"level9","level10","level11","level12",
				"level13","level14","level15","level16",
				"level17","level18","level19","level20",
				};
	private int enemiesKill = 0;
	/**
	 * Kills since the last level change; paint advances the level when it reaches 20.
	 */
	private int newLvl;
	private Form nameForm;
	private Command ok; 
    private Command exit;
    private TextField nameField;
    /**
     * Score captured when the name form opens, so later changes to score do not affect what is
     * submitted.
     */
    private int scoreSubmitted;
	private Command back;
	/**
	 * Counts updates since the last bonus item was picked up, left the screen or was removed by a
	 * reset.
	 */
	private int idleTime;
	/**
	 * True from a touch press in the play area until release; while it is true, drag events fire
	 * and steer.
	 */
	private boolean dragIsSlide;
	private int dragStartX, dragStartY;


	/*************************************** Constructor Plane Canvas*******************************************************/
	public PlaneCanvas() {
		
		// Full-screen mode is requested before the size is read, so the stored sizes match the
		// full-screen canvas.
		setFullScreenMode(true);
		instance = this;
		canvasWidth = getWidth();
		canvasHeight = getHeight();
		level = 1;
		font=Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		// Read once here and again on restart only, so a score written during a run is not seen
		// until the next restart.
		highScoreText = Storage.read("highscore");
		gameState = 0;
		screenWidth=getWidth();
		screenHeight=getHeight();
		instructionText = "you have to handle plane by arrow keys and shoot all the enemy plane.";
		timer = new Timer();
		gameTask=new GameTask(this);
		// First run is immediate and then every 100 ms.
		timer.schedule(gameTask, 0L, 100L);
		enemy = new Enemy[10];
		explosions = new Explosion[10];
		playerBullets = new Bullet[20];
		bullets = new Bullet[10];
		enemyShots = new EnemyShot[5];
		
		// An IOException stops the rest of this block, so any image after the failing one stays
		// unset.
		try {
			pauseImg = Image.createImage("/res/game/game-pause.png");
			pauseImg = Bullet.scaleImage(pauseImg, Bullet.percent(screenWidth, 88), Bullet.percent(screenHeight, 47));
			scorePanelImg = Image.createImage("/res/game/score_panel.png");
			scorePanelImg = Bullet.scaleImage(scorePanelImg, screenWidth, scorePanelImg
					.getHeight());
			upImage = Image.createImage("/res/game/up.png");
			downImage = Image.createImage("/res/game/down.png");
			Image.createImage("/res/game/left.png");
			Image.createImage("/res/game/right.png");
			upImage.getHeight();
			downImage.getHeight();
			bgImage = Image.createImage("/res/game/background.png");
			bgImage = Bullet.scaleImage(bgImage, screenWidth, screenHeight);
			pauseButtonImage = Image.createImage("/res/menu/pause.png");
			pauseButtonImage = Bullet.scaleImage(pauseButtonImage,
					Bullet.percent(screenWidth, 25), Bullet
						.percent(screenHeight, 7));
			play = Image.createImage("/res/menu/play.png");
            play = Bullet.scaleImage(play,
                    Bullet.percent(screenWidth, 25), Bullet
                    .percent(screenHeight, 7));
     
			bgImage.getWidth();
			bgImage.getHeight();
			if (HitTheBeavers.isNokiaAsha501()) {
				// This back command exists only when isNokiaAsha501 is true; commandAction turns
				// it into key -7. Other touch devices draw backImage instead.
				back = new Command("BACK", Command.BACK, 1);
				addCommand(back);
				this.setCommandListener(this);
			}
		} catch (IOException e){
			e.printStackTrace();
		}
		// The ad manager is given this canvas as its listener. Its top and bottom heights later
		// bound the jet and place the score panel and the touch zones.
		adManager = AdManager.getInstance(HitTheBeavers.midlet, canvasWidth, canvasHeight, this, this, HitTheBeavers.isRFWP);
		font.getHeight();
		scoreBoard = new ScoreBoard(screenWidth, screenHeight, 15);
		// The jet starts at the left edge at half the screen height.
		jet=new Jet(0, getHeight()/2, 0, adManager.getTopHeight(), adManager.getBottomHeight());
		text = Bullet.wrapText(instructionText, font, canvasWidth - Bullet.percent(canvasWidth, 30));
		// Centres the wrapped text block vertically. For example, 4 lines in a 12-pixel font on a
		// 320-pixel screen start at 160 - 24 = 136, while a single line starts at the centre.
		if (text.length == 1) {
			msgY = canvasHeight / 2;
		} else {
			msgY = (canvasHeight / 2) - ((text.length * font.getHeight()) / 2);
		}
		try {
			backImage = Image.createImage("/res/menu/back.png");
			nextLevelImage = Image.createImage("/res/game/nextlevel.png");
			nextLevelImage = Bullet.scaleImage(nextLevelImage, screenWidth, nextLevelImage.getHeight());
			gameOverImg = Image.createImage("/res/game/Game-over.png");
			gameOverImg = Bullet.scaleImage(gameOverImg, Bullet.percent(screenWidth, 88), Bullet
					.percent(screenHeight, 47));
			nextLevelImage.getWidth();
			nextLevelImage.getHeight();
			backImage = Bullet.scaleImage(backImage, Bullet.percent(canvasWidth, 25),
					Bullet.percent(canvasHeight, 7));
			backImage.getWidth();
		} catch (IOException e){
			e.printStackTrace();
		}
		// Puts up the banner for level 1.
		showLevelBanner();
	}
	
	/*********************************************** Paint of plane canvas ****************************************************/
	protected final void paint(Graphics g) {
		// Marks this canvas as the active one, so handleSmappsEvent handles ad events here instead
		// of passing them on.
		HitTheBeavers.manageCallBack=2;
		
		g.setFont(font);
		// Instruction screen: wrapped text on grey, with each line font height plus 2 below the
		// previous one, and null lines skipped.
		if (gameState == 0) 
		{			
			
			g.setColor(0xFFFFFF);
			g.setFont(font);	
			int lineY = msgY;
			g.setColor(0x808080);//grey
			g.fillRect(0, 0, getWidth(), getHeight());
			g.setColor(255,255,255);
			for (int i = 0; i < text.length; i++) {
				if (text[i] != null) 
				{
					g.drawString(text[i], canvasWidth / 2, lineY, Graphics.HCENTER
								| Graphics.TOP);
					lineY += font.getHeight() + 2;
				}
			}			
			g.drawString("Touch/Press to start", canvasWidth / 2, canvasHeight -5, Graphics.HCENTER
					| Graphics.BOTTOM);			
		}
		// Game logic runs inside paint, so the world advances once per repaint, not once per timer
		// tick.
		if(gameState == STATE_GAME)//state game screen
		{ 
			gameRunning = true;
			if (highScoreText.length() == 0) {
				highScore = 0;
			} else {
				highScore = Integer.parseInt(highScoreText);
			}
			g.setColor(0);
			g.fillRect(0, 0, canvasWidth, canvasHeight);
			//backround image scrolling
			bgX1 -= 3;
			bgX2 -= 3;
			g.drawImage(bgImage, bgX1, 0, 0);
			g.drawImage(bgImage, bgX2, 0, 0);
			if (bgX2 < 5) 
			{
				bgX1 = 0;
				bgX2 = screenWidth;//setting bg-Image to screen- width
			}			
			
			//floating texts
			for (int i = 0; i < maxFlyTexts; i++) 
			{
				if (flyTexts[i] != null)
				{
					flyTexts[i].paint(g);
					// A floating text is freed once its y is above a quarter of the screen height.
					if (flyTexts[i].y < canvasHeight / 4) {
						flyTexts[i] = null;
					}
				}
			}
			for (int i = 0; i < 20; i++)
			{
				if (playerBullets[i] != null) {
					playerBullets[i].paint(g);
					// A player bullet is freed once it passes the right edge.
					if (playerBullets[i].posX > screenWidth) {
						playerBullets[i] = null;
					}
				}
			}
			
			/*************************** motion of type 2 enemies ***********************************************************/
			for (int i = 0; i < 10; i++) {
				// A type-2 enemy moves left 2 px per paint until it reaches the middle. After that
				// it climbs until y reaches 0, then descends until it reaches screenHeight, and
				// repeats.
				if(enemy[i] != null && enemy[i].type == 2){
					if(enemy[i].x > screenWidth / 2){
						enemy[i].x -= 2;	
					} else{
						leftDir = true;
					}
					
					if(leftDir && !downDir){
						if(enemy[i].y >0){
							enemy[i].y -= 2;
						} else{
							downDir = true;
						}
					}
					
					if(downDir){
						if(enemy[i].y <  screenHeight){
							enemy[i].y += 2;
						} else{
							downDir = false;
						}
					}					
				}
			}
			for (int i = 0; i < 10; i++) {
				if (enemy[i] != null) {
					enemy[i].paint(g);
					// An enemy is freed once it is entirely past the left edge.
					if (enemy[i].x < -enemy[i]
							.getWidth()	) {
						enemy[i] = null;
					}
				}
			}
			
			for (int i = 0; i < 10; i++) 
			{
				if (explosions[i] != null) 
				{
					// An explosion slot is freed once its state reaches 2.
					if(explosions[i].state == 2){
						explosions[i].state= 0;
						explosions[i] = null;	
					}					
				}
			}
			
			//player bullets against enemies; type 2 enemies take five hits
			for (int i = 0; i < 20; i++) {
				for (int j = 0; j < 10; j++) {
					if (playerBullets[i] != null && enemy[j] != null) {
						// Bullets and bonus items are two frames side by side. MicroEmulator 2.0.4's
						// pixel test reads every frame but the first from outside the image and
						// throws, so their hits are tested by bounds: the art is opaque, the same.
						if(playerBullets[i].getSprite().collidesWith(enemy[j].getSprite(),
								false)){
							// Other types die on one hit. The bullet is used up, the kill counters
							// rise, +50 floats up and an explosion is placed at the enemy before
							// its slot is cleared.
							if(enemy[j].type != 2){
								xbomb = enemy[j].x;
								ybomb= enemy[j].y;
								playerBullets[i] = null;								
								enemiesKill++;
								newLvl++;
								kill++; 
								addflytext(enemy[j].x, enemy[j].y, "+"+50,0xFFFFFF);							
								Boom();
								enemy[j] = null;
								score += 50;
								score2++;								
							} else{
								// Every hit uses up the bullet; the fifth hit scores the kill the
								// same way as above.
								playerBullets[i] = null;
								enemy[j].hits++;
								if(enemy[j].hits == 5){
									xbomb = enemy[j].x;
									ybomb= enemy[j].y;
									
									enemiesKill++;
									newLvl++;
									kill++;
									addflytext(enemy[j].x, enemy[j].y, "+"+50,
											0xFFFFFF);									
									Boom();
									enemy[j] = null;
									score += 50;
									score2++;
								}
							}
							
					}
					}						
				}
			}
			for (int i = 0; i < 10; i++) {
				if(jet != null && enemy[i] != null){
					// Pixel-level test. With a shield, the enemy is destroyed and the shield used
					// up; without one, the collision costs 10 score and 10 health.
					if (jet.getSprite().collidesWith(
							enemy[i].getSprite(), true)) {
						if(shield){
							xbomb = enemy[i].x;
							ybomb= enemy[i].y;
							enemy[i] = null;
							Boom();
							shield = false;
						} else{
							xbomb = enemy[i].x;
							ybomb= enemy[i].y;
							enemy[i] = null;
							Boom();
							
							score -= 10;
							health -= 10;
						}
					} 
				}
			}
			
			//enemy bullets against the jet
			for (int i = 0; i < 10; i++) {
				if(bullets[i] != null && jet != null){
					if (bullets[i].getSprite()
							.collidesWith(jet.getSprite(), false)) {
							// Each enemy bullet hit costs 5 health and removes any shield.
							hitCount++;
							bullets[i] = null;
							shield = false;
							health -= 5;
					} 
				}
			}
			
			//bonus item picked up by the jet
			if(jet != null && crown != null && crown.getSprite()
					.collidesWith(jet.getSprite(), false)){
				idleTime = 0;
				// Kind 0 gives +50 score, kind 1 gives +10 health only while health is below 40,
				// kind 2 gives a shield and kind 3 starts the bonus timer.
				if(crown.kind == 0){
					crown = null;
					score += 50;
				} else if(crown.kind == 1){
					crown = null;
					if(health < 40){
						health += 10;								
					} 
				} else if(crown.kind == 2){
					shield =true;
					crown = null;
				} else if(crown.kind == 3){
					bonus = true;
					crown = null;
					System.out.println("-----------------------------------");
				}					
			}
			
			// A shot touching the jet only sets gameOver, which handleSmappsEvent reads when the
			// ad closes.
			for (int i = 0; i < 5; i++) {
				if(jet != null){
						if (enemyShots[i] != null
								&& enemyShots[i].getSprite().collidesWith(jet.getSprite(), true)) {								
							enemyShots[i] = null;
							gameOver = true;							
						}					
				}
			}
			for (int i = 0; i < 10; i++) 
			{
				if (explosions[i] != null) 
				{
					explosions[i].paint(g);
				}
			}
			
			if (banner != null) {
				banner.paint(g);//level banner
				g.setColor(0xffffff);//white colour
				// levelName holds 20 entries; from level 21 on the name is made the same way.
				g.drawString("" + (level <= levelName.length ? levelName[level - 1] : "level" + level), banner.x
						+ (banner.getWidth() / 4) + 10, 10 + banner.y
						+ (banner.getHeight() / 4), 0);//level in the center of the banner
				// The banner is freed once it is fully past the left edge.
				if (banner.x < -banner.getWidth()) {
					banner = null;
				}
			}
			
			if (crown != null) {
				crown.paint(g);
				
				// Resetting idleTime here lets the spawn counter in updateGame start again.
				if (crown.posX < -crown.getHalfWidth()) {
					crown = null;
					idleTime = 0;
				}
			}

			// Draw order places enemy bullets under the jet and enemy shots over it.
			drawEnemyBullets(g);
			
			if(jet != null){
				jet.paint(g);
			}
			
			drawEnemyShots(g);
			
			if(bonus){
				bonusTime++;
				
				if(bonusTime == 30){
					bonusTime = 0;
					bonus = false;
				}
			}
						
				if(levelTime){
						g.drawImage(nextLevelImage, getWidth()/2, getHeight()/2, Graphics.HCENTER | Graphics.VCENTER);
				}
				
				// A run that beats the stored highscore stores its score, which is read back as
				// highScore on restart.
				if (health <= 0) {
					// Death switches to the full-screen ad; when the ad closes, handleSmappsEvent
					// sees gameOver and shows the game-over screen.
					gameState = STATE_FULL_SCREEN_AD;
					gameOver = true;
					if (score > highScore) {
						Storage.write("highscore",score+"");
					}
				}
				// Every 20 kills the level goes up. showLevelBanner adds a banner only when none
				// is on screen.
				if(newLvl == 20){
					newLvl = 0;
					level++;					
					showLevelBanner();					
				}				 
				
				g.setColor(0xFFFFFF);
				// The score panel sits just below the top ad bar, with score and level drawn 5 px
				// into it.
				g.drawImage(scorePanelImg, 0, adManager.getTopHeight(), Graphics.TOP | Graphics.LEFT);
				g.drawString(score + "", screenWidth/3, adManager.getTopHeight() + 5, Graphics.TOP | Graphics.LEFT);
				g.drawString(level + "", (screenWidth/2) + (screenWidth/3), adManager.getTopHeight()+5, Graphics.TOP | Graphics.RIGHT);				
				adManager.paint(g, 0, 0);				
				adManager.setFullScreen(false);
				if (!pause) {
					gameRunning = true;
					if(DeviceInfo.touchEnabled){
					   g.drawImage(pauseButtonImage, 0, screenHeight,	Graphics.LEFT | Graphics.BOTTOM);
					}
				}
				//health bar
				g.drawRect(scorePanelImg.getWidth()/3 + 20, adManager.getTopHeight() + scorePanelImg.getHeight() / 2 + 10, 101, 6);
				g.setColor(0xFF00FF);
				g.fillRect(scorePanelImg.getWidth()/3 + 20, adManager.getTopHeight() + scorePanelImg.getHeight() / 2 + 10,health, 5);
				// While the pause flag is set, each paint sets pauseCanResume and stops gameRunning so
				// updateGame idles, and the next -6 key clears the flag and resumes play.
				if(pause){
					if(DeviceInfo.touchEnabled){
						g.drawImage(play, 0, screenHeight,	Graphics.LEFT | Graphics.BOTTOM);
					}
					g.drawImage(pauseImg, screenWidth/2, screenHeight/2, Graphics.HCENTER | Graphics.VCENTER);	
					pauseCanResume = true;
					gameRunning = false;
				}	
				// On touch devices, backImage sits in the bottom-right corner; pointerPressed
				// checks that same corner.
				if (DeviceInfo.touchEnabled && !HitTheBeavers.isNokiaAsha501()) {
					g.drawImage(backImage, canvasWidth, canvasHeight,
							Graphics.BOTTOM | Graphics.RIGHT);
				}
			}else if(gameState == STATE_GAME_OVER)
			{				
				g.drawImage(bgImage, getWidth()/2, getHeight()/2, Graphics.HCENTER | Graphics.VCENTER);
				g.drawImage(gameOverImg, getWidth()/2, getHeight()/2, Graphics.HCENTER | Graphics.VCENTER);
				g.setColor(255,255,255);
				// Because highScoreText is re-read only on restart, the high score shown here is
				// the one from before this run.
				shownHighScore=highScore;
				shownScore=score;
				if(shownScore > highScore){
					g.drawString("High score :"+shownHighScore,screenWidth / 2,screenHeight / 2- gameOverImg.getHeight()/2 - gameOverImg.getHeight()/4, Graphics.HCENTER| Graphics.TOP);
					g.drawString("Current Score :"+score,screenWidth / 2,screenHeight / 2- gameOverImg.getHeight(), Graphics.HCENTER| Graphics.TOP);
					
				}else{
					g.drawString("High score :"+shownHighScore,screenWidth / 2,screenHeight / 2- gameOverImg.getHeight()/2 - gameOverImg.getHeight()/4, Graphics.HCENTER| Graphics.TOP);
					g.drawString("Current Score :"+score,screenWidth / 2,screenHeight / 2- gameOverImg.getHeight(), Graphics.HCENTER| Graphics.TOP);
				}
				adManager.paint(g, 0, 0);
				adManager.setFullScreen(false);
				if (DeviceInfo.touchEnabled
						&& !HitTheBeavers.isNokiaAsha501()) {
					g.drawImage(backImage, canvasWidth, canvasHeight,
							Graphics.BOTTOM | Graphics.RIGHT);
				}
			} else if (gameState == STATE_FULL_SCREEN_AD) {
				adManager.setFullScreen(true);
				adManager.setZoneId(55030);
				// When no full-screen ad can be painted, the code acts as if the ad had closed, so
				// the flow goes on without waiting.
				if (!adManager.paintFullScreen(g))
				{
					 handleSmappsEvent(AdManager.EVENT_CLOSE);
				}
				
			} else if (gameState == STATE_HIGHSCORE) {
				scoreBoard.paint(g);
				adManager.paint(g, 0, 0);
				adManager.setFullScreen(false);
				if (DeviceInfo.touchEnabled
						&& !HitTheBeavers.isNokiaAsha501()) {
					g.drawImage(backImage, canvasWidth, canvasHeight,
							Graphics.BOTTOM | Graphics.RIGHT);
				}
			}
		}

	
	// draw enemy shots
	private void drawEnemyShots(Graphics g)
	{
		
		int i = 0;
		while (i < 5) 
		{
			if (enemyShots[i] != null) {
				enemyShots[i].paint(g);
				// An enemy shot is freed once it passes the left edge.
				if (enemyShots[i].x < 0) {
					enemyShots[i] = null;
				}
			}
			i++;
		}

	}
	
	/*********************************************** Floating text ************************************************************/
	private void addflytext(int x, int y, String s, int color) {
		// The text is dropped when all maxFlyTexts slots are in use.
		for (int i = 0; i < maxFlyTexts; i++) {
			if (flyTexts[i] == null) {
				// The slot is filled and the search stops.
				flyTexts[i] = new FlyText(x, y, s, 0xFFFFFF);
				return;
			}
		}
	}	

	
	/*********************************************** Enemy Bullets *************************************************************/
	private void drawEnemyBullets(Graphics g) {//draw enemy bullets
		for (int i = 0; i < 10; i++) {
			if (bullets[i] != null) {
				bullets[i].paint(g);
				// An enemy bullet is freed once it passes the left edge.
				if (bullets[i].posX < 0) {
					bullets[i] = null;
				}
			}
		}
	}

	/************************************** Fire Bullet of player*********************************************************/
	private void fireShot() {
			// The bullet starts 5 px inside the jet's right edge at its vertical middle. When all
			// 20 slots are in use, no shot is fired.
			for (int i = 0; i < 20; i++) {
				if (playerBullets[i] == null) {
					playerBullets[i] = new Bullet(jet.x + jet.getWidth() - 5, jet.y + jet.getHeight() / 2, 0,
							screenWidth);
					return;
				}
			}
		}
	
	/*********************************************** Draw Explosion *************************************************************/
	private void Boom(){
		// Uses xbomb and ybomb as set by the caller; no explosion is added when all 10 slots are
		// in use.
		for (int j = 0; j < 10; j++) 
		{
			if (explosions[j] == null) 
			{
				explosions[j] = new Explosion(xbomb, ybomb, 0);
				return;
			}
		}
	}
	/*********************************************** Level Banner **********************************************************/
	public final void showLevelBanner() {
		// The banner enters from the right edge at half the screen height. A call made while a
		// banner is on screen does nothing.
		if (banner == null) {
			banner = new LevelBanner(screenWidth, screenHeight / 2,
					0);
		}

	}

	public final void commandAction(Command c, Displayable d) 
	{
		// An empty name becomes "No Name", and the same name is passed as both name arguments
		// together with the score captured when the form opened.
		if (c == ok)
		{
			System.out.println("ok press ");
			String userName = nameField.getString();
			nameField = null;
			if (userName.length() == 0) {
				userName = "No Name";
			}
			ScoreSubmitter app = new ScoreSubmitter(HitTheBeavers.midlet.mainCanvas);
			app.submit(scoreSubmitted, userName, userName);
			
			gameState = STATE_HIGHSCORE;
			
			HitTheBeavers.midlet.callMainCanvas();

		} else if (c == exit) {
			gameState = STATE_HIGHSCORE;
			HitTheBeavers.midlet.callMainCanvas();
		}else if (c == back && HitTheBeavers.isNokiaAsha501()
					&& HitTheBeavers.manageCallBack == 2) {
				keyPressed(-7);
		}
		
		// The form is dropped after any command.
		nameForm = null;
	}

	/************************************************ Updation ***********************************************************/
	public final void updateGame() 
	{	
		// Nothing advances while gameRunning is false, so a pause stops spawning.
		if(gameRunning){
			idleTime++;
			// Only the exact value 100 spawns an item. idleTime must be reset to 0, which happens
			// on pickup, when the item leaves and when a reset removes it, before another can appear.
			if(idleTime == 100){//spawn a bonus item
				// Once 100 updates pass with no item, a random kind is placed at the right edge in
				// the upper half of the screen, but only if no item exists yet.
				int kind = Bullet.randomRange(0, 4);
				int yRand = Bullet.randomRange(0, screenHeight/2);								
				if(crown == null){
					crown = new ParaSprite(screenWidth, yRand,	kind);
				}
			}
			if(gameState == STATE_GAME) 
			{
				 
				FrameNo++;
				if (FrameNo == 20)
				{
					// From level 5 on, each type-2 enemy takes the first free shot slot, with at
					// most one new shot each and five in total.
					if(level >= 5) {
						for(int j = 0; j < 10; j++){
							if(enemy[j] != null){
								for(int k = 0; k < 5; k++){
									if(enemyShots[k] == null){
										if(enemy[j].type == 2 ){
											enemyShots[k] = new EnemyShot(enemy[j].x, enemy[j].y);
											System.out.println("insideeeeeeeeeeeeeeeeeeeeeeeeeeeeee");
											break;
										}
									}
								}
							}
						}
					}
					/**************************************** TO ENEMY JET *******************************************************/
					int enemyType = Bullet.randomRange(0, 3);
					// One enemy per 20 frames enters at the right edge, at a height between 50 and
					// screenHeight - 50. It is dropped when all 10 enemy slots are full.
					int yPos = Bullet.randomRange(50, screenHeight-50);
					int enemyVertical = Bullet.randomRange(0, 5);
					for (int i = 0; i < 10; i++) 
					{
						if (enemy[i] == null) 
						{
							enemy[i] = new Enemy(screenWidth, yPos, enemyType, enemyVertical);
							break;
						}
						
					}					
					
					/************************ ENEMY FIRE HERE *****************************************************************/
					for (int i = 0; i < 10; i++)
					{
						// Bullet slot i pairs with enemy slot i. The first index with a free
						// bullet slot and a live enemy fires, so at most one enemy bullet is added
						// per 20 frames.
						if(bullets[i] == null && enemy[i] != null){
							bullets[i] =new Bullet(enemy[i].x, enemy[i].y + (enemy[i].getHeight()/2), 1, screenWidth);
							break;
						}
					}					
					FrameNo = 0;
					
				} 
			}
			if (levelTime) 
			{
				
				levelCount++;
				// hide the next level image after 20 updates
				if (levelCount == 20) {
					gameState = STATE_GAME;
					levelCount = 0;
					levelTime = false;
				}
				
			}
		 
			shownScore = score;
		}
			
		 }
	
	/********************************************* Point Released ************************************************************/
	protected final void pointerReleased(int x, int y) {
		// Any release stops the jet and ends the drag.
		jet.stop();
		dragIsSlide = false;
	}
	
	/***************************************** Pointer Dragged ***********************************************************/
	protected final void pointerDragged(int x, int y) {
		// Each drag event fires a shot. Movement is measured from the press point, not from the
		// last event: a press at (100,100) and a drag to (110,130) gives changeX 10 and changeY
		// 30, so keyPressed(-2) moves the jet down.
		if (dragIsSlide) {
				fireShot();	
		int changeX, changeY;
		changeX = x > dragStartX ? x - dragStartX : dragStartX
				- x;
		changeY = y > dragStartY ? y - dragStartY : dragStartY
				- y;
		if (changeX > changeY) {
			// horizontal drags do not move the jet
		} else {
			if (y > dragStartY) {
				keyPressed(-2);
			} else {
				keyPressed(-1);
			}
		}
		}
	}
	
/************************************************* Pointer Pressed **************************************************************/

	protected final void pointerPressed(int x, int y) {		
			
		//touch and drag
		if (gameState == STATE_GAME && y < screenHeight - pauseButtonImage.getHeight()) 
		{
				// A drag starts only in the game state and above the strip where the pause button
				// is drawn.
				dragIsSlide = true;
				dragStartX = x;
				dragStartY = y;			
		}
		// Every press fires a shot, whatever the state.
		fireShot();
		//back button
		if(gameState == STATE_HIGHSCORE){
			// On the high-score screen the back corner returns to the main canvas before the score
			// board sees the press.
			if (y > canvasHeight - backImage.getHeight()
					&& y < canvasHeight && x > canvasWidth
							- backImage.getWidth()
					&& x < canvasWidth) {
				HitTheBeavers.midlet.callMainCanvas();
				return;
			}
		}
		if(gameState == STATE_HIGHSCORE && scoreBoard!= null)
		{
			 scoreBoard.pointerPressed(x, y);
		}
		//pause button
		if (y > screenHeight - pauseButtonImage.getHeight()
				&& y < screenHeight && x > 0 && x < pauseButtonImage.getWidth()) 
		{
				keyPressed(-6);
				return;
		}
		
		//start game by touch
		if (gameState == 0) {
			gameState = STATE_GAME;
		}
		if (gameState == STATE_GAME
				|| gameState == STATE_GAME_OVER || gameState == STATE_MENU) {
			// Presses inside the top or bottom ad bar select that bar; the back corner is left out
			// of the bottom bar.
			if (y > 0 && y < adManager.getTopHeight()) {
				if (x > 0 && x < canvasWidth) {
					adManager.setSelection(true, false);//upshow
				}
			} else if (y > canvasHeight - adManager.getBottomHeight()
					&& y < canvasHeight) {
				if (x > 0 && x < canvasWidth - backImage.getWidth()) {
					adManager.setSelection(false, true);//downShow
				}
			} else {
				adManager.setSelection(false, false);
			}
		}
		
		// back button
		if (y > canvasHeight - backImage.getHeight()
				&& y < canvasHeight && x > canvasWidth
						- backImage.getWidth()
				&& x < canvasWidth) {
			
			// When isNokiaAsha501 is true the corner press is ignored, because the back command
			// does this job instead.
			if ( !HitTheBeavers.isNokiaAsha501()) {
				keyPressed(-7);		
			}
			return;
		}		
		adManager.pointerPressed(x, y);		
		repaint();
	}

	/*************************************************** Key Pressed ********************************************************/
	protected final void keyPressed(int keyCode) {
		
		//for back button
		if (gameState == STATE_HIGHSCORE && keyCode == -7) {
			// No return follows, so key -7 on the high-score screen also reaches the -7 branch
			// below.
			HitTheBeavers.midlet.callMainCanvas();
		}
		if(scoreBoard!= null){
			// The score board receives every key.
			scoreBoard.keyPressed(keyCode);
		}
			//for start by fire
			if (keyCode == -5 && gameState == 0)

			{
				gameState = STATE_GAME;
				repaint();
				return;
			}
			// Restarting from game over acts as an ad close with restartStat set; because gameOver
			// is true, handleSmappsEvent then starts a fresh run.
			if (keyCode == -6 && gameState == STATE_GAME_OVER) 
			{
				restartStat = true;
				handleSmappsEvent(AdManager.EVENT_CLOSE);
				return;
			}
			//keys to change jet position
			if (gameState == STATE_GAME) {
				if (jet != null) {
					// Keys -1 and -2 set the movement flags; keys -3 and -4 only change direction.
					if (keyCode == -1) {
						jet.movingUp = true;
						jet.direction = 1;
						jet.movingDown = false;
					} else if (keyCode == -2) {
						jet.movingDown = true;
						jet.movingUp = false;
						jet.direction = 2;
					} else if (keyCode == -3) {
						jet.direction = 3;
					} else if (keyCode == -4) {
						jet.direction = 4;
					}
				}
				
				if (keyCode == KEY_NUM5) {
					fireShot();					
				}
			}
			
			
			if (gameState == STATE_GAME || gameState == STATE_GAME_OVER
					|| gameState == STATE_MENU || gameState == STATE_HIGHSCORE) {
				
				// ask for the player's name
				if (gameState == STATE_GAME_OVER) {
					scoreSubmitted = score;
					System.out.println("come in Enter Name");	
					nameForm = new Form("");
					nameField = new TextField("Enter Name", "", 12, TextField.ANY);
					ok = new Command("Ok", Command.OK, 1);
					exit =  new Command("Cancel", Command.CANCEL, 2);
					nameForm.append(nameField);
					nameForm.addCommand(ok);
					nameForm.addCommand(exit);
					nameForm.setCommandListener(this);
					
					HitTheBeavers.display.setCurrent(nameForm);
					
				}
				// "UP" selects the top bar.
				if (keyCode == -1) {
					lastKeyAction = 1;
					
					if (lastKeyAction == 1) {
						adManager.setSelection(true, false);
					} else {
						adManager.setSelection(false, false);
					}
					// "DOWN" selects the bottom bar.
				} else if (keyCode == -2) {
					lastKeyAction = 2;
					if (lastKeyAction == 2) {
						adManager.setSelection(false, true);
					} else {
						adManager.setSelection(false, false);
					}
					// "FIRE" to select actions.
				} else if (keyCode == -5) {

					fireShot();
					// "BACK" back button to call ads.
				} else if (keyCode == -7) {
					// Goes to the full-screen ad after clearing enemies and items, but keeps
					// score, level and health. When the ad closes, only a run with gameOver set is
					// fully restarted.
					restartStat = true;
					gameState = STATE_FULL_SCREEN_AD;
						resetGame();
				} 
				//pause work
				else if(keyCode == -6){
					// Trace: the first press sets pause, and pauseCanResume is still false. paint
					// then sets pauseCanResume, so the second press restores gameRunning and
					// clears pause.
					if(gameState == STATE_GAME){
					pause = true;
					}
					if(pauseCanResume){
						gameRunning = true;
						pause = false;
					}
					pauseCanResume = false;
					
				}
			}
			repaint();
			// The ad manager receives every key after the screen is repainted.
			adManager.keyPressed(keyCode);
		}
		
		/***************************************************** Key Released ********************************************************/
		protected final void keyReleased(int keyCode) {
			// Releasing any key stops the jet.
			jet.stop();
		}
		
	/*********************************************** Call back function ***************************************************************/
	public final void handleSmappsEvent(int eventType) {

		// for applications key press
		if (HitTheBeavers.manageCallBack == 1) {
			// When another canvas is the active target, the event is passed to the main canvas's
			// handler instead.
			HitTheBeavers.midlet.mainCanvas.handleSmappsEvent(eventType);
			return;
		}
		if (eventType == AdManager.EVENT_CLOSE) {
			//restartStatus
			if (restartStat) {
				 
				// A full restart sets score to 0, level to 1 and health to 100, clears the field,
				// returns the background to its start and re-reads the stored high score, so it
				// includes a score written at death.
				if (gameOver) {
					//game Over status restart game
					
					HitTheBeavers.midlet.callMainCanvas();					
					
					gameState= STATE_GAME;
					score = 0;					
					level = 1;
					FrameNo = 0;
					health = 100;					
					resetGame();
					
					bgX1 = 0;//bgImage condition
					bgY = 0;
					gameRunning = true;
					scrollSpeed = 0;
					bgX2 = screenWidth;
					highScoreText = Storage.read("highscore");
					if (highScoreText.length() == 0) {
						highScore = 0;
					} else {
						highScore = Integer.parseInt(highScoreText);
					}
					gameOver = false;
					restartStat = false;
				} else {
					
					// Without gameOver, play resumes with score, level and health kept.
					HitTheBeavers.midlet.callMainCanvas();

					gameState = STATE_GAME;
					restartStat = false;
					
				}
			}
			//game-over status
			else if (gameOver) {
				// After the death ad, the game-over screen is shown.
				gameState = STATE_GAME_OVER;
				FrameNo = 0;
			}  
			else if (previousState == 2) {
				
				FrameNo = 0;
				levelTime = true;
				gameState = STATE_GAME;				
			}
		}
		// Events other than close only cause a repaint.
		repaint();
	}
	
	/****************************************** Reset Game ************************************************************************/
	private void resetGame() {
		// Clears shield, enemies, the bonus item, enemy shots, explosions, enemy bullets and the
		// banner.
		shield=false;
		for (int i = 0; i < 10; i++) {
			if (enemy[i] != null) {
				enemy[i] = null;
			}
		}
		if(crown != null){
			crown = null;
			// Resets the spawn counter only when an item was removed.
			idleTime = 0;
		}
		
		for (int i = 0; i < 5; i++) {
			if (enemyShots[i] != null) {
				enemyShots[i] = null;
			}
		}
		
		for (int i = 0; i < 10; i++) {
			if (explosions[i] != null) {
				explosions[i] = null;
			}
			
			if (bullets[i] != null) {
				bullets[i] = null;
			}
			
		}
		
		if (banner != null) {
			banner = null;
		}
		
	}

	/**
	 * Player events are ignored.
	 */
	public final void playerUpdate(Player player, String event,
			Object eventData) {

	}

	/**
	 * Ad updates need no action here.
	 */
	public final void onSmappsUpdate() {

	}
}
