/*
 * Lists six languages and applies the chosen one: the text bundle is reloaded when needed, the
 * index is stored in OptionsMenu.language, and the app moves on to the sound question.
 */
package dormerix.game;

import dormerix.ui.TextBundle;

public final class LanguageMenu extends AdAwareScreen
{
    public LanguageMenu() {
        // Item order fixes the language index, because handleKey maps an item id to id minus
        // FIRST_ITEM_ID: English is 0 and Portuguese is 5.
        this.addItem(GameApp.textBundle.getText(OptionsMenu.language, "TID_LANGUAGE_ENGLISH"));
        this.addItem(GameApp.textBundle.getText(OptionsMenu.language, "TID_LANGUAGE_GERMAN"));
        this.addItem(GameApp.textBundle.getText(OptionsMenu.language, "TID_LANGUAGE_SPANISH"));
        this.addItem(GameApp.textBundle.getText(OptionsMenu.language, "TID_LANGUAGE_ITALIAN"));
        this.addItem(GameApp.textBundle.getText(OptionsMenu.language, "TID_LANGUAGE_FRENCH"));
        this.addItem(GameApp.textBundle.getText(OptionsMenu.language, "TID_LANGUAGE_PORTUGUESE"));
        this.setTexts(GameAssets.sbOkImage, GameAssets.sbOkSelImage, GameApp.textBundle.getText(OptionsMenu.language, "SOFT_BUTTON_SELECT"), null, null, null);
        this.updateLayout();
        // Language 0 is applied as soon as the menu is built.
        this.setLanguage(0);
    }
    
    /**
     * The bundle is reloaded only when the index differs from the language already loaded; the
     * index is stored and the sound question shown either way.
     */
    public final void setLanguage(final int languageIndex) {
        if (languageIndex != TextBundle.currentLanguage) {
            GameApp.textBundle = TextBundle.load("/gameTexts.EEE", languageIndex);
        }
        OptionsMenu.language = languageIndex;
        GameApp.showSoundQuestion();
    }
    
    @Override
    public final boolean handleKey(final int id, final boolean pressed) {
        if (id >= FIRST_ITEM_ID) {
            this.setLanguage(id - FIRST_ITEM_ID);
            return true;
        }
        return super.handleKey(id, pressed);
    }
    
    @Override
    public final boolean onCancel() {
        // Cancel is reported as not handled by this menu.
        return false;
    }
    
    @Override
    public final boolean onConfirm() {
        this.setLanguage(this.selectedIndex);
        return true;
    }
}
