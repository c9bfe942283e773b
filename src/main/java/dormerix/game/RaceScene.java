/*
 * Holds the race in static fields that other screens read and write: the vehicle list ordered by
 * race position, the player vehicle, the loaded track, the lap count and the touch-button flags.
 * loadTrack reads a map resource into TrackData, sets the background and builds the field of
 * vehicles, where setupRace places the player and AI cars on start slots and sets the CareerData
 * speed curves for the league. update runs timeScale simulation steps per frame and then the
 * overlay and camera. render draws the 3D scene first and then the 2D HUD, weather and overlay.
 * saveGameState and loadGameState store the vehicle lists and career data under the record
 * "GameState".
 */
package dormerix.game;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;
import java.util.Vector;

import javax.microedition.m3g.Graphics3D;

import dormerix.graphics.GraphicsUtil;
import dormerix.scene.BackgroundRenderer;
import dormerix.render.Renderer3D;
import dormerix.scene.SceneNode;
import dormerix.system.DebugOverlay;
import dormerix.system.RecordStorage;
import dormerix.ui.KeyEvent;
import dormerix.ui.PointerEvent;
import dormerix.ui.Screen;

public final class RaceScene {
  /**
   * Number of AI cars added in race and elimination setups; the player takes start slot riderCount
   * (3) and the AI cars take slots 0 to 2, so the grid holds no duplicate slot.
   */
  private static int riderCount = 3;
  /**
   * The mode codes are mutable statics rather than constants, so they cannot be switch case
   * labels; setupRace compares them with an if/else chain instead.
   */
  public static int MODE_RACE = 0;
  public static int MODE_ELIMINATION = 1;
  public static int MODE_TIME_ATTACK = 2;
  public static int MODE_NONE = -1;
  /**
   * Chooses the setupRace branch; in career mode loadTrack replaces it from raceModes before
   * setup.
   */
  public static int currentMode = MODE_RACE;
  /**
   * Every vehicle in the current race, re-sorted by RaceOrderComparator on each simulation step,
   * so index order is race order.
   */
  public static QuickSortVector objects = null;
  /**
   * A second vehicle list, sorted by RankComparator, saved after objects and restored in the same
   * order; resetSavedObjects zeroes the rank of each entry.
   */
  private static QuickSortVector savedObjects = null;
  private static Vehicle playerRider = null;
  public static TrackData track  = null;
  public static ChartData hud = null;
  private static boolean pauseButtonPressed = false;
  public static boolean raceStarted = false;
  public static int lapCount = 0;
  /**
   * Index into mapFiles and backgroundFiles, valid from 0 to 26.
   */
  public static int trackIndex;
  static {
    new Vector();
  }
  private boolean paused = false;
  private static Random random = new Random();
  /**
   * Simulation steps per update; the loop runs while i < timeScale, so 1.0 gives one step and 2.5
   * gives three (i = 0, 1, 2).
   */
  public static float timeScale = 1.0F;
  private RaceListener overlay = null;
  private float elapsedTime = 0.0F;
  /**
   * Set by onTouch on press and cleared on release; render uses them to pick each button's pressed
   * image, where upButtonHeld goes with touchLeftImages and leftButtonHeld with touchBrakeImages.
   */
  public static boolean leftButtonHeld = false;
  public static boolean upButtonHeld = false;
  public static boolean rightButtonHeld = false;
  /**
   * One mode per career race index, 27 entries cycling race, elimination, time attack, so
   * raceModes[4] is elimination.
   */
  public static int[] raceModes = { MODE_RACE, MODE_ELIMINATION, MODE_TIME_ATTACK, MODE_RACE, MODE_ELIMINATION, MODE_TIME_ATTACK, MODE_RACE, MODE_ELIMINATION, MODE_TIME_ATTACK, MODE_RACE, MODE_ELIMINATION, MODE_TIME_ATTACK, MODE_RACE, MODE_ELIMINATION, MODE_TIME_ATTACK, MODE_RACE, MODE_ELIMINATION, MODE_TIME_ATTACK, MODE_RACE, MODE_ELIMINATION, MODE_TIME_ATTACK, MODE_RACE, MODE_ELIMINATION, MODE_TIME_ATTACK, MODE_RACE, MODE_ELIMINATION, MODE_TIME_ATTACK };
  private String[] backgroundFiles = { "/bg1.png", "/bg1.png", "/bg1.png", "/bg1.png", "/bg1.png", "/bg1.png", "/bg1.png", "/bg1.png", "/bg1.png", "/bg2.png", "/bg2.png", "/bg2.png", "/bg2.png", "/bg2.png", "/bg2.png", "/bg2.png", "/bg2.png", "/bg2.png", "/bg3.png", "/bg3.png", "/bg3.png", "/bg3.png", "/bg3.png", "/bg3.png", "/bg3.png", "/bg3.png", "/bg3.png" };
  /**
   * Each map serves three consecutive indices, so indices 3, 4 and 5 all load map_2.
   */
  private static String mapFiles[] = { "/map_1.be", "/map_1.be", "/map_1.be", "/map_2.be", "/map_2.be", "/map_2.be", "/map_3.be", "/map_3.be", "/map_3.be", "/map_4.be", "/map_4.be", "/map_4.be", "/map_5.be", "/map_5.be", "/map_5.be", "/map_6.be", "/map_6.be", "/map_6.be", "/map_7.be", "/map_7.be", "/map_7.be", "/map_8.be", "/map_8.be", "/map_8.be", "/map_9.be", "/map_9.be", "/map_9.be" };

