package com.common.pay;

import androidx.annotation.Keep;

/** One product of the optional asset payConfig.json: its sku and type (1 consumable, 2 non-consumable, 3 subscription). */
@Keep
public class PayItem {
    private String sku;
    private int type;

    public String getSku() {
        return sku;
    }

    public int getType() {
        return type;
    }
}
