/*
 * Runs the game: a Runnable posted on the main looper calls step and then render every FRAME_TIME
 * ms while running. Game coordinates are fixed at FIXED_HEIGHT units high, and scaleFactor
 * converts between them and screen pixels for touches and drawing. The view moves between READY,
 * RUNNING and DEAD. Touches start a run or flap, collisions and the ground call die, and a quiz
 * monument hands over to the activity's quiz scene. Obstacles and coins are reused through spare
 * lists. configureGameCharacter must run before the loop starts, because step and render use
 * player and banners.
 */
package com.sylarex.views;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceView;

import com.sylarex.activities.GameActivity;
import com.sylarex.analytics.MobileAnalytics;
import com.sylarex.utils.AppPreferences;
import com.sylarex.utils.Util;
import com.sylarex.views.entities.Background;
import com.sylarex.views.entities.CollectedCoinsView;
import com.sylarex.views.entities.FlyingBanner;
import com.sylarex.views.entities.Frontground;
import com.sylarex.views.entities.GetReadyView;
import com.sylarex.views.entities.OscillatingBanner;
import com.sylarex.views.entities.PauseButton;
import com.sylarex.views.entities.TapButtonCharacter;
import com.sylarex.views.entities.TapToPlayButton;
import com.sylarex.views.entities.characters.Character;
import com.sylarex.views.entities.collidables.CoinBadge;
import com.sylarex.views.entities.collidables.LifeBadge;
import com.sylarex.views.entities.collidables.LiveDebateObstacle;
import com.sylarex.views.entities.collidables.MonumentQuizObstacle;
import com.sylarex.views.entities.collidables.Obstacle;
import com.sylarex.views.entities.collidables.TwoEntityObstacle;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The game surface and its loop. The world is FIXED_HEIGHT high and as wide as the screen at the
 * same scale. A frame runnable on the main looper steps the game and draws it every FRAME_TIME ms
 * while running.
 */
public class FlappyView extends SurfaceView {

    static final int STATE_READY = 0;
    static final int STATE_RUNNING = 1;
    static final int STATE_DEAD = 2;

    /**
     * Game height in units. Width follows from the screen width times scaleFactor.
     */
    static final int FIXED_HEIGHT = 1280;
    static final long FRAME_TIME = 20;
    static final int BASE_SPEED = 7;
    static final int MAX_SPEED = 14;
    /**
     * The newest obstacle must have moved this far in from the right edge before the next one is
     * spawned.
     */
    static final int OBSTACLE_SPACING = 520;
    static final int QUIZ_OBSTACLE_COUNT = 10;
    /**
     * Every third quiz spawn becomes a live debate instead of a monument.
     */
    static final int LIVE_DEBATE_EVERY = 3;
    /**
     * A life badge is offered each time points reaches a multiple of this value.
     */
    static final int LIFE_POINTS = 15;
    static final int BANNER_POINTS = 5;
    static final int OSC_SPEED = 2;
    /**
     * A flying coin counts as arrived when the sum of its x and y distances to the target is below
     * this value.
     */
    static final int COIN_ARRIVAL = 20;

    private final GameActivity game;
    /**
     * Game units per screen pixel. Touches are multiplied by it and the canvas is scaled by its
     * inverse.
     */
    private final float scaleFactor;
    /**
     * With a width of 720 px and a scaleFactor of 1.5, the world is 1080 units wide.
     */
    private final int fixedWidth;
    private final Handler loopHandler = new Handler(Looper.getMainLooper());
    /**
     * Set while a frame is posted. pause clears it, so a running frame does not post the next one.
     */
    private boolean running;
    /**
     * Once set by release, resume never restarts the loop.
     */
    private boolean released;

    int state = STATE_READY;
    /**
     * True from the first tap of a run until a new game, so the start of the run is logged once
     * even across continues.
     */
    private boolean runInProgress;
    private boolean showQuiz;
    private int coinsCollected;

    private Character player;
    private int[] obstacleTypes;
    private int obstaclesCreated;
    private int quizzesSpawned;

    private final Background background;
    private final Frontground ground;
    private final TapToPlayButton tapToPlay;
    private final GetReadyView getReady;
    private final TapButtonCharacter tapButtonCharacter;
    private final PauseButton pauseButton;
    private final CollectedCoinsView collectedCoins;
    final LifeBadge lifeBadge;
    private FlyingBanner[] banners;

