/*
 * Plays looping MIDI music for the menu and races through one AudioPlayer at a time, and keeps
 * slots for effect players that can be paused or closed. onEvent maps ids to actions: 0 starts
 * menu music, 2 starts race music chosen by RaceScene.trackIndex, 15 re-enables music and starts
 * menu music for game mode 3, and 16 releases through GameApp.eventHandler and disables music.
 * playTrack checks both musicEnabled and playingEnabled, so clearing either only stops new tracks
 * from starting, not a playing one.
 */
package dormerix.game;

import dormerix.system.AudioPlayer;

public final class SoundManager {
    private static int menuVolume = 50;
    private static int gameVolume = 40;
    private boolean musicDisabled = false;
    private boolean musicEnabled = true;
    private boolean sfxEnabled = true;
    /**
     * Second gate checked by playTrack; nothing in this class changes it.
     */
    private boolean playingEnabled = true;
    private AudioPlayer currentPlayer;
    /**
     * 17 slots addressed by stopSound's index; releaseAll walks the same 17.
     */
    private AudioPlayer[] soundPlayers = new AudioPlayer[17];
    private static String MAIN_MENU_TRACK = "/mainMenu.mid";
    /**
     * Indexed by RaceScene.trackIndex: indexes 2, 5, 8 and every third after them use skiJump, the
     * rest antigravity. An index outside the array throws.
     */
    private static String[] GAME_TRACKS = new String[]{"/antigravity.mid", "/antigravity.mid", "/skiJump.mid", "/antigravity.mid", "/antigravity.mid", "/skiJump.mid", "/antigravity.mid", "/antigravity.mid", "/skiJump.mid", "/antigravity.mid", "/antigravity.mid", "/skiJump.mid", "/antigravity.mid", "/antigravity.mid", "/skiJump.mid", "/antigravity.mid", "/antigravity.mid", "/skiJump.mid", "/antigravity.mid", "/antigravity.mid", "/skiJump.mid", "/antigravity.mid", "/antigravity.mid", "/skiJump.mid", "/antigravity.mid", "/antigravity.mid", "/skiJump.mid"};
    private static String[] SOUND_EFFECTS = new String[]{"/bump.wav", "/nitro.wav", "/break.wav", "/beep.wav"};

    public void enableMusic() {
        this.musicEnabled = true;
    }

    public void disableMusic() {
        this.musicEnabled = false;
    }

    public boolean isMusicEnabled() {
        return this.musicEnabled;
    }

    /**
     * When either flag is off nothing happens and any current player keeps running.
     */
    private void playTrack(String trackName, int volume) {
        if (this.musicEnabled && this.playingEnabled) {
            if (this.currentPlayer != null) {
                // The previous player is closed before the new one is created, so one music player
                // is live at a time.
                this.currentPlayer.close();
            }

            this.currentPlayer = AudioPlayer.create(trackName, "audio/midi");
            this.currentPlayer.setLoopCount(-1);
            this.currentPlayer.start();
            // The volume is applied after start.
            this.currentPlayer.setVolume(volume);
        }
    }

    public void pauseMusic() {
        if (this.currentPlayer != null) {
            this.currentPlayer.pause();
        }
    }

    public void resumeMusic() {
        if (this.currentPlayer != null) {
            this.currentPlayer.resume();
        }
    }

    public void stopMusic() {
        if (this.currentPlayer != null) {
            this.currentPlayer.close();
        }
    }

    public void stopSound(int soundIndex) {
        if (this.soundPlayers[soundIndex] != null) {
            // The effect is paused, not closed, so the player stays in its slot for later use.
            this.soundPlayers[soundIndex].pause();
        }
    }

    public void releaseAll() {
        // Music is stopped first, then every non-null effect slot is closed.
        this.stopMusic();

        for (int i = 0; i < 17; ++i) {
            if (this.soundPlayers[i] != null) {
                this.soundPlayers[i].close();
            }
        }
    }

    public void onEvent(int eventId, Object data) {
        switch (eventId) {
            case 0:
                this.stopMusic();
                this.playTrack(MAIN_MENU_TRACK, menuVolume);
                break;
            case 1:
                break;
            case 2:
                this.stopMusic();
                this.playTrack(GAME_TRACKS[RaceScene.trackIndex], menuVolume);
                break;
            // These events pick a sound effect but play nothing.
            case 3: {
                int index = 3;
                break;
            }
            case 4: {
                int index = 3;
                break;
            }
            case 7: {
                int index = 0;
                break;
            }
            case 8: {
                int index = 0;
                break;
            }
            case 10: {
                int index = 2;
                break;
            }
            case 13: {
                int index = 1;
                break;
            }
            case 14: {
                int index = 1;
                break;
            }
            case 15: {
                this.musicEnabled = true;
                // data must be an Integer for event 15: another type throws ClassCastException and
                // null throws NullPointerException on unboxing.
                int gameMode = (Integer) data;
                if (gameMode == 3) {
                    this.playTrack(MAIN_MENU_TRACK, menuVolume);
                }
                break;
            }
            case 16:
                GameApp.eventHandler.releaseAll();
                this.musicEnabled = false;
                break;
            default:
                break;
        }

    }
}
