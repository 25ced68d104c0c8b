package app.iptv;

import com.jalvodor.playmyiptv.business.models.Profile;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Carries the type argument ArrayList<Profile>, whose getType() importFromFile passes to
 * jsonMapper.fromJson.
 */
public final class ProfileListTokenFirst extends TypeToken<ArrayList<Profile>> {
}
