/*
 * Loads the game's shared assets into static fields: M3G models for track pieces, scenery, help
 * markers and kart parts, band and edge point lists per track piece, and the menu, HUD and touch
 * images. loadGameImages drives the 3D side through loadAllModels, which reads bands and help
 * markers, then tracks and scenery via loadTracks and loadObjects, then kart parts; loadResources
 * loads menu images on its own. Track pieces and both kinds of scenery share the trackMeshes list
 * as name-tagged entries searched in insertion order. trackIds maps the five track names to piece
 * ids 0 to 4, which index the band and edge lists. Each load stage swallows its own exceptions, so
 * a missing resource leaves fields null or lists short rather than stopping the load.
 */
package dormerix.game;

import java.util.Vector;

import javax.microedition.m3g.Group;
import javax.microedition.m3g.Loader;
import javax.microedition.m3g.Node;
import javax.microedition.m3g.World;

import dormerix.graphics.ImageLoader;
import dormerix.graphics.SpriteImage;
import dormerix.scene.SceneNode;

/**
 * All state is static, so the loaded assets are shared by the whole program; loads append to the
 * shared lists or overwrite the shared fields.
 */
public final class GameAssets {
    /**
     * Holds NamedEntry pairs of a SceneNode and its resource name, appended in load order. When
     * every load succeeds that order is the five track pieces, then the 30 objects, then the 8
     * transparent objects; findTrackByBytes depends on this order because it returns the first
     * prefix match.
     */
    private static Vector<Object> trackMeshes = new Vector<Object>();
    /**
     * Holds NamedEntry pairs of an Integer piece id and a track name; only loadTracks fills it, so
     * getTrackId knows only the five track names.
     */
    private static Vector<Object> trackIds = new Vector<Object>();
    /**
     * Each of the three kart arrays gets four parts from kart.m3g in loadAllModels, with slot 1
     * taking the lowest user id of its set.
     */
    public static SceneNode[] kartPartsA = new SceneNode[4];
    public static SceneNode[] kartPartsB = new SceneNode[4];
    public static SceneNode[] kartPartsC = new SceneNode[4];
    /**
     * Help markers found in help.m3g by user ids 666, 999 and 111, in that slot order.
     */
    public static SceneNode[] helpNodes = new SceneNode[3];

    /**
     * Holds one inner Vector of Vec3 per band group 500 to 504, in that order. Index k belongs to
     * the piece whose code is 500+k, which is the id getTrackId returns; the right-side list is
     * built the same way.
     */
    public static Vector<Object> bandLeftPoints = new Vector<Object>();
    public static Vector<Object> bandRightPoints = new Vector<Object>();

    // Edge points of the five track pieces (index = piece id: SST2, CU30, CU60, CU90, SST1), piece-local x,z pairs, generated from the piece geometry
    private static final float[][] OUTER_EDGE_XZ = {
            { 0.0f, -4.5f, -9.0f, -4.5f, -18.0f, -4.5f, -27.0f, -4.5f, -36.0f, -4.5f },
            { 0.0f, -4.5f, -5.823f, -3.733f, -11.25f, -1.486f },
            { 0.0f, -4.5f, -7.695f, -3.143f, -14.463f, 0.764f, -19.486f, 6.75f },
            { 0.0f, -4.5f, -8.61f, -2.787f, -15.91f, 2.09f, -20.787f, 9.39f, -22.5f, 18.0f },
            { 0.0f, -4.5f, -9.0f, -4.5f, -18.0f, -4.5f }
    };
    /**
     * Paired row by row with OUTER_EDGE_XZ; each inner row starts at z = +4.5 where the outer row
     * starts at z = -4.5, a 9 unit spread at x = 0.
     */
    private static final float[][] INNER_EDGE_XZ = {
            { 0.0f, 4.5f, -9.0f, 4.5f, -18.0f, 4.5f, -27.0f, 4.5f, -36.0f, 4.5f },
            { 0.0f, 4.5f, -3.494f, 4.96f, -6.75f, 6.309f },
            { 0.0f, 4.5f, -4.617f, 5.314f, -8.678f, 7.658f, -11.691f, 11.25f },
            { 0.0f, 4.5f, -5.166f, 5.528f, -9.546f, 8.454f, -12.472f, 12.834f, -13.5f, 18.0f },
            { 0.0f, 4.5f, -9.0f, 4.5f, -18.0f, 4.5f }
    };
    /**
     * These initializers must stay below the two arrays. Static fields initialize in textual
     * order, so moving them up would pass null to edgeVectors and throw while the class loads.
     */
    public static Vector<Object> outerEdges = edgeVectors(OUTER_EDGE_XZ);
    public static Vector<Object> innerEdges = edgeVectors(INNER_EDGE_XZ);

