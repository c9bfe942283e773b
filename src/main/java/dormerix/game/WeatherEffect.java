/*
 * Draws a screen-space rain or snow overlay chosen by mode: 0 is off, 2 is snow, and any other
 * value is rain. initialize loads the sprites and scatters particles across the screen, and it
 * must run before update or render because the arrays are null until then. update moves the
 * particles with wrap-around and a sideways drift that shrinks as the player's speed rises. In
 * rain it also spawns splash sprites that pass through three stages before they are removed.
 * render draws the same arrays, skipping every other particle unless the player is fast.
 */
package dormerix.game;

import dormerix.graphics.GraphicsUtil;
import dormerix.graphics.ImageLoader;
import dormerix.graphics.SpriteImage;

import java.util.Random;
import java.util.Vector;

public final class WeatherEffect {
   private int rainCount;
   private int snowCount;
   /**
    * Sized to the larger particle count and shared by both modes; snow uses only the first
    * snowCount entries.
    */
   private int[] dropX = null;
   private int[] dropY = null;
   private int[] dropSpeed = null;
   private Random random;
   private int spawnTimer;
   /**
    * Starts as rain.
    */
   int mode = 1;
   private SpriteImage[] rainSprites = null;
   private SpriteImage[] rainScreenSprites = null;
   private SpriteImage[] snowSprites = null;
   private Vector splashes = new Vector();
   private long lastSplashTime = 0L;
   private long nextSplashTime = 0L;
   private static final int[] SNOW_COLORS = new int[]{5592422, 4473941, 6710903, 3355460};

   public final void initialize(int rainAmount, int snowAmount) {
      if (this.rainSprites == null) {
         this.rainSprites = new SpriteImage[3];
      }

      this.rainSprites[0] = ImageLoader.loadImage("/rain_drop_1.png");
      this.rainSprites[1] = ImageLoader.loadImage("/rain_drop_2.png");
      this.rainSprites[2] = ImageLoader.loadImage("/rain_drop_3.png");
      if (this.rainScreenSprites == null) {
         this.rainScreenSprites = new SpriteImage[3];
      }

      this.rainScreenSprites[0] = ImageLoader.loadImage("/scr_rain_1.png");
      this.rainScreenSprites[1] = ImageLoader.loadImage("/scr_rain_2.png");
      this.rainScreenSprites[2] = ImageLoader.loadImage("/scr_rain_3.png");
      if (this.snowSprites == null) {
         this.snowSprites = new SpriteImage[5];
      }

      this.snowSprites[0] = ImageLoader.loadImage("/scr_snow_1.png");
      this.snowSprites[1] = ImageLoader.loadImage("/scr_snow_2.png");
      this.snowSprites[2] = ImageLoader.loadImage("/scr_snow_3.png");
      this.snowSprites[3] = ImageLoader.loadImage("/scr_snow_4.png");
      this.snowSprites[4] = ImageLoader.loadImage("/scr_snow_5.png");
      this.rainCount = 120;
      this.snowCount = 60;
      // Size is max(120, 60) = 120, so either mode can index its whole range.
      int count = this.rainCount;
      if (this.snowCount > count) {
         count = this.snowCount;
      }

      this.random = new Random();
      this.dropX = new int[count];
      this.dropY = new int[count];
      this.dropSpeed = new int[count];

      for (int i = 0; i < count; i++) {
         this.dropX[i] = Math.abs(this.random.nextInt()) % GameApp.screenWidth;
         this.dropY[i] = Math.abs(this.random.nextInt()) % GameApp.screenHeight;
         // nextInt(5) gives 0..4, so speeds are 1..5; this matches the five snow sprites indexed
         // by dropSpeed - 1.
         this.dropSpeed[i] = Math.abs(this.random.nextInt(5)) + 1;
      }

      this.spawnTimer = 0;
   }