  public static Vehicle getPlayer() {
    return playerRider;
  }

  /**
   * Zeroes the rank of every saved vehicle; does nothing when no saved list exists.
   */
  public static void resetSavedObjects() {
    if (savedObjects != null)
      for (int i = 0; i < savedObjects.size(); i++) {
        Vehicle vehicle = (Vehicle)savedObjects.elementAt(i);
        vehicle.rank = 0;
      }
  }

  /**
   * Reads back the "GameState" record: a vehicle count, then a type int and state per vehicle, a
   * second count and list, then CareerData. Any exception, a truncated record included, is
   * swallowed and leaves the lists as far as they were filled, without closing the store.
   */
  public static void loadGameState() {
    RecordStorage recordStore = RecordStorage.openForRead("GameState");
    try {
      DataInputStream dataInputStream = recordStore.getInputStream();
      if (dataInputStream != null) {
        int vehicleCount = 0;
        Vehicle vehicle = null;
        int vehicleType = 0;
        // An empty record leaves the current race state untouched and only closes the store.
        if (dataInputStream.available() > 0) {
          objects = new QuickSortVector(new RaceOrderComparator(1));
          vehicleCount = dataInputStream.readInt();
          for (int i = 0; i < vehicleCount; i++) {
            vehicleType = dataInputStream.readInt();
            if (vehicleType == 0) {
              // Type 0 marks the player, and keeping it in playerRider lets the second list reuse
              // the same object.
              vehicle = playerRider = new PlayerKart();
            } else {
              vehicle = new AiCar();
              vehicle.setSpeed(-0.5F);
            }
            vehicle.readState(dataInputStream);
            objects.addElement(vehicle);
          }
          savedObjects = new QuickSortVector(new RankComparator());
          vehicleCount = dataInputStream.readInt();
          for (int i = 0; i < vehicleCount; i++) {
            vehicleType = dataInputStream.readInt();
            if (vehicleType == 0) {
              // The second list's player entry reads its state into the object already filled at
              // the first loop, not into a new vehicle.
              vehicle = playerRider;
            } else {
              vehicle = new AiCar();
            }
            vehicle.readState(dataInputStream);
            savedObjects.addElement(vehicle);
          }
          savedObjects.sort();
          CareerData.load(dataInputStream);
          // Nine races per league, so raceIndex 13 gives league 1.
          LeagueSelectScreen.leagueType = CareerData.raceIndex / 9;
          // vehicleCount now holds the size of the second list, not the first.
          hud = new ChartData(vehicleCount, Track.centerline);
        }
      }
      recordStore.close();
    } catch (Exception exception) {
    }
  }

