/*
 * Holds one database and one logging API provider behind a process-wide singleton, which the
 * holder class creates on the first getInstance call.
 */
package com.vallania.sdk.flow.api;

public class ApiProviderManager {

    public DatabaseApiProvider databaseProvider;

    public LoggingApiProvider loggingProvider;

    private ApiProviderManager() {
    }

    public static ApiProviderManager getInstance() {
        return ClassHolder.instance;
    }

    /**
     * Repeated calls keep providers that are already set.
     */
    public final void initProviders() {
        if (databaseProvider == null) {
            databaseProvider = new DatabaseApiProvider();
        }
        if (loggingProvider == null) {
            loggingProvider = new LoggingApiProvider();
        }
    }

    public static final class ClassHolder {
        public static final ApiProviderManager instance = new ApiProviderManager();

        private ClassHolder() {
        }
    }
}
