package dormerix.game;

import static dormerix.game.Phone.*;
import static org.junit.Assert.*;

import org.junit.Test;

import dormerix.ui.Screen;

// Job 5: a tournament from the intro story to a won race, points, a league unlock, the saved game
// and Continue.
public class TournamentTest {
    @Test
    public void tournamentRaceAddsPointsUnlocksLeagueSavesAndContinues() {
        toMainMenu();
        tutorialDone();
        choose(1);
        waitFor(IntroStory.class);
        press(SOFT_L);
        waitFor(GameModeMenu.class);
        assertEquals(2, items().size());
        press(FIRE);
        waitFor(LeagueSelectScreen.class);
        press(SOFT_L);
        waitFor(CarSelectScreen.class);
        // One RIGHT moves from the first car to the second, checked below as index 1.
        press(RIGHT, SOFT_L);
        waitFor(CareerScreen.class);
        assertEquals(1, CareerData.selectedCar);
        press(RIGHT, RIGHT, RIGHT, FIRE);
        waitFor(TournamentResultsScreen.class);
        // the nine rows fit: Down does not scroll them out of view
        press(DOWN, DOWN);
        assertEquals(0, field(Screen.getCurrent(), "targetOffset"));
        press(SOFT_R);
        waitFor(CareerScreen.class);
        press(FIRE);
        raceStarts();
        assertEquals(0, RaceScene.currentMode);
        // No save exists before the first tournament race is finished.
        assertFalse(RaceScene.hasSavedGame());

        // as after eleven races won, so this win reaches the 180 points of league 2
        CareerData.points = 170;
        // 170 before the race and 185 after, so this win adds 15 points.
        finishRace();
        waitFor(RaceResultsScreen.class, 5000);
        press(SOFT_L);
        waitFor(CareerStateScreen.class);
        assertEquals(185, CareerData.points);
        // The league is marked claimed only once its unlock screen is reached.
        assertFalse(CareerData.claimed[1]);
        press(SOFT_L);
        waitFor(EngineUnlockScreen.class);
        assertTrue(CareerData.claimed[1]);
        assertFalse(CareerData.claimed[2]);
        press(SOFT_L);
        waitFor(CareerScreen.class);
        // The career has moved on from race 0 to race 1, and the save is written by now.
        assertEquals(1, CareerData.raceIndex);
        assertTrue(RaceScene.hasSavedGame());

        press(SOFT_R);
        waitFor(GameModeMenu.class);
        // With a saved game, Continue is the first item.
        assertEquals("Continue", items().get(0));
        // forget the career in memory: Continue has to read it from the saved game
        CareerData.points = 0;
        CareerData.raceIndex = 0;
        press(FIRE);
        waitFor(CareerScreen.class);
        assertEquals(185, CareerData.points);
        assertEquals(1, CareerData.raceIndex);
    }
}
