/*
 * Keeps an ordered list of menu entries, each pairing a title, numeric id, optional icon and
 * visibility flag with a callback. Callers add items, and checkAction later looks up a chosen id
 * and runs that item's callback.
 */
package com.calvovio.ui.menu;

import java.util.ArrayList;

public class MenuObject {
	
	public static class MenuObjectItem{
		private int menuIcon;
		private String menuTitle;
		private int menuID;
		private MenuObjectItemDelegate action;
		private boolean isVisible;
		
		public MenuObjectItem(String menuTitleEx,MenuObjectItemDelegate actionEx,int menuIdEx)
		{
			menuTitle=menuTitleEx;
			action=actionEx;
			menuID=menuIdEx;

		}
		public void setMenuObjectItemDelegate(MenuObjectItemDelegate actionEx)
		{
			action=actionEx;
		}
		public MenuObjectItemDelegate getAction()
		{
			return action;
		}
		public int getMenuID()
		{
			return menuID;
		}
		public String getMenuTitle()
		{
			return menuTitle;
		}
		public int getMenuIcon()
		{
			return menuIcon;
		}
		public boolean isVisible() {
			return isVisible;
		}
		public void setVisible(boolean visible) {
			this.isVisible = visible;
		}

		public void setMenuIcon(int menuIcon) {
			this.menuIcon = menuIcon;
		}
	}
	/**
	 * checkAction calls this with the item that matched, so one delegate can serve several items.
	 */
	public interface MenuObjectItemDelegate {
		
		void chooseMenu(MenuObjectItem menuItem);
	}
		
	public ArrayList<MenuObjectItem> menuList=new ArrayList<MenuObjectItem>();
	
	public MenuObject()
	{		
	}
	public void addMenuItem(MenuObjectItem menuItem)
	{
		menuList.add( menuItem ); 
		
	}
	/**
	 * Scans in insertion order and runs only the first item whose id matches, then returns true.
	 * With duplicate ids, later items are never reached; an unknown id returns false without
	 * calling anything.
	 */
	public  boolean checkAction(int menuID)
	{
		for(int indexI=0;indexI<menuList.size();indexI++)
		{
			MenuObjectItem menuItem=menuList.get(indexI);
			if(menuItem.getMenuID()==menuID)
			{
				menuItem.getAction().chooseMenu(menuItem);
				return true;
			}
		}
		return false;
	}

	public void clear()
	{
		menuList.clear();
	}
}
