/*
 * Holds one report row as plain fields filled through setters; only id, name, title and path have
 * getters, and the report list reads title and path to label each row and to test whether the
 * report's file is on disk.
 */
package com.calvovio.smart.data.model;

/**
 * A report of REPORT_<projectId>. path is the local file of its downloaded HTML.
 */
public class SMReport {

    private String id;
    private String name;
    private String type;
    private String titleOrder;
    private String title;
    /**
     * Set here but with no getter, like the other fields from type to val, so nothing in this
     * class reads them back.
     */
    private String filterName;
    private String parameterOrder;
    private String parameter;
    private String sr;
    private String attr;
    private String val;
    /**
     * May stay null; the report list treats a null path like a missing file and marks the row red
     * without touching the disk.
     */
    private String path;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getPath() {
        return path;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTitleOrder(String titleOrder) {
        this.titleOrder = titleOrder;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    public void setParameterOrder(String parameterOrder) {
        this.parameterOrder = parameterOrder;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }

    public void setSr(String sr) {
        this.sr = sr;
    }

    public void setAttr(String attr) {
        this.attr = attr;
    }

    public void setVal(String val) {
        this.val = val;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
