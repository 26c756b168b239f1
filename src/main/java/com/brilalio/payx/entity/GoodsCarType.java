/*
 * Read-only holder of a delivery car type. All five values, id included, are strings with getters
 * only, so weight and bulk are text rather than numbers.
 */
package com.brilalio.payx.entity;

/** A delivery car type. */
public class GoodsCarType {
    private String id;
    private String type;
    private String weight;
    private String bulk;
    private String img;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getWeight() {
        return weight;
    }

    public String getBulk() {
        return bulk;
    }

    public String getImg() {
        return img;
    }
}
