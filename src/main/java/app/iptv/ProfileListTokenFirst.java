package app.iptv;

import com.jalvodor.playmyiptv.business.models.Profile;

import t4.b_2;

import java.util.ArrayList;

/**
 * Carries the type argument ArrayList<Profile>, whose b field importFromFile passes to
 * jsonMapper.b.
 */
public final class ProfileListTokenFirst extends b_2<ArrayList<Profile>> {
}
