/*
 * Common base for the screens. On creation it reads the system status bar height and arranges one
 * callback after the first full layout pass. It also hands out a single LiveConfig shared by every
 * activity.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
    /**
     * Static, so a room name or token set through one screen is what the next screen's channel
     * join uses.
     */
    private static final LiveConfig LIVE_CONFIG = new LiveConfig();
    public int statusBarHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // If the system dimen cannot be found, getIdentifier returns 0 and the height falls back
        // to 0.
        statusBarHeight = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
        final View decor = getWindow().getDecorView();
        decor.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes onGlobalLayoutCompleted run once per activity,
                // not on every later layout change.
                decor.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                onGlobalLayoutCompleted();
            }
        });
    }

    /**
     * Empty hook for subclasses that need view sizes that have already been measured.
     */
    public void onGlobalLayoutCompleted() {
    }

    public LiveConfig liveConfig() {
        return LIVE_CONFIG;
    }
}
