/*
 * Coupon built from a map's "code" and "amount" entries; a missing key gives null, and a value of
 * another type throws ClassCastException.
 */
package com.telbero.android.tracking.event;

import java.util.Map;

public final class CouponItem {
    public String code;

    private Double amount;

    public CouponItem(Map<String, Object> map) {
        this.code = (String) map.get("code");
        this.amount = (Double) map.get("amount");
    }
}
