package app.iptv;

import com.jalvodor.playmyiptv.business.models.Profile;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Carries the type argument ArrayList<Profile>, whose getType() importFromUrl passes to
 * jsonMapper.fromJson.
 */
public final class ProfileListTokenSecond extends TypeToken<ArrayList<Profile>> {
}
