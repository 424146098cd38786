/*
 * Wraps one private preferences file, "user_session", so every instance built from any Context
 * reads and writes the same keys: a lazily created user id, premium flag and minute balance,
 * broadcast and contact pack state, the last caller name and the free-unlock time. Setters use
 * apply, which updates the in-memory values at once and writes to disk in the background.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.garlalio.livevideocallgirls.R;

import java.util.UUID;

/** The user's state, kept in SharedPreferences across screens and restarts. */
public class UserSession {
    private final Context context;
    private final SharedPreferences prefs;

    public UserSession(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("user_session", Context.MODE_PRIVATE);
    }

    public String getUserId() {
        String id = prefs.getString("user_id", null);
        // The first call creates a random UUID and stores it, so later calls and later runs return
        // that same id.
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("user_id", id).apply();
        }
        return id;
    }

    public String getNickname() {
        // Needs an id of at least four characters, which a UUID string has; an id starting
        // "3f2a9c" gives "Guest 3f2a".
        return "Guest " + getUserId().substring(0, 4);
    }

    public String getBaseUrl() {
        return context.getString(R.string.media_base_url);
    }

    public boolean isPremium() {
        return prefs.getBoolean("premium", false);
    }

    public void setPremium(boolean premium) {
        prefs.edit().putBoolean("premium", premium).apply();
    }

    public int getMinutes() {
        return prefs.getInt("minutes", 0);
    }

    public void setMinutes(int minutes) {
        prefs.edit().putInt("minutes", minutes).apply();
    }

    public boolean isBroadcastActive() {
        return prefs.getBoolean("broadcast_active", false);
    }

    public void setBroadcastActive(boolean active) {
        prefs.edit().putBoolean("broadcast_active", active).apply();
    }

    /**
     * Broadcast days and expiry are only written here; the tests read broadcast_expiry straight
     * from the preferences file.
     */
    public void setBroadcastDays(int days) {
        prefs.edit().putInt("broadcast_days", days).apply();
    }

    public void setBroadcastExpiry(String expiry) {
        prefs.edit().putString("broadcast_expiry", expiry).apply();
    }

    public boolean isContactActive() {
        return prefs.getBoolean("contact_active", false);
    }

    public void setContactActive(boolean active) {
        prefs.edit().putBoolean("contact_active", active).apply();
    }

    public int getContactDays() {
        return prefs.getInt("contact_days", 0);
    }

    public void setContactDays(int days) {
        prefs.edit().putInt("contact_days", days).apply();
    }

    /** The name the join and number requests send as "to". */
    public void saveCallerName(String name) {
        prefs.edit().putString("caller_name", name).apply();
    }

    public String getCallerName() {
        return prefs.getString("caller_name", "");
    }

    public String getUnlockTime() {
        // Until setUnlockTime is called this returns the fixed default string.
        return prefs.getString("unlock_time", "22/08/2020 4:15:00 AM");
    }

    public void setUnlockTime(String time) {
        prefs.edit().putString("unlock_time", time).apply();
    }

    public void setFreeUnlocked(boolean unlocked) {
        prefs.edit().putBoolean("free_unlocked", unlocked).apply();
    }
}