  /**
   * Reads the map file for mapIndex, builds TrackData, sets the background, and clears
   * raceStarted. Mode 1 keeps currentMode and mode 2 takes it from raceModes[CareerData.raceIndex]
   * before setupRace; any other mode builds a lone player at slot 0 with the lap count from
   * CitySelectScreen2. Errors are printed, not thrown.
   */
  final void loadTrack(int mapIndex) {
    try {
      trackIndex = mapIndex;
      DataInputStream dataInputStream = new DataInputStream(GameApp.instance.getClass().getResourceAsStream(mapFiles[mapIndex]));
      track = TrackData.fromStream(dataInputStream);
      dataInputStream.close();
      BackgroundRenderer.setImage(backgroundFiles[mapIndex], track.backgroundColor);
      raceStarted = false;
      float[] startPosition = new float[3];
      switch (GameModeMenu.mode) {
        case 1:
          setupRace();
          break;
        case 2:
          currentMode = raceModes[CareerData.raceIndex];
          setupRace();
          break;
        default:
          objects = new QuickSortVector(new RaceOrderComparator(lapCount));
          playerRider = new PlayerKart();
          playerRider.slot = 0;
          TrackData.setStartPosition(startPosition, 0);
          playerRider.setPosition(startPosition[0], 0.0F, startPosition[1]);
          playerRider.setLabel(PlayerNameScreen.playerName);
          playerRider.setFrame(CareerData.selectedCar);
          objects.addElement(playerRider);
          lapCount = CitySelectScreen2.lapCount;
          hud = new ChartData(1, Track.centerline);
      }
      // The dust texture has its own catch, so a failed load leaves the track and vehicles as
      // built.
      try {
        playerRider.loadTexture(track.dustBitmapName, 20);
      } catch (Exception exception) {
      }
    } catch (Exception exception) {
      exception.printStackTrace();
    }
  }

  /**
   * Zeroes the speed and resets the motion of every vehicle in the race.
   */
  public static void startObjects() {
    for (int i = 0; i < objects.size(); i++) {
      Vehicle vehicle = (Vehicle)objects.elementAt(i);
      vehicle.setSpeed(0.0F);
      vehicle.resetMotion();
    }
  }

