/*
 * Throws IllegalArgumentException with the message, and any given cause, when logicError is true;
 * otherwise does nothing.
 */
package ir.lanlenia.android.app.common;

public class Check {


    public static void check(boolean logicError, String message) {
        check(logicError, message, null);
    }

    public static void check(boolean logicError, String message, Throwable throwable) {
        if (logicError)
            throw new IllegalArgumentException(message, throwable);
    }


}
