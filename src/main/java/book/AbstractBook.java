/*
 * Keeps the book catalogue and the opened book's text in static fields. load() decodes the
 * selected book's resource through letters into text, and chapter(k) slices that text, so load
 * must follow any change of index.
 */
package book;

import java.io.DataInputStream;
import java.io.IOException;

class AbstractBook {
    static String TITLE;
    static AbstractBook[] books;
    static String letters;
    static int index;
    static String text;

    String file;
    String name;
    String shortName;
    String chapterText = "Глава ";
    int size;
    /**
     * Start offset of each chapter within text, in ascending order.
     */
    int[] chapters;

    AbstractBook() {
    }

    AbstractBook(String file, String name, String shortName) {
        this.file = file;
        this.name = name;
        this.shortName = shortName;
    }

    static void load() {
        AbstractBook book = books[index];
        byte[] data = new byte[book.size];
        try {
            DataInputStream in = new DataInputStream(AbstractBook.class.getResourceAsStream("/" + book.file));
            in.readFully(data);
            in.close();
        } catch (IOException e) {
            throw new RuntimeException(e.toString());
        }
        char[] chars = new char[data.length];
        for (int i = 0; i < data.length; i++) {
            chars[i] = letters.charAt(data[i]);
        }
        text = new String(chars);
    }

    static String chapter(int k) {
        AbstractBook book = books[index];
        // The last chapter ends at size. With starts {0, 900, 1800} and size 2821, chapter 2 is
        // text[1800, 2821).
        int end = k + 1 < book.chapters.length ? book.chapters[k + 1] : book.size;
        return text.substring(book.chapters[k], end);
    }
}
