package dormerix.game;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class AiCar extends Vehicle {
   private Vec3 steering = new Vec3();
   private float targetBlend;
   private float blendRate;

   public AiCar() {
      this.targetBlend = 0.5F;
      this.blendRate = 0.1F;
   }

   public final void setThrottle(float likelihood) {
      this.friction = likelihood;
      this.targetBlend = likelihood;
   }

   public final void update(float deltaTime) {
      int borderSize = Track.centerline.size();
      if (RaceScene.timeScaled) {
         this.snapToGround();
         AiCar car = this;
         float selfY = deltaTime;
         Vehicle closest = null;
         float closestDist = Float.MAX_VALUE;
         Vehicle player = RaceScene.getPlayer();
         float nearDist = 100.0F;
         float dx = player.position[0] - car.position[0];
         float dz = player.position[2] - car.position[2];
         float forward = dx * (float)Math.cos(Math.toRadians((double)car.heading))
            + dz * (float)Math.sin(Math.toRadians((double)car.heading));
         float distSq = dx * dx + dz * dz;
         if (forward < 0.0F && distSq < closestDist) {
            closestDist = distSq;
            closest = player;
         }

         Vehicle nearest = closestDist < nearDist ? closest : null;
         if (nearest != null) {
            float oFric = nearest.getFriction();
            if (oFric < 0.5F) {
               car.targetBlend = 0.7F;
            } else {
               car.targetBlend = 0.3F;
            }

            car.blendRate = 0.7F;
         }

         if (car.friction < car.targetBlend) {
            car.friction = car.friction + car.blendRate * selfY;
            if (car.friction > car.targetBlend) {
               car.friction = car.targetBlend;
            }
         } else if (car.friction > car.targetBlend) {
            car.friction = car.friction - car.blendRate * selfY;
            if (car.friction < car.targetBlend) {
               car.friction = car.targetBlend;
            }
         }

         car = this;
         selfY = deltaTime;
         boolean isBlocked = false;

         for (int i = 0; i < RaceScene.objects.size(); i++) {
            Vehicle v = (Vehicle)RaceScene.objects.elementAt(i);
            if (v != RaceScene.getPlayer()) {
               float obDx = v.position[0] - car.position[0];
               float obDz = v.position[2] - car.position[2];
               float obForward = obDx * (float)Math.cos(Math.toRadians((double)car.heading))
                  + obDz * (float)Math.sin(Math.toRadians((double)car.heading));
               float obSq = obDx * obDx + obDz * obDz;
               if (obForward < 0.0F && obSq < 20.0F) {
                  car.speed = car.speed + 0.01F * selfY;
                  isBlocked = true;
               }
            }
         }

         float d = this.distanceToTarget();
         if (d != -1.0F && this.speed < -2.0F) {
            this.speed = this.speed + 0.5F * deltaTime;
            isBlocked = true;
         }

         this.pathIndex %= borderSize;
         int lastIdx = (this.pathIndex - 1 + borderSize) % borderSize;
         ValueHolder lastEdge = (ValueHolder)Track.centerline.elementAt(lastIdx);
         this.setNode(lastEdge.index);
         ValueHolder inner = (ValueHolder)Track.innerLine.elementAt(this.pathIndex);
         ValueHolder outer = (ValueHolder)Track.outerLine.elementAt(this.pathIndex);
         float tx = inner.rgb[0] * this.friction + outer.rgb[0] * (1.0F - this.friction);
         float tz = inner.rgb[2] * this.friction + outer.rgb[2] * (1.0F - this.friction);
         this.steering.x = tx - this.position[0];
         this.steering.y = 0.0F;
         this.steering.z = tz - this.position[2];
         float dist = this.steering.length();
         this.steering.normalize();
         float fx = (float)Math.cos(Math.toRadians((double)this.heading));
         float fz = (float)Math.sin(Math.toRadians((double)this.heading));
         float zCross = fx * this.steering.z - fz * this.steering.x;
         this.heading = this.heading - 25.0F * zCross;
         if (this.lap < RaceScene.objectCount) {
            if (this.speed > this.timer && !isBlocked) {
               float excess = -this.speed / this.timer;
               float excessSq = excess * excess;
               float penalty = 1.0F - excessSq;
               float brakeForce = this.progress * penalty;
               this.speed = this.speed - brakeForce * deltaTime;
            }
         } else if (this.speed != 0.0F) {
            if (this.speed > 0.0F) {
               this.speed = 0.0F;
            } else {
               this.speed = this.speed + 0.5F * deltaTime;
            }
         }

         this.position[0] = this.position[0]
            + 10.0F * deltaTime * this.speed * (float)Math.cos(Math.toRadians((double)this.heading));
         this.position[2] = this.position[2]
            + 10.0F * deltaTime * this.speed * (float)Math.sin(Math.toRadians((double)this.heading));
         if (dist < 4.0F && ++this.pathIndex == 1) {
            this.completeLap();
         }

         RaceScene.hud.setValue(this.slot, this.pathIndex);
      }
   }

   public final void onEvent(int eventId) {
   }

   public final void writeState(DataOutputStream out) throws IOException {
      out.writeInt(1);
      this.writeBase(out);
      out.writeInt(this.pathIndex);
   }

   public final void readState(DataInputStream in) throws IOException {
      this.readBase(in);
      this.pathIndex = in.readInt();
   }

   public final boolean isVisible() {
      return RaceScene.track.segments.isVisible(this.trackNode);
   }
}
