/*
 * Shows the career hub: the next race's track picture, its event name and points, plus four
 * buttons along the bottom. Up and down arrows step through the nine races of the current league.
 * Each step writes CareerData.raceIndex as trackIndex + 9 * leagueType and reloads the texts and
 * image. The selection field follows the highlighted button. onConfirm acts on it, while handleKey
 * acts on button ids when a key is released. Starting a race sets the selected world and race mode
 * from raceIndex before the loading screen opens.
 */
package dormerix.game;

import dormerix.graphics.GraphicsUtil;
import dormerix.graphics.ImageLoader;
import dormerix.graphics.SpriteImage;
import dormerix.text.TextRenderer;
import dormerix.ui.ImageButton;
import dormerix.ui.Screen;

public final class CareerScreen extends PanelScreen2 {
    /**
     * Position within the current league, kept in 0..8 by cursorUp and cursorDown.
     */
    private int trackIndex = 0;
    /**
     * Number of bottom buttons that selection wraps around.
     */
    private static int maxSlots = 4;
    private static int buttonCount = 4;
    private int selection = 0;
    private String pointsText;
    private String maxPointsText;
    /**
     * pressPrevButton and pressNextButton move pairedSlot together with selection only when
     * slotCount is 2.
     */
    private int slotCount = maxSlots;
    private int pairedSlot;
    private String eventName;
    private String pointsLabel;
    private SpriteImage trackImage = null;
    private SpriteImage[] buttonImages = new SpriteImage[buttonCount];
    private SpriteImage[] buttonImagesSelected = new SpriteImage[buttonCount];
    /**
     * 27 entries, three per picture, indexed like a race index; entry 13 gives /track_4.png.
     */
    private String[] trackImagePaths = new String[]{
        "/track_0.png", "/track_0.png", "/track_0.png",
         "/track_1.png", "/track_1.png", "/track_1.png",
          "/track_2.png", "/track_2.png", "/track_2.png",
           "/track_3.png", "/track_3.png", "/track_3.png",
            "/track_4.png", "/track_4.png", "/track_4.png",
             "/track_5.png", "/track_5.png", "/track_5.png",
              "/track_6.png", "/track_6.png", "/track_6.png",
               "/track_7.png", "/track_7.png", "/track_7.png",
                "/track_8.png", "/track_8.png", "/track_8.png"
    };

    public CareerScreen() {
        this.buttonImages[0] = ImageLoader.loadImage("/c_race.png");
        this.buttonImages[1] = ImageLoader.loadImage("/c_car.png");
        this.buttonImages[2] = ImageLoader.loadImage("/c_engine.png");
        this.buttonImages[3] = ImageLoader.loadImage("/c_stats.png");
        this.buttonImagesSelected[0] = ImageLoader.loadImage("/c_race_s.png");
        this.buttonImagesSelected[1] = ImageLoader.loadImage("/c_car_s.png");
        this.buttonImagesSelected[2] = ImageLoader.loadImage("/c_engine_s.png");
        this.buttonImagesSelected[3] = ImageLoader.loadImage("/c_stats_s.png");
        // Turns the saved race index into a position within its league, so race 22 gives 4.
        this.trackIndex = CareerData.raceIndex % 9;
        // Must run before the arrows are built, because their positions use trackImage's height.
        this.loadRaceInfo();
        GameApp.fontPrimary.convert(" " + CareerData.points);
        this.showHeader = false;
        this.showTopBar = true;
        this.showSecondBar = true;
        this.setImages(GameAssets.sbOkImage, GameAssets.sbOkSelImage, 
        GameAssets.sbBackImage, GameAssets.sbBackSelImage);
        // The buttons are centred vertically on this row, two footer heights above the bottom of
        // the screen.
        this.secondRow = GameApp.screenHeight - GameAssets.footerImage.getHeight() * 2;
        // paint uses this row for the event name and places the "next race" caption half a strip
        // height above it.
        topRow = (GameAssets.headerImage.getHeight() << 1) + GameAssets.menuStripImage1.getHeight() / 2;
        if (CareerData.raceIndex < 0) {
            CareerData.raceIndex = 0;
        }

        // Four menu buttons laid out evenly across the bottom row.
        ImageButton button;
        int rowY = this.secondRow;
        int buttonY = rowY - this.buttonImages[0].getHeight() / 2;
        int buttonWidth = this.buttonImages[0].getWidth();
        // Spare width is split into five equal gaps; for example, a 240-pixel screen with 40-pixel
        // buttons gives (240-160)/5 = 16.
        int gap = (GameApp.screenWidth - buttonWidth * 4) / 5;
        // Centres the row of four buttons and three gaps: 120 - 8 - 80 - 16 = 16, the same as one
        // gap in the example above.
        int buttonX = GameApp.screenWidth / 2 - gap / 2 - buttonWidth * 2 - gap;
        (button = new ImageButton(buttonX, buttonY, 
        this.buttonImages[0], this.buttonImagesSelected[0], 
        this.buttonImages[0], 100)).setListener(this);
        this.add(button);
        buttonX += gap + buttonWidth;
        (button = new ImageButton(buttonX, buttonY, 
        this.buttonImages[1], this.buttonImagesSelected[1], 
        this.buttonImages[1], 101)).setListener(this);
        this.add(button);
        buttonX += gap + buttonWidth;
        (button = new ImageButton(buttonX, buttonY, 
        this.buttonImages[2], this.buttonImagesSelected[2], 
        this.buttonImages[2], 102)).setListener(this);
        this.add(button);
        buttonX += gap + buttonWidth;
        (button = new ImageButton(buttonX, buttonY, 
        this.buttonImages[3], this.buttonImagesSelected[3], 
        this.buttonImages[3], 103)).setListener(this);
        this.add(button);
        // Highlights button 100 at first, because selection starts at 0.
        this.updateButtonSelection();
        ImageButton arrow;
        (arrow = new ImageButton(GameApp.screenWidth / 3 - GameAssets.scrollUpImage.getWidth() / 
         2, GameApp.screenHeight / 2 - 
         this.trackImage.getHeight() / 2 - GameAssets.scrollUpImage.getHeight(), 
         GameAssets.scrollUpImage, GameAssets.scrollUpWhiteImage, 
        110, 4)).setListener(this);
        arrow.setDirection(1.0F);
        this.add(arrow);
        (arrow = new ImageButton(GameApp.screenWidth / 3 - GameAssets.scrollUpImage.getWidth() / 
         2, GameApp.screenHeight / 2 + this.trackImage.getHeight() / 
         2, GameAssets.scrollDownImage, 
        GameAssets.scrollDownWhiteImage, 111, 4)).setListener(this);
        arrow.setDirection(-1.0F);
        this.add(arrow);
    }

