/*
 * Shows the intro story as paged text over the menu background, then hands off to the next screen.
 * The constructor stores the two target screens and shows page 0. onConfirm moves forward a page
 * or, on the last page, switches to nextScreen. onCancel returns to backScreen only from the first
 * page. With PAGE_COUNT at 1, the first OK press leaves at once.
 */
package dormerix.game;

import dormerix.graphics.GraphicsUtil;
import dormerix.ui.Screen;
import dormerix.ui.TextScreen;

public final class IntroStory extends TextScreen {
    private static int PAGE_COUNT = 1;
    private Screen backScreen;
    private Screen nextScreen;
    private int pageIndex = 0;

    public IntroStory(Screen back, Screen next) {
        backScreen = back;
        nextScreen = next;
        showPage();
    }

    /**
     * The Back button images are given only on page 0, matching onCancel, which acts only there.
     * Text keys are built from the page number, e.g. page 0 reads "TID_INTRO_STORY_STEP_0".
     */
    private void showPage() {
        setImages(
            GameAssets.sbOkImage,
            GameAssets.sbOkSelImage,
            pageIndex == 0 ? GameAssets.sbBackImage : null,
            pageIndex == 0 ? GameAssets.sbBackSelImage : null
        );
        String text = GameApp.textBundle.getText(OptionsMenu.language, "TID_INTRO_STORY_STEP_" + pageIndex);
        setPicture(null);
        addText(text);
    }

    public final void update() {
        GraphicsUtil.setColor(3223867);
        GraphicsUtil.fillRect(0, 0, GameApp.screenWidth, GameApp.screenHeight);
        if (GameAssets.menuBgImage != null) {
            GraphicsUtil.drawImage(GameAssets.menuBgImage, GameApp.screenWidth, GameApp.screenHeight, 40);
        }
        // Integer division leaves a partial tile, so the loop draws count + 1 footers. For
        // example, a 240-pixel screen and a 100-pixel footer give count 2, which draws tiles at 0,
        // 100 and 200 and covers the whole width.
        int count = GameApp.screenWidth / GameAssets.footerImage.getWidth();
        for (int i = 0; i <= count; i++) {
            GraphicsUtil.drawImage(
                GameAssets.footerImage,
                i * GameAssets.footerImage.getWidth(),
                GameApp.screenHeight,
                33
            );
        }
    }

    public final boolean onConfirm() {
        if (pageIndex == PAGE_COUNT - 1) {
            Screen.setCurrent(nextScreen);
        } else {
            pageIndex++;
            showPage();
        }
        return true;
    }

    /**
     * On later pages Back does nothing, but the press is still reported as handled.
     */
    public final boolean onCancel() {
        if (pageIndex == 0) {
            Screen.setCurrent(backScreen);
        }
        return true;
    }
}
