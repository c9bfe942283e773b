/*
 * Builds a scrolling three-column table with a back button. The columns hold a row number, the
 * event name and the profile's description for each of the nine events of the selected league.
 * Titles and headers come from the text bundle. Confirm does nothing, and back opens CareerScreen.
 */
package dormerix.game;

import dormerix.ui.Column;
import dormerix.ui.Screen;
import dormerix.ui.Title;

import java.util.Vector;

public final class TournamentResultsScreen extends BackdropScreen {

    public TournamentResultsScreen() {
        super(0, false, 0);
        // Sets the race scene time scale to 20 while this screen is built; CountdownScreen sets it
        // back to 1.
        RaceScene.timeScale = 20.0f;

        this.columns = new Vector();
        // Column widths are fractions that add up to 1.0.
        this.columns.addElement(new Column(0.1f, 0x4));
        this.columns.addElement(new Column(0.5f, 0x4));
        this.columns.addElement(new Column(0.4f, 0x8));

        this.headers.addElement(GameApp.textBundle.getText(OptionsMenu.language, "TID_TRACKS"));
        // The middle column has an empty header.
        this.headers.addElement(GameApp.fontPrimary.convert(""));
        this.headers.addElement(GameApp.textBundle.getText(OptionsMenu.language, "TID_YOUR_POINTS"));

        this.showHeader = true;
        this.scrollable = true;
        setImages(null, null, GameAssets.sbBackImage, GameAssets.sbBackSelImage);
        setTitle(new Title(GameApp.textBundle.getText(OptionsMenu.language, "TID_TOURNAMENT_RESULTS")));

        // League 1 covers events 9 to 17, shown as rows 10. to 18., and event names cycle through
        // keys 0, 1 and 2.
        int startIndex = LeagueSelectScreen.leagueType * 9;
        int endIndex = startIndex + 9;

        for (int i = startIndex; i < endIndex; i++) {
            addCell(GameApp.fontPrimary.convert(new StringBuffer().append(i + 1).append(".").toString()), 0);
            addCell(GameApp.textBundle.getText(OptionsMenu.language, new StringBuffer().append("TID_EVENT_NAME_").append(i % 3).toString()), 1);
            addCell(CareerData.profile.describe(i), 2);
        }
    }

    @Override
    public final void update(float deltaTime) {
    }

    @Override
    public final boolean onConfirm() {
        return false;
    }

    @Override
    public final boolean onCancel() {
        Screen.setCurrent(new CareerScreen());
        return true;
    }
}
