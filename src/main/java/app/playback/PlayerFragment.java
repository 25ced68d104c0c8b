/*
 * Hosts playback of one channel list. onViewCreated reads stored settings to pick the VLC or
 * ExoPlayer child fragment and the clock settings. onResume wires the control buttons, the search
 * box, paging on scroll and the start item. Most state lives in public static fields (channels,
 * currentIndex, player, activity and the buttons), so the static navigation methods and outside
 * listeners can drive playback without an instance, but they rely on onCreateView and onResume
 * having set those fields. updateChannelView is the hub: it stops playback, may divert to an
 * interstitial at most hourly, resets per-item state, then plays the item directly or first
 * resolves its url or asks for a password. Paging, favourites, locks, EPG and resume points go
 * through BackgroundTask, and the replies come back to onResult, which tells them apart by type.
 */
package app.playback;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.PinkiePie;
import com.applovin.mediation.ads.MaxAdView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import com.jalvodor.playmyiptv.R;
import com.jalvodor.playmyiptv.business.models.enums.ProfileType;
import com.jalvodor.playmyiptv.view.SettingsActivity;
import com.jalvodor.playmyiptv.view.VideoPlayerActivity;
import com.jalvodor.playmyiptv.view.VideoPubActivity;
import com.safedk.android.internal.special.SpecialsBridge;
import com.safedk.android.utils.Logger;

