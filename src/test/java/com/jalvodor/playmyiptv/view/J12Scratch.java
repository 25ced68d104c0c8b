package com.jalvodor.playmyiptv.view;

import static com.jalvodor.playmyiptv.TestSupport.*;

import com.jalvodor.playmyiptv.business.models.Profile;
import com.jalvodor.playmyiptv.business.models.enums.ProfileType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.http.HttpMethod;
import app.model.ProfileBinder;
import app.model.ProfileWrapper;
import app.models.EpisodeList;
import app.state.AppState;
import entities.AccessState;
import entities.CategoryGroup;
import entities.ChannelGroup;
import provider.ProviderServer;
import telemetry.TelemetryRemoteCall;

@RunWith(RobolectricTestRunner.class)
public class J12Scratch {
    @Test
    public void explore() throws Exception {
        ProviderServer server = startProvider();
        Profile p = new Profile();
        p.Id = 7; p.Name = "Demo"; p.Type = ProfileType.Mac; p.Url = server.baseUrl(); p.Mac = "00:1A:79:00:00:01"; p.HttpMethodType = HttpMethod.GET;
        p.User = "demo"; p.Pass = "secret";
        AppState.currentProfile = p;
        AppState.playerHolder = new AccessState();
        AppState.unlockExpiry = 0;
        ProfileBinder b = new ProfileBinder(); b.profile = p;
        EpisodeList r = (EpisodeList) new TelemetryRemoteCall(RuntimeEnvironment.getApplication()).dispatch(b);
        System.out.println("status " + r.status + " " + r.message + " exp " + p.ExpirationDate);
        for (CategoryGroup c : r.episodes) for (ChannelGroup g : c.groups) System.out.println(c.type + " " + g.id + " " + g.name + " " + g.channels);
        p.Type = ProfileType.XtreamCodesApi;
        ProfileWrapper w = new ProfileWrapper(); w.profile = p;
        EpisodeList x = (EpisodeList) new TelemetryRemoteCall(RuntimeEnvironment.getApplication()).dispatch(w);
        System.out.println("X status " + x.status + " " + x.message + " exp " + p.ExpirationDate);
        for (CategoryGroup c : x.episodes) for (ChannelGroup g : c.groups) System.out.println(c.type + " " + g.id + " " + g.name + " " + g.channels);
        p.Type = ProfileType.Mac;
        AppState.recentChannels = r.episodes;
        GroupActivity a = Robolectric.buildActivity(GroupActivity.class).setup().get();
        idleUntil(() -> true);
        System.out.println(visibleTexts(a));
        System.out.println(a.findViewById(com.jalvodor.playmyiptv.R.id.btn_tv).isEnabled() + " " + a.findViewById(com.jalvodor.playmyiptv.R.id.btn_radios).isEnabled());
        server.stop();
    }
}
