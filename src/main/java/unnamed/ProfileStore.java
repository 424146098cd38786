/*
 * Reads and parses the whole profiles asset once, in the constructor, then builds records from the
 * parsed array on each call. Every new ProfileStore reads the file again.
 */
package unnamed;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/** The profiles and their media, from the asset profiles.json. */
public class ProfileStore {
    private final JSONArray profiles;

    public ProfileStore(Context context) {
        try (InputStream in = context.getAssets().open("profiles.json")) {
            profiles = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            // Any read or JSON error becomes an IllegalStateException, so a bad asset stops
            // construction instead of giving an empty store.
            throw new IllegalStateException("profiles.json unreadable", e);
        }
    }

    public ArrayList<ItemRecord> loadProfiles() {
        ArrayList<ItemRecord> list = new ArrayList<>();
        for (int i = 0; i < profiles.length(); i++) {
            // Builds a fresh list of new records on every call, in the order of the file.
            list.add(new ItemRecord(profiles.optJSONObject(i)));
        }
        return list;
    }

    public ArrayList<MediaItem> loadMedia(String name) {
        ArrayList<MediaItem> list = new ArrayList<>();
        for (int i = 0; i < profiles.length(); i++) {
            JSONObject profile = profiles.optJSONObject(i);
            JSONArray media = profile.optJSONArray("media");
            // The name check is in the loop condition, so profiles with a different name add
            // nothing. If two profiles share the name, their media are appended in file order. An
            // unknown name gives an empty list.
            for (int j = 0; name.equals(profile.optString("name")) && media != null && j < media.length(); j++) {
                JSONObject item = media.optJSONObject(j);
                list.add(new MediaItem(item.optString("url"), item.optString("views"), item.optString("likes")));
            }
        }
        return list;
    }
}
