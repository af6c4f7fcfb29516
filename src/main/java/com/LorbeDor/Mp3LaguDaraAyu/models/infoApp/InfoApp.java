package com.LorbeDor.Mp3LaguDaraAyu.models.infoApp;

/**
 * The store's answer for this app: its published version and what changed in it.
 */
public class InfoApp {
    /**
     * Neither field has a setter, so both stay null unless the reader fills them.
     */
    private String version;
    private String recentChanges;

    public String getVersion() {
        return version;
    }

    public String getRecentChanges() {
        return recentChanges;
    }
}
