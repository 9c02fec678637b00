// Replacement for the HTTP client RxHttp (not served): where requests start.
package j.f.i;

/**
 * Stand-in for the RxHttp HTTP client (not served): the entry point that starts a request.
 */
public final class o {

    private o() {
    }

    /**
     * A form POST to {@code path}, resolved against the server's base address when it is sent.
     */
    public static q n(String path) {
        return new q(path);
    }
}
