/*
 * Mutable holder for one android Uri reference, null until assigned.
 */
package app.model;

import android.net.Uri;

public final class UriWrapper {
    public Uri uri;
}
