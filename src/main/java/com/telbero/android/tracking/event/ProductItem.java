/*
 * Product line built from a map of values keyed by field name, used by the cart, item list and
 * order events.
 */
package com.telbero.android.tracking.event;

import java.util.Map;

public final class ProductItem {
    public String type;
    public String id;
    public String name;
    public Double priceNet;
    public Double priceGross;
    public String currency;
    public Double quantity;
    public String categoryId;
    public String categoryName;
    public String brand;

    private String couponCode;

    /**
     * Each field is read under its own key with a cast; a missing key gives null, while a value of
     * another type, such as an Integer under "quantity" or "priceNet", throws ClassCastException.
     */
    public ProductItem(Map<String, Object> map) {
        this.type = (String) map.get("type");
        this.name = (String) map.get("name");
        this.id = (String) map.get("id");
        this.priceNet = (Double) map.get("priceNet");
        this.priceGross = (Double) map.get("priceGross");
        this.quantity = (Double) map.get("quantity");
        this.categoryId = (String) map.get("categoryId");
        this.categoryName = (String) map.get("categoryName");
        this.currency = (String) map.get("currency");
        this.brand = (String) map.get("brand");
        this.couponCode = (String) map.get("couponCode");
    }
}
