/*
 * Package-private callback that passes one SMReport to whatever implements it.
 */
package com.calvovio.smart.ui.fragments;

import com.calvovio.smart.data.model.SMReport;

interface OnListFragmentInteractionListener {
    void onListFragmentInteraction(SMReport report);
}
