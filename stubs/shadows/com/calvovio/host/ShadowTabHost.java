// Robolectric shadow for android.widget.TabHost: Robolectric's own shadow keeps the tabs apart from
// the view and finds the tab widget only through the activity's window (null while the host is
// detached, as FormBuilder.finishedCreatingTabs has it); this one lets the framework's TabHost run
// as it does on a device.
package com.calvovio.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

@Implements(TabHost.class)
public class ShadowTabHost extends ShadowViewGroup {
}
