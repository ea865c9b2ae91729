/*
 * Plain holder for an item name with two counts.
 */
package com.calvovio.smart.data.model;

public class SMCategoryMaster {
    public String itemName;
    public int coCount;
    public int agCount;
}
