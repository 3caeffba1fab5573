/*
 * Callback contract signalled when a subscription query has finished.
 */
package billing.listeners;

public interface SubsQueryListener {
    void onQuerySubsFinish();
}
