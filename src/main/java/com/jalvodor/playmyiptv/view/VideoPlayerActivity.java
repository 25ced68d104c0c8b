/*
 * Hosts PlayerFragment full screen and maps remote-control and media keys onto the fragment's
 * static views and methods. Each resume puts in a new fragment and stores this activity in the
 * static instance field. Each stop clears channelInfoView and unregisters playerReceiver when one
 * is set. Key handling checks which of the controller, playlist and channel-info views are visible
 * to decide whether a D-pad key changes channel, opens a panel or hides the controls. Back leaves
 * the screen only when none of them is open or no player exists.
 */
package com.jalvodor.playmyiptv.view;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jalvodor.playmyiptv.R;

import app.state.AppState;

import entities.LastItemPlayed;

import java.text.SimpleDateFormat;

import app.core.CrashReporter;
import app.core.DialogUtils;

import app.listeners.PlayerReceiver;

import app.playback.PlayerFragment;

public class VideoPlayerActivity extends AppCompatActivity {

    /**
     * Static, so it outlives any one activity; onStop resets it to null.
     */
    public static TextView channelInfoView = null;
    public static VideoPlayerActivity instance;
    /**
     * onStop unregisters it from this activity and resets it, so a later stop with no receiver set
     * does nothing.
     */
    public static PlayerReceiver playerReceiver;
    /**
     * 24-hour hours and minutes, for example 21:05.
     */
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video_player);

        // Replaces the process-wide uncaught-exception handler with one built on this activity.
        Thread.setDefaultUncaughtExceptionHandler(new CrashReporter(this));

        DialogUtils.setupWindow(this);
    }

    @Override
    public final void onResume() {

        super.onResume();

        instance = this;

        //Setup fragment
        PlayerFragment playerFragment = new PlayerFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace rather than add, so repeated resumes keep one player fragment in the container.
        // addToBackStack records each replacement.
        fragmentTransaction.replace(R.id.videoPlayerFrameLayout, playerFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    public final void onStop() {

        super.onStop();

        channelInfoView = null;

        if(playerReceiver != null) {

            unregisterReceiver(playerReceiver);
            playerReceiver = null;
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {

        // Set to false when the player consumed the key; the method then returns early and skips
        // both the Back exit and the superclass.
        boolean active = true;

        // A long press on center is swallowed here, so holding the button does nothing.
        if(event.isLongPress() && keyCode == KeyEvent.KEYCODE_DPAD_CENTER)
        {
            return false;
        }

        // Player keys only act while PlayerFragment.player exists. Without a player, Back still
        // exits below.
        if(PlayerFragment.player != null)
        {
            // Down switches channel only when the controller and playlist are hidden and there is
            // more than one channel. With the controller showing, it hides the controller instead.
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) { //Next channel

                if(PlayerFragment.activity.findViewById(R.id.playerController).getVisibility() == View.GONE && PlayerFragment.activity.findViewById(R.id.play_list).getVisibility() == View.GONE && PlayerFragment.channels.size() > 1)
                {
                    PlayerFragment.nextChannel();
                }
                else if(PlayerFragment.activity.findViewById(R.id.playerController).getVisibility() == View.VISIBLE)
                {
                    PlayerFragment.showPlayerControls(false);
                }
            }
            else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) { //Previous channel

                // Up follows the same rules as Down but moves to the previous channel.
                if(PlayerFragment.activity.findViewById(R.id.playerController).getVisibility() == View.GONE && PlayerFragment.activity.findViewById(R.id.play_list).getVisibility() == View.GONE && PlayerFragment.channels.size() > 1)
                {
                    PlayerFragment.previousChannel();
                }
                else if(PlayerFragment.activity.findViewById(R.id.playerController).getVisibility() == View.VISIBLE)
                {
                    PlayerFragment.showPlayerControls(false);
                }
            }
            else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) { //Playlist

                // Left moves focus from the focused channel list to its search box, opens the
                // playlist when nothing is shown, or else hides a visible controller.
                if(PlayerFragment.channels.size() > 1 && PlayerFragment.activity.findViewById(R.id.play_list).getVisibility() == View.VISIBLE && PlayerFragment.activity.findViewById(R.id.videoFragmentChannelList).isFocused())
                {
                    //txtVideoFragmentSearchChannel
                    PlayerFragment.activity.findViewById(R.id.txtVideoFragmentSearchChannel).requestFocus();
                }
                else if(PlayerFragment.channels.size() > 1 && PlayerFragment.activity.findViewById(R.id.play_list).getVisibility() == View.GONE && PlayerFragment.activity.findViewById(R.id.playerController).getVisibility() == View.GONE)
                {
                    PlayerFragment.playlistButton.performClick();
                }
                else if(PlayerFragment.activity.findViewById(R.id.playerController).getVisibility() == View.VISIBLE)
                {
                    PlayerFragment.showPlayerControls(false);
                }
            }
            else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) { //Details

                // Right clicks the playlist button when the channel list has focus, shows channel
                // info when nothing is open, or else hides a visible controller.
                if(PlayerFragment.channels.size() > 1 && PlayerFragment.activity.findViewById(R.id.play_list).getVisibility() == View.VISIBLE && PlayerFragment.activity.findViewById(R.id.videoFragmentChannelList).isFocused())
                {
                    PlayerFragment.playlistButton.performClick();
                }
                else if(PlayerFragment.activity.findViewById(R.id.playerController).getVisibility() == View.GONE && PlayerFragment.activity.findViewById(R.id.play_list).getVisibility() == View.GONE)
                {
                    PlayerFragment.infoOverlayActive = true;

                    PlayerFragment.showChannelInfo();
                }
                else if(PlayerFragment.activity.findViewById(R.id.playerController).getVisibility() == View.VISIBLE)
                {
                    PlayerFragment.showPlayerControls(false);
                }
            }
            else if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) { //Menu controller

                // Center or Enter opens the controller and consumes the key only when the
                // controller is hidden; otherwise the key goes on to the superclass.
                if(PlayerFragment.activity.findViewById(R.id.playerController).getVisibility() == View.GONE)
                {
                    PlayerFragment.showPlayerControls(true);

                    active = false;
                }
            }
            else if(keyCode == KeyEvent.KEYCODE_BACK) {

                // Back closes the top open layer first: the playlist, then the controller or info
                // view. Only when neither is open does it clear lastItemPlayed, report playback
                // and fall through to exit.
                if(PlayerFragment.activity.findViewById(R.id.play_list).getVisibility() == View.VISIBLE) {

                    PlayerFragment.hidePlaylist();

                    active = false;
                }
                else if(PlayerFragment.activity.findViewById(R.id.playerController).getVisibility() == View.VISIBLE || PlayerFragment.activity.findViewById(R.id.channelInfo).getVisibility() == View.VISIBLE) {

                    PlayerFragment.hideControls();

                    active = false;
                }
                else {

                    //Clear player
                    AppState.lastItemPlayed = new LastItemPlayed();

                    PlayerFragment.reportPlayback();
                }
            }
            else if(keyCode == KeyEvent.KEYCODE_MEDIA_REWIND) {

                // Each media key clicks its matching on-screen button only while that button is
                // visible, so a hidden control never fires.
                if(PlayerFragment.rewButton.getVisibility() == View.VISIBLE)
                {
                    PlayerFragment.rewButton.performClick();
                }
            }
            else if(keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) {

                if(PlayerFragment.ffwdButton.getVisibility() == View.VISIBLE)
                {
                    PlayerFragment.ffwdButton.performClick();
                }
            }
            else if(keyCode == KeyEvent.KEYCODE_MEDIA_NEXT) {

                if(PlayerFragment.nextButton.getVisibility() == View.VISIBLE)
                {
                    PlayerFragment.nextButton.performClick();
                }
            }
            else if(keyCode == KeyEvent.KEYCODE_MEDIA_PREVIOUS) {

                if(PlayerFragment.prevButton.getVisibility() == View.VISIBLE)
                {
                    PlayerFragment.prevButton.performClick();
                }
            }
            else if(keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {

                if(PlayerFragment.pauseButton.getVisibility() == View.VISIBLE)
                {
                    PlayerFragment.pauseButton.performClick();
                }
            }
            else if(keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {

                if(PlayerFragment.playButton.getVisibility() == View.VISIBLE)
                {
                    PlayerFragment.playButton.performClick();
                }
            }
            else if(keyCode == KeyEvent.KEYCODE_HEADSETHOOK || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {

                // Play-pause clicks play when play is visible and pause otherwise, so it flips the
                // current state.
                if(PlayerFragment.playButton.getVisibility() == View.VISIBLE)
                {
                    PlayerFragment.playButton.performClick();
                }
                else if(PlayerFragment.pauseButton.getVisibility() == View.VISIBLE)
                {
                    PlayerFragment.pauseButton.performClick();
                }
            }
        }

        if(!active)
        {
            return false;
        }

        // An unconsumed Back, including one pressed with no player, shows the loading dialog and
        // finishes this activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

                //Loading wheel
                DialogUtils.showLoading(this, getString(R.string.loading), getString(R.string.loading));

                finish();

                return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {

        super.onWindowFocusChanged(hasFocus);

        if (hasFocus)
        {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                }
            }, 500);
        }
    }
}
