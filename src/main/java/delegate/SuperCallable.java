package delegate;

/**
 * Wraps a host Activity's super call so a page template decides whether and when it runs.
 */
public interface SuperCallable<T> {
    T onCall();
}
