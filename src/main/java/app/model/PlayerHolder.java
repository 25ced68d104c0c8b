/*
 * Mutable holder for one libVLC MediaPlayer reference, null until assigned.
 */
package app.model;

import org.videolan.libvlc.MediaPlayer;

public final class PlayerHolder {
    public MediaPlayer player;
}
