/*
 * Serves as the base provider that DataObserver calls. Its defaults are an empty name list,
 * DATA_COMPLETE_CHANGE for every change, null data and false on destroy, so a subclass overrides
 * these to supply real data.
 */
package com.eltatro.app.data.observer;

import java.util.ArrayList;

public class DataProvider {

	public static class DataChangeStatus{
		public final static int DATA_COMPLETE_CHANGE = 100 ;
		public final static int DATA_NOT_CHANGE = 101 ;
		public final static int DATA_SIMILAR = 102 ;
	}
	
	public ArrayList<String> getListNameDataComponent(){
		return new ArrayList<String>() ;
	}
	
	public int changeDataComponent(String nameOfData, Object newValues){
		return DataChangeStatus.DATA_COMPLETE_CHANGE ;
	}
	
	public Object getDataByNameOfComponent(String nameOfComponent){
		return null ;
	}
	
	public Boolean destroyDataByNameOfComponent(String nameOfComponent){
		return false ;
	}
	
	protected Boolean checkNewValue(Object oldValue, Object newValue){
		// Compares references, so two equal but distinct objects count as new.
		return (oldValue == newValue) ? false : true ;
	}
}
