/*
 * Callbacks for a projects screen: choosing a project by ProjectInfo, sync, logout, exit, pending
 * sync, URL setup, and starting or stopping impersonation.
 */
package com.calvovio.ui.screen;

import com.calvovio.entity.ProjectInfo;

public interface ProjectsMenuScreenDelegate {
	
	void chooseProjectName(ProjectInfo projectInfo);
	
	void syncHandler();
	
	void logoutHandler();
	
	void exitHandler();
	
	void pendingSyncHandler();
	
	void setUrlHandler();
	
	void impersonateUserHandler();
	
	void stopImpersonateUserHandler();
}
