package com.common.common.givengift.bean;

import androidx.annotation.Keep;

import java.util.List;

/**
 * The "data" of a given-gift query: the gifts waiting for this user.
 */
@Keep
public class GivenGiftData {

    private List<GivenGift> giftList;

    public List<GivenGift> getGiftList() {
        return giftList;
    }
}
