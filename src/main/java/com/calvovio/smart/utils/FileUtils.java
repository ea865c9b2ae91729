/*
 * A new SMLibrary supplies from and to dates on construction; the current time is checked against
 * them with Calendar.before and after, and delete is called on the file field when either check is
 * true.
 */
package com.calvovio.smart.utils;

import com.calvovio.smart.data.model.SMLibrary;

import java.io.File;
import java.util.Calendar;

public class FileUtils {
    SMLibrary libraryDate = new SMLibrary();
    Calendar beforeTime;
    String fromDate, toDate;
    File file;
    public FileUtils(){
        beforeTime = Calendar.getInstance();
        fromDate = libraryDate.getFromDate();
        toDate = libraryDate.getToDate();
        if(beforeTime.before(fromDate)|| beforeTime.after(toDate)){
            file.delete();
        }
    }

}
