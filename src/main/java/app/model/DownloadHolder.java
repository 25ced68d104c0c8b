/*
 * Mutable holder for one Download reference, null until assigned.
 */
package app.model;

import entities.Download;

public final class DownloadHolder {
    public Download download;
}
