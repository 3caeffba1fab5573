/*
 * Hands out pseudo-random ints from one lazily created java.util.Random, held by a process-wide
 * singleton that is built once under double-checked locking.
 */
package app.util;

import java.util.Random;

public class RandomSource {
    private static volatile RandomSource instance;
    private Random random;

    public static RandomSource getInstance() {
        if (instance == null) {
            synchronized (RandomSource.class) {
                if (instance == null) {
                    instance = new RandomSource();
                }
            }
        }
        return instance;
    }

    /**
     * The Random is created on the first call.
     */
    public int nextInt() {
        if (random == null) {
            random = new Random();
        }
        return random.nextInt();
    }

    private RandomSource() {
    }
}
