/*
 * Parses a binary map stream into a TrackData in this order: a discarded name string, the start,
 * camera position and camera target as three floats each, string key/value properties, node file
 * names resolved to scene nodes, then the track segments through Track.load. fromStream resets the
 * static lookup vectors on each call, so index lookups refer to the last track loaded. Known
 * property keys then override the default finish line, medal times, background colour, weather
 * flags and dust bitmap. setStartPosition supplies fixed grid coordinates by slot.
 */
package dormerix.game;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import dormerix.scene.SceneNode;

public final class TrackData {
  private Hashtable properties = new Hashtable();
  public int finishLineTrackId = 0;
  /**
   * Medal time defaults, used when the map omits the matching TimeFor key.
   */
  public int goldTime = 40;
  public int silverTime = 45;
  public int bronzeTime = 50;
  public String dustBitmapName;
  public int backgroundColor = -8323200;
  public boolean snowEnabled = false;
  public boolean rainEnabled = false;
  private float[] startPosition = new float[3];
  private float[] cameraPosition = new float[3];
  private float[] cameraTarget = new float[3];
  public Track segments;
  /**
   * Filled in file order by readBody and indexed by signed byte, so only indices 0 to 127 can be
   * reached.
   */
  private static Vector textures = null;
  private static Vector models = null;
  private static Vector names = null;
  /**
   * Shared string buffer; a stored length above 200 or below 0 makes readFully throw
   * IndexOutOfBoundsException.
   */
  private static byte[] readBuffer = new byte[200];

  public static TrackData fromStream(DataInputStream dataInputStream) throws IOException {
    textures = new Vector();
    models = new Vector();
    names = new Vector();
    TrackData trackData = new TrackData();
    trackData.readBody(dataInputStream);
    // A bad number in any key stops this block and sets the finish line to the last track index
    // (11 for 12 tracks); values already parsed keep their new values.
    try {
      String value = (String)trackData.properties.get("FinishLineTrackID");
      if (value != null) {
        trackData.finishLineTrackId = Integer.parseInt(value);
      }
      value = (String)trackData.properties.get("TimeForGold");
      if (value != null) {
        trackData.goldTime = Integer.parseInt(value);
      }
      value = (String)trackData.properties.get("TimeForSilver");
      if (value != null) {
        trackData.silverTime = Integer.parseInt(value);
      }
      value = (String)trackData.properties.get("TimeForBronze");
      if (value != null) {
        trackData.bronzeTime = Integer.parseInt(value);
      }
    } catch (NumberFormatException numberFormatException) {
      trackData.finishLineTrackId = trackData.segments.tracks.size() - 1;
    }

    // Same fallback for the second block; EnableFlares is parsed only for its check, so a bad
    // value there still triggers it.
    try {
      trackData.properties.get("BackgroundBitmap");
      String value = (String)trackData.properties.get("BackgroundColor");
      if (value != null) {
        trackData.backgroundColor = Integer.parseInt(value);
      }

      value = (String)trackData.properties.get("EnableFlares");
      if (value != null) {
        Integer.parseInt(value);
      }

      value = (String)trackData.properties.get("EnableRain");
      if (value != null) {
        trackData.rainEnabled = Integer.parseInt(value) != 0;
      }

      value = (String)trackData.properties.get("EnableSnow");
      if (value != null) {
        trackData.snowEnabled = Integer.parseInt(value) != 0;
      }

      value = (String)trackData.properties.get("DustBitmap");
      if (value != null) {
        trackData.dustBitmapName = value;
      }
    } catch (NumberFormatException numberFormatException) {
      trackData.finishLineTrackId = trackData.segments.tracks.size() - 1;
    }
    return trackData;
  }

  /**
   * Reads an int length and then that many bytes, decoded with the platform default charset.
   */
  private static String readString(DataInputStream dataInputStream) throws IOException {
    int length = dataInputStream.readInt();
    dataInputStream.readFully(readBuffer, 0, length);
    return new String(readBuffer, 0, length);
  }

  private void readBody(DataInputStream dataInputStream) throws IOException {
    readString(dataInputStream);
    for (int index = 0; index < 3; index++) {
      this.startPosition[index] = dataInputStream.readFloat();
    }
    for (int index = 0; index < 3; index++) {
      this.cameraPosition[index] = dataInputStream.readFloat();
    }
    for (int index = 0; index < 3; index++) {
      this.cameraTarget[index] = dataInputStream.readFloat();
    }
    int propertiesCount = dataInputStream.readInt();
    for (int index = 0; index < propertiesCount; index++) {
      String key = readString(dataInputStream);
      String value = readString(dataInputStream);
      this.properties.put(key, value);
    }
    int nodesCount = dataInputStream.readInt();
    for (int index = 0; index < nodesCount; index++) {
      String fileName = readString(dataInputStream);
      // The lookup key is the name up to the first dot, and a name without a dot throws
      // StringIndexOutOfBoundsException.
      String key = fileName.substring(0, fileName.indexOf('.'));
      byte[] bytes = key.getBytes();
      SceneNode sceneNode = GameAssets.findTrackByBytes(bytes, bytes.length);
      // The same node goes into textures and models, so both getters return one object for an
      // index.
      textures.addElement(sceneNode);
      models.addElement(sceneNode);
      names.addElement(fileName.substring(0, fileName.indexOf('.')));
    }
    this.segments = Track.load(dataInputStream);
  }

  public static SceneNode findTrackMesh(byte[] name, int length) {
    return GameAssets.findTrackByBytes(name, length);
  }

  public TrackData() {
    new Vector();
  }

  public static SceneNode getTextureByIndex(byte index) {
    return (SceneNode)textures.elementAt(index);
  }

  public static SceneNode getModelByIndex(byte index) {
    return (SceneNode)models.elementAt(index);
  }

  public static String getNameByIndex(byte index) {
    return (String)names.elementAt(index);
  }

  public final void renderTrack() {
    segments.renderTrack();
  }

  /**
   * Slots 0 to 7 alternate between z 2.0 with lane 0.75 and z -2.0 with lane 0.25; even slots step
   * x by 6 from -18.5 and each odd slot sits 3 behind its even neighbour. Any other slot leaves
   * the array unchanged.
   */
  public static void setStartPosition(float[] startPosition, int slot) {
    switch (slot) {
      case 0:
        startPosition[0] = -18.5F;
        startPosition[1] = 2.0F;
        startPosition[2] = 0.75F;
        break;
      case 1:
        startPosition[0] = -21.5F;
        startPosition[1] = -2.0F;
        startPosition[2] = 0.25F;
        break;
      case 2:
        startPosition[0] = -12.5F;
        startPosition[1] = 2.0F;
        startPosition[2] = 0.75F;
        break;
      case 3:
        startPosition[0] = -15.5F;
        startPosition[1] = -2.0F;
        startPosition[2] = 0.25F;
        break;
      case 4:
        startPosition[0] = -6.5F;
        startPosition[1] = 2.0F;
        startPosition[2] = 0.75F;
        break;
      case 5:
        startPosition[0] = -9.5F;
        startPosition[1] = -2.0F;
        startPosition[2] = 0.25F;
        break;
      case 6:
        startPosition[0] = -0.5F;
        startPosition[1] = 2.0F;
        startPosition[2] = 0.75F;
        break;
      case 7:
        startPosition[0] = -3.5F;
        startPosition[1] = -2.0F;
        startPosition[2] = 0.25F;
        break;
    }
  }
}
