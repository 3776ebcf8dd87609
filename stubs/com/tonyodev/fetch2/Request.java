/*
 * Replacement for Fetch2's Request (library not served): a URL to download into a file. The id comes
 * from the URL and the file, so the same pair always has the same id.
 */
package com.tonyodev.fetch2;

import java.util.Objects;

public class Request {

    private final String url;
    private final String file;
    private Priority priority = Priority.HIGH;
    private NetworkType networkType = NetworkType.ALL;
    private EnqueueAction enqueueAction = EnqueueAction.REPLACE_EXISTING;

    public Request(String url, String file) {
        this.url = url;
        this.file = file;
    }

    public int getId() {
        return Objects.hash(url, file);
    }

    public String getUrl() {
        return url;
    }

    public String getFile() {
        return file;
    }

    public void setPriority(Priority priority) {
        this.priority = priority;
    }

    public void setNetworkType(NetworkType networkType) {
        this.networkType = networkType;
    }

    public void setEnqueueAction(EnqueueAction enqueueAction) {
        this.enqueueAction = enqueueAction;
    }

    public EnqueueAction getEnqueueAction() {
        return enqueueAction;
    }
}