  /**
   * Rebuilds objects and playerRider for currentMode: race and elimination add riderCount AI cars
   * and set three laps, time attack has only the player and one lap. Any other currentMode, such
   * as MODE_NONE, leaves the previous objects in place.
   */
  private static void setupRace() {
    if (currentMode == MODE_RACE) {
      float[] startPosition = new float[3];
      // The selected car's x and y stats seed the AI top speed and acceleration below.
      Vec2 playerCar = CareerData.getCar(CareerData.selectedCar);
      objects = new QuickSortVector(new RaceOrderComparator(lapCount));
      playerRider = new PlayerKart();
      TrackData.setStartPosition(startPosition, riderCount);
      playerRider.setPosition(startPosition[0], 0.0F, startPosition[1]);
      playerRider.slot = 0;
      playerRider.setLabel(PlayerNameScreen.playerName);
      objects.addElement(playerRider);
      playerRider.setFrame(CareerData.selectedCar);
      // Mode 1 gives the player a random frame from 0 to 3, overriding the selected car.
      if (GameModeMenu.mode == 1) {
        playerRider.setFrame(random.nextInt(4));
      }
      // Sets the curves that CareerData.lerpScale and lerpRate read; a league outside 0 to 2 keeps
      // whatever values were set last.
      switch (LeagueSelectScreen.leagueType) {
        case 0:
          CareerData.highScale = 1.4F;
          CareerData.highRate = 1.0F;
          CareerData.highSpeed = 150.0F;
          CareerData.lowScale = 1.2F;
          CareerData.lowRate = 0.4F;
          CareerData.lowSpeed = 90.0F;
          break;
        case 1:
          CareerData.highScale = 1.75F;
          CareerData.highRate = 1.1F;
          CareerData.highSpeed = 150.0F;
          CareerData.lowScale = 1.5F;
          CareerData.lowRate = 0.5F;
          CareerData.lowSpeed = 90.0F;
          break;
        case 2:
          CareerData.highScale = 2.1F;
          CareerData.highRate = 1.2F;
          CareerData.highSpeed = 150.0F;
          CareerData.lowScale = 1.8F;
          CareerData.lowRate = 0.6F;
          CareerData.lowSpeed = 90.0F;
          break;
      }
      int frameIndex = 0;
      int startSlot = 0;
      // Frames skip the one whose index mod 3 equals the selected car: with selectedCar 1 the AI
      // get frames 0, 2 and 3.
      for (int i = 0; i < riderCount; i++) {
        if (frameIndex % 3 == CareerData.selectedCar) {
          frameIndex++;
        }
        AiCar ai = new AiCar();
        ai.slot = i + 1;
        ai.setLabel(GameApp.textBundle.getText(OptionsMenu.language, "RIDER_NAME_" + i));
        ai.setFrame(frameIndex % 6);
        frameIndex++;
        ai.setSpeed(0.0F);
        if (LeagueSelectScreen.leagueType == 0) {
          // Each league adds an offset to the player's stats (0.1, 0.2, 0.3 for top speed; 0.1,
          // 0.2, 0.2 for acceleration), and the top speed passed on is negated.
          ai.setTopSpeed(-CareerData.lerpScale(playerCar.x + 0.100000001F));
          ai.setAcceleration(CareerData.lerpRate(playerCar.y + 0.100000001F));
        } else if (LeagueSelectScreen.leagueType == 1) {
          ai.setTopSpeed(-CareerData.lerpScale(playerCar.x + 0.200000003F));
          ai.setAcceleration(CareerData.lerpRate(playerCar.y + 0.200000003F));
        } else if (LeagueSelectScreen.leagueType == 2) {
          ai.setTopSpeed(-CareerData.lerpScale(playerCar.x + 0.300000012F));
          ai.setAcceleration(CareerData.lerpRate(playerCar.y + 0.200000003F));
        }
        // AI cars take slots 0, 1, 2 in order; slot 2 gives x -12.5, z 2.0 and lane 0.75.
        TrackData.setStartPosition(startPosition, startSlot++);
        ai.setLanePosition(startPosition[2]);
        ai.setPosition(startPosition[0], 0.0F, startPosition[1]);
        objects.addElement(ai);
      }
      lapCount = 3;
    } else if (currentMode == MODE_TIME_ATTACK) {
      float[] startPosition = new float[3];
      objects = new QuickSortVector(new RaceOrderComparator(lapCount));
      playerRider = new PlayerKart();
      TrackData.setStartPosition(startPosition, 0);
      playerRider.setPosition(startPosition[0], 0.0F, startPosition[1]);
      playerRider.slot = 0;
      playerRider.setLabel(PlayerNameScreen.playerName);
      objects.addElement(playerRider);
      playerRider.setFrame(CareerData.selectedCar);
      if (GameModeMenu.mode == 1) {
        playerRider.setFrame(random.nextInt(4));
      }
      switch (LeagueSelectScreen.leagueType) {
        case 0:
          CareerData.highScale = 1.4F;
          CareerData.highRate = 1.0F;
          CareerData.highSpeed = 150.0F;
          CareerData.lowScale = 1.2F;
          CareerData.lowRate = 0.4F;
          CareerData.lowSpeed = 90.0F;
          break;
        case 1:
          CareerData.highScale = 1.75F;
          CareerData.highRate = 1.1F;
          CareerData.highSpeed = 150.0F;
          CareerData.lowScale = 1.5F;
          CareerData.lowRate = 0.5F;
          CareerData.lowSpeed = 90.0F;
          break;
        case 2:
          CareerData.highScale = 2.1F;
          CareerData.highRate = 1.2F;
          CareerData.highSpeed = 150.0F;
          CareerData.lowScale = 1.8F;
          CareerData.lowRate = 0.6F;
          CareerData.lowSpeed = 90.0F;
          break;
      }
      lapCount = 1;
    } else if (currentMode == MODE_ELIMINATION) {
      float[] startPosition = new float[3];
      Vec2 playerCar = CareerData.getCar(CareerData.selectedCar);
      objects = new QuickSortVector(new RaceOrderComparator(lapCount));
      playerRider = new PlayerKart();
      TrackData.setStartPosition(startPosition, riderCount);
      playerRider.setPosition(startPosition[0], 0.0F, startPosition[1]);
      playerRider.slot = 0;
      playerRider.setLabel(PlayerNameScreen.playerName);
      objects.addElement(playerRider);
      playerRider.setFrame(CareerData.selectedCar);
      if (GameModeMenu.mode == 1) {
        playerRider.setFrame(random.nextInt(4));
      }
      switch (LeagueSelectScreen.leagueType) {
        case 0:
          CareerData.highScale = 1.4F;
          CareerData.highRate = 1.0F;
          CareerData.highSpeed = 150.0F;
          CareerData.lowScale = 1.2F;
          CareerData.lowRate = 0.4F;
          CareerData.lowSpeed = 90.0F;
          break;
        case 1:
          CareerData.highScale = 1.75F;
          CareerData.highRate = 1.1F;
          CareerData.highSpeed = 150.0F;
          CareerData.lowScale = 1.5F;
          CareerData.lowRate = 0.5F;
          CareerData.lowSpeed = 90.0F;
          break;
        case 2:
          CareerData.highScale = 2.1F;
          CareerData.highRate = 1.2F;
          CareerData.highSpeed = 150.0F;
          CareerData.lowScale = 1.8F;
          CareerData.lowRate = 0.6F;
          CareerData.lowSpeed = 90.0F;
          break;
      }
      int frameIndex = 0;
      int startSlot = 0;
      for (int i = 0; i < riderCount; i++) {
        if (frameIndex % 4 == CareerData.selectedCar) {
          frameIndex++;
        }
        AiCar ai = new AiCar();
        ai.slot = i + 1;
        ai.setLabel(GameApp.textBundle.getText(OptionsMenu.language, "RIDER_NAME_" + i));
        ai.setFrame(frameIndex % 6);
        frameIndex++;
        ai.setSpeed(0.0F);
        if (LeagueSelectScreen.leagueType == 0) {
          ai.setTopSpeed(-CareerData.lerpScale(playerCar.x + 0.100000001F));
          ai.setAcceleration(CareerData.lerpRate(playerCar.y + 0.100000001F));
        } else if (LeagueSelectScreen.leagueType == 1) {
          ai.setTopSpeed(-CareerData.lerpScale(playerCar.x + 0.200000003F));
          ai.setAcceleration(CareerData.lerpRate(playerCar.y + 0.200000003F));
        } else if (LeagueSelectScreen.leagueType == 2) {
          ai.setTopSpeed(-CareerData.lerpScale(playerCar.x + 0.300000012F));
          ai.setAcceleration(CareerData.lerpRate(playerCar.y + 0.200000003F));
        }
        TrackData.setStartPosition(startPosition, startSlot++);
        ai.setLanePosition(startPosition[2]);
        ai.setPosition(startPosition[0], 0.0F, startPosition[1]);
        objects.addElement(ai);
      }
      lapCount = 3;
    }
  }

