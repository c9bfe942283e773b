/*
 * Static layout and asset settings read by the menus and race code: font file paths, footer and
 * content heights used to place screen elements, menu margins and dialog sizes. It also holds
 * lookAhead, which sets how many track pieces Track activates and draws ahead of the player.
 */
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
    public static int footerHeight;
    public static int contentHeight;
    public static int rowGap;
    public static int margin;
    public static int menuTop;
    public static int dialogHeight;
    public static long lastUpdateTime;
    
    static {
        UiConfig.kartFontPath = "/kart_font.txt";
        UiConfig.hudFontPath = "/hud_font.txt";
        UiConfig.slotX = 0;
        UiConfig.slotY = 0;
        UiConfig.slotWidth = 0;
        UiConfig.slotHeight = 0;
        // Track activates four pieces from the player's piece onward, or five near the start of a
        // piece.
        UiConfig.lookAhead = 4;
        UiConfig.footerHeight = 64;
        UiConfig.contentHeight = 115;
        UiConfig.rowGap = 26;
        UiConfig.margin = 5;
        UiConfig.menuTop = 90;
        UiConfig.dialogHeight = 170;
        UiConfig.lastUpdateTime = 0L;
    }
}
