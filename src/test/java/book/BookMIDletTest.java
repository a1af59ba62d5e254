/*
 * Drives the MIDlet on a headless emulator device, calling commandAction directly in place of key
 * presses. Screen changes are polled rather than read once: shown asserts that a given screen
 * appears, while shownOther only waits for a different one. Expected chapter text is decoded
 * straight from the resource and compared with what the screens show.
 */
package book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

public class BookMIDletTest {
    @BeforeClass
    public static void device() {
        // Starts the emulator so the MIDlet has a device display to bind to.
        Headless.main(new String[0]);
    }

    static Displayable shown(Displayable expected) throws InterruptedException {
        // Waits at most 200 polls of 10 ms, about two seconds, before the assertion fails.
        for (int i = 0; i < 200 && BookMIDlet.display.getCurrent() != expected; i++) {
            Thread.sleep(10);
        }
        assertSame(expected, BookMIDlet.display.getCurrent());
        return expected;
    }

    static Displayable shownOther(Displayable old) throws InterruptedException {
        for (int i = 0; i < 200 && BookMIDlet.display.getCurrent() == old; i++) {
            Thread.sleep(10);
        }
        return BookMIDlet.display.getCurrent();
    }

    static BookMIDlet start() throws InterruptedException {
        BookMIDlet midlet = new BookMIDlet();
        midlet.startApp();
        shown(midlet.list);
        return midlet;
    }

    static AbstractChapterScreen open(BookMIDlet midlet, String name) throws InterruptedException {
        for (int i = 0; i < midlet.list.size(); i++) {
            // If no entry matches, the previous selection stays and that book opens instead.
            if (midlet.list.getString(i).equals(name)) {
                midlet.list.setSelectedIndex(i, true);
            }
        }
        // Any command other than exit opens the selected book.
        midlet.commandAction(List.SELECT_COMMAND, midlet.list);
        return (AbstractChapterScreen) shownOther(midlet.list);
    }

    static Form read(AbstractChapterScreen screen, int k) throws InterruptedException {
        screen.setSelectedIndex(k, true);
        // Passing the screen itself takes the branch that builds the chapter Form.
        screen.commandAction(List.SELECT_COMMAND, screen);
        return (Form) shownOther(screen);
    }

    static String text(Form form) {
        return ((StringItem) form.get(0)).getText();
    }

    static String file(String name) throws Exception {
        InputStream in = BookMIDletTest.class.getResourceAsStream("/" + name);
        StringBuffer text = new StringBuffer();
        // Decoding apart from AbstractBook.load keeps the expected text independent of the code
        // under test.
        for (int b = in.read(); b >= 0; b = in.read()) {
            text.append(AbstractBook.letters.charAt(b));
        }
        return text.toString();
    }

    @Test
    public void startListsTheBooks() throws Exception {
        BookMIDlet midlet = start();
        assertEquals("2 Ветхий Завет", midlet.list.getTitle());
        assertEquals(30, midlet.list.size());
        for (int i = 0; i < 30; i++) {
            assertEquals(AbstractBook.books[i].name, midlet.list.getString(i));
        }
    }

    @Test
    public void choosingABookLoadsItsTextAndShowsItsChapters() throws Exception {
        BookMIDlet midlet = start();
        AbstractChapterScreen screen = open(midlet, "Авдий");
        assertEquals("Авдий", screen.getTitle());
        // The whole text decodes to 2821 characters, one per resource byte.
        assertEquals(2821, AbstractBook.text.length());
        assertEquals(1, screen.size());
        assertEquals("Глава 1", screen.getString(0));
    }

    @Test
    public void chapterShowsItsTextAndBackReturns() throws Exception {
        BookMIDlet midlet = start();
        AbstractChapterScreen screen = open(midlet, "Иоиль");
        assertEquals(3, screen.size());
        assertEquals("Глава 3", screen.getString(2));
        AbstractBook joel = AbstractBook.books[AbstractBook.index];
        String file = file("joe");

        Form form = read(screen, 1);
        assertEquals("Иоил 2", form.getTitle());
        assertTrue(text(form).startsWith("Иоил 2\n"));
        // A middle chapter runs from its own start to the next chapter's start.
        assertEquals(file.substring(joel.chapters[1], joel.chapters[2]), text(form));

        // Back with the Form as source hits the d != this branch.
        screen.commandAction(screen.back, form);
        shown(screen);
        form = read(screen, 2);
        assertEquals("Иоил 3", form.getTitle());
        // The last chapter has no next start, so it runs to the end of the file.
        assertEquals(file.substring(joel.chapters[2]), text(form));

        screen.commandAction(screen.back, form);
        shown(screen);
        // Back from the chapter list returns to the book list given as parent.
        screen.commandAction(screen.back, screen);
        shown(midlet.list);
    }

    @Test
    public void psalterNamesItsChaptersPsalms() throws Exception {
        AbstractChapterScreen screen = open(start(), "Псалтирь");
        assertEquals(151, screen.size());
        // This book's chapterText differs from the default.
        assertEquals("Псалом 151", screen.getString(150));
    }

    @Test
    public void exitDestroysTheMIDlet() throws Exception {
        BookMIDlet midlet = start();
        midlet.commandAction(midlet.exit, midlet.list);
        // After notifyDestroyed, the emulator holds no context for the MIDlet.
        assertNull(MIDletBridge.getMIDletContext(midlet));
    }
}
