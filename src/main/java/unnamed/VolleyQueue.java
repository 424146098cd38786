/*
 * Creates one Volley RequestQueue on the first getInstance call and gives every later caller that
 * same queue; add forwards requests to it.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/** The app's one Volley request queue. */
public class VolleyQueue {
    private static VolleyQueue instance;
    private final RequestQueue queue;

    private VolleyQueue(Context context) {
        // Built on the application context so the queue does not keep the first caller's Activity
        // alive.
        queue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static synchronized VolleyQueue getInstance(Context context) {
        if (instance == null) {
            instance = new VolleyQueue(context);
        }
        return instance;
    }

    public <T> Request<T> add(Request<T> request) {
        return queue.add(request);
    }
}