    private void loadRaceInfo() {
        // Adds the league offset, so track 4 in league 1 becomes entry 13. leagueType must be 0..2
        // to stay within the 27 paths.
        this.trackImage = ImageLoader.loadImage(this.trackImagePaths[this.trackIndex + 9 * LeagueSelectScreen.leagueType]);
        this.pointsLabel = GameApp.textBundle.getText(OptionsMenu.language, "TID_YOUR_POINTS");
        // The event name depends only on the slot within the group, so the same three names repeat
        // in every group.
        this.eventName = GameApp.textBundle.getText(OptionsMenu.language, "TID_EVENT_NAME_" + (CareerData.getSlot(CareerData.raceIndex)));
        // Shows race points from Upgrades next to the maximum from the profile; paint joins the
        // two as "points/max".
        this.pointsText = GameApp.fontPrimary.convert("" + (Upgrades.getRacePoints(CareerData.raceIndex)));
        this.maxPointsText = GameApp.fontPrimary.convert("/" + (CareerData.profile.getMaxPoints(CareerData.raceIndex)));
    }

    private void updateButtonSelection() {
        // All four buttons must already be added, because each id is looked up; every button is
        // cleared before the chosen one is lit.
        this.findButton(100).setSelected(false);
        this.findButton(101).setSelected(false);
        this.findButton(102).setSelected(false);
        this.findButton(103).setSelected(false);
        this.findButton(100 + this.selection).setSelected(true);
    }

    public final void update() {
    }

    public final void paint() {
        // The picture is drawn at one third of the width, level with the arrows placed in the
        // constructor.
        GraphicsUtil.drawImage(this.trackImage, GameApp.screenWidth / 
        3, GameApp.screenHeight / 2, 3);
        TextRenderer.drawText(GameApp.textBundle.getText(OptionsMenu.language, "TID_CAREER_NEXT_RACE"), 
        0, topRow - GameAssets.menuStripImage1.getHeight() / 2, 
        20, 0);
        TextRenderer.drawText(this.eventName, 0, topRow, 20, 0);
        TextRenderer.drawText(this.pointsLabel, GameApp.screenWidth - 
        this.trackImage.getWidth() / 3, GameApp.screenHeight / 
        2 - GameApp.fontPrimary.getHeight(), 10, 0);
        TextRenderer.drawText("" + this.pointsText + this.maxPointsText, 
        GameApp.screenWidth - this.trackImage.getWidth(), GameApp.screenHeight / 
        2, 3, 0);
    }

    public final boolean onCancel() {
        // Returns to the game mode menu and marks the key as handled.
        Screen.setCurrent(new GameModeMenu());
        return true;
    }

