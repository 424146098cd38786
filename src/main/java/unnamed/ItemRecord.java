/*
 * Reads one profile from its JSON object when asked. Each getter looks up a key with an opt
 * method, so a missing key gives an empty string or 0, not an exception. Only the media URLs are
 * copied out, once, in the constructor.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/** A profile as listed in the profiles asset. */
public class ItemRecord {
    private final JSONObject json;
    private final ArrayList<String> mediaList = new ArrayList<>();

    public ItemRecord(JSONObject json) {
        this.json = json;
        JSONArray media = json.optJSONArray("media");
        // A profile without a media array leaves the list empty. Otherwise URLs keep their array
        // order, so three media objects give URLs at indexes 0 to 2.
        for (int i = 0; media != null && i < media.length(); i++) {
            mediaList.add(media.optJSONObject(i).optString("url"));
        }
    }

    public String getName() {
        return json.optString("name");
    }

    public String getImage() {
        return json.optString("image");
    }

    public String getAge() {
        return json.optString("age");
    }

    public String getCity() {
        return json.optString("city");
    }

    /** The number shown before it is revealed. */
    public String getNumber() {
        return json.optString("number");
    }

    /** The broadcaster's name in a live room. */
    public String getBroadcasterName() {
        return json.optString("broadcasterName");
    }

    public int getWidth() {
        return json.optInt("width");
    }

    public int getHeight() {
        return json.optInt("height");
    }

    /** 1 while the profile is live. */
    public int getLiveStatus() {
        // A missing liveStatus key reads as 0.
        return json.optInt("liveStatus");
    }

    public int getCallMode() {
        return json.optInt("callMode");
    }

    /** The profile's media paths, in the order of ProfileStore.loadMedia. */
    public ArrayList<String> getMediaList() {
        // Returns the field itself, so changes the caller makes show up in later calls.
        return mediaList;
    }
}
