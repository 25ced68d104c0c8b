package app.iptv;

import com.jalvodor.playmyiptv.business.models.Profile;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Carries the type argument ArrayList<Profile>, whose getType() importFromFile and importFromUrl
 * pass to jsonMapper.fromJson.
 */
public final class ProfileListToken extends TypeToken<ArrayList<Profile>> {
}
