package dormerix.game;

import dormerix.util.TextBundle;

public final class LanguageMenu extends AdAwareScreen
{
    public LanguageMenu() {
        this.addText(GameApp.textBundle.getText(OptionsMenu.language, "TID_LANGUAGE_ENGLISH"));
        this.addText(GameApp.textBundle.getText(OptionsMenu.language, "TID_LANGUAGE_GERMAN"));
        this.addText(GameApp.textBundle.getText(OptionsMenu.language, "TID_LANGUAGE_SPANISH"));
        this.addText(GameApp.textBundle.getText(OptionsMenu.language, "TID_LANGUAGE_ITALIAN"));
        this.addText(GameApp.textBundle.getText(OptionsMenu.language, "TID_LANGUAGE_FRENCH"));
        this.addText(GameApp.textBundle.getText(OptionsMenu.language, "TID_LANGUAGE_PORTUGUESE"));
        this.setTexts(GameAssets.sbOkImage, GameAssets.sbOkSelImage, GameApp.textBundle.getText(OptionsMenu.language, "SOFT_BUTTON_SELECT"), null, null, null);
        this.arrangeItems();
        this.setLanguage(0);
    }
    
    public final void setLanguage(final int n) {
        if (n != 0) {
            GameApp.textBundle = TextBundle.load("/gameTexts.EEE", n);
        }
        OptionsMenu.language = n;
        GameApp.openOptions();
    }
    
    @Override
    public final boolean handleCommand(final int n, final boolean b) {
        if (n >= 1000) {
            this.setLanguage(n - 1000);
            return true;
        }
        return super.handleCommand(n, b);
    }
    
    @Override
    public final boolean goBack() {
        return false;
    }
    
    @Override
    public final boolean activate() {
        this.setLanguage(this.selectedIndex);
        return true;
    }
}
