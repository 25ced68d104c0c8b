/*
 * Plain mutable download fields; numbers start at 0, complete at false, strings null.
 */
package app.model;

public final class DownloadState {

    public String name;
    public int code;
    public String url;
    public long size;
    public boolean complete;

}
