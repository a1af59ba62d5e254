/*
 * Starts the reader. On first start it lists the book names, and picking one sets
 * AbstractBook.index, loads that book's text and opens its chapter screen.
 */
package book;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDlet;

public class BookMIDlet extends MIDlet implements CommandListener {
    static Display display;
    List list;
    Command exit = new Command("Выход", Command.EXIT, 1);

    protected void startApp() {
        // startApp can run again after a pause, and the null check keeps the list from being
        // rebuilt.
        if (list == null) {
            Book.init();
            display = Display.getDisplay(this);
            list = new List(AbstractBook.TITLE, List.IMPLICIT);
            for (int i = 0; i < AbstractBook.books.length; i++) {
                list.append(AbstractBook.books[i].name, null);
            }
            list.addCommand(exit);
            list.setCommandListener(this);
        }
        display.setCurrent(list);
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }

    public void commandAction(Command c, Displayable d) {
        if (c == exit) {
            notifyDestroyed();
            return;
        }
        // Index must be set before both load and the screen, since each of them reads
        // books[index].
        AbstractBook.index = list.getSelectedIndex();
        AbstractBook.load();
        display.setCurrent(new ChapterScreen(list));
    }
}