    /**
     * Turns each row of x,z pairs into a Vector of Vec3 on the y = 0 plane, one Vector per piece
     * in row order; a row of odd length would throw ArrayIndexOutOfBoundsException on its last
     * read. For example, the CU30 outer row of six floats gives (0,0,-4.5), (-5.823,0,-3.733) and
     * (-11.25,0,-1.486).
     */
    private static Vector<Object> edgeVectors(float[][] xz) {
        Vector<Object> pieces = new Vector<Object>();
        for (int id = 0; id < xz.length; id++) {
            Vector<Object> points = new Vector<Object>();
            for (int i = 0; i < xz[id].length; i += 2) {
                points.addElement(new Vec3(xz[id][i], 0.0f, xz[id][i + 1]));
            }
            pieces.addElement(points);
        }
        return pieces;
    }

    /**
     * Parallel by index with trackNameIds and trackCodes: entry i is found in tracks.m3g by user
     * id trackNameIds[i] and gets piece id trackCodes[i] - 500.
     */
    private static String[] trackNames = new String[] {
            "AA_100_0_1_504_SST1",
            "AA_101_0_1_501_CU30",
            "AA_102_0_1_502_CU60",
            "AA_103_0_1_503_CU90",
            "AA_104_0_1_500_SST2"
    };

    private static int[] trackNameIds = { 100, 101, 102, 103, 104 };
    /**
     * Subtracting 500 maps these codes to piece ids 4, 1, 2, 3, 0, so SST1 is piece 4 and SST2 is
     * piece 0, the same order as the edge arrays.
     */
    private static int[] trackCodes = { 504, 501, 502, 503, 500 };

    /**
     * Parallel with objectIds: name i is looked up in objects.m3g under user id objectIds[i].
     * loadObjects walks the names and indexes the ids, so a shorter id array would end the loop
     * with a logged exception.
     */
    private static String[] objectNames = new String[] {
            "AA_100_0_0_0_TYRES1",
            "AA_101_0_0_0_TYRES2",
            "AA_102_0_0_0_TYRES3",
            "AA_103_0_0_0_TYRES4",
            "AA_104_0_0_0_BARAK1",
            "AA_105_0_0_0_BARRIER1",
            "AA_106_0_0_0_BARREL",
            "AA_107_0_0_0_START1",
            "AA_108_0_0_0_ADBANER1",
            "AA_109_0_0_0_CAR1",
            "AA_110_0_0_0_FLAG1",
            "AA_111_0_0_0_GRANDSTAND1",
            "AA_112_0_0_0_GRANDSTAND2",
            "AA_113_0_0_0_LAMP1",
            "AA_114_0_0_0_LAMP2",
            "AA_115_0_0_0_MACHINE",
            "AA_116_0_0_0_PITSTOP",
            "AA_117_0_0_0_ROCKS",
            "AA_118_0_0_0_ROCKS_TUNNEL",
            "AA_119_0_0_0_S_ADBANER1",
            "AA_120_0_0_0_TENT1",
            "AA_121_0_0_0_TENT2",
            "AA_122_0_0_0_TENT3",
            "AA_123_0_0_0_TRUCK",
            "AA_124_0_0_0_TRUCK1",
            "AA_125_0_0_0_UMBRELLA1",
            "AA_126_0_0_0_BARRIER2",
            "AA_127_0_0_0_ROAD_EL",
            "AA_128_0_0_0_LIGHTHOUSE",
            "AA_129_0_0_0_START2"
    };

    private static int[] objectIds = {
            100, 101, 102, 103, 104, 105, 106, 107, 108, 109, 110, 111, 112, 113, 114, 115, 116, 
            117, 118, 119, 120, 121, 122, 123, 124, 125, 126, 127, 128, 129
    };

