package dormerix.game;

public final class UiConfig
{
    public static String kartFontPath;
    public static String hudFontPath;
    public static int slotX;
    public static int slotY;
    public static int slotWidth;
    public static int slotHeight;
    public static int lookAhead;
    public static int buttonWidth;
    public static int buttonHeight;
    public static int rowGap;
    public static int margin;
    public static int menuTop;
    public static int menuWidth;
    public static long lastUpdateTime;
    
    static {
        UiConfig.kartFontPath = "/kart_font.txt";
        UiConfig.hudFontPath = "/hud_font.txt";
        UiConfig.slotX = 0;
        UiConfig.slotY = 0;
        UiConfig.slotWidth = 0;
        UiConfig.slotHeight = 0;
        UiConfig.lookAhead = 4;
        UiConfig.buttonWidth = 64;
        UiConfig.buttonHeight = 115;
        UiConfig.rowGap = 26;
        UiConfig.margin = 5;
        UiConfig.menuTop = 90;
        UiConfig.menuWidth = 170;
        UiConfig.lastUpdateTime = 0L;
    }
}
