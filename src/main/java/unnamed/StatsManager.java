/*
 * Holds one StatsData per uid, local or remote, and turns numeric quality codes into labels;
 * VideoGridContainer adds and removes entries alongside its video cells.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class StatsManager {
    private static final String[] QUALITY = {"Unknown", "Excellent", "Good", "Poor", "Bad", "Very Bad", "Down"};
    private final Map<Integer, StatsData> stats = new HashMap<>();

    public boolean isEnabled() {
        return true;
    }

    public void addUserStats(int uid, boolean local) {
        stats.put(uid, local ? new LocalStatsData() : new RemoteStatsData());
    }

    public void removeUserStats(int uid) {
        stats.remove(uid);
    }

    public StatsData getStatsData(int uid) {
        return stats.get(uid);
    }

    public String getQualityType(int quality) {
        // Codes outside 1 to 6, including 0 and negatives, fall back to "Unknown"; for example 3
        // gives "Poor" and 7 gives "Unknown".
        return quality > 0 && quality < QUALITY.length ? QUALITY[quality] : QUALITY[0];
    }

    public void clearAllData() {
        stats.clear();
    }
}
