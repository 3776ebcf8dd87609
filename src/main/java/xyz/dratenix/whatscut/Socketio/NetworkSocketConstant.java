/*
 * Holds integer codes for socket connection states, with the connected code of 100 separate from
 * the error codes 1 to 3, plus a socket URL constant.
 */
package xyz.dratenix.whatscut.Socketio;

public class NetworkSocketConstant {
    /**
     * Server Socket Connection Constant
     */

    public static final int SERVER_CONNECTED = 100;
    public static final int SERVER_CONNECTION_ERROR = 1;
    public static final int SERVER_CONNECTION_TIMEOUT = 2;
    public static final int SERVER_DISCONNECTED = 3;

    /**
     * Network Socket Connection URL
     */
    public static final String SOCKET_CONNECTION_URL = "";



}
