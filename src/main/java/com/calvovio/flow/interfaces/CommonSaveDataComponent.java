/*
 * Declares a contract exposing extra tag parameters and a page number.
 */
package com.calvovio.flow.interfaces;

import java.util.ArrayList;

public interface CommonSaveDataComponent {

    public ArrayList<String> getExtraTagParam();

    public int getPageNumber();
}