    /**
     * Parallel with transparentIds and loaded from transparent.m3g the same way as objectNames.
     */
    private static String[] transparentNames = new String[] {
            "AA_100_1_0_0_TREE1",
            "AA_101_1_0_0_TREE2",
            "AA_102_1_0_0_BUSH1",
            "AA_103_1_0_0_BUSH2",
            "AA_104_1_0_0_PEOPLE1",
            "AA_105_1_0_0_PEOPLE2",
            "AA_106_1_0_0_TREES",
            "AA_107_1_0_0_POST"
    };
    
    private static int[] transparentIds = { 100, 101, 102, 103, 104, 105, 106, 107 };

    private static boolean[] objectFlags = {
            false, false, false, false, false, false, false, 
            false, false, false, false, false, false, false, 
            false, false, false, false, false, false, false, 
            false, false
    };

    private static boolean[] transparentFlags = { false, false, false, false, false, false, false, false };
    /**
     * Scratch buffer that findTrackByBytes fills with each label in turn; every label must fit in
     * its 100 chars, or getChars throws.
     */
    private static char[] nameBuffer = new char[100];

    /**
     * Half-width applied in loadBandPoints: subtracted from left-band z and added to right-band z.
     */
    private static float bandOffset = 0.7f;

    public static SpriteImage footerImage = null;
    public static SpriteImage headerImage = null;
    public static SpriteImage menuBgImage = null;

    public static SpriteImage menuStripImage1 = null;
    public static SpriteImage menuStripImage2 = null;
    public static SpriteImage menuStripImage3 = null;
    public static SpriteImage menuStripImage4 = null;

    public static SpriteImage sbBackImage = null;
    public static SpriteImage sbBackSelImage = null;
    public static SpriteImage sbOkImage = null;
    public static SpriteImage sbOkSelImage = null;
    public static SpriteImage sbCancelImage = null;
    public static SpriteImage sbCancelSelImage = null;
    public static SpriteImage sbPauseImage = null;
    public static SpriteImage sbPauseSelImage = null;
    public static SpriteImage keyboardImage = null;
    public static SpriteImage keyboardAImage = null;

    public static SpriteImage scrollDownImage = null;
    public static SpriteImage scrollUpImage = null;
    public static SpriteImage scrollDownWhiteImage = null;
    public static SpriteImage scrollUpWhiteImage = null;
    public static SpriteImage scrollLeftImage = null;
    public static SpriteImage scrollRightImage = null;
    public static SpriteImage scrollLeftWhiteImage = null;
    public static SpriteImage scrollRightWhiteImage = null;

    private static SpriteImage[] medalImages = new SpriteImage[3];

    public static SpriteImage buttonGreyImage = null;
    public static SpriteImage buttonSelImage = null;

    public static SpriteImage scrollUpPlainImage = null;
    public static SpriteImage scrollUpWhiteAltImage = null;
    public static SpriteImage scrollDownPlainImage = null;
    public static SpriteImage scrollDownWhiteAltImage = null;

    public static SpriteImage[] carImages = new SpriteImage[9];
    private static SpriteImage[] carSettingsGreyImages = null;
    private static SpriteImage[] carSettingsWhiteImages = null;

    public static SpriteImage achievementGreyImage = null;
    public static SpriteImage achievementBgImage = null;

    public static SpriteImage[] touchLeftImages = new SpriteImage[2];
    public static SpriteImage[] touchRightImages = new SpriteImage[2];
    public static SpriteImage[] touchBrakeImages = new SpriteImage[2];
    private static SpriteImage[] touchAccelImages = new SpriteImage[2];
    private static SpriteImage[] hudButtonImages = new SpriteImage[8];

    public static SpriteImage cashIconImage = null;

    public GameAssets() {
    }

