/*
 * Steers a computer-controlled car along the track on each update once the race has started. It
 * checks whether the player is close and lies opposite this car's heading direction, and if so
 * picks the other side of the lane. It eases lanePosition toward that target, adjusts speed for
 * nearby cars, and turns toward a point blended between the inner and outer lines at pathIndex.
 * pathIndex moves on when the car gets within 4 units of that point, and wrapping back to index 1
 * completes a lap. writeState and readState save and restore the base vehicle state plus
 * pathIndex.
 */
package dormerix.game;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class AiCar extends Vehicle {
   private Vec3 steering = new Vec3();
   private float targetLane;
   private float laneChangeRate;

   public AiCar() {
      this.targetLane = 0.5F;
      this.laneChangeRate = 0.1F;
   }

   public final void setLanePosition(float lane) {
      this.lanePosition = lane;
      this.targetLane = lane;
   }

   public final void update(float deltaTime) {
      int pointCount = Track.centerline.size();
      if (RaceScene.raceStarted) {
         this.snapToGround();
         Vehicle closest = null;
         float closestDist = Float.MAX_VALUE;
         Vehicle player = RaceScene.getPlayer();
         // Compared against a squared distance, so 100 means the player must be within 10 units.
         float nearDist = 100.0F;
         float dx = player.position[0] - this.position[0];
         float dz = player.position[2] - this.position[2];
         // Dot product of the offset to the player with the heading direction (cos, sin); a
         // negative value means the player lies opposite the way the heading points.
         float forward = dx * (float)Math.cos(Math.toRadians(this.heading))
            + dz * (float)Math.sin(Math.toRadians(this.heading));
         float distSq = dx * dx + dz * dz;
         if (forward < 0.0F && distSq < closestDist) {
            closestDist = distSq;
            closest = player;
         }

         // closest is only set when the player passed the direction test, so nearest is null
         // whenever the player is in front or farther than 10 units.
         Vehicle nearest = closestDist < nearDist ? closest : null;
         if (nearest != null) {
            float otherLane = nearest.getLanePosition();
            // Moves to the side opposite the player: a player below 0.5 sends this car to 0.7,
            // otherwise to 0.3.
            if (otherLane < 0.5F) {
               this.targetLane = 0.7F;
            } else {
               this.targetLane = 0.3F;
            }

            // Only update changes this rate, and it never lowers it again, so after the first
            // close encounter lane changes stay at 0.7 per second instead of the constructor's
            // 0.1.
            this.laneChangeRate = 0.7F;
         }

         // The clamps stop the lane from overshooting: at lane 0.5, target 0.7, rate 0.7 and dt
         // 0.5 the step gives 0.85, which is cut back to 0.7.
         if (this.lanePosition < this.targetLane) {
            this.lanePosition = this.lanePosition + this.laneChangeRate * deltaTime;
            if (this.lanePosition > this.targetLane) {
               this.lanePosition = this.targetLane;
            }
         } else if (this.lanePosition > this.targetLane) {
            this.lanePosition = this.lanePosition - this.laneChangeRate * deltaTime;
            if (this.lanePosition < this.targetLane) {
               this.lanePosition = this.targetLane;
            }
         }

         boolean isBlocked = false;

         // The player is skipped; this car also drops out because its own offset is zero and fails
         // the forward < 0 test.
         for (int i = 0; i < RaceScene.objects.size(); i++) {
            Vehicle other = (Vehicle)RaceScene.objects.elementAt(i);
            if (other != RaceScene.getPlayer()) {
               float obDx = other.position[0] - this.position[0];
               float obDz = other.position[2] - this.position[2];
               float obForward = obDx * (float)Math.cos(Math.toRadians(this.heading))
                  + obDz * (float)Math.sin(Math.toRadians(this.heading));
               float obSq = obDx * obDx + obDz * obDz;
               // A squared distance below 20 means within about 4.47 units; setting isBlocked
               // skips the top-speed adjustment further down.
               if (obForward < 0.0F && obSq < 20.0F) {
                  this.speed = this.speed + 0.01F * deltaTime;
                  isBlocked = true;
               }
            }
         }

         float targetDistance = this.distanceToTarget();
         // -1 from distanceToTarget is treated as "no value"; otherwise a speed below -2 is raised
         // by 0.5 per second.
         if (targetDistance != -1.0F && this.speed < -2.0F) {
            this.speed = this.speed + 0.5F * deltaTime;
            isBlocked = true;
         }

         // pathIndex is incremented without bound further down, so it is wrapped here before being
         // used as an index.
         this.pathIndex %= pointCount;
         // Adding pointCount keeps the result non-negative: pathIndex 0 gives pointCount - 1.
         int previousIndex = (this.pathIndex - 1 + pointCount) % pointCount;
         ValueHolder previousPoint = (ValueHolder)Track.centerline.elementAt(previousIndex);
         this.setNode(previousPoint.index);
         ValueHolder inner = (ValueHolder)Track.innerLine.elementAt(this.pathIndex);
         ValueHolder outer = (ValueHolder)Track.outerLine.elementAt(this.pathIndex);
         // lanePosition 1 puts the target on the inner line and 0 on the outer line; 0.3 takes 30%
         // of the inner point and 70% of the outer.
         float tx = inner.position[0] * this.lanePosition + outer.position[0] * (1.0F - this.lanePosition);
         float tz = inner.position[2] * this.lanePosition + outer.position[2] * (1.0F - this.lanePosition);
         this.steering.x = tx - this.position[0];
         this.steering.y = 0.0F;
         this.steering.z = tz - this.position[2];
         // The distance is read before normalizing, because the arrival test further down needs
         // the real length.
         float dist = this.steering.length();
         this.steering.normalize();
         float fx = (float)Math.cos(Math.toRadians(this.heading));
         float fz = (float)Math.sin(Math.toRadians(this.heading));
         // 2D cross product of the heading direction and the unit direction to the target; its
         // sign gives the side the target is on, and the heading, in degrees, turns by up to 25
         // per frame.
         float zCross = fx * this.steering.z - fz * this.steering.x;
         this.heading = this.heading - 25.0F * zCross;
         if (this.lap < RaceScene.lapCount) {
            if (this.speed > this.topSpeed && !isBlocked) {
               // With topSpeed 1 and speed 1.2, excessSq is 1.44, penalty is -0.44, and speed
               // changes by +0.44 * acceleration * dt.
               float excess = -this.speed / this.topSpeed;
               float excessSq = excess * excess;
               float penalty = 1.0F - excessSq;
               float brakeForce = this.acceleration * penalty;
               this.speed = this.speed - brakeForce * deltaTime;
            }
         } else if (this.speed != 0.0F) {
            if (this.speed > 0.0F) {
               this.speed = 0.0F;
            } else {
               this.speed = this.speed + 0.5F * deltaTime;
            }
         }

         // Moves along the heading at ten times speed per second.
         this.position[0] = this.position[0]
            + 10.0F * deltaTime * this.speed * (float)Math.cos(Math.toRadians(this.heading));
         this.position[2] = this.position[2]
            + 10.0F * deltaTime * this.speed * (float)Math.sin(Math.toRadians(this.heading));
         // The pre-increment runs only when dist < 4 because of short-circuiting; reaching index 1
         // means the car has wrapped past the start point.
         if (dist < 4.0F && ++this.pathIndex == 1) {
            this.completeLap();
         }

         RaceScene.hud.setValue(this.slot, this.pathIndex);
      }
   }

   public final void onEvent(int nodeIndex) {
   }

   public final void writeState(DataOutputStream out) throws IOException {
      // readState does not read this leading 1, so whatever reads the stream must consume it
      // before calling readState.
      out.writeInt(1);
      this.writeBase(out);
      out.writeInt(this.pathIndex);
   }

   public final void readState(DataInputStream in) throws IOException {
      this.readBase(in);
      this.pathIndex = in.readInt();
   }

   public final boolean isVisible() {
      // Visibility comes from the track segment that holds this car's trackNode.
      return RaceScene.track.segments.isVisible(this.trackNode);
   }
}
