/*
 * Turns Unix seconds into a Date; 60 becomes 60,000 milliseconds.
 */
package ir.lanlenia.android.app.common;

import java.util.Date;

public class DateExtension {


    public static Date getDate(long unixBaseTime) {
        return new Date(unixBaseTime * 1000);
    }


}
