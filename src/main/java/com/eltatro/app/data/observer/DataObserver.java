/*
 * Keeps a list of listeners for each data component name that the provider reports, and calls
 * those listeners when the provider accepts a change made through changeDataComponent. The name
 * list is read once, in init, during construction. Only those names can register, remove or be
 * notified; other names make the public methods return false or are skipped. changeDataComponent
 * reads the old value from the provider before asking it to apply the new one, and it notifies
 * listeners only when the provider answers DATA_COMPLETE_CHANGE.
 */
package com.eltatro.app.data.observer;

import java.util.ArrayList;
import java.util.HashMap;

public class DataObserver {
	private String nameLog ;
	private Boolean isDebug ;
	private DataProvider provider ;
	private static final String DEBUG_TAG = "DataObserver" ;
	/**
	 * Maps each component name to its listeners. init gives every name in listNameOfData its own
	 * empty list, so get() on a name that passed checkNameComponent never returns null.
	 */
	private HashMap<String, ArrayList<DataListener>> dataListenerList ;
	private ArrayList<String> listNameOfData ;
	/**
	 * Receives the component name, the value the provider held before the change, and the value
	 * that was passed in.
	 */
	public static interface DataListener{
		public void dataChange(String nameOfComponent, Object oldValue, Object newValue) ;
	}
	
	public DataObserver(DataProvider providerEx, Boolean isDebugEx, String nameLogEx){	
		provider = providerEx ;
		isDebug = isDebugEx ;
		nameLog = nameLogEx ;
		if(provider == null && isDebug){
		}
		init() ;
	}
	
	/**
	 * Runs from the constructor, so provider must already be non-null here. A name listed twice
	 * ends up with a single empty list, because the second put replaces the first.
	 */
	protected void init(){
		listNameOfData = provider.getListNameDataComponent() ;
		dataListenerList = new HashMap<String, ArrayList<DataListener>>() ;	
		//initial data for each component
		ArrayList<DataListener> dataListenerForComponent ;
		String nameOfComponent ;
		for(int index  = 0 ; index < listNameOfData.size(); index++){
			nameOfComponent = listNameOfData.get(index) ;
			dataListenerForComponent = new ArrayList<DataListener>() ;
			dataListenerList.put(nameOfComponent, dataListenerForComponent) ;
		}
	}

	
	//private function
		
	private Boolean checkNameComponent(String nameOfComponent){
		Boolean isData = false ;
		// This is a linear scan using equals. A null name gives false, because String.equals(null)
		// is false.
		for(int index = 0 ; index < this.listNameOfData.size() ; index++){
			String nameInList = this.listNameOfData.get(index) ;
			if(nameInList.equals(nameOfComponent)){
				isData = true ;
				break ;
			}
		}
		return isData ;	
	}
	
	private int indexOfListener(DataListener listener, ArrayList<DataListener> listenerList){
		
		if((listenerList == null) || (listenerList.size() < 1)){
			return -1 ;
		}
				
		DataListener  itemListener ;
		for(int index = 0 ; index < listenerList.size() ; index++){
			itemListener= listenerList.get(index) ;
			// Listeners are matched by identity (==), not by equals, so two distinct listener
			// objects count as separate entries even when they are equal.
			if(itemListener == listener){
				return index ;
			}
		}
		
		return -1 ;
	}
	
	private void notifyDataChange(String nameOfData , Object oldValue, Object newValue){
		Boolean isInListName ;
		isInListName = this.checkNameComponent(nameOfData) ;
		if(isInListName){
			ArrayList<DataListener> listenerForComponent = this.dataListenerList.get(nameOfData) ;
			DataListener listener ;
			// Listeners are called synchronously, in registration order, on the thread that called
			// changeDataComponent.
			for(int index = 0 ; index < listenerForComponent.size() ; index++){
				listener = listenerForComponent.get(index) ;
				listener.dataChange(nameOfData ,oldValue,newValue ) ;
			}
		}
	}
		
	//public function
	
	public Boolean  registerListener(String nameOfData , DataListener listener){
		// Returns true for any known name, even when the listener was already registered and
		// nothing was added. It returns false only for an unknown name.
		Boolean isInListName ;
		Boolean returnValue = false;
		isInListName = checkNameComponent(nameOfData)  ;
		if(isInListName){
			ArrayList<DataListener> listenerForComponent = this.dataListenerList.get(nameOfData) ;
			int listenerIndex ;
			listenerIndex = this.indexOfListener( listener,  listenerForComponent);
			// add the listener only if it is not registered yet
			if(listenerIndex ==  -1){
				listenerForComponent.add(listener)  ;
			}
			
			returnValue = true ;			
		}
		return returnValue ;
	}
	
	public Boolean removeListener(String nameOfData, DataListener listener){
		Boolean isInListName ;
		Boolean returnValue = false;
		// Returns false for an unknown name or for a listener not found by identity. Because
		// registerListener never adds duplicates, at most one entry is removed.
		isInListName = this.checkNameComponent(nameOfData)  ;
		if(isInListName){
			ArrayList<DataListener> listenerForComponent = this.dataListenerList.get(nameOfData) ;
			int listenerIndex ;
			listenerIndex = this.indexOfListener(listener, listenerForComponent); 

			if(listenerIndex == -1){
				return false ;
			}else{
				listenerForComponent.remove(listenerIndex) ;
			}			
			returnValue = true ;			
		}
		return returnValue ;
	}
	
	public Boolean changeDataComponent(String nameOfData, Object newValue){
		Boolean success = false ;
		int changeStatus ;
		Object  oldValue ;
		// The old value must be read before the provider applies newValue; otherwise listeners
		// would get the new value as oldValue. Unknown names still reach the provider, and
		// notifyDataChange then skips them.
		oldValue = provider.getDataByNameOfComponent(nameOfData) ;
		changeStatus = provider.changeDataComponent(nameOfData, newValue) ;

		// Only DATA_COMPLETE_CHANGE notifies listeners and returns true. DATA_NOT_CHANGE,
		// DATA_SIMILAR and any other status return false.
		switch (changeStatus) {
		case DataProvider.DataChangeStatus.DATA_COMPLETE_CHANGE:
			notifyDataChange(nameOfData, oldValue, newValue) ;
			success = true ;
			break;			
		case DataProvider.DataChangeStatus.DATA_NOT_CHANGE:
			success = false ;
			break ;
		case DataProvider.DataChangeStatus.DATA_SIMILAR:
			success = false ;
			break ;
		default:
			break;
		}		
		return success ;
	}
	
	/**
	 * Forwards the call to the provider only; listeners are not told and stay registered.
	 */
	public Boolean destroyDataForComponent(String nameOfData){
		return provider.destroyDataByNameOfComponent(nameOfData) ;
	}
}
