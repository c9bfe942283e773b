package dormerix.ui;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Hashtable;
import java.util.Vector;

// The game's texts in one language. The text file is UTF-8, a line per text:
// KEY<TAB>text in language 0<TAB>text in language 1..., and a first line naming the languages.
public final class TextBundle {
    public static int currentLanguage = -1;
    private Hashtable texts = new Hashtable();
    private int languages = 0;

    public static TextBundle load(String path, int language) {
        TextBundle bundle = new TextBundle();
        try {
            Vector lines = readLines(path);
            for (int i = 0; i < lines.size(); i++) {
                bundle.addLine((String) lines.elementAt(i), language);
            }
        } catch (Exception e) {
            System.out.println("Texts not loaded: " + path);
        }
        currentLanguage = language;
        return bundle;
    }

    // The lines of a UTF-8 text resource.
    static Vector readLines(String path) throws IOException {
        Reader in = new InputStreamReader(TextBundle.class.getResourceAsStream(path), "UTF-8");
        Vector lines = new Vector();
        StringBuffer line = new StringBuffer();
        for (int c = in.read(); ; c = in.read()) {
            if (c != -1 && c != '\n' && c != '\r') {
                line.append((char) c);
                continue;
            }
            lines.addElement(line.toString());
            line.setLength(0);
            if (c == -1) {
                break;
            }
        }
        in.close();
        return lines;
    }

    private void addLine(String line, int language) {
        int column = 0;
        int start = 0;
        String key = null;
        for (int i = 0; i <= line.length(); i++) {
            if (i < line.length() && line.charAt(i) != '\t') {
                continue;
            }
            String field = line.substring(start, i);
            if (column == 0) {
                key = field;
            } else if (column == language + 1 && !key.startsWith("#")) {
                this.texts.put(key, field);
            }
            column++;
            start = i + 1;
        }
        if (this.languages == 0) {
            this.languages = column - 1;
        }
    }

    public final int languageCount() {
        return this.languages;
    }

    // The text of a key in the language this bundle was loaded with; a missing text shows its key.
    public final String getText(int language, String key) {
        String text = (String) this.texts.get(key);
        return text == null ? key : text;
    }
}
