package ads.interceptor;

public interface Interceptor {

    /**
     * Intercepts the given step.
     *
     * @param chain the step being intercepted.
     */
    void intercept(Step chain);

    interface Step {

        void process();
    }
}