  /**
   * Puts the player back on slot 0, not the race grid slot 3, clears its heading and the camera
   * angle.
   */
  public static void resetCamera() {
    float[] startPosition = new float[3];
    TrackData.setStartPosition(startPosition, 0);
    playerRider.setPosition(startPosition[0], 0.0F, startPosition[1]);
    playerRider.clearHeading(0.0F);
    CameraController.resetAngle(0.0F);
  }

  public final void pause() {
    paused = true;
  }

  public final void resume() {
    paused = false;
  }

  public final boolean isPaused() {
    return paused;
  }

  /**
   * Starts the weather with rain taking precedence over snow when a track enables both, then
   * installs a CountdownScreen overlay for the current track.
   */
  public final void showRaceResult() {
    GameApp.weather.initialize(120, 60);
    if (track.rainEnabled) {
      GameApp.weather.mode = 1;
    } else if (track.snowEnabled) {
      GameApp.weather.mode = 2;
    } else {
      GameApp.weather.mode = 0;
    }
    setOverlay(new CountdownScreen(trackIndex));
  }

  public RaceScene() {
    EmptyMenu emptyMenu = new EmptyMenu();
  }

  /**
   * The camera is created before loadTrack; a failure in either is printed and leaves the scene
   * partly built.
   */
  public RaceScene(int mapIndex) {
    EmptyMenu emptyMenu = new EmptyMenu();
    try {
      CameraController.createCamera();
      loadTrack(mapIndex);
    } catch (Exception exception) {
      exception.printStackTrace();
    }

  }

