/*
 * A mutable holder for one dialog row. Only name reaches the display, through toString(), while id
 * and type stay hidden.
 */
package app.models;

/**
 * One row of the file dialog. type: 1 up, 2 folder, 3 image, 4 audio, 5 video, 7 SD card,
 * 8 USB, anything else a file. toString() is the shown text.
 */
public class FileEntry {
    public long id;
    public String name;
    public int type;

    @Override
    public String toString() {
        return name;
    }
}
