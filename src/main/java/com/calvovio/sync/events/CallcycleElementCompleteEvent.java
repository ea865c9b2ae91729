/*
 * Mutable holder for six values about one call-cycle element: project id, component id and type,
 * data list id and name, and a store code. There is no constructor and no validation, so any
 * string left unset reads as null and either int reads as 0.
 */
package com.calvovio.sync.events;

public class CallcycleElementCompleteEvent {
	private int ProjectId;
	private String ComponentId;
	private String ComponentType;
	private int DatalistId;
	private String StoreCode;
	private  String DatalistName;

	public int getProjectId() {
		return ProjectId;
	}

	public void setProjectId(int projectId) {
		ProjectId = projectId;
	}

	public String getComponentId() {
		return ComponentId;
	}

	public void setComponentId(String componentId) {
		this.ComponentId = componentId;
	}

	public String getComponentType() {
		return ComponentType;
	}

	public void setComponentType(String componentType) {
		this.ComponentType = componentType;
	}

	public int getDatalistId() {
		return DatalistId;
	}

	public void setDatalistId(int datalistId) {
		this.DatalistId = datalistId;
	}

	public String getStoreCode() {
		return StoreCode;
	}

	public void setStoreCode(String storeCode) {
		this.StoreCode = storeCode;
	}

	public String getDatalistName() {
		return DatalistName;
	}

	public void setDatalistName(String datalistName) {
		this.DatalistName = datalistName;
	}
}
