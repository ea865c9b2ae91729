/*
 * Lists the stored Realm projects sorted by name in a pull-to-refresh view with a footer image
 * scaled to fit, and installs a one-item Sync menu on the main activity. A pull reads the first
 * SyncStatus row and the SwipeLockInMinutes setting, then asks the delegate for either a full sync
 * or a lighter refresh. build must run before initMenu and before stopRefreshAnimation, because it
 * creates the list view that stopRefreshAnimation uses.
 */
package com.calvovio.ui.screen;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import co.moonmonkeylabs.realmrecyclerview.RealmRecyclerView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.calvovio.R;
import com.calvovio.data.AppData;
import com.calvovio.entity.SettingsDetail;
import com.calvovio.project.ProjectsRecyclerViewAdapter;
import com.calvovio.sync.models.Project;
import com.calvovio.sync.models.SyncStatus;
import com.calvovio.sync.models.SyncStatusType;
import com.calvovio.ui.menu.MenuObject;
import com.calvovio.ui.menu.MenuObject.MenuObjectItem;
import com.calvovio.ui.menu.MenuObject.MenuObjectItemDelegate;
import com.calvovio.ui.style.StyleInitializer;
import com.calvovio.util.Utils;
import com.calvovio.webservice.data.projectlist.ProjectDetail;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.Calendar;
import java.util.Date;

public class ProjectsMenuScreen extends RelativeLayout {

	private Context mContext;
	private ProjectsMenuScreenDelegate delegate;
	private StyleInitializer styles;
	Realm mRealm;
	/**
	 * This id ties the Sync menu item to syncClickListener when MenuObject.checkAction is called
	 * with it.
	 */
	public final static int MENU_SYNC = 101;

	private MenuObject menuObject;
	private RealmRecyclerView realmRecyclerView;

	public interface ProjectsMenuScreenDelegate {
		void chooseProjectName(ProjectDetail projectDetail);

		void syncHandler();

		void syncRefreshHandler();

		void logoutHandler();

		void exitHandler();

		void pendingSyncHandler();

		void setUrlHandler();

		void logout();

		void impersonateUserHandler();

		void stopImpersonateUserHandler();

		void inboxMessageHandler();
	}

	/**
	 * Forwards a Sync menu choice to the delegate's syncHandler; with no delegate, the choice does
	 * nothing.
	 */
	private MenuObjectItemDelegate syncClickListener = new MenuObjectItemDelegate() {

		@Override
		public void chooseMenu(MenuObjectItem menuItem) {

			if (delegate != null) {
				delegate.syncHandler();
			}
		}
	};

	public ProjectsMenuScreen(Context context, ProjectsMenuScreenDelegate delegate, Realm localRealm) {
		super(context);

		mContext = context;
		this.delegate = delegate;
		mRealm = localRealm;
		build();
		initMenu();
	}

	private void build() {
		styles = StyleInitializer.getInstance(mContext);

		initValues();
		// The BackgroundColor style string is trimmed before Color.parseColor, which does not
		// accept surrounding spaces.
		setBackgroundColor(Color.parseColor(styles.getStyles().get("BackgroundColor").trim()));

	}

	private void initMenu() {

		menuObject = new MenuObject();
		MenuObjectItem syncMenu;
		syncMenu = new MenuObjectItem(mContext.getResources().getString(R.string.menu_sync), syncClickListener, MENU_SYNC);
		menuObject.addMenuItem(syncMenu);

		setMenuForActivity();

	}

	public void setMenuForActivity() {
		setMenuForActivity(false);
	}

	/**
	 * Passing true rebuilds menuObject from scratch before handing it to the activity, so the menu
	 * again holds only the Sync item.
	 */
	public void setMenuForActivity(boolean redrawMenu) {
		if (redrawMenu) {
			initMenu();
		}

		AppData.getInstance().mainActivity.setMenu(menuObject);
	}

