package com.common.route.age;

/**
 * Result of the age dialog: the age value ("1" adult, "2" minor, else closed) and whether it was shown.
 */
public interface ShowAgeCallBack {
    void ageFinish(String age, Boolean result);
}
