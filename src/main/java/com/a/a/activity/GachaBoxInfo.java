/*
 * Copies a server gacha box's description, valid times, id, image, lotteries, name, price, limits
 * and type into a subclass instance. It adds a price label that GameData.formatPrice builds once
 * from the price at construction, so later price changes do not update getPriceLabel.
 */
package com.a.a.activity;

import me.gall.sgp.sdk.entity.app.GachaBox;
import me.gall.constants.GameData;

public class GachaBoxInfo extends GachaBox {
    private String priceLabel;

    GachaBoxInfo(GachaBox box) {
        setDescription(box.getDescription());
        setEndValidTime(box.getEndValidTime());
        setId(box.getId());
        setImg(box.getImg());
        setLotteries(box.getLotteries());
        setName(box.getName());
        setPrice(box.getPrice());
        setStartValidTime(box.getStartValidTime());
        setTimeLimit(box.getTimeLimit());
        setTimeLimitErrorMsg(box.getTimeLimitErrorMsg());
        setTotalLimit(box.getTotalLimit());
        setTotalLimitErrorMsg(box.getTotalLimitErrorMsg());
        setType(box.getType());
        this.priceLabel = GameData.formatPrice(getPrice().intValue());
    }

    public String getPriceLabel() {
        return this.priceLabel;
    }
}
