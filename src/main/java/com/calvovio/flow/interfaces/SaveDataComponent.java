/*
 * Extends FlowComponent with accessors for a container value and a data list output id.
 */
package com.calvovio.flow.interfaces;

public interface SaveDataComponent extends FlowComponent {

    public String getContainerValue();

    public String getDataListIDOutput();


}
