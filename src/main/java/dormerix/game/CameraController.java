/*
 * Controls the single M3G camera through static state. createCamera must run before update or
 * projectToScreen, because both use camera. update places cameraTransform for the current mode:
 * modes 0 and 2 copy the player position into target and smooth the heading into angle, and mode 1
 * swings around the last copied target. lookAt builds the camera matrix in the shared
 * rotationMatrix, which getCameraPosition also overwrites when it reads back the translation.
 */
package dormerix.game;

import javax.microedition.m3g.Camera;
import javax.microedition.m3g.Transform;

public final class CameraController {
   /**
    * Kept between 0 and 2 by setMode for large values; any other value falls to the default case,
    * and update does nothing.
    */
   private static int mode = 0;
   private static Camera camera = null;
   /**
    * Smoothed heading in degrees that follows the player's heading in modes 0 and 2.
    */
   private static float angle = 0.0F;
   /**
    * Scratch 4x4 row-major matrix shared by lookAt and getCameraPosition.
    */
   private static float[] rotationMatrix = new float[16];
   private static Transform cameraTransform = new Transform();
   private static final Transform tempTransform = new Transform();
   private static float[] target = new float[3];
   private static float dirX = 0.0F;
   private static float dirY = 0.0F;
   private static float dirZ = 0.0F;
   private static float orbitTime = 0.0F;
   private static Transform compositeTransform = new Transform();
   private static Transform projection = new Transform();

   public static float getAngle() {
      return angle;
   }

   public static void resetAngle(float targetAngle) {
      angle = 0.0F;
   }

   public static void setMode(int newMode) {
      angle = 0.0F;
      orbitTime = 0.0F;
      // Values above 2 are clamped to 2; negative values are stored unchanged.
      if (newMode > 2) {
         mode = 2;
      } else {
         mode = newMode;
      }
   }

   public static int getMode() {
      return mode;
   }

   public static void getCameraPosition(float[] position) {
      cameraTransform.get(rotationMatrix);
      // Transform.get fills a row-major 4x4 matrix, so elements 3, 7 and 11 form the translation
      // column.
      position[0] = rotationMatrix[3];
      position[1] = rotationMatrix[7];
      position[2] = rotationMatrix[11];
   }

   public static Transform getTransform() {
      return cameraTransform;
   }

   public static Camera getCamera() {
      return camera;
   }

   public static Camera createCamera() {
      camera = new Camera();
      // 60-degree vertical field of view, screen aspect ratio, near plane 0.3 and far plane 450.
      camera.setPerspective(60.0F, (float)GameApp.screenWidth / (float)GameApp.screenHeight, 0.3F, 450.0F);
      return camera;
   }

   public static void update(float dt) {
      switch (mode) {
         case 0:
            try {
               Vehicle player = RaceScene.getPlayer();
               player.copyPosition(target);
               float targetRot = player.getHeading();
               // Closes 4*dt of the remaining gap each frame: with dt 0.05 the angle moves 20% of
               // the way toward the heading.
               angle = angle + (targetRot - angle) * 4.0F * dt;
               // Eye sits 3.8 units out horizontally at angle and 2 units up, looking at a point
               // 0.9 above the car.
               lookAt(
                  cameraTransform,
                  target[0] + 3.8F * (float)Math.cos(Math.toRadians(angle)),
                  target[1] + 2.0F,
                  target[2] + 3.8F * (float)Math.sin(Math.toRadians(angle)),
                  target[0],
                  target[1] + 0.9F,
                  target[2]
               );
               camera.setTransform(cameraTransform);
               camera.setPerspective(60.0F, (float)GameApp.screenWidth / (float)GameApp.screenHeight, 0.3F, 450.0F);
            } catch (Exception e) {
               e.printStackTrace();
            }
            break;
         case 1:
            // Orbits around the last known target position.
            float orbitAngle = (float)Math.cos(orbitTime * 0.2F) * 0.5F;
            // target is not refreshed in this mode, so it stays where mode 0 or 2 last copied it.
            float lookAngle = RaceScene.getPlayer().getHeading() + 0.1F + orbitAngle;
            lookAt(
               cameraTransform,
               target[0] + 3.8F * (float)Math.cos(Math.toRadians(lookAngle)),
               target[1] + 2.0F,
               target[2] + 3.8F * (float)Math.sin(Math.toRadians(lookAngle)),
               target[0],
               target[1] + 0.9F,
               target[2]
            );
            // Advances by a fixed 2 per frame regardless of dt.
            orbitTime += 2.0F;
            camera.setTransform(cameraTransform);
            camera.setPerspective(60.0F, (float)GameApp.screenWidth / (float)GameApp.screenHeight, 0.3F, 450.0F);
            break;
         case 2:
            try {
               Vehicle player = RaceScene.getPlayer();
               player.copyPosition(target);
               float targetRot = player.getHeading();
               angle = angle + (targetRot - angle) * 4.0F * dt;
               // Eye 1 unit above the car, looking toward a point 3.8 units away opposite the
               // heading direction at car height.
               lookAt(
                  cameraTransform,
                  target[0],
                  target[1] + 1.0F,
                  target[2],
                  target[0] - 3.8F * (float)Math.cos(Math.toRadians(angle)),
                  target[1],
                  target[2] - 3.8F * (float)Math.sin(Math.toRadians(angle))
               );
               camera.setTransform(cameraTransform);
               camera.setPerspective(60.0F, (float)GameApp.screenWidth / (float)GameApp.screenHeight, 0.3F, 450.0F);
            } catch (Exception e) {
               e.printStackTrace();
            }
            break;
         default:
            break;
      }
   }

