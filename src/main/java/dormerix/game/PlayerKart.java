/*
 * Runs the player's kart physics each frame. Left and right keys steer, and holding a direction
 * past 0.3 s starts a drift. Speed moves toward a per-car limit or is braked toward zero. A target
 * position is then projected, bounced off track edges and pushed apart from other moving vehicles
 * before it becomes the new position. Speed is negative while moving forward, and accel holds the
 * most negative speed allowed. Hits lower durability, and a wall hit sets stunTime, which suspends
 * steering and throttle for 0.25 s. The update also feeds HUD values and tutorial hooks.
 */
package dormerix.game;

import dormerix.system.SysApp;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class PlayerKart extends Vehicle {
    /**
     * Indexed by CareerData.selectedCar, so the selected car must be 0 to 3. Used as the braking
     * rate, and halved as the slowdown applied when lean is below -0.1.
     */
    private static float[] boostByDifficulty = {1.0F, 1.6F, 1.8F, 2.2F};
    /**
     * Starts at 899, is restored by resetDurability and is lowered by applyDamage, never below 0.
     */
    private int durability = 899;
    private float prevAccel = 0.0F;
    private float slipTimer = 0.0F;
    /**
     * slideTime counts seconds a steering key has been held; idleTime counts seconds with neither
     * key held. After 0.2 s idle, slideTime returns to 0, which also lets turnRate decay.
     */
    private float slideTime = 0.0F;
    private float idleTime = 0.0F;
    private boolean drifting = false;
    /**
     * Seconds left of stun after a wall bounce. While it is positive, update skips input and speed
     * handling but still moves the kart and resolves collisions.
     */
    private float stunTime = 0.0F;
    /**
     * Holds the projected x in [0] and z in [1] for this frame; it is filled by computeTarget.
     */
    private float[] nextPosition = new float[2];
    private float cosHeading;
    private float sinHeading;
    private float animTime = 0.0F;

    static {
        float[] values = {0.3F, 0.3F, 0.3F, 0.3F};
    }

    public final void resetSlipTimer() {
        this.slipTimer = 0.0F;
    }

    public final void resetDurability() {
        this.durability = 899;
    }

    private void applyDamage(int amount) {
        // Each call lowers durability by 10, e.g. 899 becomes 889; the result is floored at 0.
        this.durability -= 10;
        if (this.durability < 0) {
            this.durability = 0;
        }
    }

    /**
     * Only the finish-line node counts; it completes a lap through advanceLap.
     */
    public final void onEvent(int nodeIndex) {
        if (nodeIndex == RaceScene.track.finishLineTrackId) {
            advanceLap();
        }
    }

    public final void resetRace() {
        this.trackNode = 0;
        resetTimers();
        // lap starts at -1, so the first finish-line crossing, through completeLap, brings it to
        // 0.
        this.lap = -1;
        setSpeed(0.0F);
    }

    public final void update(float deltaTime) {
        float rate;
        float steerSpeed;
        float boost;
        float headingBackup;
        float accelRatio;

        if (RaceScene.raceStarted) {
            snapToGround();
            float pathLimit = 1.0F;
            RenderNode node = (RenderNode) RaceScene.track.segments.tracks.elementAt(this.trackNode);
            // On nodes with iconIndex 2 to 5, this looks up to 9 nodes ahead for the first node
            // outside that range. pathLimit becomes that node's squared x/z distance over 1000,
            // capped at 1; e.g. 400 gives 0.4.
            if (node.iconIndex > 1 && node.iconIndex < 6) {
                for (int offset = 1; offset < 10; offset++) {
                    RenderNode ahead = (RenderNode) RaceScene.track.segments.tracks.elementAt((this.trackNode + offset) % RaceScene.track.segments.tracks.size());
                    if (ahead.iconIndex >= 2 && ahead.iconIndex <= 5) {
                        continue;
                    }
                    ValueHolder aheadCenter = Track.centerPointAt(ahead.firstPointIndex);
                    float dx = aheadCenter.position[0] - this.position[0];
                    float dz = aheadCenter.position[2] - this.position[2];
                    float distSq = dx * dx + dz * dz;
                    pathLimit = distSq / 1000.0F;
                    if (pathLimit > 1.0F) {
                        pathLimit = 1.0F;
                    }
                    break;
                }
            }

            float noise = 0.0F;
            RaceScene.track.segments.tracks.elementAt(this.trackNode);
            this.prevAccel = this.accel;
            if (this.stunTime <= 0.0F) {
                float accelRate, rateFactor;
                this.drifting = false;
                switch (CareerData.selectedCar) {
                    case 0:
                        accelRate = 0.6F;
                        rateFactor = 0.1F;
                        break;
                    case 1:
                        accelRate = 0.7F;
                        rateFactor = 0.3F;
                        break;
                    case 2:
                        accelRate = 0.85F;
                        rateFactor = 0.5F;
                        break;
                    default:
                        accelRate = 1.0F;
                        rateFactor = 0.7F;
                        break;
                }
                // accel is then negated, so it becomes the most negative, or fastest forward,
                // speed the car may reach.
                this.accel = CareerData.lerpScale(accelRate);
                rate = CareerData.lerpRate(accelRate);
                steerSpeed = CareerData.lerpSpeed(rateFactor);

                this.accel = -this.accel;

                boost = boostByDifficulty[CareerData.selectedCar];
                headingBackup = this.heading;
                // Both values are negative, so this is the fraction of top speed reached. For
                // example, speed -0.5 with accel -1.0 gives 0.5, which caps drift turnRate at 10.
                accelRatio = this.speed / this.accel;
                if (GameApp.isLeftKeyAvailable() && RaceScene.currentMode != RaceScene.MODE_NONE) {
                    this.slideTime += deltaTime;
                    this.heading -= steerSpeed * deltaTime;
                    this.idleTime = 0.0F;
                    // After 0.3 s of steering the kart drifts. Speeds beyond -0.7 ease toward zero
                    // by |turnRate|/36 per second, and turnRate is driven up to 20 times
                    // accelRatio. The right-key branch mirrors this with the signs flipped.
                    if (this.slideTime > 0.3F) {
                        this.drifting = true;
                        if (this.speed < -0.7F) {
                            this.speed += Math.abs(this.turnRate / 36.0F) * deltaTime;
                        }
                        if (this.turnRate < 0.0F) {
                            this.turnRate += 40.0F * deltaTime;
                        }
                        if (this.turnRate < 20.0F * accelRatio) {
                            this.turnRate += 15.0F * deltaTime;
                            if (this.turnRate > 20.0F * accelRatio) {
                                this.turnRate = 20.0F * accelRatio;
                            }
                        }
                    }
                    if (TutorialScreen.tutorialEnabled > 0) {
                        TutorialScreen.onSteerLeft();
                    }
                } else if (GameApp.isRightKeyAvailable() && RaceScene.currentMode != RaceScene.MODE_NONE) {
                    this.slideTime += deltaTime;
                    this.heading += steerSpeed * deltaTime;
                    this.idleTime = 0.0F;
                    if (this.slideTime > 0.3F) {
                        this.drifting = true;
                        if (this.speed < -0.7F) {
                            this.speed += Math.abs(this.turnRate / 36.0F) * deltaTime;
                        }
                        if (this.turnRate > 0.0F) {
                            this.turnRate -= 40.0F * deltaTime;
                        }
                        if (this.turnRate > -20.0F * accelRatio) {
                            this.turnRate -= 15.0F * deltaTime;
                            if (this.turnRate < -20.0F * accelRatio) {
                                this.turnRate = -20.0F * accelRatio;
                            }
                        }
                    }
                    if (TutorialScreen.tutorialEnabled > 0) {
                        TutorialScreen.onSteerRight();
                    }
                } else {
                    // The idle timer resets while a key is held. Only after 0.2 s without steering
                    // are the slide and sounds 10 and 6 stopped; sound 6 keeps playing while Up is
                    // held.
                    this.idleTime += deltaTime;
                    if (this.idleTime > 0.2F) {
                        this.slideTime = 0.0F;
                        GameApp.eventHandler.stopSound(10);
                        if (!GameApp.isUpKeyAvailable()) {
                            GameApp.eventHandler.stopSound(6);
                        }
                    }
                }

                if (this.drifting && TutorialScreen.tutorialEnabled > 0) {
                    TutorialScreen.onDrift();
                }

                // turnRate decays toward 0 at steerSpeed per second and is clamped so it never
                // crosses zero.
                if (this.slideTime == 0.0F) {
                    if (this.turnRate < 0.0F) {
                        this.turnRate += steerSpeed * deltaTime;
                        if (this.turnRate > 0.0F) {
                            this.turnRate = 0.0F;
                        }
                    }
                    if (this.turnRate > 0.0F) {
                        this.turnRate -= steerSpeed * deltaTime;
                        if (this.turnRate < 0.0F) {
                            this.turnRate = 0.0F;
                        }
                    }
                }

                // The steered heading is kept only when Track.directionDot for it is below -0.5;
                // otherwise the heading from before this frame's steering is restored.
                this.heading = chooseHeading(headingBackup, this.heading, this.pathIndex);
                if (this.lap < RaceScene.lapCount) {
                    boolean slowDown = false;

                    // Forward speeds are negative, so holding Up almost always brakes; it also
                    // signals the tutorial.
                    if (GameApp.isUpKeyAvailable()) {
                        if (this.speed < 0.1F) {
                            slowDown = true;
                            if (TutorialScreen.tutorialEnabled > 0) {
                                TutorialScreen.onBrake();
                            }
                        }
                    }

                    // prevAccel is last frame's speed limit, so a speed beyond it also triggers
                    // braking.
                    if (this.prevAccel > this.speed) {
                        slowDown = true;
                    }

                    // Without braking, the kart gains rate per second, growing more negative,
                    // until it reaches accel. If lean is below -0.1, it instead eases off while
                    // faster than a quarter of accel.
                    if (!slowDown) {
                        if (this.lean < -0.1F) {
                            if (this.speed < this.accel / 4.0F) {
                                this.speed += (boost / 2.0F) * deltaTime;
                            }
                        } else {
                            this.speed -= rate * deltaTime;
                            if (this.speed < this.accel) {
                                this.speed = this.accel;
                            }
                        }
                    } else {
                        // Braking moves speed toward zero by boost per second and clamps it at 0,
                        // so the kart never reverses.
                        this.speed += boost * deltaTime;
                        if (this.speed > 0.0F) {
                            this.speed = 0.0F;
                        }
                        GameApp.eventHandler.onEvent(10, null);
                    }
                    RaceHud.setElapsed(getElapsedTime());
                } else {
                    // Once all laps are done, speed shrinks by a factor of 1.1 each frame,
                    // independent of deltaTime.
                    this.speed /= 1.1F;
                }

                RaceHud.setTime(getBestTime());
                RaceHud.addSample(RaceScene.objects.indexOf(RaceScene.getPlayer()));
                RaceHud.setLap(this.lap, RaceScene.lapCount);

                if (GameModeMenu.mode == 2) {
                    if (this.drifting) {
                        this.animTime += deltaTime;
                        if (this.animTime > 1.0F) {
                            this.animTime = 0.0F;
                        }
                    } else {
                        this.animTime = 0.0F;
                    }
                }
            } else {
                this.stunTime -= deltaTime;
            }

            this.pathIndex = RaceScene.track.segments.nearestPoint(this.position[0], this.position[2]);
            RaceScene.hud.setValue(0, this.pathIndex);
            this.lanePosition = Track.fractionAcross(this.pathIndex, this.position[0], this.position[2]);
            computeTarget(deltaTime);

            // Each bounce halves speed, turns heading by 60 × (1.1 − alignment) × side degrees and
            // recomputes the target. For example, alignment 0.6 on side 1 turns 30 degrees. The
            // loop ends when the shortened step no longer crosses an edge.
            if (this.speed != 0.0F) {
                // bounce off the track edges until the target no longer crosses one
                while (true) {
                    float startX = this.position[0];
                    float startZ = this.position[2];
                    float endX = this.nextPosition[0];
                    float endZ = this.nextPosition[1];
                    int side = 0;
                    if (RaceScene.track.segments.checkCrossing(startX, startZ, endX, endZ, true)) {
                        side = -1;
                    }
                    if (side == 0 && RaceScene.track.segments.checkCrossing(startX, startZ, endX, endZ, false)) {
                        side = 1;
                    }

                    if (side == 0) {
                        break;
                    }

                    float alignment = 1.1F - RaceScene.track.segments.getAlignment();
                    this.speed /= 2.0F;
                    this.heading += 60.0F * alignment * side;
                    SysApp.vibrate(50);
                    applyDamage(10);
                    this.stunTime = 0.25F;
                    computeTarget(deltaTime);
                }
            }

            float carX = this.nextPosition[0];
            float carZ = this.nextPosition[1];

            // Vehicles with speed at or above -0.01 are treated as stationary and skipped. Two
            // checks follow: one from the projected position and one from the current position.
            for (int scanIndex = 0; scanIndex < RaceScene.objects.size(); scanIndex++) {
                Vehicle other = (Vehicle) RaceScene.objects.elementAt(scanIndex);
                if (other == this) {
                    continue;
                }
                if (other.speed >= -0.01) {
                    continue;
                }

                float dx = carX - other.position[0];
                float dz = carZ - other.position[2];
                float distSq = dx * dx + dz * dz;
                this.cosHeading = (float) Math.cos(Math.toRadians(this.heading));
                this.sinHeading = (float) Math.sin(Math.toRadians(this.heading));

                // Contact is a squared distance under 4.5, about 2.12 units. If the other car lies
                // ahead (dot > 0.3), the player is slowed to the average speed plus 0.3; otherwise
                // the other car gains 0.3 toward zero. The target is pushed along the normal by
                // 1.5 − dist, and a dot above 0.5 also costs durability.
                if (distSq < 2.0F * 2.25F) {
                    float dist = (float) Math.sqrt(distSq);
                    float averageSpeed = (other.speed + this.speed) / 2.0F;
                    float nx = dx / dist;
                    float nz = dz / dist;
                    float dot = nx * this.cosHeading + nz * this.sinHeading;

                    if (dot > 0.3F) {
                        this.speed = averageSpeed + 0.3F;
                    } else {
                        other.setSpeed(other.getSpeed() + 0.3F);
                    }

                    carX += nx * (1.5F - dist);
                    carZ += nz * (1.5F - dist);

                    float oldHeading = this.heading;
                    this.heading = other.heading;
                    this.heading = chooseHeading(oldHeading, this.heading, this.pathIndex);

                    if (dot > 0.5F) {
                        applyDamage(10);
                        SysApp.vibrate(50);
                    }
                }

                dx = this.position[0] - other.position[0];
                dz = this.position[2] - other.position[2];
                distSq = dx * dx + dz * dz;

                if (distSq < 2.0F * 2.25F) {
                    float dist = (float) Math.sqrt(distSq);
                    float averageSpeed = (other.speed + this.speed) / 2.0F;
                    float nx = dx / dist;
                    float nz = dz / dist;
                    float dot = nx * this.cosHeading + nz * this.sinHeading;

                    if (dot > 0.3F) {
                        this.speed = averageSpeed + 0.3F;
                    } else {
                        other.setSpeed(other.getSpeed() + 0.3F);
                    }

                    carX += nx * (1.5F - dist);
                    carZ += nz * (1.5F - dist);

                    float oldHeading = this.heading;
                    this.heading = other.heading;
                    this.heading = chooseHeading(oldHeading, this.heading, this.pathIndex);

                    if (dot > 0.5F) {
                        SysApp.vibrate(50);
                        applyDamage(10);
                    }
                }
            }

            // Height drives lean, capped at 0.5 by setLean, and then falls by 0.6 each frame until
            // it reaches 0.
            float liftY = this.position[1];
            setLean(liftY);
            if (liftY > 0.6F) {
                this.position[1] -= 0.6F;
            } else {
                this.position[1] = 0.0F;
            }
            // The projected, bounced and separated target becomes the new position only after
            // every check has adjusted carX and carZ.
            this.position[0] = carX;
            this.position[2] = carZ;
        } else {
            float liftY = this.position[1];
            setLean(liftY);
            if (liftY > 0.6F) {
                this.position[1] -= 0.6F;
            } else {
                this.position[1] = 0.0F;
            }
        }
    }

    private void computeTarget(float deltaTime) {
        // Motion follows the heading plus three quarters of turnRate; e.g. heading 0 with turnRate
        // 20 moves along 15 degrees. With dt 0.1 and speed -1 at that angle, the x offset is about
        // -0.97.
        float cosA = (float) Math.cos(Math.toRadians(this.heading + (3.0F * this.turnRate / 4.0F)));
        float sinA = (float) Math.sin(Math.toRadians(this.heading + (3.0F * this.turnRate / 4.0F)));
        this.nextPosition[0] = this.position[0] + 10.0F * deltaTime * this.speed * cosA;
        this.nextPosition[1] = this.position[2] + 10.0F * deltaTime * this.speed * sinA;
    }

    /**
     * Returns current only when directionDot is below -0.5; any other result restores previous.
     */
    private static float chooseHeading(float previous, float current, int segmentIndex) {
        float direction = Track.directionDot(current, segmentIndex);
        if (direction < -0.5) {
            return current;
        }
        return previous;
    }

    public final void writeState(DataOutputStream output) throws IOException {
        // A leading int 0 is written before the fields from writeBase.
        output.writeInt(0);
        writeBase(output);
    }

    public final void readState(DataInputStream input) throws IOException {
        readBase(input);
    }

    /**
     * The player kart is always drawn.
     */
    public final boolean isVisible() {
        return true;
    }
}