import actions.ActionType;
import app.adapters.ChannelListAdapter;
import app.core.Analytics;
import callbacks.ActionCallback;
import callbacks.ActionListener;
import callbacks.ClickListener;
import app.core.BackgroundTask;
import app.core.BannerAdHelper;
import app.core.CategoryUtil;
import app.core.DialogUtils;
import app.core.OptionMenuClickListener;
import app.core.OptionsClickListener;
import app.core.OptionsClickListenerAlt;
import database.AppDatabaseHelper;
import entities.LastItemPlayed;
import entities.LastTimePlayed;
import entities.Channel;
import entities.ChannelGroup;
import entities.Download;
import entities.EpgEntry;
import app.fragments.ItemClickListener;
import app.ui.helpers.ButtonClickListener;
import app.ui.helpers.MainMenuClickListener;
import app.ui.helpers.ToolbarClickListener;
import com.bumptech.glide.request.target.CustomTarget;
import info.InfoProvider;
import app.listeners.PlayerReceiver;
import app.model.ChannelListState;
import app.model.ConnectionHolder;
import app.model.DownloadState;
import app.model.GroupHolder;
import app.model.NameHolder;
import app.model.PlaybackState;
import app.model.ProfileChannelHolder;
import app.model.ProfileEntryState;
import app.model.ProfileGroupHolder;
import app.model.ProfileIndexState;
import app.model.ProfileRecordState;
import app.model.ProgramHolder;
import app.model.SubscriptionHolder;
import app.models.AlbumList;
import app.models.BannerItem;
import app.models.ChannelItem;
import app.models.FavoriteAddResponse;
import app.models.FooterItem;
import app.models.GridList;
import app.models.ProgramItem;
import app.models.ResponseListener;
import app.models.ToggleItem;
import app.models.UrlItem;
import app.ui.actions.GoBackClickListener;
import registry.ListenerRegistry;
import app.state.AppState;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PlayerFragment extends Fragment implements ResponseListener, ClickListener, ActionCallback, ActionListener {
    /**
     * Destroyed and cleared in onPause. hidePlaylist stops its auto refresh only when it is set.
     */
    public static MaxAdView bannerAd;
    /**
     * Set after a correct parental password. It is cleared on resume and whenever an item that is
     * not locked is played, so an unlock lasts across consecutive locked items until one of those
     * happens.
     */
    public static boolean parentalUnlocked;
    /**
     * Paging counters for the channel list. More is requested only while loadedPages < totalPages,
     * and each successful GridList reply sets loadedPages to its spanSize.
     */
    public static int loadedPages;
    public static int totalPages;
    /**
     * When set, every saved record uses its id as itemId and the current item's name as subItemId.
     * reportPlayback clears it after building its record.
     */
    public static Channel pendingChannel;
    /**
     * Chosen in onViewCreated from the stored player setting. The navigation methods call stop,
     * play, position and remainingTime on it, so it must be set before any of them run.
     */
    public static BasePlayerFragment player;
    public static FragmentActivity activity;
    public static PlayerFragment instance;
    /**
     * Both this field and lastPositionListener point at the current instance, which receives the
     * password and confirm dialog results.
     */
    public static PlayerFragment passwordListener;
    public static PlayerFragment lastPositionListener;
    /**
     * showChannelInfo does nothing unless this is true. updateChannelView sets it from its
     * argument, and showPlayerControls sets it to true.
     */
    public static boolean infoOverlayActive;
    public static ImageButton playlistButton;
    public static ImageButton playButton;
    public static ImageButton pauseButton;
    public static ImageButton prevButton;
    public static ImageButton nextButton;
    public static ImageButton ffwdButton;
    public static ImageButton rewButton;
    public static ImageButton screenFitButton;
    public static ImageButton favoriteOnButton;
    public static ImageButton favoriteOffButton;
    /**
     * Unix seconds of the last EPG request or reply. showChannelInfo requests EPG again only when
     * more than 300 seconds have passed since then.
     */
    public static long lastInfoUpdate;
    /**
     * Replaced by an empty list on each real channel change and filled from an AlbumList reply.
     * showChannelInfo builds the EPG lines from it.
     */
    public static ArrayList<EpgEntry> epgEntries;
    public static ArrayList<Channel> channels;
    /**
     * Index into channels of the playing item. onResume resets it to 0 before looking for the last
     * played item, and nextChannel and previousChannel wrap it around both ends.
     */
    public static int currentIndex;
    public static int screenFitMode;
    /**
     * Position from the latest accepted ChannelItem reply, applied with player.seekTo when the
     * resume dialog is confirmed.
     */
    public static float lastSeekPosition;
    public static String subtitleEncoding;
    /**
     * True when the current url ends with an image extension. The item is then shown in
     * imageViewer instead of the player frame.
     */
    public static boolean isImageFile;
    /**
     * Reset to 1 on every channel change. imageScaleX and imageScaleY are applied to the viewer
     * only when both are positive.
     */
    public static float zoomFactor = 1.0f;
    public static float imageScaleX;
    public static float imageScaleY;
    public static boolean loadingMore;
    /**
     * Limits the resume dialog to once per item. It is reset in onCreateView and by nextChannel
     * and previousChannel, and set when the dialog is shown.
     */
    public static boolean resumePromptShown;
    public ChannelListAdapter channelAdapter;
    /**
     * List position whose favourite flag the next FavoriteAddResponse or FooterItem reply updates.
     */
    public int selectedIndex;
    /**
     * List position whose locked flag the next ToggleItem reply sets to lockPending.
     */
    public int pendingPosition;
    /**
     * pendingGroup and pendingChannelRef are passed to requestParentalLock once the
     * remove-parental-control password matches.
     */
    public int pendingGroup;
    public boolean lockPending;
    public Channel pendingChannelRef;
    /**
     * Set in onViewCreated from settings and read in onResume, which shows the on-screen clock at
     * clockTextSize sp.
     */
    public boolean clockVisible = false;
    public float clockTextSize = 0;
    /**
     * True while the search box holds non-blank text. Paging on scroll is suppressed while the
     * list is filtered.
     */
    public boolean searchActive;

    /**
     * Hides both the controller and the info panel. Only the controller is checked for presence,
     * and any exception is swallowed.
     */
    public static final Runnable hideControllerTask = () -> {
        try {
            if (activity.findViewById(R.id.playerController) != null) {
                activity.findViewById(R.id.playerController).setVisibility(View.GONE);
                activity.findViewById(R.id.channelInfo).setVisibility(View.GONE);
            }
        } catch (Exception ignored) {
        }
    };

    /**
     * Hides only the info panel. showChannelInfo removes and re-posts it, so the panel stays 4000
     * ms after the latest call.
     */
    public static final Runnable hideInfoTask = () -> {
        if (activity.findViewById(R.id.channelInfo) != null) {
            activity.findViewById(R.id.channelInfo).setVisibility(View.GONE);
        }
    };

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Publishes this instance and its activity through the static fields before any static
        // method uses them, and resets the paging and resume flags for the new screen.
        View view = inflater.inflate(R.layout.fragment_video, container, false);
        activity = getActivity();
        instance = this;
        passwordListener = this;
        lastPositionListener = this;
        loadingMore = false;
        resumePromptShown = false;
        return view;
    }

    @Override
    public void onPause() {
        // Each time the fragment leaves the foreground, the banner is released through
        // SpecialsBridge and the playback position is saved by reportPlayback.
        super.onPause();
        if (bannerAd != null) {
            SpecialsBridge.maxAdViewDestroy(bannerAd);
        }
        bannerAd = null;
        reportPlayback();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume restarts from the first item, and the search for lastItemPlayed below may
        // move it. A parental unlock does not survive leaving the screen.
        currentIndex = 0;
        parentalUnlocked = false;
        ListenerRegistry.activeListener = this;
        // Every control is looked up again because the static button fields must point into the
        // activity's current views before any navigation method touches them.
        playlistButton = activity.findViewById(R.id.custom_exo_playlist);
        playButton = activity.findViewById(R.id.exo_play);
        pauseButton = activity.findViewById(R.id.exo_pause);
        prevButton = activity.findViewById(R.id.custom_exo_prev);
        nextButton = activity.findViewById(R.id.custom_exo_next);
        ffwdButton = activity.findViewById(R.id.exo_ffwd);
        rewButton = activity.findViewById(R.id.exo_rew);
        LinearLayout playerController = activity.findViewById(R.id.playerController);
        favoriteOffButton = activity.findViewById(R.id.custom_exo_favorite_off);
        favoriteOnButton = activity.findViewById(R.id.custom_exo_favorite_on);
        screenFitButton = activity.findViewById(R.id.screen_fit);
        screenFitButton.setOnClickListener(new PlayerClickListener(0));
        favoriteOffButton.setOnClickListener(new ToolbarClickListener(this, 8));
        favoriteOnButton.setOnClickListener(new MainMenuClickListener(this, 6));
        playlistButton.setOnClickListener(new ButtonClickListener(playerController, 5));
        playButton.setOnClickListener(new PlaylistButtonListener(1));
        pauseButton.setOnClickListener(new PauseClickListener());
        prevButton.setOnClickListener(new PreviousChannelClickListener());
        nextButton.setOnClickListener(new NextChannelClickListener());
        ffwdButton.setOnClickListener(new PlayerClickListener(1));
        rewButton.setOnClickListener(new PlaylistToggleListener(1));
        // With fewer than two items there is nothing to switch to, so the playlist, previous and
        // next buttons are hidden.
        if (channels == null || channels.size() < 2) {
            playlistButton.setVisibility(View.GONE);
            prevButton.setVisibility(View.GONE);
            nextButton.setVisibility(View.GONE);
        }
        activity.findViewById(R.id.videoFrame).setOnClickListener(new PlaylistToggleListener(0));
        activity.findViewById(R.id.imageViewer).setOnClickListener(new PlaylistButtonListener(0));
        // An empty or missing list shows the loading dialog and finishes the activity, so none of
        // the list setup runs.
        if (channels == null || channels.size() == 0) {
            DialogUtils.showLoading(activity, getString(R.string.loading), getString(R.string.loading));
            activity.finish();
        } else {
            // The label is taken while currentIndex is still 0, before any resume search moves it.
            ChannelListAdapter.playingChannelLabel = channels.get(currentIndex).toString();
            channelAdapter = new ChannelListAdapter(activity, channels, true);
            TextInputEditText txtVideoFragmentSearchChannel = activity.findViewById(R.id.txtVideoFragmentSearchChannel);
            txtVideoFragmentSearchChannel.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Every edit filters the adapter against the full channels list, and
                    // searchActive follows whether the trimmed text is empty.
                    channelAdapter.filterItems(s.toString(), channels);
                    activity.onWindowFocusChanged(true);
                    if (!s.toString().trim().equals("")) {
                        searchActive = true;
                    } else {
                        searchActive = false;
                    }
                    // Reapplies the same system UI visibility flags after each edit.
                    activity.getWindow().getDecorView().setSystemUiVisibility(5894);
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Keeps focus in the box once its text has been cleared.
                    if (s != null && s.toString().equals("")) {
                        txtVideoFragmentSearchChannel.requestFocus();
                    }
                }
            });
            ListView lstVideoFragmentItems = activity.findViewById(R.id.videoFragmentChannelList);
            lstVideoFragmentItems.setChoiceMode(ListView.CHOICE_MODE_NONE);
            lstVideoFragmentItems.setAdapter(channelAdapter);
            // Only Mac profiles load further pages as the list scrolls.
            if (AppState.currentProfile != null && AppState.currentProfile.Type == ProfileType.Mac) {
                lstVideoFragmentItems.setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                        // loadingMore keeps at most one page request in flight. It is cleared in
                        // onResult.
                        if (!searchActive && !loadingMore) {
                            if (loadedPages < totalPages) {
                                // Fires only when the last row is visible. For example, with 20
                                // rows loaded and 8 visible from row 12, 12 + 8 = 20 triggers a
                                // request.
                                if ((firstVisibleItem + visibleItemCount) == totalItemCount) {
                                    loadingMore = true;
                                    DialogUtils.showLoading(activity, activity.getString(R.string.loading), activity.getString(R.string.loading));
                                    BackgroundTask data = new BackgroundTask();
                                    data.listener = instance;
                                    // The page request carries the profile, group index and
                                    // subGroupId, asks for page loadedPages + 1, and passes the id
                                    // of the last loaded item as its position.
                                    PlaybackState entry = new PlaybackState();
                                    entry.profile = AppState.currentProfile;
                                    entry.index = AppState.selectedIndex;
                                    entry.title = AppState.subGroupId;
                                    entry.enabled = true;
                                    entry.quality = loadedPages + 1;
                                    entry.position = channels.get(channels.size() - 1).id;
                                    data.execute(activity, entry);
                                }
                            }
                        }
                    }
                });
            }
            // Long clicks are handled only when a profile is active.
            lstVideoFragmentItems.setOnItemClickListener(new ItemClickListener(this, lstVideoFragmentItems, 1));
            if (AppState.currentProfile != null) {
                lstVideoFragmentItems.setOnItemLongClickListener(new PlaylistItemLongClickListener(this, lstVideoFragmentItems));
            }
            AppState.autoPlay = true;
            final LastItemPlayed groupState = AppState.lastItemPlayed;
            // Resume on the last played channel of the same list
            if (pendingChannel == null && groupState != null && (AppState.subGroupId == null || AppState.subGroupId.equals(groupState.subGroupId))) {
                // Linear search by id; when nothing matches, currentIndex stays 0. For example,
                // itemId 42 found at position 7 makes currentIndex 7. The search runs only without
                // pendingChannel and when the subGroupId matches or is null.
                for (int i = 0; i < channels.size(); i++) {
                    if (channels.get(i).id == groupState.itemId) {
                        currentIndex = i;
                        break;
                    }
                }
            }
            // Starts the chosen item and shows the controls and info once. The controller is then
            // hidden at once, while the info panel keeps its own 4000 ms timer.
            updateChannelView(true);
            showPlayerControls(true);
            infoOverlayActive = true;
            showChannelInfo();
            activity.findViewById(R.id.playerController).setVisibility(View.GONE);
        }
        TextView channelInfoView = activity.findViewById(R.id.screenClock);
        // The clock view, time format and receiver are held in static fields of
        // VideoPlayerActivity.
        VideoPlayerActivity.channelInfoView = channelInfoView;
        if (clockVisible) {
            channelInfoView.setVisibility(View.VISIBLE);
            VideoPlayerActivity.channelInfoView.setText(VideoPlayerActivity.timeFormat.format(new Date()));
            VideoPlayerActivity.channelInfoView.setTextSize(TypedValue.COMPLEX_UNIT_SP, clockTextSize);
            // A new PlayerReceiver is created on every resume with the clock on and registered on
            // VideoPlayerActivity.instance for the per-minute TIME_TICK broadcast.
            PlayerReceiver receiver = VideoPlayerActivity.playerReceiver = new PlayerReceiver();
            VideoPlayerActivity.instance.registerReceiver(receiver, new IntentFilter("android.intent.action.TIME_TICK"));
        } else {
            channelInfoView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Routes interstitial events to InterstitialListener, which continues playback after the
        // ad.
        if (BannerAdHelper.interstitialAd != null) {
            BannerAdHelper.interstitialAd.setListener(new InterstitialListener());
        }
        ConnectionHolder connection = new ConnectionHolder();
        ProgramItem response = new ProgramItem();
        // If reading the settings fails, status becomes 2 and message holds the exception text.
        // Every status == 1 check below then falls back to its default.
        try {
            // Reads stored settings once to choose the player, the screen fit mode and the clock.
            // If the read fails, VLC is used, screenFitMode keeps its value and the clock stays
            // hidden.
            AppDatabaseHelper database = new AppDatabaseHelper(activity, 1);
            response = database.getSettings();
            database.closeDatabase();
        } catch (Exception e) {
            response.status = 2;
            response.message = e.toString();
        }
        response.handler = connection.handler;
        final Download program = response.program;
        subtitleEncoding = program.selectedSubtitleEncoding;
        // Only a successful read with selectedVideoPlayer 2 selects ExoPlayer. Any other value, or
        // a failed read, selects VLC.
        if (response.status == 1 && program.selectedVideoPlayer == 2) {
            player = new ExoPlayerController();
        } else {
            player = new VlcPlayerFragment();
        }
        if (response.status == 1) {
            screenFitMode = response.program.screenFitConfig;
        }
        // Places the chosen player fragment in videoFrame, replacing any earlier one.
        getChildFragmentManager().beginTransaction().replace(R.id.videoFrame, player).commit();
        Analytics.logContentViewed("");
        view.findViewById(R.id.go_back).setOnClickListener(new GoBackClickListener(this, 6));
        clockVisible = false;
        if (response.status == 1 && response.program.isEnabledScreenClock) {
            final int quality = CategoryUtil.screenClockSizeToInt(response.program.screenClockSize);
            // Maps the stored clock size: 0 gives 15 sp, 2 gives 25 sp, and any other value gives
            // 20 sp.
            clockTextSize = quality == 0 ? 15 : (quality == 2 ? 25 : 20);
            clockVisible = true;
        }
    }

    /**
     * Switches to the item at currentIndex. With stop true, it runs the hourly ad check and clears
     * track, EPG and size state first. With false, those steps are skipped, but the overlay,
     * buttons and playback of the current item are still refreshed.
     */
    public static void updateChannelView(final boolean stop) {
        // Playback stops first, even when an ad takes over below.
        player.stop();
        infoOverlayActive = stop;
        if (stop) {
            ConnectionHolder connection = new ConnectionHolder();
            ProgramItem response = new ProgramItem();
            try {
                AppDatabaseHelper database = new AppDatabaseHelper(activity, 1);
                response = database.getSettings();
                database.closeDatabase();
            } catch (Exception e) {
                response.status = 2;
                response.message = e.toString();
            }
            response.handler = connection.handler;
            // An interstitial is shown at most once an hour
            if (!(response.status == 1 && response.program.lastTimePlayed + 3600L > System.currentTimeMillis() / 1000L)) {
                // By operator precedence, an ad is used when the interstitial is ready or when a
                // native ad loader exists at all. Otherwise playback continues below.
                if (BannerAdHelper.interstitialAd != null && BannerAdHelper.interstitialAd.isReady() || BannerAdHelper.nativeAdLoader != null) {
                    // The item about to play is stored in AppState.lastItemPlayed before leaving,
                    // so onResume can return to it after the ad. It uses the same pendingChannel
                    // rule for itemId and subItemId, and profileId 0 when there is no profile.
                    AppState.lastItemPlayed = new LastItemPlayed();
                    AppState.lastItemPlayed.profileId = AppState.currentProfile != null ? AppState.currentProfile.Id : 0;
                    AppState.lastItemPlayed.groupType = AppState.selectedIndex;
                    AppState.lastItemPlayed.subGroupId = AppState.subGroupId;
                    AppState.lastItemPlayed.itemId = pendingChannel != null ? pendingChannel.id : channels.get(currentIndex).id;
                    AppState.lastItemPlayed.subItemId = pendingChannel != null ? channels.get(currentIndex).name : null;
                    // With adsLoaded, VideoPubActivity is started; otherwise PinkiePie.DianePie is
                    // called. Either way the method returns without playing, and
                    // InterstitialListener calls it again when the interstitial is hidden or fails
                    // to display.
                    if (BannerAdHelper.adsLoaded) {
                        startActivityFromActivity(activity, new Intent(activity, VideoPubActivity.class));
                        return;
                    }
                    PinkiePie.DianePie();
                    return;
                }
            }
        }
        if (stop) {
            // Empty lists hide all three track selectors, since each needs more than one track.
            setupTrackButtons(new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
            activity.findViewById(R.id.channelInfoEpgProgress).setVisibility(View.GONE);
            epgEntries = new ArrayList<>();
            ((MaterialTextView) activity.findViewById(R.id.channelInfoEpg)).setText("");
            ((MaterialTextView) activity.findViewById(R.id.channelInfoSize)).setText("");
            if (player instanceof VlcPlayerFragment) {
                // VLC's chosen-track flags are cleared and each track index goes back to -999, so
                // the next stream starts with no track picked.
                VlcPlayerFragment.videoTrackChosen = false;
                VlcPlayerFragment.audioTrackChosen = false;
                VlcPlayerFragment.subtitleTrackChosen = false;
                VlcPlayerFragment.videoTrack = -999;
                VlcPlayerFragment.audioTrack = -999;
                VlcPlayerFragment.subtitleTrack = -999;
            }
        }
        // Shows the item's id and name, and its logo through Glide, or the app icon when the logo
        // is null or empty.
        ImageView channelInfoView = activity.findViewById(R.id.info_icon);
        if (channels != null && channels.size() > 0) {
            final View info = activity.findViewById(R.id.channelInfoName);
            final Channel c = channels.get(currentIndex);
            if (info != null) {
                ((MaterialTextView) activity.findViewById(R.id.channelInfoName)).setText(c.id + ": " + c.name);
            }
            playButton.setVisibility(View.GONE);
            pauseButton.setVisibility(View.VISIBLE);
            if (channelInfoView != null && c.logo != null && !c.logo.equals("")) {
                if (activity == null) {
                    throw new NullPointerException("You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
                }
                com.bumptech.glide.RequestManager glideRequestInfo = com.bumptech.glide.Glide.with(activity);
                glideRequestInfo.load(c.logo)
                        .into(channelInfoView);
            } else if (channelInfoView != null) {
                channelInfoView.setImageResource(R.mipmap.icon);
            }
        }
        boolean isAudio = false;
        // A url counts as audio when, lowercased and trimmed, it ends with a dot plus an entry of
        // DialogUtils.audioExtensions. Screen fit is hidden for audio.
        for (String audio : DialogUtils.audioExtensions) {
            if (channels.get(currentIndex).url != null && channels.get(currentIndex).url.toLowerCase().trim().endsWith("." + audio)) {
                isAudio = true;
                break;
            }
        }
        if (isAudio) {
            screenFitButton.setVisibility(View.GONE);
        } else {
            screenFitButton.setVisibility(View.VISIBLE);
        }
        // Per-item view state is reset before the image check, so the transport buttons reappear
        // after an image.
        isImageFile = false;
        zoomFactor = 1.0f;
        rewButton.setVisibility(View.VISIBLE);
        ffwdButton.setVisibility(View.VISIBLE);
        pauseButton.setVisibility(View.VISIBLE);
        playButton.setVisibility(View.GONE);
        for (String imageFormat : DialogUtils.imageExtensions) {
            if (channels.get(currentIndex).url != null && channels.get(currentIndex).url.toLowerCase().trim().endsWith("." + imageFormat)) {
                isImageFile = true;
                break;
            }
        }
        ImageView imageView = activity.findViewById(R.id.imageViewer);
        FrameLayout videoFrame = activity.findViewById(R.id.videoFrame);
        // Images skip the player. The transport buttons are hidden, imageViewer replaces
        // videoFrame, and three Glide loads of the same url fill the size label, the viewer and
        // the info icon. A failure in any load is ignored.
        if (isImageFile) {
            rewButton.setVisibility(View.GONE);
            ffwdButton.setVisibility(View.GONE);
            pauseButton.setVisibility(View.GONE);
            playButton.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            videoFrame.setVisibility(View.GONE);
            try {
                if (activity == null) {
                    throw new NullPointerException("You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
                }
                com.bumptech.glide.RequestManager glideRequestImage = com.bumptech.glide.Glide.with(activity);
                com.bumptech.glide.RequestBuilder<Bitmap> bitmapRequest = glideRequestImage.asBitmap()
                        .load(channels.get(currentIndex).url);
                bitmapRequest.into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                        // Writes the decoded bitmap's size as width x height, for example
                        // 1920x1080, into the size label.
                        int width = resource.getWidth();
                        int height = resource.getHeight();
                        ((MaterialTextView) activity.findViewById(R.id.channelInfoSize)).setText(width + "x" + height);
                    }
                });
                if (activity == null) {
                    throw new NullPointerException("You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
                }
                com.bumptech.glide.RequestManager glideRequestImageNonAnim = com.bumptech.glide.Glide.with(activity);
                glideRequestImageNonAnim
                        .load(channels.get(currentIndex).url).into(imageView);
                if (activity == null) {
                    throw new NullPointerException("You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
                }
                com.bumptech.glide.RequestManager glideRequestIcon = com.bumptech.glide.Glide.with(activity);
                glideRequestIcon.load(channels.get(currentIndex).url)
                        .into(channelInfoView);
            } catch (Exception ignored) {
            }
            // Stored scales are reapplied only when both are positive, so a 0 leaves the viewer's
            // scale unchanged.
            if (imageScaleX > 0 && imageScaleY > 0) {
                imageView.setScaleX(imageScaleX);
                imageView.setScaleY(imageScaleY);
            }
        } else {
            // Video and audio refresh the info panel and show the player frame instead of the
            // image viewer.
            showChannelInfo();
            imageView.setVisibility(View.GONE);
            videoFrame.setVisibility(View.VISIBLE);
            // Mac and Xtream Codes profiles hand off to a background request here instead of
            // calling selectChannel directly. For a resolved url, the parental check and playback
            // happen in onResult's UrlItem branch.
            if (AppState.currentProfile != null && AppState.currentProfile.Type == ProfileType.Mac) {
                final ProfileIndexState entry = new ProfileIndexState();
                entry.profile = AppState.currentProfile;
                entry.channel = channels.get(currentIndex);
                entry.index = AppState.selectedIndex;
                final BackgroundTask data = new BackgroundTask();
                data.listener = instance;
                data.execute(activity, entry);
            } else if (AppState.currentProfile != null && AppState.currentProfile.Type == ProfileType.XtreamCodesApi) {
                final NameHolder entry = new NameHolder();
                entry.value = channels.get(currentIndex).epgId;
                final BackgroundTask data = new BackgroundTask();
                data.listener = instance;
                data.execute(activity, entry);
            } else if (AppState.parentalLockEnabled && !AppState.unlocked && !AppState.locked && channels.get(currentIndex).locked && !parentalUnlocked) {
                DialogUtils.showInput(activity, activity.getString(R.string.parental_control), activity.getString(R.string.password), true, passwordListener, "", ActionType.CheckAccessPass, 10);
            } else {
                // Playing an unlocked item drops any earlier unlock, so the next locked item asks
                // again.
                if (!channels.get(currentIndex).locked) {
                    parentalUnlocked = false;
                }
                selectChannel(true);
            }
        }
        // Favourite buttons need a profile that is not VideoOrAudioUrl and, for Mac or Xtream
        // Codes, a selectedIndex other than 3. Otherwise both buttons are hidden.
        if (AppState.currentProfile != null && AppState.currentProfile.Type != ProfileType.VideoOrAudioUrl && (AppState.currentProfile.Type != ProfileType.Mac || AppState.selectedIndex != 3) && (AppState.currentProfile.Type != ProfileType.XtreamCodesApi || AppState.selectedIndex != 3)) {
            if (channels.get(currentIndex).favorite) {
                favoriteOffButton.setVisibility(View.GONE);
                favoriteOnButton.setVisibility(View.VISIBLE);
            } else {
                favoriteOffButton.setVisibility(View.VISIBLE);
                favoriteOnButton.setVisibility(View.GONE);
            }
        } else {
            favoriteOffButton.setVisibility(View.GONE);
            favoriteOnButton.setVisibility(View.GONE);
        }
    }

    /**
     * Saves the current position as a LastTimePlayed record. It runs only when the position is
     * above 0 and one of these holds: there is no profile, the profile is VideoOrAudioUrl, or
     * selectedIndex is neither 1 nor 4.
     */
    public static void reportPlayback() {
        boolean directUrl = AppState.currentProfile == null;
        final float position = player.position();
        if (position > 0 && (directUrl || (AppState.currentProfile.Type == ProfileType.VideoOrAudioUrl || (AppState.selectedIndex != 1 && AppState.selectedIndex != 4)))) {
            final ProgramHolder entry = new ProgramHolder();
            entry.program = new LastTimePlayed();
            // Without a profile, the record is a quick-play entry keyed by the item's url with
            // zeroed ids. With a profile, it is keyed by profile id, group index, subGroupId and
            // item.
            entry.program.isFastPlay = directUrl;
            entry.program.lastPoint = position;
            // videoPlayer records 1 for VLC and 2 for ExoPlayer, matching the selectedVideoPlayer
            // value 2 that picks ExoPlayer in onViewCreated.
            if (player instanceof VlcPlayerFragment) {
                entry.program.videoPlayer = 1;
            } else {
                entry.program.videoPlayer = 2;
            }
            if (directUrl) {
                entry.program.fastPlayUrlOrPath = channels.get(currentIndex).url;
                entry.program.profileId = 0;
                entry.program.groupType = 0;
                entry.program.subGroupId = null;
                entry.program.itemId = 0;
                entry.program.subItemId = null;
            } else {
                entry.program.fastPlayUrlOrPath = null;
                entry.program.profileId = AppState.currentProfile.Id;
                entry.program.groupType = AppState.selectedIndex;
                entry.program.subGroupId = AppState.subGroupId;
                entry.program.itemId = pendingChannel != null ? pendingChannel.id : channels.get(currentIndex).id;
                entry.program.subItemId = pendingChannel != null ? channels.get(currentIndex).name : null;
            }
            // Cleared only when a record is sent, so later records use the current item's id.
            pendingChannel = null;
            final BackgroundTask data = new BackgroundTask();
            data.listener = instance;
            data.execute(activity, entry);
        }
    }

    public static void hidePlaylist() {
        final View playlist = activity.findViewById(R.id.play_list);
        // Hides the playlist panel and stops banner refresh while it is hidden.
        playlist.setVisibility(View.GONE);
        if (bannerAd != null) {
            bannerAd.stopAutoRefresh();
        }
    }

    public static void hideControls() {
        // Immediate counterpart of hideControllerTask, without the presence check or exception
        // guard.
        LinearLayout controller = activity.findViewById(R.id.playerController);
        controller.setVisibility(View.GONE);
        LinearLayout channelInfo = activity.findViewById(R.id.channelInfo);
        channelInfo.setVisibility(View.GONE);
    }

    public static void selectChannel(boolean clone) {
        // Nothing happens for a null or empty list. With clone true, the player gets the list
        // entry itself; with false, it gets the copy built below.
        if (channels != null && channels.size() > 0) {
            final Channel c;
            if (clone) {
                c = channels.get(currentIndex);
            } else {
                // Copy of the channel without its stream addresses
                Channel source = channels.get(currentIndex);
                c = new Channel();
                c.id = source.id;
                c.category = source.category;
                c.name = source.name;
                c.logo = source.logo;
                c.tvgId = source.tvgId;
                c.tvgName = source.tvgName;
                c.locked = source.locked;
                c.catchup = source.catchup;
                c.catchupDays = source.catchupDays;
                c.catchupSource = source.catchupSource;
                c.userAgent = source.userAgent;
                c.referrer = source.referrer;
                c.added = source.added;
                c.rating = source.rating;
                c.plot = source.plot;
                c.cast = source.cast;
                c.director = source.director;
                c.genre = source.genre;
                c.releaseDate = source.releaseDate;
                c.favorite = source.favorite;
                c.groupKey = source.groupKey;
                // epgId, url and sourceUrl become empty strings, while every other listed field is
                // copied from the source.
                c.epgId = "";
                c.url = "";
                c.sourceUrl = "";
            }
            player.play(c);
            // With a profile, the last-played channel is persisted and also kept in
            // AppState.lastItemPlayed, which onResume uses to resume.
            if (AppState.currentProfile != null) {
                final BackgroundTask data = new BackgroundTask();
                data.listener = instance;
                GroupHolder entry = new GroupHolder();
                entry.group = new LastItemPlayed();
                entry.group.profileId = AppState.currentProfile.Id;
                entry.group.groupType = AppState.selectedIndex;
                entry.group.subGroupId = AppState.subGroupId;
                entry.group.itemId = pendingChannel != null ? pendingChannel.id : channels.get(currentIndex).id;
                entry.group.subItemId = pendingChannel != null ? channels.get(currentIndex).name : null;
                data.execute(activity, entry);
                AppState.lastItemPlayed = entry.group;
            }
        }
    }

    public static void nextChannel() {
        // Saves the position of the outgoing item, moves forward with wrap-around, then switches
        // through updateChannelView.
        resumePromptShown = false;
        reportPlayback();
        // Example with 50 items: index 49 wraps to 0 with no page request. Index 48 becomes 49,
        // the last row, so if pages remain the next one is requested.
        if (currentIndex == channels.size() - 1) {
            currentIndex = 0;
        } else {
            ++currentIndex;
            if (loadedPages < totalPages) {
                if (currentIndex == channels.size() - 1) {
                    loadingMore = true;
                    DialogUtils.showLoading(activity, activity.getString(R.string.loading), activity.getString(R.string.loading));
                    BackgroundTask data = new BackgroundTask();
                    data.listener = instance;
                    PlaybackState entry = new PlaybackState();
                    entry.profile = AppState.currentProfile;
                    entry.index = AppState.selectedIndex;
                    entry.title = AppState.subGroupId;
                    entry.enabled = true;
                    entry.quality = loadedPages + 1;
                    entry.position = channels.get(channels.size() - 1).id;
                    data.execute(activity, entry);
                }
            }
        }
        updateChannelView(true);
    }

    public static void previousChannel() {
        // Backward counterpart of nextChannel. Index 0 wraps to the last item, and if pages remain
        // the next page is requested, so the list grows past the item just selected.
        resumePromptShown = false;
        reportPlayback();
        if (currentIndex == 0) {
            currentIndex = channels.size() - 1;
            if (loadedPages < totalPages) {
                loadingMore = true;
                DialogUtils.showLoading(activity, activity.getString(R.string.loading), activity.getString(R.string.loading));
                BackgroundTask data = new BackgroundTask();
                data.listener = instance;
                PlaybackState entry = new PlaybackState();
                entry.profile = AppState.currentProfile;
                entry.index = AppState.selectedIndex;
                entry.title = AppState.subGroupId;
                entry.enabled = true;
                entry.quality = loadedPages + 1;
                entry.position = channels.get(channels.size() - 1).id;
                data.execute(activity, entry);
            }
        } else {
            currentIndex--;
        }
        updateChannelView(true);
    }

    // Activity.startActivity wrapper logged by SafeDK
    public static void startActivityFromActivity(Activity caller, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        // A null intent is dropped instead of being passed to startActivity.
        if (intent == null) {
            return;
        }
        caller.startActivity(intent);
    }

    // Fragment.startActivity wrapper logged by SafeDK
    public static void startActivityFromFragment(Fragment fragment, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        // A null intent is dropped instead of being passed to startActivity.
        if (intent == null) {
            return;
        }
        fragment.startActivity(intent);
    }

    public static void setupTrackButtons(ArrayList<String> VTracks, ArrayList<String> ATracks, ArrayList<String> STracks) {
        // Each selector is shown only when its list has more than one entry, so a null, empty or
        // single-entry list hides it. Buttons absent from the layout are skipped.
        View videoButton = activity.findViewById(R.id.custom_exo_track_selector_video);
        if (videoButton != null) {
            if (VTracks != null && VTracks.size() > 1) {
                videoButton.setVisibility(View.VISIBLE);
                videoButton.setOnClickListener(new OptionMenuClickListener(4, videoButton, VTracks));
            } else {
                videoButton.setVisibility(View.GONE);
            }
        }
        View audioButton = activity.findViewById(R.id.custom_exo_track_selector_audio);
        if (audioButton != null) {
            if (ATracks != null && ATracks.size() > 1) {
                audioButton.setVisibility(View.VISIBLE);
                audioButton.setOnClickListener(new OptionsClickListener(3, audioButton, ATracks));
            } else {
                audioButton.setVisibility(View.GONE);
            }
        }
        View subtitleButton = activity.findViewById(R.id.custom_exo_track_selector_subtitle);
        if (subtitleButton != null) {
            if (STracks != null && STracks.size() > 1) {
                subtitleButton.setVisibility(View.VISIBLE);
                subtitleButton.setOnClickListener(new OptionsClickListenerAlt(3, subtitleButton, STracks));
            } else {
                subtitleButton.setVisibility(View.GONE);
            }
        }
    }

    public static void updateChannelSize(String size) {
        // Shows the stream size text and, while resumePromptShown is false, asks for the stored
        // resume point of the item. It uses the same keys and profile conditions as
        // reportPlayback, but carries no position.
        final MaterialTextView sizeView = activity.findViewById(R.id.channelInfoSize);
        if (sizeView != null) {
            sizeView.setText(size);
        }
        // This flag is set only when the resume dialog appears in onResult, so each call before
        // then sends another lookup.
        if (!resumePromptShown) {
            boolean directUrl = AppState.currentProfile == null;
            if (directUrl || (AppState.currentProfile.Type == ProfileType.VideoOrAudioUrl || (AppState.selectedIndex != 1 && AppState.selectedIndex != 4))) {
                final SubscriptionHolder entry = new SubscriptionHolder();
                entry.program = new LastTimePlayed();
                entry.program.isFastPlay = directUrl;
                if (player instanceof VlcPlayerFragment) {
                    entry.program.videoPlayer = 1;
                } else {
                    entry.program.videoPlayer = 2;
                }
                if (directUrl) {
                    entry.program.fastPlayUrlOrPath = channels.get(currentIndex).url;
                    entry.program.profileId = 0;
                    entry.program.groupType = 0;
                    entry.program.subGroupId = null;
                    entry.program.itemId = 0;
                    entry.program.subItemId = null;
                } else {
                    entry.program.fastPlayUrlOrPath = null;
                    entry.program.profileId = AppState.currentProfile.Id;
                    entry.program.groupType = AppState.selectedIndex;
                    entry.program.subGroupId = AppState.subGroupId;
                    entry.program.itemId = pendingChannel != null ? pendingChannel.id : channels.get(currentIndex).id;
                    entry.program.subItemId = pendingChannel != null ? channels.get(currentIndex).name : null;
                }
                final BackgroundTask data = new BackgroundTask();
                data.listener = instance;
                data.execute(activity, entry);
            }
        }
    }

    public static void showChannelInfo() {
        // Redraws the info overlay: the clock time, profile details, the EPG or end-time text, and
        // the auto-hide timer.
        if (infoOverlayActive) {
            View channelInfo = activity.findViewById(R.id.channelInfo);
            if (channelInfo != null) {
                // The InfoProvider result is kept in AppState.pageIndex and sent as the
                // DownloadState code below.
                AppState.pageIndex = InfoProvider.getInfo(activity, ActionType.Info);
                // Example: with lastInfoUpdate 1000 and now 1301, 1300 < 1301, so the timestamp
                // moves to 1301 and, for selectedIndex 1 on Xtream Codes or Mac, an EPG request
                // goes out. Any time up to 1300 reuses the current entries.
                boolean refreshInfo = lastInfoUpdate + 300 < Calendar.getInstance().getTimeInMillis() / 1000L;
                if (refreshInfo) {
                    lastInfoUpdate = Calendar.getInstance().getTimeInMillis() / 1000L;
                }
                if (refreshInfo) {
                    if (AppState.selectedIndex == 1 && AppState.currentProfile.Type == ProfileType.XtreamCodesApi) {
                        final ProfileGroupHolder entry = new ProfileGroupHolder();
                        entry.profile = AppState.currentProfile;
                        entry.channel = channels.get(currentIndex);
                        final BackgroundTask data = new BackgroundTask();
                        data.listener = instance;
                        data.execute(activity, entry);
                    } else if (AppState.selectedIndex == 1 && AppState.currentProfile.Type == ProfileType.Mac) {
                        final ProfileChannelHolder entry = new ProfileChannelHolder();
                        entry.profile = AppState.currentProfile;
                        entry.channel = channels.get(currentIndex);
                        final BackgroundTask data = new BackgroundTask();
                        data.listener = instance;
                        data.execute(activity, entry);
                    }
                }
                channelInfo.setVisibility(View.VISIBLE);
                // Removing before re-posting keeps a single pending hide, 4000 ms after the latest
                // call.
                channelInfo.removeCallbacks(hideInfoTask);
                channelInfo.postDelayed(hideInfoTask, 4000);
                String currentTime = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
                ((MaterialTextView) activity.findViewById(R.id.channelInfoHour)).setText(currentTime);
                // Sent on every call, not only on EPG refresh. It carries the profile name, the
                // expiry date (empty when null) and the profile id when a profile exists.
                final DownloadState entry = new DownloadState();
                entry.code = AppState.pageIndex;
                entry.complete = true;
                if (AppState.currentProfile != null) {
                    entry.name = AppState.currentProfile.Name;
                    String expiry = AppState.currentProfile.ExpirationDate;
                    entry.url = expiry == null ? "" : expiry;
                    entry.size = AppState.currentProfile.Id;
                }
                BackgroundTask data = new BackgroundTask();
                data.listener = instance;
                data.execute(activity, entry);
                ProgressBar epgProgressBar = activity.findViewById(R.id.channelInfoEpgProgress);
                String info = "";
                if (epgEntries != null && epgEntries.size() > 0) {
                    // Each entry adds its own time range and title in list order. The bar takes
                    // the progress of the last entry whose progress is at least 0 and below 100.
                    for (int i = 0; i < epgEntries.size(); i++) {
                        if (epgEntries.get(i).progress() >= 0 && epgEntries.get(i).progress() < 100) {
                            epgProgressBar.setVisibility(View.VISIBLE);
                            epgProgressBar.setProgress((int) epgEntries.get(i).progress());
                        }
                        StringBuilder builder = android.support.v4.media.b_2.d(info);
                        EpgEntry epg = epgEntries.get(i);
                        Calendar start = Calendar.getInstance();
                        // start and end are stored as Unix seconds, so they are multiplied by 1000
                        // for Calendar; 1700000000 becomes 1700000000000 ms.
                        start.setTimeInMillis(epg.start * 1000L);
                        Calendar end = Calendar.getInstance();
                        end.setTimeInMillis(epg.end * 1000L);
                        info = builder.append(DateFormat.format("HH:mm", start).toString() + " - "
                                + DateFormat.format("HH:mm", end).toString() + ": " + epg.title).toString();
                        if (i != epgEntries.size() - 1) {
                            info = androidx.appcompat.view.a_2.c(info, "\r\n");
                        }
                    }
                } else {
                    // Remaining time is shown for series, movies and media file urls
                    boolean showRemaining = AppState.selectedIndex == 2 || AppState.selectedIndex == 3;
                    // For selectedIndex 0, the lowercased url suffix decides: a media or audio
                    // extension turns the end time on.
                    if (AppState.selectedIndex == 0) {
                        String url = channels.get(currentIndex).url;
                        for (String video : DialogUtils.mediaExtensions) {
                            if (url.toLowerCase().endsWith("." + video)) {
                                showRemaining = true;
                                break;
                            }
                        }
                        if (!showRemaining) {
                            for (String audio : DialogUtils.audioExtensions) {
                                if (url.toLowerCase().endsWith("." + audio)) {
                                    showRemaining = true;
                                    break;
                                }
                            }
                        }
                    }
                    // The end time is now plus remainingTime. At 14:10 with 1800000 ms left, the
                    // line reads the ends_at text followed by 14:40. The bar copies the seekbar's
                    // progress.
                    if (showRemaining) {
                        SeekBar seekBar = activity.findViewById(R.id.custom_exo_seekbar);
                        long remainingTime = player.remainingTime();
                        if (seekBar != null && remainingTime > 0) {
                            epgProgressBar.setVisibility(View.VISIBLE);
                            epgProgressBar.setProgress(seekBar.getProgress());
                            long endTimeMillis = Calendar.getInstance().getTimeInMillis() + remainingTime;
                            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
                            info = activity.getString(R.string.ends_at) + " " + sdf.format(endTimeMillis);
                        }
                    }
                }
                ((MaterialTextView) activity.findViewById(R.id.channelInfoEpg)).setText(info);
            }
        }
    }

    public static void showPlayerControls(boolean focus) {
        // Shows the controller and restarts its 4000 ms hide timer, then refreshes the info
        // overlay. With focus, the playlist button takes it when there are at least two items;
        // otherwise the visible play or pause button does.
        LinearLayout controller = activity.findViewById(R.id.playerController);
        controller.setVisibility(View.VISIBLE);
        controller.removeCallbacks(hideControllerTask);
        controller.postDelayed(hideControllerTask, 4000);
        infoOverlayActive = true;
        showChannelInfo();
        if (focus && channels.size() > 1) {
            controller.findViewById(R.id.custom_exo_playlist).requestFocus();
        } else if (focus && playButton.getVisibility() == View.VISIBLE) {
            playButton.requestFocus();
        } else if (focus && pauseButton.getVisibility() == View.VISIBLE) {
            pauseButton.requestFocus();
        }
    }

    @Override
    public void onDialogDismissed(ActionType action) {
        // Dismissing the password dialog plays the stripped copy, the same result as a wrong
        // password.
        if (action == ActionType.CheckAccessPass) {
            selectChannel(false);
        }
    }

    @Override
    public void onPasswordResult(String password, ActionType action) {
        if (action == ActionType.CheckAccessPass) {
            // The entered password is compared with AppState.parentalPassword. On a mismatch,
            // the stripped copy is played.
            if (password.equals(AppState.parentalPassword)) {
                selectChannel(true);
                parentalUnlocked = true;
            } else {
                DialogUtils.showMessage(activity, getString(R.string.warning), getString(R.string.wrong_password), null);
                selectChannel(false);
            }
        } else if (action == ActionType.CheckAccessPassRemoveParentalControl) {
            if (password.equals(AppState.parentalPassword)) {
                // lockPending is cleared only after the lock request for the waiting channel has
                // been sent.
                requestParentalLock(pendingChannelRef, pendingGroup, false);
                lockPending = false;
            } else {
                DialogUtils.showMessage(activity, getString(R.string.warning), getString(R.string.wrong_password), null);
            }
        }
    }

    @Override
    public void onDismissed() {

    }

    @Override
    public void onResult(Object data) {
        // Single entry point for every BackgroundTask reply, dispatched by runtime type. Status 1
        // means success, 14 a response-format error, and any other value an unknown error with its
        // message. An exception while handling shows a generic warning.
        try {
            // Every reply except BannerItem closes the loading dialog first.
            if (!(data instanceof BannerItem)) {
                DialogUtils.hideLoading();
            }
            if (data instanceof UrlItem) {
                final UrlItem response = (UrlItem) data;
                if (response.status == 1) {
                    // The resolved url is written into the list entry, so later plays and reports
                    // of this item use it. lastInfoUpdate moves to now because the EPG request
                    // below stands in for the timed one, so showChannelInfo waits another 300
                    // seconds.
                    channels.get(currentIndex).url = response.url;
                    lastInfoUpdate = Calendar.getInstance().getTimeInMillis() / 1000L;
                    if (AppState.parentalLockEnabled && !AppState.unlocked && !AppState.locked && channels.get(currentIndex).locked && !parentalUnlocked) {
                        DialogUtils.showInput(activity, activity.getString(R.string.parental_control), activity.getString(R.string.password), true, passwordListener, "", ActionType.CheckAccessPass, 10);
                    } else {
                        if (!channels.get(currentIndex).locked) {
                            parentalUnlocked = false;
                        }
                        selectChannel(true);
                    }
                    // Live EPG is requested right after the url resolves, for selectedIndex 1 on
                    // Xtream Codes or Mac. It is the same request showChannelInfo sends on its
                    // timer.
                    if (AppState.selectedIndex == 1 && AppState.currentProfile.Type == ProfileType.XtreamCodesApi) {
                        final ProfileGroupHolder entry = new ProfileGroupHolder();
                        entry.profile = AppState.currentProfile;
                        entry.channel = channels.get(currentIndex);
                        final BackgroundTask data2 = new BackgroundTask();
                        data2.listener = instance;
                        data2.execute(activity, entry);
                    } else if (AppState.selectedIndex == 1 && AppState.currentProfile.Type == ProfileType.Mac) {
                        final ProfileChannelHolder entry = new ProfileChannelHolder();
                        entry.profile = AppState.currentProfile;
                        entry.channel = channels.get(currentIndex);
                        final BackgroundTask data2 = new BackgroundTask();
                        data2.listener = instance;
                        data2.execute(activity, entry);
                    }
                } else if (response.status == 14) {
                    DialogUtils.showMessage(activity, getString(R.string.warning), getString(R.string.response_format_error), null);
                } else {
                    DialogUtils.showMessage(activity, getString(R.string.warning), getString(R.string.unknown_error), response.message);
                }
            } else if (data instanceof GridList) {
                final GridList response = (GridList) data;
                // Cleared for every GridList reply, success or not, so scrolling can ask again.
                loadingMore = false;
                if (response.status == 1) {
                    // New items are appended and the adapter reloads from the full list.
                    // currentIndex still points at the same item.
                    channels.addAll(response.groups);
                    loadedPages = response.spanSize;
                    channelAdapter.replaceItems(channels);
                } else if (response.status == 14) {
                    DialogUtils.showMessage(activity, getString(R.string.warning), getString(R.string.response_format_error), null);
                } else {
                    DialogUtils.showMessage(activity, getString(R.string.warning), getString(R.string.unknown_error), response.message);
                }
            } else if (data instanceof AlbumList) {
                final AlbumList response = (AlbumList) data;
                if (response.status == 1) {
                    lastInfoUpdate = Calendar.getInstance().getTimeInMillis() / 1000L;
                    // An EPG reply replaces the entries and redraws the overlay at once.
                    epgEntries = response.albums;
                    showChannelInfo();
                }
            } else if (data instanceof FavoriteAddResponse) {
                final FavoriteAddResponse response = (FavoriteAddResponse) data;
                if (response.status == 1) {
                    // Favourite replies use selectedIndex, set by requestAddFavorite, not
                    // currentIndex.
                    channels.get(selectedIndex).favorite = true;
                    channelAdapter.replaceItems(channelAdapter.getItems());
                    favoriteOffButton.setVisibility(View.GONE);
                    favoriteOnButton.setVisibility(View.VISIBLE);
                    // The flag is mirrored into AppState.recentChannels. Within the category given
                    // by CategoryUtil.getIndex, every group whose id equals the item's groupKey
                    // has each channel with the same id updated.
                    if (channels.get(selectedIndex).groupKey != null) {
                        for (ChannelGroup group : AppState.recentChannels.get(CategoryUtil.getIndex(AppState.selectedIndex)).groups) {
                            if (group.id.equals(channels.get(selectedIndex).groupKey)) {
                                for (Channel c : group.channels) {
                                    if (c.id == channels.get(selectedIndex).id) {
                                        c.favorite = true;
                                    }
                                }
                            }
                        }
                    }
                } else {
                    DialogUtils.showMessage(activity, getString(R.string.warning), getString(R.string.unknown_error), response.message);
                }
            } else if (data instanceof FooterItem) {
                final FooterItem response = (FooterItem) data;
                if (response.status == 1) {
                    // Same as the add branch, with the flag set to false and the favourite buttons
                    // swapped back.
                    channels.get(selectedIndex).favorite = false;
                    channelAdapter.replaceItems(channelAdapter.getItems());
                    favoriteOffButton.setVisibility(View.VISIBLE);
                    favoriteOnButton.setVisibility(View.GONE);
                    if (channels.get(selectedIndex).groupKey != null) {
                        for (ChannelGroup group : AppState.recentChannels.get(CategoryUtil.getIndex(AppState.selectedIndex)).groups) {
                            if (group.id.equals(channels.get(selectedIndex).groupKey)) {
                                for (Channel c : group.channels) {
                                    if (c.id == channels.get(selectedIndex).id) {
                                        c.favorite = false;
                                    }
                                }
                            }
                        }
                    }
                } else {
                    DialogUtils.showMessage(activity, getString(R.string.warning), getString(R.string.unknown_error), response.message);
                }
            } else if (data instanceof ToggleItem) {
                final ToggleItem response = (ToggleItem) data;
                if (response.status == 1) {
                    // lockPending is read when the reply arrives. After the remove-lock password
                    // path it is already false, so the entry is unlocked.
                    channels.get(pendingPosition).locked = lockPending;
                    channelAdapter.replaceItems(channelAdapter.getItems());
                } else {
                    DialogUtils.showMessage(activity, getString(R.string.warning), getString(R.string.unknown_error), response.message);
                }
            } else if (data instanceof ChannelItem) {
                final ChannelItem response = (ChannelItem) data;
                // Only the first reply per channel shows the resume dialog. The position is kept
                // for onConfirm.
                if (response.status == 1 && !resumePromptShown) {
                    resumePromptShown = true;
                    lastSeekPosition = response.channel.lastPoint;
                    DialogUtils.showConfirm(activity, getString(R.string.play_last_position), getString(R.string.play_last_position), lastPositionListener, ActionType.GoToLastSeekPosition);
                }
            }
        } catch (Exception ex) {
            DialogUtils.showMessage(activity, getString(R.string.warning), getString(R.string.unknown_error), null);
        }
    }

    @Override
    public void onConfirm(ActionType action) {
        if (action == ActionType.GoToSettings) {
            DialogUtils.showLoading(activity, getString(R.string.loading), getString(R.string.loading));
            startActivityFromFragment(this, new Intent(activity, SettingsActivity.class));
        } else if (action == ActionType.GoToLastSeekPosition) {
            // Seeks to the position stored by the ChannelItem branch of onResult.
            player.seekTo(lastSeekPosition);
        }
    }

    public void requestAddFavorite(int position) {
        DialogUtils.showLoading(activity, getString(R.string.loading), getString(R.string.loading));
        // Stores the position in selectedIndex for the reply handler. The request sends the
        // channel, its groupKey (or AppState.subGroupId when the key is null) and
        // AppState.recentChannels.
        selectedIndex = position;
        BackgroundTask data = new BackgroundTask();
        data.listener = instance;
        ChannelListState entry = new ChannelListState();
        entry.profile = AppState.currentProfile;
        entry.index = AppState.selectedIndex;
        entry.channels = AppState.recentChannels;
        entry.title = channels.get(position).groupKey != null ? channels.get(position).groupKey : AppState.subGroupId;
        entry.group = channels.get(position);
        data.execute(activity, entry);
    }

    public void requestRemoveFavorite(int position) {
        DialogUtils.showLoading(activity, getString(R.string.loading), getString(R.string.loading));
        // Same request shape as requestAddFavorite but without recentChannels, and selectedIndex
        // is stored for the reply handler in the same way.
        selectedIndex = position;
        BackgroundTask data = new BackgroundTask();
        data.listener = instance;
        ProfileEntryState entry = new ProfileEntryState();
        entry.profile = AppState.currentProfile;
        entry.index = AppState.selectedIndex;
        entry.title = channels.get(position).groupKey != null ? channels.get(position).groupKey : AppState.subGroupId;
        entry.channel = channels.get(position);
        data.execute(activity, entry);
    }

    public void requestParentalLock(Channel channel, int position, boolean lock) {
        DialogUtils.showLoading(activity, getString(R.string.loading), getString(R.string.loading));
        // lock is sent as enabled, and position is kept in pendingPosition for the ToggleItem
        // handler, which applies lockPending rather than this argument.
        pendingPosition = position;
        BackgroundTask data = new BackgroundTask();
        data.listener = instance;
        ProfileRecordState entry = new ProfileRecordState();
        entry.profile = AppState.currentProfile;
        entry.index = AppState.selectedIndex;
        entry.title = AppState.subGroupId;
        entry.channel = channel;
        entry.enabled = lock;
        data.execute(activity, entry);
    }
}
