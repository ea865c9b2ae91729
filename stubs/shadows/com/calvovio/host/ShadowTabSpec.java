// Robolectric shadow for android.widget.TabHost.TabSpec, the partner of ShadowTabHost: Robolectric's
// own shadow builds a tab's content without the tab's tag; this one lets the framework's code run.
package com.calvovio.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

@Implements(TabHost.TabSpec.class)
public class ShadowTabSpec {
}
