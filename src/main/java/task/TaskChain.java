/*
 * Runs a list of Interceptors one at a time. process() hands the next interceptor this chain, and
 * that interceptor advances the chain by calling process() again. After the last interceptor, the
 * next process() call clears and drops the list, so any later calls do nothing.
 */
package task;

import app.util.Logger2;

import ads.interceptor.Interceptor;

import java.util.ArrayList;
import java.util.List;

public class TaskChain implements Interceptor.Step {

    private List<Interceptor> interceptors;
    private int index = 0;
    private String tag = "GameTask-FirstSceneChain";

    public TaskChain(List<Interceptor> interceptors) {
        this.interceptors = interceptors;
    }

    private void finish() {
        Logger2.LogD(tag, "所有任务执行完毕");
        // The builder passes its own list without copying it, so this also empties the list the
        // builder holds.
        interceptors.clear();
        interceptors = null;
    }

    public void addInterceptor(Interceptor interceptor) {
        if (interceptors != null) {
            interceptors.add(interceptor);
        }
    }

    @Override
    public void process() {
        // An empty list returns without calling finish(), so addInterceptor still works
        // afterwards.
        if (interceptors == null || interceptors.isEmpty()) {
            return;
        }
        if (index < interceptors.size()) {
            Interceptor interceptor = interceptors.get(index++);
            interceptor.intercept(this);
        } else {
            finish();
        }
    }

    public static class TaskChainBuilder {
        public TaskChainBuilder addInterceptor(Interceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        private List<Interceptor> interceptors = new ArrayList<>();

        public TaskChain build() {
            return new TaskChain(interceptors);
        }


    }
}