    public final boolean onConfirm() {
        if (this.selection == 1) {
            Screen.setCurrent(new CarSelectScreen(this));
            return true;
        } else if (this.selection == 0) {
            // Works out raceIndex again from the shown track and league before setting the world
            // group and race mode. This path repeats handleKey's id 100 case, so the two must stay
            // the same.
            CareerData.raceIndex = this.trackIndex + 9 * LeagueSelectScreen.leagueType;
            CitySelectScreen2.selectedWorld = CareerData.raceGroups[CareerData.raceIndex];
            RaceScene.currentMode = RaceScene.raceModes[CareerData.raceIndex];
            Screen.setCurrent(new LoadingScreen());
            return true;
        } else if (this.selection == 2) {
            // The two new CareerScreen instances read raceIndex again in their constructors when
            // shown.
            Screen.setCurrent(new LeagueSelectScreen(LeagueSelectScreen.leagueType, new CareerScreen(), new CareerScreen()));
            return true;
        } else if (this.selection == 3) {
            Screen.setCurrent(new TournamentResultsScreen());
            return true;
        } else {
            return false;
        }
    }

    public final boolean onEnter() {
        return this.onConfirm();
    }

    public final boolean cursorUp() {
        // Steps forward and wraps from 8 to 0, then reloads the race info. It returns false, so
        // handleKey gives its own result.
        ++this.trackIndex;
        if (this.trackIndex >= 9) {
            this.trackIndex = 0;
        }

        CareerData.raceIndex = this.trackIndex + 9 * LeagueSelectScreen.leagueType;
        this.loadRaceInfo();
        return false;
    }

    public final boolean cursorDown() {
        // Steps back and wraps from 0 to 8.
        --this.trackIndex;
        if (this.trackIndex < 0) {
            this.trackIndex = 8;
        }

        CareerData.raceIndex = this.trackIndex + 9 * LeagueSelectScreen.leagueType;
        this.loadRaceInfo();
        return false;
    }

    /**
     * Moves the highlight left and wraps from 0 to 3.
     */
    public final boolean pressPrevButton() {
        if (this.slotCount == 2) {
            if (this.pairedSlot == this.selection) {
                --this.selection;
                --this.pairedSlot;
                if (this.selection < 0) {
                    this.selection = maxSlots - 1;
                }

                if (this.pairedSlot < 0) {
                    this.pairedSlot = maxSlots - 1;
                }
            } else {
                --this.selection;
                if (this.selection < 0) {
                    this.selection = maxSlots - 1;
                }
            }
        } else {
            --this.selection;
            if (this.selection < 0) {
                this.selection = maxSlots - 1;
            }
        }

        this.updateButtonSelection();
        return true;
    }

    /**
     * Moves the highlight right and wraps from 3 to 0.
     */
    public final boolean pressNextButton() {
        if (this.slotCount == 2) {
            if (this.pairedSlot != this.selection) {
                ++this.selection;
                ++this.pairedSlot;
                if (this.selection >= maxSlots) {
                    this.selection = 0;
                }

                if (this.pairedSlot >= maxSlots) {
                    this.pairedSlot = 0;
                }
            } else {
                ++this.selection;
                if (this.selection >= maxSlots) {
                    this.selection = 0;
                }
            }
        } else {
            ++this.selection;
            if (this.selection >= maxSlots) {
                this.selection = 0;
            }
        }

        this.updateButtonSelection();
        return true;
    }

    public final boolean handleKey(int id, boolean pressed) {
        // Pressing one of the four bottom buttons clears the focus first.
        if (pressed && (id >= 100 && id <= 103)) {
            this.clearFocus();
        }

        // When the superclass handles the key, selection is worked out again from whichever button
        // is now lit, and is 0 if none of 101 to 103 is lit.
        if (super.handleKey(id, pressed)) {
            this.selection = 0;
            if (this.findButton(101).isSelected()) {
                this.selection = 1;
            } else if (this.findButton(102).isSelected()) {
                this.selection = 2;
            } else if (this.findButton(103).isSelected()) {
                this.selection = 3;
            }

            return true;
        } else if (!pressed) {
            // Keys act only when released: 50/51 move the highlight, 110/111 change the track and
            // 100..103 run the matching action. Any other id returns false.
            this.resetKeyState();
            if (id == 50) {
                this.pressPrevButton();
                return true;
            } else if (id == 51) {
                this.pressNextButton();
                return true;
            } else if (id == 110) {
                this.cursorUp();
                return true;
            } else if (id == 111) {
                this.cursorDown();
                return true;
            } else if (id == 100) {
                CareerData.raceIndex = this.trackIndex + 9 * LeagueSelectScreen.leagueType;
                CitySelectScreen2.selectedWorld = CareerData.raceGroups[CareerData.raceIndex];
                RaceScene.currentMode = RaceScene.raceModes[CareerData.raceIndex];
                Screen.setCurrent(new LoadingScreen());
                return true;
            } else if (id == 101) {
                Screen.setCurrent(new CarSelectScreen(this));
                return true;
            } else if (id == 102) {
                Screen.setCurrent(new LeagueSelectScreen(LeagueSelectScreen.leagueType, new CareerScreen(), new CareerScreen()));
                return true;
            } else if (id == 103) {
                Screen.setCurrent(new TournamentResultsScreen());
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
}
