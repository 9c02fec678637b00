// Replacement for RxJava's observer as RxHttp hands it answers (not served).
package f.a.a.g;

/**
 * Stand-in for the RxJava observer (not served): receives one request's answer.
 */
public abstract class a<T> {

    /** The parsed answer (onNext). */
    public abstract void m(T value);

    /** Any failure: non-2xx, I/O or parse (onError). */
    public abstract void k(Throwable throwable);

    /** Called after {@link #m} (onComplete). */
    public abstract void a();
}
