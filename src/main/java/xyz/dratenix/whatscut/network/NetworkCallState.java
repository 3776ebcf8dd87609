/*
 * An immutable pair of a NetworkCallStatus and a message, with shared constants for the three
 * usual states and a constructor for custom messages.
 */
package xyz.dratenix.whatscut.network;

public class NetworkCallState {

    public static final NetworkCallState LOADED = new NetworkCallState(NetworkCallStatus.SUCCESS, "Success");

    public static final NetworkCallState LOADING = new NetworkCallState(NetworkCallStatus.RUNNING, "Running");

    public static final NetworkCallState FAILED = new NetworkCallState(NetworkCallStatus.FAILED, "Failed");

    private final NetworkCallStatus status;

    private final String msg;


    /**
     * Neither argument is checked, so a null status or message is stored as given.
     */
    public NetworkCallState(NetworkCallStatus status, String msg) {
        this.status = status;
        this.msg = msg;
    }

    public NetworkCallStatus getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

}