    /**
     * Loads the five track pieces from tracks.m3g, then the opaque and transparent scenery through
     * loadObjects. Each of the three stages has its own try block, so a failed stage is skipped
     * silently and the next still runs. A failure midway through the track loop keeps the entries
     * added so far, and the method returns true in every case.
     */
    private static boolean loadTracks() {
        try {
            World worldRoot = null;
            System.out.println("====>>>> Ładowanie tracków");

            String[] names = trackNames;
            int[] ids = trackNameIds;
            int[] codes = trackCodes;


            // Loader.load returns the file's root objects, and the first is taken as the World
            // that holds every piece.
            worldRoot = (World) Loader.load("/tracks.m3g")[0];

            for (int i = 0; i < names.length; i++) {
                Group mainGroup = new Group();

                // find searches the whole loaded scene by user id, not just the world's direct
                // children.
                Node target = (Node) worldRoot.find(ids[i]);

                // a piece whose model is missing keeps its id and edges, with an empty mesh
                if (target != null) {
                    // An M3G node can have only one parent, so the node is detached from the
                    // loaded world before it joins the wrapper group.
                    worldRoot.removeChild(target);
                    mainGroup.addChild(target);
                }

                SceneNode mesh = new SceneNode(mainGroup);

                // Entries are appended, so a second call adds duplicates after the first set and
                // lookups keep returning the earlier ones.
                trackMeshes.addElement(new NamedEntry(mesh, names[i]));
                // For SST1 the code 504 gives piece id 4, stored under the same name that keys its
                // mesh in trackMeshes.
                trackIds.addElement(new NamedEntry(new Integer(codes[i] - 500), names[i]));
            }
        } catch (Exception ex) {
        }

        try {
            System.out.println("===>>> Ładowanie obiektow");
            loadObjects("/objects.m3g", objectNames, objectIds, false);
        } catch (Exception ex) {
        }

        try {
            System.out.println("===>>> Ładowanie transparentow");
            loadObjects("/transparent.m3g", transparentNames, transparentIds, true);
        } catch (Exception ex) {
        }

        return true;
    }

    /**
     * Wraps each named node of the given M3G file in its own Group and appends it to trackMeshes
     * under its name. An IOException from Loader.load reaches the caller. An exception inside the
     * loop is logged and ends the loop, keeping the entries already appended.
     */
    private static void loadObjects(String resource, String[] names, int[] ids, boolean transparent) throws java.io.IOException {
        World world = null;
        world = (World) Loader.load(resource)[0];

        try {
            for (int i = 0; i < names.length; i++) {
                Group parent = new Group();
                Node target = (Node) world.find(ids[i]);

                if (target != null) {
                    world.removeChild(target);
                    parent.addChild(target);
                }

                // Transparent wrappers carry user id -1, while opaque ones keep the Object3D
                // default of 0, so both kinds can be told apart in the shared list.
                if (transparent) {
                    parent.setUserID(-1);
                }

                trackMeshes.addElement(
                        new NamedEntry(
                                new SceneNode(parent),
                                names[i]
                        )
                );
            }
        } catch (Exception err) {
            Log.log(92, err.getMessage());
        }
    }