  /**
   * Holds paused true during loading so update returns false meanwhile; clearing the current
   * Screen enables the pause checks in onTouch and onKey, which require no screen shown.
   */
  public final void startTrack(int trackIndex) {
    RaceScene.trackIndex = trackIndex;
    try {
      paused = true;
      loadTrack(trackIndex);
      Screen.setCurrent(null);
      paused = false;
    } catch (Exception exception) {
      exception.printStackTrace();
    }
  }

  /**
   * Finishes the old overlay before starting the new one; a null argument throws after the old
   * overlay has finished, leaving it still stored.
   */
  public final void setOverlay(RaceListener overlay) {
    if (this.overlay != null) {
      this.overlay.onFinish();
    }
    overlay.onStart();
    this.overlay = overlay;
  }

  /**
   * Returns false while paused and true otherwise, advancing nothing when simulation is disabled.
   * Each step sorts by race order, then adds deltaTime in whole milliseconds to every vehicle once
   * the race has started, so 0.0333 s adds 33 ms; the overlay and camera get one deltaTime per
   * frame whatever timeScale is.
   */
  public final boolean update(float deltaTime) {
    if (paused) {
      return false;
    } else if (!DebugOverlay.simulationEnabled) {
      return true;
    } else {
      for (int i = 0; i < timeScale; i++) {
        this.elapsedTime += deltaTime;
        objects.sort();
        for (int j = 0; j < objects.size(); j++) {
          Vehicle vehicle = (Vehicle)objects.elementAt(j);
          if (raceStarted) {
            vehicle.addTime((long)(deltaTime * 1000.0F));
          }
          vehicle.checkNearbyObjects(deltaTime);
        }
      }
      if (overlay != null) {
        overlay.onUpdate(deltaTime);
      }
      CameraController.update(deltaTime);
      return true;
    }
  }

  /**
   * Pauses through the shared GameApp state rather than this scene's paused field.
   */
  public static void quitToMenu() {
    GameApp.gameState.paused = true;
    Screen.setCurrent(new PauseMenu());
  }

  /**
   * Writes each vehicle list as a count followed by each vehicle's state, writing count 0 for a
   * null list, then CareerData, mirroring the order loadGameState reads. Errors are swallowed and
   * the store is closed only on success.
   */
  public static void saveGameState() {
    try {
      RecordStorage recordStore = RecordStorage.openForWrite("GameState");
      try {
        DataOutputStream dataOutputStream = recordStore.getOutputStream();
        if (objects != null) {
          dataOutputStream.writeInt(objects.size());
          for (int i = 0; i < objects.size(); i++) {
            Vehicle vehicle = (Vehicle)objects.elementAt(i);
            vehicle.writeState(dataOutputStream);
          }
        } else {
          dataOutputStream.writeInt(0);
        }
        if (savedObjects != null) {
          dataOutputStream.writeInt(savedObjects.size());
          for (int i = 0; i < savedObjects.size(); i++) {
            Vehicle vehicle = (Vehicle)savedObjects.elementAt(i);
            vehicle.writeState(dataOutputStream);
          }
        } else {
          dataOutputStream.writeInt(0);
        }
        CareerData.save(dataOutputStream);
        recordStore.close();
      } catch (IOException ioException) {
      }
    } catch (Exception e) {
    }

  }

