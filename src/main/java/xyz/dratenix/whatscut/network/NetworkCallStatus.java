package xyz.dratenix.whatscut.network;

/*Enum class to show the current status of network call*/

public enum NetworkCallStatus {

    /**
     * Every NetworkCallState carries one of these; there is no idle or unset value.
     */
    RUNNING,
    SUCCESS,
    FAILED;
}
