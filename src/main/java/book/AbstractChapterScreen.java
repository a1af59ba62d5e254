/*
 * Lists the chapters of the book at AbstractBook.index and shows a chosen chapter in a Form. One
 * listener serves both the list and each Form, and construction reads books[index], so index must
 * be set and load() run first.
 */
package book;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;

public abstract class AbstractChapterScreen extends List implements CommandListener {
    Displayable parent;
    AbstractBook book = AbstractBook.books[AbstractBook.index];
    Command back = new Command("Назад", Command.BACK, 1);

    AbstractChapterScreen(Displayable parent) {
        // Reads the array directly, because the book field is not initialized until after super
        // returns.
        super(AbstractBook.books[AbstractBook.index].name, List.IMPLICIT);
        this.parent = parent;
        for (int k = 0; k < book.chapters.length; k++) {
            append(book.chapterText + (k + 1), null);
        }
        addCommand(back);
        setCommandListener(this);
    }

    public void commandAction(Command c, Displayable d) {
        // A command arriving from a chapter Form can only be back, which returns here.
        if (d != this) {
            BookMIDlet.display.setCurrent(this);
        } else if (c == back) {
            BookMIDlet.display.setCurrent(parent);
        } else {
            int k = getSelectedIndex();
            Form form = new Form(book.shortName + " " + (k + 1));
            form.append(AbstractBook.chapter(k));
            form.addCommand(back);
            form.setCommandListener(this);
            BookMIDlet.display.setCurrent(form);
        }
    }
}
