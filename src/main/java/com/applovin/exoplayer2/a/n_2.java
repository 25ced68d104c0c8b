/*
 * Packs a kind code and two objects so that one instance can answer several callback roles. These
 * are a listener-registry event, a finished-event batch, a factory building text track infos, or
 * an activity result callback that hands a picked item to a FilePicker. Fields d and e must hold
 * the types that the role in use casts them to.
 */
package com.applovin.exoplayer2.a;

import analytics.EventCollector;
import analytics.PlaybackEventListener;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import collect.FixedList;
import collect.ReadOnlyList;

import com.applovin.exoplayer2.ak;

import picker.FilePicker;

import player.PlayerApi;

import request.PickRequest;

import selection.TrackChooser;

import source.FormatGroup;

import util.EventFlags;
import util.ListenerRegistry;

public final class n_2 implements com.applovin.exoplayer2.l.p_2.a_2, ListenerRegistry.Event, ListenerRegistry.FinishedEvent,
        TrackChooser.TrackInfo.Factory, ActivityResultCallback {
    public final int c;
    public final Object d;
    public final Object e;

    public n_2(int kind, Object first, Object second) {
        c = kind;
        d = first;
        e = second;
    }

    @Override
    public final void invoke(Object listener, EventFlags flags) {
        // Builds the batch from the flags passed at call time and from collector.eventStamps read
        // at that moment, then gives it with the player to onEvents.
        EventCollector collector = (EventCollector) this.d;
        PlayerApi player = (PlayerApi) this.e;
        ((PlaybackEventListener) listener).onEvents(player, new PlaybackEventListener.EventBatch(flags, collector.eventStamps));
    }

    @Override
    public final ReadOnlyList create(int rendererIndex, FormatGroup group, int[] supports) {
        TrackChooser.Parameters parameters = (TrackChooser.Parameters) this.d;
        String language = (String) this.e;
        FixedList.Builder builder = new FixedList.Builder<>();
        // Creates one TextTrackInfo per format in the group, each with the same parameters and
        // language and the support value at its own index, so supports needs at least group.length
        // entries.
        for (int i = 0; i < group.length; i++) {
            builder.add(new TrackChooser.TextTrackInfo(rendererIndex, group, i, parameters, supports[i], language));
        }
        return builder.build();
    }

    @Override
    public final void invoke(Object listener) {
        // Kind 2, and every kind above it, ignores d and e and only calls a PlaybackEventListener
        // callback.
        switch (c) {
            case 0:
                a_2.g0((b_2.a_2) d, (ak) e, (b_2) listener);
                return;
            case 1:
                a_2.j0((b_2.a_2) d, (com.applovin.exoplayer2.c.e_2) e, (b_2) listener);
                return;
            case 2:
                ((PlaybackEventListener) listener).onPlayerError();
                return;
            default:
                ((PlaybackEventListener) listener).onAudioEnabled();
                return;
        }
    }

    @Override
    public final void onActivityResult(Object o) {
        FilePicker picker = (FilePicker) this.d;
        PickRequest request = (PickRequest) this.e;
        ActivityResult result = (ActivityResult) o;
        // The value -1 is Activity.RESULT_OK. A missing result Intent gives onPicked a null Uri,
        // and every other code, cancel included, goes to onCancelled.
        if (result.getResultCode() == -1) {
            picker.onPicked(request, result.getData() != null ? result.getData().getData() : null);
        } else {
            picker.onCancelled(request);
        }
    }
}
