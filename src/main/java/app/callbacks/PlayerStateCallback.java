/*
 * Signals start and stop transitions, with no arguments describing their cause.
 */
package app.callbacks;

public interface PlayerStateCallback {
    void onStart();
    void onStop();
}
