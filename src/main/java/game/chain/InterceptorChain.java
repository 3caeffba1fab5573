package game.chain;

import ads.interceptor.Interceptor;

import java.util.ArrayList;
import java.util.List;

import task.TaskChain;

/**
 * The game's first-scene chain: task.TaskChain (each interceptor continues it with step.process())
 * built with InterceptorChain.Builder.
 */
public class InterceptorChain extends TaskChain {

    public InterceptorChain(List<Interceptor> interceptors) {
        super(interceptors);
    }

    public static class Builder {
        private final List<Interceptor> interceptors = new ArrayList<>();

        public Builder addInterceptor(Interceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        public InterceptorChain build() {
            return new InterceptorChain(interceptors);
        }
    }
}
