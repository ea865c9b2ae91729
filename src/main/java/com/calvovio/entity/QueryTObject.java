/*
 * Holds two counts, a total size and a data list size, both starting at zero.
 */
package com.calvovio.entity;

public class QueryTObject {
    public int totalSize;
    public int datalistSize;

    public QueryTObject(){

    }
}