    /**
     * Loads all M3G content in a fixed order: band points, help markers, track pieces and scenery,
     * then kart parts. Each step catches its own failures, so later steps still run and the method
     * always returns true.
     */
    private static boolean loadAllModels() {
        World world = null;

        try {
            // On failure world stays null; loadBandPoints then fails inside its own try block, and
            // the five band sets are still added, only empty.
            world = (World) Loader.load("/bands.m3g")[0];
        } catch (Exception e) {
        }

        // Fresh lists replace those of an earlier call, so band data is not appended twice the way
        // trackMeshes entries are.
        bandLeftPoints = new Vector<Object>();
        bandRightPoints = new Vector<Object>();

        Vector<Object> leftSet = new Vector<Object>();
        Vector<Object> rightSet = new Vector<Object>();

        // Each group gets a new pair of sets; reusing one pair would mix the points of different
        // pieces under one index.
        loadBandPoints(world, 500, leftSet, rightSet);
        bandLeftPoints.addElement(leftSet);
        bandRightPoints.addElement(rightSet);

        leftSet = new Vector<Object>();
        rightSet = new Vector<Object>();

        loadBandPoints(world, 501, leftSet, rightSet);
        bandLeftPoints.addElement(leftSet);
        bandRightPoints.addElement(rightSet);

        leftSet = new Vector<Object>();
        rightSet = new Vector<Object>();

        loadBandPoints(world, 502, leftSet, rightSet);
        bandLeftPoints.addElement(leftSet);
        bandRightPoints.addElement(rightSet);

        leftSet = new Vector<Object>();
        rightSet = new Vector<Object>();

        loadBandPoints(world, 503, leftSet, rightSet);
        bandLeftPoints.addElement(leftSet);
        bandRightPoints.addElement(rightSet);

        leftSet = new Vector<Object>();
        rightSet = new Vector<Object>();

        loadBandPoints(world, 504, leftSet, rightSet);
        bandLeftPoints.addElement(leftSet);
        bandRightPoints.addElement(rightSet);

        try {
            World helpWorld = (World) Loader.load("/help.m3g")[0];

            helpNodes[0] = new SceneNode((Node) helpWorld.find(666));
            helpNodes[1] = new SceneNode((Node) helpWorld.find(999));
            helpNodes[2] = new SceneNode((Node) helpWorld.find(111));
        } catch (Exception e) {
        }

        try {
            loadTracks();
        } catch (Exception e) {
        }

        try {
            World carWorld = (World) Loader.load("/kart.m3g")[0];

            // Slot 1 takes the first id of each set and slot 0 the second. kartPartsA gets 213,
            // 210, 216, 219 in slots 0 to 3, kartPartsB the same ids plus 1 and kartPartsC plus 2;
            // an exception leaves the remaining slots null.
            kartPartsA[1] = new SceneNode((Node) carWorld.find(210));
            kartPartsA[0] = new SceneNode((Node) carWorld.find(213));
            kartPartsA[2] = new SceneNode((Node) carWorld.find(216));
            kartPartsA[3] = new SceneNode((Node) carWorld.find(219));

            kartPartsB[1] = new SceneNode((Node) carWorld.find(211));
            kartPartsB[0] = new SceneNode((Node) carWorld.find(214));
            kartPartsB[2] = new SceneNode((Node) carWorld.find(217));
            kartPartsB[3] = new SceneNode((Node) carWorld.find(220));

            kartPartsC[1] = new SceneNode((Node) carWorld.find(212));
            kartPartsC[0] = new SceneNode((Node) carWorld.find(215));
            kartPartsC[2] = new SceneNode((Node) carWorld.find(218));
            kartPartsC[3] = new SceneNode((Node) carWorld.find(221));
        } catch (Exception e) {
        }

        return true;
    }

    // Returns the first mesh whose name starts with the given bytes
    public static SceneNode findTrackByBytes(byte[] searchBytes, int length) {
        // A length of 0 matches at once, so the first entry is returned, or null when the list is
        // empty; no match also gives null. Tracks come first, so the prefix AA_100 finds the SST1
        // track even though an object and a transparent item share that prefix.
        SceneNode resultNode = null;

        for (int i = 0; i < trackMeshes.size(); i++) {
            NamedEntry entry = (NamedEntry) trackMeshes.elementAt(i);
            entry.label.getChars(0, entry.label.length(), nameBuffer, 0);

            int idx = 0;
            while (idx < length) {
                // The byte and the char are both widened to int, so ASCII names such as these
                // compare as expected.
                if (searchBytes[idx] != nameBuffer[idx]) {
                    break;
                }
                idx++;
            }

            // idx reaches length only when no mismatch broke out of the loop above.
            if (idx == length) {
                resultNode = (SceneNode) entry.value;
                break;
            }
        }

        return resultNode;
    }

    /**
     * Exact, case-sensitive match against the five track names. Returns a piece id from 0 to 4,
     * for example 1 for AA_101_0_1_501_CU30, or -1 for any other name, for object names, and
     * before loadTracks has run.
     */
    public static int getTrackId(String name) {
        for (int i = 0; i < trackIds.size(); i++) {
            NamedEntry entry = (NamedEntry) trackIds.elementAt(i);
            if (name.compareTo(entry.label) == 0) {
                return ((Integer) entry.value).intValue();
            }
        }
        return -1;
    }

