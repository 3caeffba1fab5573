package com.common.route.age;

/**
 * Told of each answer given in the age dialog.
 */
public interface AgeOptionListener {
    void onResult(boolean result);
}
