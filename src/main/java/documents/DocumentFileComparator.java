/*
 * Sorts DocumentFile entries by display name, ignoring case, so a folder listing reads
 * alphabetically.
 */
package documents;

import androidx.documentfile.provider.DocumentFile;

import java.util.Comparator;

/**
 * Kind 7: the order FastPlayActivity gives a picked folder's entries, by name, ignoring case.
 */
public final class DocumentFileComparator implements Comparator<DocumentFile> {
    /**
     * The kind argument is accepted and ignored, so every instance compares the same way.
     */
    public DocumentFileComparator(int kind) {
    }

    @Override
    public final int compare(DocumentFile first, DocumentFile second) {
        // String.valueOf turns a null name into the text "null", so a nameless entry sorts as if
        // it had that name and never throws.
        return String.valueOf(first.getName()).compareToIgnoreCase(String.valueOf(second.getName()));
    }
}