  public static boolean hasSavedGame() {
    return RecordStorage.exists("GameState");
  }

  /**
   * Draws into the bound Graphics3D first and releases it before any 2D drawing, so the HUD,
   * weather and overlay land on top of the 3D frame. Any exception ends the frame silently.
   */
  public final void render() {
    try {
      Renderer3D.graphics3D = Graphics3D.getInstance();
      Renderer3D.graphics3D.setCamera(CameraController.getCamera(), CameraController.getTransform());
      Renderer3D.graphics3D.bindTarget(GraphicsUtil.getGraphics(), true, 0);
      Renderer3D.graphics3D.setViewport(0, 0, GameApp.screenWidth, GameApp.screenHeight);
      // Background crop follows the camera angle times four, so an angle of 10 crops at 40.
      BackgroundRenderer.setCropX((int)(CameraController.getAngle() * 4.0F));
      BackgroundRenderer.clearBackground();
      if (DebugOverlay.render3dEnabled) {
        track.renderTrack();
        for (int i = 0; i < objects.size(); i++) {
          Vehicle vehicle = (Vehicle)objects.elementAt(i);
          if (vehicle == playerRider) {
            // In camera mode 2 the player's own vehicle is not drawn.
            if (CameraController.getMode() == 2) {
              continue;
            }
          }
          if (DebugOverlay.vehiclesVisible) {
            vehicle.draw();
          }
        }
        // Track markers are sorted and updated after the vehicles are drawn.
        RenderNode.defaultPainter.sort();
        for (int i = 0; i < RenderNode.defaultPainter.size(); i++) {
          TrackMarker trackMarker = (TrackMarker)RenderNode.defaultPainter.elementAt(i);
          trackMarker.updateNode();
        }
      }
      Renderer3D.graphics3D.releaseTarget();
      if (DebugOverlay.hudEnabled == true) {
        if (!GameApp.getGameState().paused) {
          Vehicle vehicle = playerRider;
          // The flare shows only on lap 0 while the player's track node is below 8.
          if (vehicle.lap == 0 && vehicle.trackNode < 8) {
            LensFlare.drawFlare();
          }
        }
        if (GameApp.getGameState().paused) {
          GraphicsUtil.setColor(0);
          // Drawing black on every second row dims the paused frame; a 240-pixel-high screen gets
          // 120 lines.
          for (int i = 0; i < GameApp.screenHeight; i += 2) {
            GraphicsUtil.drawLine(0, i, GameApp.screenWidth, i);
          }
        }
        if (!GameApp.getGameState().paused) {
          if (!pauseButtonPressed) {
            // The anchor values equal MIDP Graphics constants: 40 is BOTTOM|RIGHT, 20 TOP|LEFT, 24
            // TOP|RIGHT and 36 BOTTOM|LEFT, matching the regions onTouch hit-tests.
            GraphicsUtil.drawImage(GameAssets.sbPauseImage, GameApp.screenWidth, GameApp.screenHeight, 40);
          } else {
            GraphicsUtil.drawImage(GameAssets.sbPauseSelImage, GameApp.screenWidth, GameApp.screenHeight, 40);
          }
        }
        if (GameApp.touchScreen) {
          if (upButtonHeld) {
            GraphicsUtil.drawImage(GameAssets.touchLeftImages[1], 0, GameApp.screenHeight / 2, 20);
          } else {
            GraphicsUtil.drawImage(GameAssets.touchLeftImages[0], 0, GameApp.screenHeight / 2, 20);
          }
          if (rightButtonHeld) {
            GraphicsUtil.drawImage(GameAssets.touchRightImages[1], GameApp.screenWidth, GameApp.screenHeight / 2, 24);
          } else {
            GraphicsUtil.drawImage(GameAssets.touchRightImages[0], GameApp.screenWidth, GameApp.screenHeight / 2, 24);
          }
          if (leftButtonHeld) {
            GraphicsUtil.drawImage(GameAssets.touchBrakeImages[1], 0, GameApp.screenHeight, 36);
          } else {
            GraphicsUtil.drawImage(GameAssets.touchBrakeImages[0], 0, GameApp.screenHeight, 36);
          }
        }
      }
      // Weather is drawn only on rain or snow tracks and only when OptionsMenu.keepScreen is set.
      if (track.rainEnabled || track.snowEnabled) {
        if (OptionsMenu.keepScreen) {
          SceneNode nodeModel = track.segments.trackAt(playerRider.trackNode).material;
          GameApp.weather.update(GameApp.frameTime);
          GameApp.weather.render();
        }
      }
      if (overlay != null && DebugOverlay.hudEnabled == true) {
        overlay.onDraw();
      }
      DebugOverlay.drawDebugOverlay();
    } catch (Exception exception) {
    }

  }

