package com.calvovio.ui.menu;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * The bar of menu buttons a form shows at its foot.
 */
public class MainMenu extends LinearLayout {

    public MainMenu(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public void clear() {
        removeAllViews();
    }
}