    // Collects band points from child nodes 300+n (left) and 400+n (right) until either is missing
    private static void loadBandPoints(World world, int groupId, Vector<Object> leftSet, Vector<Object> rightSet) {
        // Any failure, including a null world or a missing group, is swallowed and leaves the sets
        // as filled so far.
        try {
            Group group = (Group) world.find(groupId);
            System.out.println("ID = " + groupId);

            float[] coords = new float[3];

            // i starts at 0, so child ids 300 and 400 must exist for any points to be read; the
            // first gap in either numbering ends the loop.
            for (int i = 0; ; i++) {
                Node leftNode = (Node) group.find(i + 300);

                if (leftNode != null) {
                    // coords is reused for every node, and only x and z are kept, with y flattened
                    // to 0. A left node at (2, 1, 5) becomes (2, 0, 4.3).
                    leftNode.getTranslation(coords);
                    leftSet.addElement(
                            new Vec3(coords[0], 0.0f, coords[2] - bandOffset)
                    );
                    System.out.println(
                            "leftBand.addElement(new Vector3D(" + coords[0] + " , " + coords[1] + " , " + (coords[2] - bandOffset) + "*invZ));"
                    );
                }

                Node rightNode = (Node) group.find(i + 400);

                if (rightNode != null) {
                    rightNode.getTranslation(coords);
                    // A right node at (2, 1, 5) becomes (2, 0, 5.7).
                    rightSet.addElement(
                            new Vec3(coords[0], 0.0f, coords[2] + bandOffset)
                    );
                    System.out.println(
                            "rightBand.addElement(new Vector3D(" + coords[0] + " , " + coords[1] + " , " + (coords[2] - bandOffset) + "*invZ));"
                    );
                }

                // The check comes after both adds, so when only one side has node i, that side
                // ends with one point more than the other.
                if (leftNode == null || rightNode == null) {
                    break;
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Loads the menu and soft-button images into their fields; ImageLoader failures are not caught
     * here, and the result is always true.
     */
    public static boolean loadResources() {
        sbBackImage = ImageLoader.loadImage("/sb_back.png");
        sbBackSelImage = ImageLoader.loadImage("/sb_back_s.png");
        sbOkImage = ImageLoader.loadImage("/sb_ok.png");
        sbOkSelImage = ImageLoader.loadImage("/sb_ok_s.png");
        sbCancelImage = ImageLoader.loadImage("/sb_cancel.png");
        sbCancelSelImage = ImageLoader.loadImage("/sb_cancel_s.png");
        sbPauseImage = ImageLoader.loadImage("/sb_pause.png");
        sbPauseSelImage = ImageLoader.loadImage("/sb_pause_s.png");

        buttonSelImage = ImageLoader.loadImage("/button_s.png");
        buttonGreyImage = ImageLoader.loadImage("/button_grey.png");

        scrollUpPlainImage = ImageLoader.loadImage("/scrollUp.png");
        scrollUpWhiteAltImage = ImageLoader.loadImage("/scrollUpW.png");
        scrollDownPlainImage = ImageLoader.loadImage("/scrollDown.png");
        scrollDownWhiteAltImage = ImageLoader.loadImage("/scrollDownW.png");

        menuStripImage1 = ImageLoader.loadImage("/menu_strip_1.png");
        menuStripImage2 = ImageLoader.loadImage("/menu_strip_2.png");
        menuStripImage3 = ImageLoader.loadImage("/menu_strip_3.png");
        menuStripImage4 = ImageLoader.loadImage("/menu_strip_4.png");

        ImageLoader.loadImage("/nitro_active.png");
        menuBgImage = ImageLoader.loadImage("/menu_bg.png");

        footerImage = ImageLoader.loadImage("/footerImage.png");
        headerImage = ImageLoader.loadImage("/header.png");

        cashIconImage = ImageLoader.loadImage("/ico_cash.png");

        return true;
    }

    /**
     * Prepares what a race needs: loadAllModels first, then HUD and flare setup, then the
     * remaining images. Vehicle.createMesh is called only after loadAllModels has filled the kart
     * part arrays, and the result is always true.
     */
    public static boolean loadGameImages() {
        loadAllModels();
        RaceHud.cacheTimeLabel();
        LensFlare.loadFlareImages();

        keyboardImage = ImageLoader.loadImage("/keyboard.png");
        keyboardAImage = ImageLoader.loadImage("/keyboard_a.png");

        ImageLoader.loadImage("/select.png");
        ImageLoader.loadImage("/car_select_bar.png");

        carSettingsGreyImages = new SpriteImage[2];
        carSettingsGreyImages[0] = ImageLoader.loadImage("/car_settings_grey_vertical.png");
        carSettingsGreyImages[1] = ImageLoader.loadImage("/car_settings_select_vertical.png");

        carSettingsWhiteImages = new SpriteImage[2];
        carSettingsWhiteImages[0] = ImageLoader.loadImage("/car_settings_white_rectangle.png");
        carSettingsWhiteImages[1] = ImageLoader.loadImage("/car_settings_purple_rectangle.png");

        // loadResources also loads these scroll files, but into the separate Plain and WhiteAlt
        // fields.
        scrollUpImage = ImageLoader.loadImage("/scrollUp.png");
        scrollDownImage = ImageLoader.loadImage("/scrollDown.png");
        scrollDownWhiteImage = ImageLoader.loadImage("/scrollDownW.png");
        scrollUpWhiteImage = ImageLoader.loadImage("/scrollUpW.png");
        scrollLeftImage = ImageLoader.loadImage("/scroll_left.png");
        scrollRightImage = ImageLoader.loadImage("/scroll_right.png");
        scrollLeftWhiteImage = ImageLoader.loadImage("/scroll_leftW.png");
        scrollRightWhiteImage = ImageLoader.loadImage("/scroll_rightW.png");

        ImageLoader.loadImage("/set_left.png");
        ImageLoader.loadImage("/set_right.png");
        ImageLoader.loadImage("/set_up.png");
        ImageLoader.loadImage("/set_down.png");

        ImageLoader.loadImage("/flag_double.png");
        ImageLoader.loadImage("/lock.png");

        Vehicle.createMesh();

        RaceHud.loadImages();
        ImageLoader.loadImage("/line.png");

        medalImages[0] = ImageLoader.loadImage("/gold_medal.png");
        medalImages[1] = ImageLoader.loadImage("/silver_medal.png");
        medalImages[2] = ImageLoader.loadImage("/bronze_medal.png");

        ImageLoader.loadImage("/menu_redSquare.png");
        ImageLoader.loadImage("/menu_whiteSquare.png");

        achievementGreyImage = ImageLoader.loadImage("/achievement_grey.png");
        achievementBgImage = ImageLoader.loadImage("/achievement_bg.png");

        ImageLoader.loadImage("/race_gradient.png");
        ImageLoader.loadImage("/weather_gradient.png");

        ImageLoader.loadImage("/alarmClock.png");
        ImageLoader.loadImage("/redTime.png");
        ImageLoader.loadImage("/greenTime.png");

        Log.log(16, "Loading button image for touch devices");

        // Slots 0 to 5 hold the easy, hard and turn pairs in left, right order, and slots 6 and 7
        // hold bridge and jump.
        hudButtonImages[0] = ImageLoader.loadImage("/hud_easy_left.png");
        hudButtonImages[1] = ImageLoader.loadImage("/hud_easy_right.png");
        hudButtonImages[2] = ImageLoader.loadImage("/hud_hard_left.png");
        hudButtonImages[3] = ImageLoader.loadImage("/hud_hard_right.png");
        hudButtonImages[4] = ImageLoader.loadImage("/hud_turn_left.png");
        hudButtonImages[5] = ImageLoader.loadImage("/hud_turn_right.png");
        hudButtonImages[6] = ImageLoader.loadImage("/hud_bridge.png");
        hudButtonImages[7] = ImageLoader.loadImage("/hud_jump.png");

        // Both slots of each touch pair load the same file.
        touchLeftImages[0] = ImageLoader.loadImage("/Touch_left.png");
        touchLeftImages[1] = ImageLoader.loadImage("/Touch_left.png");

        touchRightImages[0] = ImageLoader.loadImage("/Touch_right.png");
        touchRightImages[1] = ImageLoader.loadImage("/Touch_right.png");

        touchBrakeImages[0] = ImageLoader.loadImage("/Touch_Brake.png");
        touchBrakeImages[1] = ImageLoader.loadImage("/Touch_Brake.png");

        touchAccelImages[0] = ImageLoader.loadImage("/Touch_accel.png");
        touchAccelImages[1] = ImageLoader.loadImage("/Touch_accel.png");

        return true;
    }
}
