package com.jalvodor.playmyiptv.view;

import android.app.Activity;
import android.content.Context;
import org.robolectric.RuntimeEnvironment;
import com.jalvodor.playmyiptv.TestSupport;
import com.jalvodor.playmyiptv.business.models.Profile;
import com.jalvodor.playmyiptv.business.models.enums.ProfileType;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowAlertDialog;
import android.app.AlertDialog;
import app.model.ProfileIconState;
import app.state.AppState;
import app.models.ListItem;
import actions.ActionType;
import database.AppDatabaseHelper;
import provider.ProviderServer;
import entities.AccessState;

@RunWith(RobolectricTestRunner.class)
public class J11Scratch {
    static long add(String name, ProfileType type, String url, String mac, String user, String pass) {
        Profile p = new Profile(); p.Name = name; p.Type = type; p.Url = url; p.Mac = mac; p.User = user; p.Pass = pass; p.Position = 1; p.Color = 2;
        ProfileIconState s = new ProfileIconState(); s.profile = p;
        AppDatabaseHelper h = new AppDatabaseHelper(RuntimeEnvironment.getApplication(), 2);
        long id = h.addProfile(s).timestamp; h.closeDatabase(); return id;
    }
    @Test public void run() throws Exception {
        ProviderServer srv = TestSupport.startProvider();
        String base = srv.baseUrl();
        AppState.playerHolder = new AccessState();
        long[] ids = { add("Mac", ProfileType.Mac, base, "00:1A:79:00:00:01", null, null),
            add("M3u", ProfileType.M3uUrl, base + "/playlist.m3u", null, null, null),
            add("Xt", ProfileType.XtreamCodesApi, base, null, "demo", "secret"),
            add("File", ProfileType.M3uFile, null, null, null, null),
            add("Direct", ProfileType.VideoOrAudioUrl, base + "/media/101", null, null, null) };
        for (long id : ids) {
            ProfileActivity a = Robolectric.buildActivity(ProfileActivity.class).setup().get();
            try { TestSupport.idleUntil(() -> a.isFinishing()); } catch (AssertionError e) { System.out.println("no finish"); android.app.Dialog d0 = ShadowDialog.getLatestDialog(); if (d0 != null) System.out.println("D0 " + org.robolectric.Shadows.shadowOf((AlertDialog)d0).getTitle()+" / "+org.robolectric.Shadows.shadowOf((AlertDialog)d0).getMessage()); }
            System.out.println("LIST " + TestSupport.visibleTexts(a));
            ListItem it = new ListItem(); it.id = id;
            a.onItemAction(ActionType.ItemClick, it);
            try { TestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing() && !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog) || org.robolectric.Shadows.shadowOf(a).peekNextStartedActivity() != null); } catch (AssertionError e) { System.out.println("timeout"); }
            System.out.println("ID " + id + " next=" + org.robolectric.Shadows.shadowOf(a).peekNextStartedActivity() + " recent=" + AppState.recentChannels);
            android.app.Dialog d = ShadowDialog.getLatestDialog();
            if (d != null && d.isShowing()) System.out.println("DIALOG " + (d instanceof AlertDialog ? org.robolectric.Shadows.shadowOf((AlertDialog)d).getTitle()+" / "+org.robolectric.Shadows.shadowOf((AlertDialog)d).getMessage() : d.toString()));
            org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
            ShadowDialog.reset();
        }
        srv.stop();
    }
}
