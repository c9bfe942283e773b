/*
 * Keeps the in-race HUD as static state and draws it each frame. The race loop feeds it through
 * reset, addSample, tick, setTime, setLap and setElapsed, and draw reads those fields along with
 * RaceScene's mode and track times. Time attack shows a countdown to the next award, while other
 * modes show elapsed time, a lap counter and an averaged position sprite. loadImages must run
 * before draw, which uses the sprites without null checks.
 */
package dormerix.game;

import dormerix.graphics.GraphicsUtil;
import dormerix.graphics.ImageLoader;
import dormerix.graphics.SpriteImage;
import dormerix.text.TextRenderer;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class RaceHud {

    private static Vector timeCad = new Vector();
    private static SpriteImage posImage = null;
    private static SpriteImage pos8Image = null;
    private static SpriteImage pos3Image = null;
    private static SpriteImage pos2Image = null;
    private static SpriteImage hudBackground = null;
    private static String eliminatedName = null;
    /**
     * Position frame to draw, or -1 to hide the position sprite; reset and addSample set it.
     */
    private static int shownPosition = 0;
    private static int lastLap;
    private static int lastLapCount;
    private static long elapsed  = 0;
    private static String lapText = "";
    private static String message = null;
    /**
     * Seconds accumulated by tick; they drive the countdown blink and the five-second clearing of
     * the elimination message.
     */
    private static float timer=0;
    private static int timerSeconds=0;
    
    private static int positionSum=0; 
    private static int sampleCount=0;
    private static long lastTime=0;


    public static void reset() {
        shownPosition = -1;
        elapsed = 0;
        setTime(0);
        timer=0;
    }

    /**
     * Shows the integer average of the positions received since the counters were last cleared,
     * which happens after every fifth sample. For samples 2, 3 and 4 the shown values are 2/1=2,
     * 5/2=2 and 9/3=3. A position of -1 hides the sprite and leaves the sum and count unchanged.
     */
    public static void addSample(int position) {
        shownPosition = position;
        if (position != -1) {
            // calcula el promedio
            sampleCount++;
            positionSum+=position;
            shownPosition=positionSum/sampleCount;
            if(sampleCount>4){
            sampleCount=0;
            positionSum=0;
            }
        }
    }

    public static void tick(float deltaS) {
      timer+=deltaS;
      updateEliminatedStatus();
    }

    public static void setTime(long millis) {
    	// Skips the font conversion when the value is unchanged; lastTime starts at 0, so a first
    	// call with 0 does nothing.
    	if(lastTime!=millis){
    		lastTime=millis;
    		GameApp.fontTertiary.convert(formatTime(millis));
    	}
    }

    public static void setLap(int lap, int lapCount) {
        // The lap is shown one-based and capped at lapCount: lap 1 of 3 gives 2/3, and lap 3 of 3
        // gives 3/3. Because lastLap and lastLapCount start at 0, a first call with (0, 0) leaves
        // lapText empty.
        if (lap != lastLap || lapCount != lastLapCount) {
            lapText = GameApp.fontTertiary.convert((Math.min(lap + 1, lapCount)) + "/" + lapCount);;
            lastLap = lap;
            lastLapCount = lapCount;
        }
    }

    /**
     * Works only in elimination mode. It copies Vehicle.savedName into eliminatedName and shows
     * the eliminated message while a name is set. Both are cleared whenever the whole-second part
     * of timer is a multiple of 5, so a name set at timer 7.4 stays until timer reaches 10.
     */
    private static void updateEliminatedStatus() {
        if (RaceScene.currentMode == RaceScene.MODE_ELIMINATION) {
			eliminatedName = Vehicle.savedName;
            if (Vehicle.savedName != null) {
                message = GameApp.textBundle.getText(OptionsMenu.language, "TID_ELIMINATED");
                timerSeconds=(int)timer;
                if(timerSeconds%5==0){
                	Vehicle.savedName = null;
                	message = null;
                }
            }
        }
    }

    public static void setElapsed(long millis) {
        elapsed = millis;
    }

    public static void loadImages() {
        // Any load failure is swallowed, leaving the sprite fields that were not yet assigned
        // null.
        try {
        	ImageLoader.loadImage("/player.png");
        	ImageLoader.loadImage("/tacho.png");
        	ImageLoader.loadImage("/tachorpm.png");
            // Carga la imagen para dibujar la posicion del jugador.
        	posImage = ImageLoader.loadImage("/pos.png");
        	pos8Image = ImageLoader.loadImage("/pos_8.png");
        	pos3Image = ImageLoader.loadImage("/pos_3.png");
        	pos2Image = ImageLoader.loadImage("/pos_2.png");
            // Carga la imagen para dibujar el fondo del HUD.
        	hudBackground = ImageLoader.loadImage("/hud_bg.png");
        } catch (Exception e) {
        }
    }
    
    public static void cacheTimeLabel() {
    	TextRenderer.cacheText(GameApp.fontTertiary.convert(" 00:00:00 "), 0);
    }

    public static void draw() {

        GraphicsUtil.setClip(0, 0, GameApp.screenWidth, GameApp.screenHeight);

        // Dibuja el fondo del HUD.
        GraphicsUtil.drawImage(hudBackground, 0, 0, Graphics.TOP|Graphics.LEFT);

        updateEliminatedStatus();

        if(RaceScene.currentMode == RaceScene.MODE_TIME_ATTACK)
        {
        	// tiempo restante para el siguiente trofeo alcanzable
        	long timeToNextAward = 0;
        	String nextAwardLabel;
        	// Award times are in seconds and elapsed is in milliseconds; the first threshold not
        	// yet passed wins. With goldTime 60 and elapsed 45000, 15000 ms remain to gold; with
        	// elapsed 70000 and silverTime 80, 10000 ms remain to silver.
        	if(RaceScene.track.goldTime * 1000 - elapsed > 0){
        		timeToNextAward = RaceScene.track.goldTime * 1000 - elapsed;
        		nextAwardLabel = GameApp.textBundle.getText(OptionsMenu.language, "TID_TIME_TO_GOLD_AWARD");
        	}else if(RaceScene.track.silverTime * 1000 - elapsed > 0){
        		timeToNextAward = RaceScene.track.silverTime * 1000 - elapsed;
    			nextAwardLabel = GameApp.textBundle.getText(OptionsMenu.language, "TID_TIME_TO_SILVER_AWARD");
        	}else if(RaceScene.track.bronzeTime * 1000 - elapsed > 0){
        		timeToNextAward = RaceScene.track.bronzeTime * 1000 - elapsed;
    			nextAwardLabel = GameApp.textBundle.getText(OptionsMenu.language, "TID_TIME_TO_BRONZE_AWARD");
        	}else{
        		nextAwardLabel = null;
        	}
    		// modifica el label para colocarlo en el HUD
        	if(nextAwardLabel != null){
        		TextRenderer.drawText(nextAwardLabel, GameApp.screenWidth/2, GameApp.fontPrimary.getHeight()<<1, Graphics.HCENTER|Graphics.TOP, 0);
        	}
        	// Once every award time has passed, timeToNextAward stays 0 and the zero blinks every
        	// half second. Timer 1.3 gives (int)2.6 % 2 = 0, so it is shown; timer 1.6 gives 3 % 2
        	// = 1, so it is hidden. While time remains it is always drawn.
        	int blinkFlag = (int)(timer*2) % 2;
        	if(timeToNextAward > 0) blinkFlag = 0;
    		if (blinkFlag == 0) {
        			TextRenderer.drawTime(timeToNextAward, GameApp.screenWidth/2, GameApp.fontTertiary.getHeight(), Graphics.HCENTER|Graphics.TOP, 0);
    		}
        }else{
                TextRenderer.drawNumber((int)elapsed, GameApp.screenWidth / 2, 0, Graphics.HCENTER | Graphics.TOP,4);
                TextRenderer.drawText(lapText, GameApp.screenWidth, 0, Graphics.RIGHT | Graphics.TOP,4);
        }

        GraphicsUtil.setClip(0, 0, GameApp.screenWidth, GameApp.screenHeight);

        if(RaceScene.currentMode != RaceScene.MODE_TIME_ATTACK && shownPosition >= 0) {

            // pos.png is a horizontal strip of 8 equal frames indexed by shownPosition; with a
            // 160-pixel strip each frame is 20 wide, and position 2 starts at x 40.
            int frame_width = posImage.getWidth() / 8;
            int frame_height = posImage.getHeight();

            GraphicsUtil.drawSpriteFrame(posImage, shownPosition * frame_width, 0, frame_width, frame_height, 0, 0, 0, Graphics.TOP|Graphics.LEFT);

            if(RaceScene.currentMode == RaceScene.MODE_RACE) {
                // Anchoring the bottom-left corner at (frame_width, frame_height) puts this image
                // just right of the position frame, with its bottom edge level with the frame's
                // bottom.
                GraphicsUtil.drawImage(pos8Image, frame_width, frame_height, Graphics.BOTTOM|Graphics.LEFT);
            } else if(RaceScene.currentMode == RaceScene.MODE_ELIMINATION) {


                // dibuja la papeleta de jugadores vs rivales
                SpriteImage playerCountImage = null;
                // The player-count image is picked from the number of objects in the race scene:
                // 2, 3 or 4.
                switch(RaceScene.objects.size()) {
                case 2: playerCountImage = pos2Image; break;
                case 3: playerCountImage = pos3Image; break;
                case 4: playerCountImage = pos8Image; break;
                }
                GraphicsUtil.drawImage(playerCountImage, frame_width, frame_height, Graphics.BOTTOM|Graphics.LEFT);

                TextRenderer.drawText(eliminatedName, GameApp.screenWidth / 2, GameApp.screenHeight / 4, Graphics.HCENTER|Graphics.VCENTER, 0);
                TextRenderer.drawText(message, GameApp.screenWidth / 2, GameApp.screenHeight / 4 + GameApp.fontPrimary.getHeight(), Graphics.HCENTER|Graphics.VCENTER, 0);


            }
        }
    }

    /**
     * Formats milliseconds as zero-padded mm:ss and drops the sub-second part. Minutes are not
     * capped, so 125000 gives 02:05 and 3600000 gives 60:00.
     */
    public static String formatTime(long timeMillis) {

        StringBuffer stringbuffer= new StringBuffer();

        long timeSeconds = timeMillis / 1000;

        long timeMinutes = timeSeconds / 60;
        timeSeconds %= 60;


        if (timeMinutes < 10) {
        	stringbuffer.append(0);
        }
        stringbuffer.append(timeMinutes);
        stringbuffer.append(":");
        if (timeSeconds < 10) {
        	stringbuffer.append(0);
        }
        stringbuffer.append(timeSeconds);

        // Devuelve el tiempo con formato mm:ss
        return stringbuffer.toString();

    }
}