  /**
   * On press, hit-tests the pause button at the bottom right (only with no Screen shown), the left
   * and right buttons from mid-height down, and the brake at the bottom left. With screenHeight
   * 320 and a 40x60 left image, the left button covers x 0 to 40, y 160 to 220. On release,
   * pausing happens only if the pause press began and ends inside the pause area; otherwise every
   * flag clears.
   */
  public final void onTouch(PointerEvent event) {
    try {
      if (event.pressed) {
        if (Screen.getCurrent() == null && event.y > (GameApp.screenHeight - GameAssets.sbPauseImage.getHeight()) && event.x > GameApp.screenWidth - GameAssets.sbPauseImage.getWidth()) {
          pauseButtonPressed = true;
        }
        int buttonY = GameApp.screenHeight / 2;
        int buttonBottom = buttonY + GameAssets.touchLeftImages[0].getHeight();
        int buttonRight = 0 + GameAssets.touchLeftImages[0].getWidth();
        if (event.y >= buttonY && event.y <= buttonBottom && event.x >= 0 && event.x <= buttonRight) {
          upButtonHeld = true;
        }
        int buttonLeft = GameApp.screenWidth - GameAssets.touchRightImages[0].getWidth();
        // The right button reuses buttonBottom from the left image's height.
        buttonRight = buttonLeft + GameAssets.touchRightImages[0].getWidth();
        if (event.y >= buttonY && event.y <= buttonBottom && event.x >= buttonLeft && event.x <= buttonRight) {
          rightButtonHeld = true;
        }
        // The loop body always returns, so this acts as a one-time if for the brake region.
        for (buttonY = GameApp.screenHeight; event.y >= buttonY - GameAssets.touchBrakeImages[0].getHeight() && event.y <= buttonY && event.x >= 0 && event.x <= 0 + GameAssets.touchBrakeImages[0].getWidth();) {
          leftButtonHeld = true;
          return;
        }
        return;
      } else {
        if (Screen.getCurrent() == null && pauseButtonPressed && event.y > (GameApp.screenHeight - GameAssets.sbPauseImage.getHeight()) && event.x > GameApp.screenWidth - GameAssets.sbPauseImage.getWidth()) {
          pauseButtonPressed = false;
          paused = true;
          Screen.setCurrent(new PauseMenu());
          return;
        }
        rightButtonHeld = false;
        upButtonHeld = false;
        leftButtonHeld = false;
        pauseButtonPressed = false;
        return;
      }
    } catch (Exception exception) {
    }

  }

  /**
   * A press of the second soft key arms the pause flag, but a release of that key opens the pause
   * menu whether or not it was armed; other key releases go to the overlay, and presses are never
   * forwarded.
   */
  public final void onKey(KeyEvent event) {
    if (event.pressed) {
      if (event.keyCode != 6 && Screen.getCurrent() == null && event.keyCode == GameApp.softButton2Code) {
        pauseButtonPressed = true;
      }
    } else if (Screen.getCurrent() == null && event.keyCode == GameApp.softButton2Code) {
      pauseButtonPressed = false;
      paused = true;
      Screen.setCurrent(new PauseMenu());
    } else if (overlay != null) {
      overlay.onEvent(event.keyCode);
    }
  }
}
