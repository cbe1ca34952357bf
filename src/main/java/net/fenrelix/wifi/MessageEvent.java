package net.fenrelix.wifi;

/**
 * Posted on EventBus: code 202 means the login succeeded.
 */
public class MessageEvent<T> {
    private final int code;
    private final T value;

    /**
     * value may be null; the login event carries none.
     */
    public MessageEvent(int code, T value) {
        this.code = code;
        this.value = value;
    }

    public int getCode() {
        return code;
    }
}