	@SuppressWarnings("deprecation")
	private void initValues() {

		// RealmResults from mRealm are live, so the adapter sees later project changes while that
		// Realm stays open.
		RealmResults<Project> projects = mRealm.where(Project.class).findAll()
				.sort("Name");

		ProjectsRecyclerViewAdapter projectsRecyclerViewAdapter = new ProjectsRecyclerViewAdapter(
				AppData.getInstance().mainActivity, projects, true, false,
				"TimeStamp");

		LayoutInflater inflater = LayoutInflater.from(mContext);
		RelativeLayout projectList = (RelativeLayout) inflater.inflate(R.layout.project_list, null);

		realmRecyclerView = projectList.findViewById(R.id.projects_recycler_view);
		RelativeLayout footer = projectList.findViewById(R.id.footer);
		SpinKitView view = footer.findViewById(R.id.sync_status_indicator);

		realmRecyclerView.setAdapter(projectsRecyclerViewAdapter);
		realmRecyclerView.setOnRefreshListener(new RealmRecyclerView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				Log.d("REFRESH", "refreshed ...");

				Realm realm = null;

				try {

					// This callback opens its own default Realm, separate from mRealm, and closes
					// it in finally.
					realm = Realm.getDefaultInstance();

					SyncStatus syncStatus = realm.where(SyncStatus.class).findFirst();


					// The lock window is in minutes and defaults to "5". For example, a last sync
					// event at 10:00 gives a cutoff of 10:05.
					String swipeLockInMinutes = SettingsDetail.getSettingFlagValue("SwipeLockInMinutes", "5");

					Date lastRefreshDate = syncStatus.getEventTime();
					Calendar cal1 = Calendar.getInstance();
					Calendar cal2 = Calendar.getInstance();
					cal2.setTime(lastRefreshDate);
					cal2.add(Calendar.MINUTE, Integer.parseInt(swipeLockInMinutes));

					Log.d("REFRESH", syncStatus.getStatus() + " | " + "Date :" + cal1.getTime() + " | " + cal2.getTime() + " ==> " + cal1.getTime().after(cal2.getTime()));
					// After a completed sync, a pull past the cutoff starts a full sync and a pull
					// within it only a refresh. With a 10:05 cutoff, a pull at 10:07 calls
					// syncHandler and one at 10:03 calls syncRefreshHandler. Any status other than
					// InProgress or ProcessingData starts a full sync; during those two, nothing
					// is called.
					if (delegate != null && syncStatus != null && syncStatus.getStatus().equals(SyncStatusType.Complete)) {
						if (cal1.getTime().after(cal2.getTime())) {
							delegate.syncHandler();
						} else {
							delegate.syncRefreshHandler();
						}
					} else if (delegate != null && syncStatus != null && !syncStatus.getStatus().equals(SyncStatusType.InProgress)
							&& !syncStatus.getStatus().equals(SyncStatusType.ProcessingData)) {
						delegate.syncHandler();
					}

				} catch (Exception e) {
					// The spinner is stopped on any exception; on the normal paths this callback
					// does not stop it.
					e.printStackTrace();
					stopRefreshAnimation();
				} finally {
					if (realm != null && !realm.isClosed()) {
						realm.close();
					}
				}

			}
		});
		/*
		Scale the footer image down to the screen width when it is wider, keeping its aspect ratio.
		 */


		RelativeLayout footerImageHolder = footer.findViewById(R.id.footer_image);
		Drawable footerImage = Utils.getFooterImage(getContext());
		footerImageHolder.setBackground(footerImage);



		float scaleImage = 1;
		float screenWidth = Utils.GetScreenSize(mContext).x;
		float theHeightOfTheImageToBeUsed =  footerImage.getIntrinsicHeight();
		float theWidthOfTheImageToBeUsed =  footerImage.getIntrinsicWidth();

		// The image only shrinks. A 1440x200 image on a 1080-wide screen gives a scale of 0.75 and
		// a 1080x150 holder; narrower images keep their intrinsic size.
		if( footerImage.getIntrinsicWidth() > screenWidth) {
			scaleImage = screenWidth / footerImage.getIntrinsicWidth();
			theWidthOfTheImageToBeUsed = screenWidth;
			theHeightOfTheImageToBeUsed = footerImage.getIntrinsicHeight() * scaleImage;
		}

		// The float sizes are truncated to ints, and the holder is pinned to the bottom center of
		// the inflated layout.
		RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams((int)theWidthOfTheImageToBeUsed, (int)theHeightOfTheImageToBeUsed);
		imageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		imageLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		footerImageHolder.setLayoutParams(imageLayoutParams);

		addView(projectList);
	}

	/**
	 * Usable only after the constructor, since realmRecyclerView is assigned in initValues.
	 */
	public void stopRefreshAnimation() {

		realmRecyclerView.setRefreshing(false);
	}

}
