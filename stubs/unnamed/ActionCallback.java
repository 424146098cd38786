// Stand-in for the rewarded video ad's callback: the ad failed to show, was closed early, or was watched.
package unnamed;

public interface ActionCallback {
    void onFailed();

    void onClosed();

    void onCompleted();
}
