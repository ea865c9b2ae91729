/*
 * Declares accessors for a component's value, container name, page number and question id.
 */
package com.calvovio.flow.interfaces;

public interface FlowComponent {
    public String getValue();

    public String getContainerName();

    public int getPageNumber();

    public String getQuestionId();
}
