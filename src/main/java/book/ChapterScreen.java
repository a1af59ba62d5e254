/*
 * Concrete, package-private-constructible AbstractChapterScreen whose constructor only forwards
 * the given Displayable upward.
 */
package book;

import javax.microedition.lcdui.Displayable;

public class ChapterScreen extends AbstractChapterScreen {
    ChapterScreen(Displayable parent) {
        super(parent);
    }
}
