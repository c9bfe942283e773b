/*
 * Builds track markers from a data stream and keeps them in a static pool that is reused between
 * loads. reset rewinds the pool counter, and each read call then takes the next pooled marker or
 * creates one. It reads a mesh path and a 4x4 matrix, flags the marker by matching the path
 * against known names, and caches the transform and its inverse. updateNode renders an active
 * marker's mesh with that transform.
 */
package dormerix.game;

import dormerix.scene.SceneNode;
import dormerix.scene.Transformation;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public final class TrackMarker {

	public boolean visible = true;
	
	/**
	 * Pool of every marker created so far; the entries before count are the ones handed out since
	 * the last reset.
	 */
	private static Vector markers = new Vector();
	
	private static int count = 0;

	private Transformation transform = new Transformation();
	
	private Transformation inverseTransform = null;
	
	private SceneNode node;
	
	private boolean hasBox1 = false;
	private boolean hasBox3 = false;
	private boolean hasBox4 = false;
	public boolean hasBox2 = false;
	
	/**
	 * Icon slot from 0 to 7 when the path matches a track icon name, otherwise -1.
	 */
	int iconIndex = -1;
	
	private boolean active = true;
	
	private static float[] matrixTemp = new float[16];
	
	private static byte[] nameBuffer = new byte[200];
	
	private static float[] matrixBuffer = new float[16];
	
	private static Transformation transformTemp = new Transformation();
	
	private String bridgeIcon = "TRACK_ICONS\\\\AA_TRACK_ICON_BRIDGE";
	private String jumpIcon = "TRACK_ICONS\\\\AA_TRACK_ICON_JUMP";
	private String curve1LeftIcon = "TRACK_ICONS\\\\AA_TRACK_ICON_CURVE1_LEFT";
	private String curve1RightIcon = "TRACK_ICONS\\\\AA_TRACK_ICON_CURVE1_RIGHT";
	private String curve2LeftIcon = "TRACK_ICONS\\\\AA_TRACK_ICON_CURVE2_LEFT";
	private String curve2RightIcon = "TRACK_ICONS\\\\AA_TRACK_ICON_CURVE2_RIGHT";
	private String curve3LeftIcon = "TRACK_ICONS\\\\AA_TRACK_ICON_CURVE3_LEFT";
	private String curve3RightIcon = "TRACK_ICONS\\\\AA_TRACK_ICON_CURVE3_RIGHT";

	
	public static void reset() {
		TrackMarker.count = 0;
	}
	
	public static TrackMarker read(DataInputStream dataInputStream) {
		TrackMarker marker;
		// Reuses the pooled marker at index count when one exists, so markers from an earlier load
		// are overwritten rather than reallocated.
		if (TrackMarker.count == TrackMarker.markers.size()) {
			marker = new TrackMarker();
			TrackMarker.markers.addElement(marker);
		} else {
			marker = (TrackMarker) TrackMarker.markers.elementAt(TrackMarker.count);
		}

		marker.transform.setIdentity();
		marker.node = null;
		marker.hasBox1 = false;
		marker.iconIndex = -1;
		marker.active = true;
		TrackMarker.count++;

		try {
			// The path arrives as an int length followed by that many bytes, read into the
			// 200-byte nameBuffer, which is then compared against each known name.
			int pathSize = dataInputStream.readInt();
			dataInputStream.read(nameBuffer, 0, pathSize);
			marker.node = TrackData.findTrackMesh(nameBuffer,pathSize);		    
            if (matchesName(nameBuffer, pathSize,"AA_174_0_0_0_C1_BOX1")) {
                marker.hasBox1 = true;
            }else if(matchesName(nameBuffer, pathSize,"AA_174_0_0_0_C1_BOX2")){
                marker.hasBox1 = true;
            }
			if (matchesName(nameBuffer, pathSize, "AA_175_0_0_0_C1_BOX2")) {
				marker.hasBox2 = true;
			}
			if (matchesName(nameBuffer, pathSize, marker.bridgeIcon)) {
				marker.iconIndex = 6;
			} else if (matchesName(nameBuffer, pathSize, marker.jumpIcon)) {
				marker.iconIndex = 7;
			} else if (matchesName(nameBuffer, pathSize, marker.curve1LeftIcon)) {
				marker.iconIndex = 0;
			} else if (matchesName(nameBuffer, pathSize, marker.curve1RightIcon)) {
				marker.iconIndex = 1;
			} else if (matchesName(nameBuffer, pathSize, marker.curve2LeftIcon)) {
				marker.iconIndex = 2;
			} else if (matchesName(nameBuffer, pathSize, marker.curve2RightIcon)) {
				marker.iconIndex = 3;
			} else if (matchesName(nameBuffer, pathSize, marker.curve3LeftIcon)) {
				marker.iconIndex = 4;
			} else if (matchesName(nameBuffer, pathSize, marker.curve3RightIcon)) {
				marker.iconIndex = 5;
			} else {
				marker.iconIndex = -1;
			}
			// Markers with an icon are made inactive, so updateNode never renders their mesh; only
			// markers with no icon match stay active.
			marker.active = (marker.iconIndex == -1); 
			if (matchesName(nameBuffer, pathSize, "AA_176_0_0_0_C1_BOX3")) {
				marker.hasBox3 = true;
			}
			if (matchesName(nameBuffer, pathSize, "AA_177_0_0_0_C1_BOX4")) {
				marker.hasBox4 = true;
			}
			// The 16 floats are loaded and transposed, then wrapped as S·M·S with S = scale(1, 1,
			// -1), which mirrors Z on both sides of the matrix.
			for (int i = 0; i < 16; i++) {
				matrixBuffer[i] = dataInputStream.readFloat();
			}
			transformTemp.set(matrixBuffer);
			transformTemp.transpose();
			marker.transform.scale(1f, 1f, -1f);
			marker.transform.multiply(transformTemp);
			marker.transform.scale(1f, 1f, -1f);
			// The inverse is computed once here and reused; animate rebuilds it whenever it
			// changes the transform.
			marker.inverseTransform = new Transformation(marker.transform);
			marker.inverseTransform.invert();
		} catch (IOException e) {
			return null;
		}
		return marker;
	}
	
	/**
	 * Transform.get fills the matrix in row-major order, so elements 3, 7 and 11 hold the
	 * translation column.
	 */
	public final void getPosition(float[] translation) {
		transform.get(matrixTemp);
		translation[0] = matrixTemp[3];
		translation[1] = matrixTemp[7];
		translation[2] = matrixTemp[11];
	}
	
	public final boolean isBox1() {
		return hasBox1;
	}
	
	public final boolean isBox3() {
		return hasBox3;
	}
	
	public final boolean isBox4() {
		return hasBox4;
	}
	
	/**
	 * True only when a mesh was found and its user ID is -1; a missing node or any exception gives
	 * false.
	 */
	public final boolean isIconValid() {
        try {
            if(node == null) {
                 return false;
            }
            if (node.getUserId() == -1) {
                return true;
            }
            return false;
            }catch(Exception ex) {
                return false;
            }
    }
	
	/**
	 * Each call post-rotates the transform 90 degrees about Z and rebuilds the cached inverse to
	 * match it.
	 */
	public final void animate(float deltaS) {
		this.transform.rotateZ(90, 0, 0, 1);
		this.inverseTransform = new Transformation(transform);
		inverseTransform.invert();
	}
	
	/**
	 * Compares only the first nameLength bytes of name against the characters of expected, copied
	 * into the shared 100-char charBuffer, so expected must fit in 100 characters.
	 */
	private static boolean matchesName(byte[] name, int nameLength, String expected) {
		expected.getChars(0, expected.length(), charBuffer, 0);
		for (int i = 0; i < nameLength; i++) {
			if (name[i] != charBuffer[i]) {
				return false;
			}
		}
		return true;
	}
	
	public final void updateNode() {
		if ((node != null) && active) {
			node.render(transform);
		}
	}
	
	private static char[] charBuffer = new char[100];
	
}
