/*
 * Package-private callback that passes one SMLibrary to whatever implements it.
 */
package com.calvovio.smart.ui.fragments;

import com.calvovio.smart.data.model.SMLibrary;

interface OnListFragmentInteractionListenerLib {
    void onListFragmentInteractionLib(SMLibrary library);
}
