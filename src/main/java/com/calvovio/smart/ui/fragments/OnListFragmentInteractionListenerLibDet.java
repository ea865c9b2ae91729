/*
 * Package-private callback passing one SMLibrary, through a method named apart from the Lib
 * variant.
 */
package com.calvovio.smart.ui.fragments;

import com.calvovio.smart.data.model.SMLibrary;

interface OnListFragmentInteractionListenerLibDet {
    void onListFragmentInteractionLibDet(SMLibrary library);
}
