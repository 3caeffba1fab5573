package com.common.common.givengift.bean;

import androidx.annotation.Keep;

/**
 * One delivered gift reported back to the server, by its order id.
 */
@Keep
public class UpGivenGiftResult {

    private String id;

    public void setId(String id) {
        this.id = id;
    }
}
