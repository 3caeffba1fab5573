/*
 * Response bean that adds a GivenGiftData payload to BaseResponse. @Keep stops code shrinking from
 * removing or renaming the field and its accessors.
 */
package com.common.common.givengift.bean;

import androidx.annotation.Keep;

import app.bean.BaseResponse;

@Keep
public class PayQryGivenGiftOut extends BaseResponse {

    private GivenGiftData data;

    public GivenGiftData getData() {
        return data;
    }

    public void setData(GivenGiftData data) {
        this.data = data;
    }
}
