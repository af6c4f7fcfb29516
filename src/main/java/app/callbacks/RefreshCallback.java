/*
 * Single-method interface signalling a refresh request, carrying no data at all.
 */
package app.callbacks;

public interface RefreshCallback {
    void onRefresh();
}
