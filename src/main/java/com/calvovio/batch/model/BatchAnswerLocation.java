/*
 * Stores the AnswerLocation coordinates as strings and parses the element's update time into a
 * Date for later display.
 */
package com.calvovio.batch.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BatchAnswerLocation {
    private String latitude;
    private String longitude;
    private Date updateDateTime;

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setUpdateDateTime(String updateDateTime) {
        try {
            // A null input leaves the date unchanged, which is null on a new object. The text must
            // follow month-day-two-digit-year then hour:minute in the default time zone; a parse
            // failure is printed and the field is left as it was.
            if (updateDateTime != null) {
                this.updateDateTime = new SimpleDateFormat("MM-dd-yy HH:mm").parse(updateDateTime);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public Date getUpdateDateTime() {
        return updateDateTime;
    }
}