    final ArrayList<Obstacle> obstacles = new ArrayList<Obstacle>();
    /**
     * Only two-entity obstacles are pooled. The quiz monument and live debate are single instances
     * kept in their own fields.
     */
    private final ArrayList<TwoEntityObstacle> spareObstacles = new ArrayList<TwoEntityObstacle>();
    private MonumentQuizObstacle quizObstacle;
    private LiveDebateObstacle liveDebate;
    /**
     * A coin moves between coins, flyingCoins and spareCoins: it is spawned into coins, flies
     * after a pickup and is returned to spareCoins.
     */
    final ArrayList<CoinBadge> coins = new ArrayList<CoinBadge>();
    private final ArrayList<CoinBadge> flyingCoins = new ArrayList<CoinBadge>();
    private final ArrayList<CoinBadge> spareCoins = new ArrayList<CoinBadge>();

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            step();
            // The game still steps when the surface is missing or invalid; only drawing is
            // skipped.
            Surface surface = getHolder().getSurface();
            if (surface != null && surface.isValid()) {
                Canvas canvas = getHolder().lockCanvas();
                if (canvas != null) {
                    render(canvas);
                    getHolder().unlockCanvasAndPost(canvas);
                }
            }
            if (running) {
                loopHandler.postDelayed(this, FRAME_TIME);
            }
        }
    };

    public FlappyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view must be inflated by a GameActivity, because the context is cast to it.
        game = (GameActivity) context;
        scaleFactor = Util.getFlappyScaleFactor(game);
        fixedWidth = (int) (game.getResources().getDisplayMetrics().widthPixels * scaleFactor);

        background = new Background(this, game);
        ground = new Frontground(this, game);
        ground.height = (int) (Frontground.GROUND_HEIGHT * FIXED_HEIGHT);
        // Sets the ground's top edge so the ground sits along the bottom of the world.
        ground.y = FIXED_HEIGHT - ground.height;
        tapToPlay = new TapToPlayButton(this, game);
        getReady = new GetReadyView(this, game);
        getReady.initPosition(tapToPlay.getY());
        tapButtonCharacter = new TapButtonCharacter(this, game);
        pauseButton = new PauseButton(this, game);
        collectedCoins = new CollectedCoinsView(this, game);
        lifeBadge = new LifeBadge(this, game);
        lifeBadge.setBadgeState(LifeBadge.INVISIBLE);
    }

    public void initGameValues(int coins, boolean showQuiz) {
        coinsCollected = coins;
        this.showQuiz = showQuiz;
        game.updateCoins();
    }

    /**
     * Builds the player, its faded tap hint, banners and obstacle kinds when the code changes.
     */
    public void configureGameCharacter(String code) {
        // Keeping the same character keeps the current course and pools.
        if (player != null && code.equals(player.currentCharacter)) {
            return;
        }
        player = Character.getGameCharacter(code, this, game);
        player.resetPosition();
        tapButtonCharacter.setBitmap(code);
        tapButtonCharacter.init(player);
        obstacleTypes = getObstacleTypes(code);
        // clearCourse moves the current obstacles into spareObstacles and the next line empties
        // it, because the new character uses different obstacle kinds.
        clearCourse();
        spareObstacles.clear();
        OscillatingBanner oscillatingBanner = new OscillatingBanner(this, game, code);
        oscillatingBanner.setOscSpeed(OSC_SPEED);
        banners = new FlyingBanner[]{new FlyingBanner(this, game, code), oscillatingBanner};
    }

    private static int[] getObstacleTypes(String code) {
        // The kinds are used in turn by spawnObstacle. Any code not listed gets the default pair.
        switch (code) {
            case "trump":
                return new int[]{Obstacle.TRUMP_WALL_1_ONLY, Obstacle.TRUMP_WALL_2_ONLY, Obstacle.TRUMP_CASINO_ONLY};
            case "hillary":
                return new int[]{Obstacle.HILLARY_EMAIL_SERVER_ONLY, Obstacle.HILLARY_STATE_DEPT_ONLY};
            case "bernie":
                return new int[]{Obstacle.BARNIE_WALLSTREET_ONLY};
            case "jeb":
                return new int[]{Obstacle.JEB_BOOT_ONLY, Obstacle.JEB_BALLOT_ONLY};
            case "carson":
                return new int[]{Obstacle.CARSON_WEST_POINT_ONLY, Obstacle.CARSON_TRUMP_ONLY};
            case "rubio":
                return new int[]{Obstacle.RUBIO_ONLY};
            default:
                return new int[]{Obstacle.MONUMENT_ONLY, Obstacle.GOP_MEDIA_ONLY};
        }
    }

    /**
     * Continues the run: the player is revived at the start and the course cleared, waiting for a
     * tap to continue.
     */
    public void reset() {
        // newGame is false, so runInProgress stays set and the continued run does not log a new
        // start.
        reset(false);
    }

    /**
     * With newGame, a fresh run waiting for tap to play, with the home button shown.
     */
    public void reset(boolean newGame) {
        clearCourse();
        lifeBadge.setBadgeState(LifeBadge.INVISIBLE);
        // Banners are hidden and placed again at random, ready to be shown by later points.
        for (FlyingBanner banner : banners) {
            banner.setVisibility(FlyingBanner.MODE_GONE);
            banner.initRandomly();
        }
        player.revive();
        player.resetPosition();
        tapButtonCharacter.init(player);
        tapToPlay.setTapToBitmap(newGame ? TapToPlayButton.TAP_TO_PLAY : TapToPlayButton.TAP_TO_CONTINUE);
        getReady.initPosition(tapToPlay.getY());
        if (newGame) {
            runInProgress = false;
            game.showHomeButton();
        }
        state = STATE_READY;
        // Returns to READY with the loop running, so the ready animation plays until the next tap.
        resume();
    }

    private void clearCourse() {
        for (Obstacle obstacle : obstacles) {
            retire(obstacle);
        }
        obstacles.clear();
        // Coins still flying are left alone, so they finish their flight to the counter.
        spareCoins.addAll(coins);
        coins.clear();
    }

    private void retire(Obstacle obstacle) {
        // Monuments and live debates are skipped because the quizObstacle and liveDebate fields
        // already keep them for reuse.
        if (!obstacle.isQuizMonumentObstacle() && !obstacle.isLiveDebateObstacle()) {
            spareObstacles.add((TwoEntityObstacle) obstacle);
        }
    }

    public void checkForGameResetOnResume() {
        // A run that was live when the game paused is turned into a continue from READY instead of
        // carrying on at once.
        if (state == STATE_RUNNING) {
            reset();
        } else {
            resume();
        }
    }

    public void pause() {
        running = false;
        // Removes any posted frame, so none runs after the pause.
        loopHandler.removeCallbacks(frame);
    }

    public void resume() {
        if (!running && !released) {
            running = true;
            loopHandler.post(frame);
        }
    }

    public void release() {
        released = true;
        pause();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the first finger down counts. While dead, touches are ignored and the activity's
        // game-over flow is in control.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && state != STATE_DEAD) {
            // Screen pixels are converted to game units, the same space the pause button's bounds
            // use.
            float touchX = event.getX() * scaleFactor;
            float touchY = event.getY() * scaleFactor;
            if (touchX >= pauseButton.x && touchX <= pauseButton.x + pauseButton.width
                    && touchY >= pauseButton.y && touchY <= pauseButton.y + pauseButton.height) {
                // The pause is posted to the activity's handler, not handled here.
                Message.obtain(game.handler, GameActivity.PAUSE).sendToTarget();
            } else if (state == STATE_READY) {
                startRun();
            } else {
                player.onTap();
            }
        }
        // Always true, so the view keeps the whole gesture.
        return true;
    }

    private void startRun() {
        if (!runInProgress) {
            runInProgress = true;
            MobileAnalytics.logGameStart(player.currentCharacter);
        }
        game.hideHomeButton();
        // The music preference is read at each start, so changes made in settings between runs
        // take effect.
        game.musicShouldPlay = AppPreferences.isMusicPrefOn(game);
        if (game.musicShouldPlay) {
            GameActivity.musicPlayer.start();
        }
        state = STATE_RUNNING;
        // The first tap of a run also flaps, so the player does not start by falling.
        player.onTap();
    }

    /**
     * One frame of the game.
     */
    void step() {
        // Computed once per frame so every entity scrolls by the same amount. With 35 points the
        // speed is 7 + 3 = 10.
        int speed = getSpeedX();
        if (state != STATE_DEAD) {
            // The background moves at a quarter of the speed, behind the ground. Both stop once
            // the player is dead.
            background.setSpeedX(-speed / 4f);
            background.move();
            ground.setSpeedX(-speed);
            ground.move();
        }
        if (state == STATE_READY) {
            player.oscilate(OSC_SPEED);
        } else if (state == STATE_DEAD) {
            // A dead player keeps falling and is then held on the ground's top edge.
            if (player.y + player.height < ground.y) {
                player.move();
            }
            if (player.y + player.height > ground.y) {
                player.y = ground.y - player.height;
            }
        } else {
            play(speed);
        }
        moveFlyingCoins();
    }

    private void play(int speed) {
        player.move();
        // Points are read before the obstacles move, so any rise during this frame is caught at
        // the end of play.
        int points = game.achievements.points;

        for (Iterator<Obstacle> it = obstacles.iterator(); it.hasNext(); ) {
            Obstacle obstacle = it.next();
            obstacle.setSpeedX(-speed);
            obstacle.move();
            // Checks state each time, because die changes it mid-loop, and after that later
            // obstacles and coins in the same frame do not collide.
            if (state == STATE_RUNNING && obstacle.isColliding(player)) {
                if (obstacle.isCollisionForNewLevel(player)) {
                    // A monument leaves the list without retire, and continue skips the pass and
                    // range checks for it.
                    it.remove();
                    game.startQuizScene();
                    continue;
                }
                die(obstacle.getObstacleType());
            }
            if (obstacle.isPassed()) {
                obstacle.onPass();
            }
            if (obstacle.isOutOfRange()) {
                it.remove();
                retire(obstacle);
            }
        }
        for (Iterator<CoinBadge> it = coins.iterator(); it.hasNext(); ) {
            CoinBadge coin = it.next();
            coin.setSpeedX(-speed);
            coin.move();
            if (state == STATE_RUNNING && coin.isColliding(player)) {
                coin.onCollision();
                // Counted at once, but the counter on screen only updates when the coin reaches it
                // in moveFlyingCoins.
                coinsCollected++;
                it.remove();
                flyingCoins.add(coin);
            } else if (coin.isOutOfRange()) {
                it.remove();
                spareCoins.add(coin);
            }
        }

        // The newest obstacle is at the end of the list. With a world 1080 wide, the next one
        // spawns once the newest is at x 560 or less.
        if (obstacles.isEmpty() || obstacles.get(obstacles.size() - 1).getObstacleX() <= fixedWidth - OBSTACLE_SPACING) {
            spawnObstacle();
        }

        if (lifeBadge.getBadgeState() == LifeBadge.VISIBLE) {
            lifeBadge.move();
            if (state == STATE_RUNNING && lifeBadge.isColliding(player)) {
                lifeBadge.onCollision();
                game.updateLife();
                lifeBadge.setBadgeState(LifeBadge.INVISIBLE);
            } else if (lifeBadge.isOutOfRange()) {
                lifeBadge.setBadgeState(LifeBadge.INVISIBLE);
            }
        }

        for (FlyingBanner banner : banners) {
            if (banner.isVisible()) {
                banner.setSpeedX(-speed / 2f);
                banner.move();
                if (banner.isOutOfRange()) {
                    banner.setVisibility(FlyingBanner.MODE_GONE);
                    banner.initRandomly();
                }
            }
        }

        if (game.achievements.points > points) {
            points = game.achievements.points;
            // The badge is only offered while it is hidden, so one already on screen is not
            // restarted.
            if (points % LIFE_POINTS == 0 && lifeBadge.getBadgeState() == LifeBadge.INVISIBLE) {
                lifeBadge.setBadgeState(LifeBadge.INIT);
                lifeBadge.setBadgeState(LifeBadge.VISIBLE);
            }
            if (points % BANNER_POINTS == 0) {
                // Banners are chosen in turn: 5 points gives 1 % 2, the oscillating banner, and 10
                // points gives 0, the flying banner.
                banners[points / BANNER_POINTS % banners.length].setVisibility(FlyingBanner.MODE_VISIBLE);
            }
        }

        if (state == STATE_RUNNING && player.y + player.height >= ground.y) {
            player.y = ground.y - player.height;
            // -1 stands for the ground rather than an obstacle type.
            die(-1);
        }
    }

    private void die(int obstacleType) {
        // Set first, so the RUNNING checks on the remaining entities this frame fail.
        state = STATE_DEAD;
        player.dead(obstacleType);
        game.gameOver();
    }

    /**
     * A quiz monument once monument_obstacle_count reaches QUIZ_OBSTACLE_COUNT (every
     * LIVE_DEBATE_EVERY-th one a live debate wall instead), else an obstacle of the character's
     * kinds with a coin in its gap.
     */
    private void spawnObstacle() {
        // monument_obstacle_count is a counter kept on the activity and reset to 0 here.
        if (showQuiz && game.monument_obstacle_count >= QUIZ_OBSTACLE_COUNT) {
            game.monument_obstacle_count = 0;
            quizzesSpawned++;
            // With quizzesSpawned at 1 and 2 this gives monuments; at 3 it gives a live debate.
            if (quizzesSpawned % LIVE_DEBATE_EVERY == 0) {
                if (liveDebate == null) {
                    liveDebate = (LiveDebateObstacle) Obstacle.getObstacle(Obstacle.LIVE_DEBATE, this, game);
                } else {
                    liveDebate.init(fixedWidth, 0);
                }
                obstacles.add(liveDebate);
            } else {
                if (quizObstacle == null) {
                    quizObstacle = (MonumentQuizObstacle) Obstacle.getObstacle(Obstacle.QUIZ_MONUMENT, this, game);
                } else {
                    quizObstacle.resetToNew();
                }
                obstacles.add(quizObstacle);
            }
            return;
        }
        // The character's kinds are used in turn. For three kinds, the fourth obstacle reuses the
        // first kind.
        int type = obstacleTypes[obstaclesCreated++ % obstacleTypes.length];
        TwoEntityObstacle obstacle = null;
        // Takes the first spare of the same kind; a new obstacle is made only when none is spare.
        for (TwoEntityObstacle spare : spareObstacles) {
            if (spare.getObstacleType() == type) {
                obstacle = spare;
                break;
            }
        }
        if (obstacle == null) {
            obstacle = (TwoEntityObstacle) Obstacle.getObstacle(type, this, game);
        } else {
            spareObstacles.remove(obstacle);
            obstacle.resetToNew();
        }
        obstacles.add(obstacle);

        CoinBadge coin = spareCoins.isEmpty() ? new CoinBadge(this, game) : spareCoins.remove(0);
        // Centres the coin in the gap. An obstacle at x 1080 and 200 wide with a coin 60 wide puts
        // the coin at x 1150.
        coin.initBadge(obstacle.getObstacleX() + obstacle.getWidth() / 2 - coin.getWidth() / 2,
                (obstacle.getObstacleTopY() + obstacle.getObstacleBottomY()) / 2 - coin.height / 2);
        coins.add(coin);
    }

    /**
     * Collected coins close in on the small coin of the layout; each arrival shows the new count.
     */
    private void moveFlyingCoins() {
        for (Iterator<CoinBadge> it = flyingCoins.iterator(); it.hasNext(); ) {
            CoinBadge coin = it.next();
            float smallCoinHeight = game.getSmallCoinHeight();
            int dx = (int) (game.getSmallCoinX() + smallCoinHeight / 2) - coin.getWidth() / 2 - coin.x;
            int dy = (int) (game.getSmallCoinY() + smallCoinHeight / 2) - coin.height / 2 - coin.y;
            // Below the threshold at least one axis distance is 10 or more, so a quarter step
            // always moves the coin and it does arrive.
            if (Math.abs(dx) + Math.abs(dy) < COIN_ARRIVAL) {
                it.remove();
                spareCoins.add(coin);
                game.updateCoins();
            } else {
                // Each frame covers a quarter of the remaining distance, so the coin slows as it
                // nears the target. 100 units become 75, then 57.
                coin.x += dx / 4;
                coin.y += dy / 4;
            }
        }
    }

    void render(Canvas canvas) {
        canvas.save();
        // Scales the canvas from game units to pixels. save and restore keep the scale from
        // leaking into later drawing.
        canvas.scale(1 / scaleFactor, 1 / scaleFactor);
        background.draw(canvas);
        for (FlyingBanner banner : banners) {
            if (banner.isVisible()) {
                banner.draw(canvas);
            }
        }
        for (Obstacle obstacle : obstacles) {
            obstacle.draw(canvas);
        }
        for (CoinBadge coin : coins) {
            coin.draw(canvas);
        }
        if (lifeBadge.getBadgeState() == LifeBadge.VISIBLE) {
            lifeBadge.draw(canvas);
        }
        ground.draw(canvas);
        if (state == STATE_READY) {
            tapButtonCharacter.draw(canvas);
        }
        player.draw(canvas);
        if (state == STATE_READY) {
            getReady.draw(canvas);
            tapToPlay.draw(canvas);
        }
        pauseButton.draw(canvas);
        collectedCoins.draw(canvas);
        // Flying coins are drawn last, above the pause button and the coin counter they head for.
        for (CoinBadge coin : flyingCoins) {
            coin.draw(canvas);
        }
        canvas.restore();
    }

    public int getCoinsCollected() {
        return coinsCollected;
    }

    public void setCoinsCollected(int coins) {
        coinsCollected = coins;
    }

    public Character getPlayer() {
        return player;
    }

    public int getFixedWidth() {
        return fixedWidth;
    }

    public int getFixedHeight() {
        return FIXED_HEIGHT;
    }

    /**
     * Scroll speed per frame: BASE_SPEED, one more every 10 points, at most MAX_SPEED.
     */
    public int getSpeedX() {
        return Math.min(BASE_SPEED + game.achievements.points / 10, MAX_SPEED);
    }

    public GameActivity getGame() {
        return game;
    }
}
