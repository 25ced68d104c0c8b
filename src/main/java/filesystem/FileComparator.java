/*
 * Compares java.io.File objects by their last name segment, ignoring case; the kind argument is
 * ignored.
 */
package filesystem;

import java.io.File;
import java.util.Comparator;

/**
 * Kind 2: the order FastPlayActivity gives a folder's files when it reads them by path, by name,
 * ignoring case.
 */
public final class FileComparator implements Comparator<File> {
    public FileComparator(int kind) {
    }

    @Override
    public final int compare(File first, File second) {
        // Names that differ only in case compare as 0, and a null File argument throws.
        return first.getName().compareToIgnoreCase(second.getName());
    }
}