   public final void update(float deltaSeconds) {
      if (this.mode != 0) {
         float speed = 0.0F;
         Vehicle player = RaceScene.getPlayer();
         if (player != null) {
            speed = Math.abs(player.speed);
         }

         // Drift per speed unit: -5 up to speed 0.25, -3 above 0.25, -2 above 0.5, and -1 above
         // 0.75.
         int xMove = -5;
         if (speed > 1.0F) {
            xMove = -1;
         } else if (speed > 0.75F) {
            xMove = -1;
         } else if (speed > 0.5F) {
            xMove = -2;
         } else if (speed > 0.25F) {
            xMove = -3;
         }

         if (this.mode == 2) {
            // Integer halving truncates toward zero: -5 becomes -2, -3 becomes -1, and -1 becomes
            // 0; rain doubles it instead.
            xMove /= 2;

            for (int i = 0; i < this.snowCount; i++) {
               // Drift is never positive, so only the left edge needs wrapping; the largest rain
               // step, -10 * 5 = -50, is undone by a single add.
               this.dropX[i] = this.dropX[i] + xMove * this.dropSpeed[i];
               if (this.dropX[i] < 0) {
                  this.dropX[i] += GameApp.screenWidth;
               }

               // Movement is per frame, not scaled by deltaSeconds: snow falls 4 and rain 24
               // pixels per speed unit.
               this.dropY[i] = this.dropY[i] + 4 * this.dropSpeed[i];
               if (this.dropY[i] > GameApp.screenHeight) {
                  this.dropY[i] -= GameApp.screenHeight;
               }
            }
         } else {
            xMove <<= 1;

            for (int i = 0; i < this.rainCount; i++) {
               this.dropX[i] = this.dropX[i] + xMove * this.dropSpeed[i];
               if (this.dropX[i] < 0) {
                  this.dropX[i] += GameApp.screenWidth;
               }

               this.dropY[i] = this.dropY[i] + 24 * this.dropSpeed[i];
               if (this.dropY[i] > GameApp.screenHeight) {
                  this.dropY[i] -= GameApp.screenHeight;
               }
            }
         }

         // Counts down in milliseconds and resets to 3000..3999.
         this.spawnTimer -= (int)(deltaSeconds * 1000.0F);
         if (this.spawnTimer <= 0) {
            Math.abs(this.random.nextInt());
            Math.abs(this.random.nextInt());
            this.spawnTimer = 3000 + Math.abs(this.random.nextInt()) % 1000;
            Math.abs(this.random.nextInt());
         }

         long now = GameApp.now();
         // Adds a splash every 400..799 ms, since abs(nextLong() % 400) lies in 0..399.
         if (now > this.nextSplashTime) {
            Splash ripple = new Splash();
            ripple.x = Math.abs(this.random.nextInt() % GameApp.screenWidth);
            ripple.y = Math.abs(this.random.nextInt() % GameApp.screenHeight);
            // Starts in stage 0 or 1, so some splashes skip the slowest stage.
            ripple.stage = Math.abs(this.random.nextInt() % 2);
            ripple.age = 0L;
            this.splashes.addElement(ripple);
            this.lastSplashTime = GameApp.now();
            this.nextSplashTime = this.lastSplashTime + (400L + Math.abs(this.random.nextLong() % 400L));
         }

         long frameTime = GameApp.frameTime;

         // Iterating backward lets removeElementAt run without skipping the next element; the
         // splashes slide down at 6, 12 and 20 px per second by stage, using frameTime as
         // milliseconds.
         for (int i = this.splashes.size() - 1; i >= 0; i--) {
            Splash splash = (Splash)this.splashes.elementAt(i);
            if (splash.stage == 0) {
               splash.y += (float)frameTime * 6.0F / 1000.0F;
            } else if (splash.stage == 1) {
               splash.y += (float)frameTime * 12.0F / 1000.0F;
            }

            if (splash.stage == 2) {
               splash.y += (float)frameTime * 20.0F / 1000.0F;
            }

            splash.age += frameTime;
            // Each stage lasts just over 300 ms; a splash is dropped once it passes stage 2.
            if (splash.age > 300L) {
               splash.stage++;
               splash.age = 0L;
            }

            if (splash.stage > 2) {
               this.splashes.removeElementAt(i);
            }
         }
      }
   }

   public final void render() {
      if (this.mode != 0) {
         float speed = 0.0F;
         Vehicle player = RaceScene.getPlayer();
         if (player != null) {
            speed = Math.abs(player.speed);
         }

         // Every particle is drawn only above speed 1; at any lower speed every other one is
         // drawn.
         int step = 2;
         if (speed > 1.0F) {
            step = 1;
         } else if (speed > 0.75F) {
            step = 2;
         } else if (speed > 0.5F) {
            step = 2;
         } else if (speed > 0.25F) {
            step = 2;
         }

         if (this.mode == 2) {
            GraphicsUtil.setColor(16777215);

            // dropSpeed is 1..5, so dropSpeed - 1 always indexes one of the five snow sprites.
            for (int i = 0; i < this.snowCount; i += step) {
               if (this.snowSprites[this.dropSpeed[i] - 1] != null) {
                  GraphicsUtil.drawImage(
                     this.snowSprites[this.dropSpeed[i] - 1], this.dropX[i], this.dropY[i], 36
                  );
               }
            }
         } else {
            for (int i = 0; i < this.rainCount; i += step) {
               // A fresh random sprite for each drop on every frame, so drops switch among the
               // three images.
               int spriteIndex = this.random.nextInt(3);
               if (this.rainSprites[spriteIndex] != null) {
                  GraphicsUtil.drawImage(this.rainSprites[spriteIndex], this.dropX[i], this.dropY[i], 20);
               }
            }

            for (int i = this.splashes.size() - 1; i >= 0; i--) {
               Splash splash = (Splash)this.splashes.elementAt(i);
               // The stage check keeps the index within the three splash sprites.
               if (splash.stage <= 2 && this.rainScreenSprites[splash.stage] != null) {
                  GraphicsUtil.drawImage(
                     this.rainScreenSprites[splash.stage],
                     (int)splash.x,
                     (int)splash.y,
                     36
                  );
               }
            }
         }
      }
   }
}
