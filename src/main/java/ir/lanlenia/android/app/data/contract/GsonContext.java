/*
 * Reads and writes one JSON file per instance through a Gson that writes null fields instead of
 * omitting them. load and write open the constructor's path exactly as given, while makeFileName
 * builds paths inside the app's private files directory.
 */
package ir.lanlenia.android.app.data.contract;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import ir.lanlenia.android.app.common.AppContexts;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.Type;

public class GsonContext {
    public static String Products = "Products";
    public static String Ingredients = "Ingredients";

    private String fileName;
    private Gson gson;

    public GsonContext(String fileName) {
        this.fileName = fileName;
        this.gson = new GsonBuilder().serializeNulls().create();
    }

    /**
     * T is erased at run time, so the caller passes the type to read, such as a TypeToken's type.
     */
    public <T> T load(Type type) throws IOException {
        // A missing file makes FileInputStream throw, and the finally block closes the reader even
        // when parsing fails.
        InputStreamReader reader = new InputStreamReader(new FileInputStream(fileName), "UTF-8");
        try {
            return gson.fromJson(reader, type);
        } finally {
            reader.close();
        }
    }

    public <T> void write(T data) throws IOException {
        // FileOutputStream truncates the file, so each write replaces the whole previous content.
        Writer writer = new OutputStreamWriter(new FileOutputStream(fileName), "UTF-8");
        try {
            gson.toJson(data, writer);
        } finally {
            writer.close();
        }
    }

    public static String getFileName(String fileName) {
        return makeFileName(fileName);
    }

    protected static String makeFileName(String fileName) {
        // For example, "Products" becomes the files directory path followed by "/Products".
        return AppContexts.getAppContext().getFilesDir() + "/" + fileName;
    }
}
