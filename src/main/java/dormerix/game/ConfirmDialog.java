/*
 * Shows a titled dialog panel whose text comes from the text bundle by id, in the current
 * language. Confirm switches straight to confirmScreen. Cancel sets finished so the dialog can
 * move on to nextScreen.
 */
package dormerix.game;

import dormerix.ui.Title;
import dormerix.ui.Screen;

public final class ConfirmDialog extends PanelScreen
{
    private Screen confirmScreen;
    
    public ConfirmDialog(final Screen confirmScreen, final Screen nextScreen, final String textId) {
        // The panel spans the screen width minus a margin on each side and takes its top and
        // height from UiConfig.
        super(UiConfig.margin, UiConfig.menuTop, GameApp.screenWidth - 2 * UiConfig.margin, UiConfig.dialogHeight, true, 2, false, null);
        this.confirmScreen = null;
        this.confirmScreen = confirmScreen;
        this.nextScreen = nextScreen;
        this.setTitle(new Title(GameApp.textBundle.getText(OptionsMenu.language, textId)));
    }
    
    @Override
    public final boolean onCancel() {
        // Cancel is taken only when a right soft-key button exists and a next screen was given;
        // otherwise false lets other handling run.
        if (this.findButton(Screen.rightSoftKeyId) != null && this.nextScreen != null) {
            this.finished = true;
            return true;
        }
        return false;
    }
    
    @Override
    public final boolean onConfirm() {
        // Confirm needs both the left soft-key button and a non-null confirm screen.
        if (this.findButton(Screen.leftSoftKeyId) != null && this.confirmScreen != null) {
            Screen.setCurrent(this.confirmScreen);
            return true;
        }
        return false;
    }
}