   private static void lookAt(
      Transform out,
      float cx,
      float cy,
      float cz,
      float tx,
      float ty,
      float tz
   ) {
      dirX = tx - cx;
      dirY = ty - cy;
      dirZ = tz - cz;
      // The camera and the target point must differ, otherwise len is zero and the division
      // produces NaN.
      float len = (float)Math.sqrt(dirX * dirX + dirY * dirY + dirZ * dirZ);
      dirX /= len;
      dirY /= len;
      dirZ /= len;
      out.setIdentity();
      // This translation by (c - t), multiplied by the matrix below whose translation is t, leaves
      // a net camera position of c.
      out.postTranslate(cx - tx, cy - ty, cz - tz);
      float fx = dirX;
      float fy = dirY;
      float fz = dirZ;
      // Cross product of forward with world up (0,1,0), which works out to (-fz, 0, fx); it
      // becomes zero when looking straight up or down.
      float tmpRx = fy * 0.0F - fz;
      float tmpRy = fz * 0.0F - fx * 0.0F;
      float tmpRz = fx - fy * 0.0F;
      float invLen = 1.0F / (float)Math.sqrt(tmpRx * tmpRx + tmpRy * tmpRy + tmpRz * tmpRz);
      float rxN = tmpRx * invLen;
      float ryN = tmpRy * invLen;
      float rzN = tmpRz * invLen;
      // up = right x forward, completing an orthonormal basis.
      float uxN = ryN * fz - rzN * fy;
      float uyN = rzN * fx - rxN * fz;
      float uzN = rxN * fy - ryN * fx;
      // Columns hold right, up and -forward, because an M3G camera looks down its local -Z axis.
      rotationMatrix[0] = rxN;
      rotationMatrix[1] = uxN;
      rotationMatrix[2] = -fx;
      rotationMatrix[3] = tx;
      rotationMatrix[4] = ryN;
      rotationMatrix[5] = uyN;
      rotationMatrix[6] = -fy;
      rotationMatrix[7] = ty;
      rotationMatrix[8] = rzN;
      rotationMatrix[9] = uzN;
      rotationMatrix[10] = -fz;
      rotationMatrix[11] = tz;
      rotationMatrix[12] = 0.0F;
      rotationMatrix[13] = 0.0F;
      rotationMatrix[14] = 0.0F;
      rotationMatrix[15] = 1.0F;
      tempTransform.set(rotationMatrix);
      out.postMultiply(tempTransform);
   }

   public static boolean projectToScreen(int screenW, int screenH, float[] point) {
      // The inverse of the camera's composite transform maps world coordinates into camera space.
      camera.getCompositeTransform(compositeTransform);
      compositeTransform.invert();
      camera.getProjection(projection);
      // point must hold four values (x, y, z, w) and is overwritten in place with the result.
      compositeTransform.transform(point);
      projection.transform(point);
      float w = 1.0F / point[3];
      point[0] *= w;
      point[1] *= w;
      point[2] *= w;
      // After dividing by w, a negative z is treated as not projectable and returns false.
      if (point[2] < 0.0F) {
         return false;
      } else {
         // Maps the -1..1 range to pixels: NDC x 0.5 becomes 0.75 * screenW, then mirroring gives
         // 0.25 * screenW; y is not flipped.
         point[0] += 1.0F;
         point[1] += 1.0F;
         point[0] /= 2.0F;
         point[1] /= 2.0F;
         point[0] *= (float)screenW;
         point[1] *= (float)screenH;
         point[0] = (float)screenW - point[0];
         // True only when both coordinates land within 0..screenW and 0..screenH, edges included.
         return !(point[0] < 0.0F) && !(point[0] > (float)screenW)
            ? !(point[1] < 0.0F) && !(point[1] > (float)screenH)
            : false;
      }
   }
}
