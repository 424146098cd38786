/*
 * Keeps one FrameLayout cell per uid, with the video surface at child 0 and a stats TextView at
 * child 1, in insertion order. Adding or removing a user updates both the cell map and the
 * StatsManager, so setStatsManager must be called before any add or remove. Cell positions are
 * recomputed on every measure from the map's order, and one Runnable re-posts itself to refresh
 * the stats text.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.Map;

// Lays out the users' videos (one: full, two: halves, more: two columns) with each one's stats over it.
public class VideoGridContainer extends RelativeLayout {
    private final Map<Integer, FrameLayout> cells = new LinkedHashMap<>();
    private final Runnable refresher = this::refreshStats;
    private StatsManager statsManager;

    public VideoGridContainer(Context context) {
        super(context);
    }

    public VideoGridContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStatsManager(StatsManager statsManager) {
        this.statsManager = statsManager;
    }

    public void addUserVideoSurface(int uid, SurfaceView surface, boolean isLocal) {
        FrameLayout cell = new FrameLayout(getContext());
        cell.addView(surface, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TextView text = new TextView(getContext());
        text.setTextColor(Color.WHITE);
        text.setTextSize(10);
        cell.addView(text);
        // Adding a uid again replaces its cell, and the old view is detached so each uid keeps
        // exactly one cell.
        FrameLayout old = cells.put(uid, cell);
        if (old != null) {
            removeView(old);
        }
        // The zero size is only temporary; onMeasure sets the real width, height and margins.
        addView(cell, new LayoutParams(0, 0));
        statsManager.addUserStats(uid, isLocal);
        refreshStats();
    }

    public void removeUserVideo(int uid, boolean isLocal) {
        FrameLayout cell = cells.remove(uid);
        if (cell != null) {
            removeView(cell);
        }
        statsManager.removeUserStats(uid);
        refreshStats();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int n = cells.size();
        int cols = n > 2 ? 2 : 1;
        // Example: 5 cells give 2 columns and (5 + 1) / 2 = 3 rows; 2 cells give 1 column and 2
        // rows, stacked as halves.
        int rows = (n + cols - 1) / cols;
        int w = MeasureSpec.getSize(widthMeasureSpec) / cols;
        // With no cells there are 0 rows, so the height is set to 0 rather than dividing by zero.
        int h = rows > 0 ? MeasureSpec.getSize(heightMeasureSpec) / rows : 0;
        int i = 0;
        for (FrameLayout cell : cells.values()) {
            LayoutParams lp = (LayoutParams) cell.getLayoutParams();
            lp.width = w;
            lp.height = h;
            // Cells fill row by row: with 2 columns, index 3 lands in column 1 of row 1.
            lp.leftMargin = i % cols * w;
            lp.topMargin = i / cols * h;
            i++;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        refreshStats();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the self-posting refresh so it does not keep running after the view is detached.
        removeCallbacks(refresher);
        super.onDetachedFromWindow();
    }

    // Shows the stats text while stats are enabled, again every second while any video is shown.
    private void refreshStats() {
        // Dropping any pending post first keeps at most one refresh queued, however often adds and
        // removes call this.
        removeCallbacks(refresher);
        for (Map.Entry<Integer, FrameLayout> e : cells.entrySet()) {
            TextView text = (TextView) e.getValue().getChildAt(1);
            StatsData data = statsManager.isEnabled() ? statsManager.getStatsData(e.getKey()) : null;
            text.setVisibility(data != null ? VISIBLE : GONE);
            if (data != null) {
                text.setText(data.toString());
            }
        }
        if (!cells.isEmpty()) {
            postDelayed(refresher, 1000);
        }
    }
}
