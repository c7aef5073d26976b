/*
 * Static string helpers for null and empty checks, time-text trimming and word-limited truncation.
 */
package ir.lanlenia.android.app.common;

public class StringUtil {
    //Check Null

    static public boolean isNull(String Value){
        return Value == null;
    }

    //Check Empty

    static public boolean isEmpty(String Value){
        // A null value throws here. isNullOrEmpty is safe to call with null because its
        // short-circuit never reaches this method in that case.
        return Value.length() == 0;
    }

    //Check NullOrEmpty

    static public boolean isNullOrEmpty(String Value){
        return  isNull(Value) || isEmpty(Value);
    }

    //Format

    static public String formatTime(String Value){
        // Drops everything from the last ':' and turns each '-' into '/', so "12-34 10:20:30"
        // becomes "12/34 10:20". With no ':' present, substring throws.
        String formattedTime = Value.substring(0,Value.lastIndexOf(':'));
        formattedTime = formattedTime.replace('-','/');
        return formattedTime;
    }

    static public String subWord(String itemNote, int wordCount){
        String subedItemNote = "";
        try {
            // Splitting on single spaces makes a double space count as an empty word. "a b c" with
            // a count of 2 gives "a b ", always with a trailing space. A null note throws here and
            // the catch returns it unchanged, as null.
            String[] wordArray = itemNote.split(" ");
            int keptWords = wordCount > wordArray.length ? wordArray.length :wordCount;
            for (int w = 0 ; w < keptWords ; w++){
                subedItemNote += wordArray[w] + " ";
            }
        }
        catch (Exception ex){
            subedItemNote = itemNote;
        }
        return subedItemNote;
    }
}
