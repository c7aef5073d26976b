/*
 * Drives two app flows against the test server that AppTestCase provides. The first taps through
 * Support into the complaint form, checks that an empty text is rejected on the form itself, and
 * then checks what the server received. The second runs the product and ingredient synchronizers
 * together and counts their callbacks. It then reads the JSON files they wrote, both raw and
 * through GsonContext. Finally it stops the server and checks that a failed product sync reports
 * ResultType.Exception and leaves the earlier file in place.
 */
package ir.lanlenia.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import ir.lanlenia.android.app.data.contract.GsonContext;
import ir.lanlenia.android.app.domain.apiModel.Item;
import ir.lanlenia.android.app.domain.apiModel.ResultType;
import ir.lanlenia.android.app.services.apiService.RetrofitFactory;
import ir.lanlenia.android.app.sync.IngredientSynchronizer;
import ir.lanlenia.android.app.sync.ProductSynchronizer;
import ir.lanlenia.android.app.ui.MainActivity;
import ir.lanlenia.android.app.ui.SendComplaintActivity;
import ir.lanlenia.android.app.ui.SupportCenterActivity;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

public class SupportAndSyncTest extends AppTestCase {

    @Test
    public void supportTopicOpensComplaintFormThatSendsComplaint() throws Exception {
        start(MainActivity.class).findViewById(R.id.main_Support).performClick();
        SupportCenterActivity support = follow(nextStarted());
        ListView topics = support.findViewById(R.id.lstComplaints);
        // Rows exist as child views only after the list has been filled and laid out, so
        // getChildAt(1) would fail before this point.
        waitFor(() -> topics.getChildCount() > 0);
        // getCount is the adapter's count of 5 topics, which is not necessarily the number of
        // child views currently on screen.
        assertEquals(5, topics.getCount());
        assertEquals("کیفیت غذا", ((TextView) topics.getChildAt(1).findViewById(R.id.txtComplimentItem)).getText().toString());
        // Clicks the second topic with its row view and id, as a tap would, which starts the
        // complaint form for that title.
        topics.performItemClick(topics.getChildAt(1), 1, topics.getItemIdAtPosition(1));
        Intent form = nextStarted();
        assertEquals(SendComplaintActivity.class.getName(), form.getComponent().getClassName());
        SendComplaintActivity complaint = follow(form);
        assertEquals("کیفیت غذا", ((TextView) complaint.findViewById(R.id.complainTitle)).getText().toString());

        EditText text = complaint.findViewById(R.id.complainText);
        // The first send has an empty text, so only the required-field error should appear and the
        // form must stay open.
        complaint.findViewById(R.id.btnSendCompliant).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(complaint.getString(R.string.error_field_required), text.getError().toString());
        assertFalse(complaint.isFinishing());

        text.setText("پیتزا سرد رسید");
        complaint.findViewById(R.id.btnSendCompliant).performClick();
        // Finishing is the sign that the send completed, and only then is the server's complaint
        // list checked.
        waitFor(complaint::isFinishing);
        assertEquals(1, server.complaints().size());
        JsonObject sent = server.complaints().get(0);
        assertEquals("کیفیت غذا", sent.get("title").getAsString());
        assertEquals("پیتزا سرد رسید", sent.get("text").getAsString());
        assertEquals(complaint.getString(R.string.msg_success_operation), lastMessage());
    }

    @Test
    public void productAndIngredientSyncsWriteTheirOwnFilesAndReportFailure() throws Exception {
        AtomicInteger done = new AtomicInteger();
        // Both synchronizers report through the same counter, so waiting for 2 means each one has
        // called back, in whatever order they finish.
        new ProductSynchronizer(RetrofitFactory.Factory()).run((call, result) -> done.incrementAndGet());
        new IngredientSynchronizer(RetrofitFactory.Factory()).run((call, result) -> done.incrementAndGet());
        waitFor(() -> done.get() == 2);
        JsonArray products = read(GsonContext.Products);
        JsonArray ingredients = read(GsonContext.Ingredients);
        assertEquals(12, products.size());
        assertEquals("پیتزا مارگاریتا", products.get(0).getAsJsonObject().get("item_name").getAsString());
        assertTrue(ingredients.size() > 0);
        assertEquals("32", ingredients.get(0).getAsJsonObject().get("ingredient_no").getAsString());
        // The product file's entries have no ingredient_no, which shows that the two synchronizers
        // did not write into each other's file.
        assertFalse(products.get(0).getAsJsonObject().has("ingredient_no"));
        List<Item> items = new GsonContext(GsonContext.getFileName(GsonContext.Products)).load(new TypeToken<List<Item>>() {}.getType());
        // Reading the same file through GsonContext must give Item objects whose nested trim list
        // is filled.
        assertEquals("101", items.get(0).getTrim().get(0).getItemTrimNo());

        // With the server stopped, the next product sync cannot reach it and must report the
        // failure through its callback.
        server.stop();
        AtomicReference<ResultType> failed = new AtomicReference<>();
        new ProductSynchronizer(RetrofitFactory.Factory()).run((call, result) -> failed.set(result.getResultType()));
        waitFor(() -> failed.get() != null);
        assertEquals(ResultType.Exception, failed.get());
        // Still 12 entries: the failed sync did not overwrite or empty the file written by the
        // first run.
        assertEquals(12, read(GsonContext.Products).size());
    }

    /**
     * Parses the whole file as UTF-8 JSON; getAsJsonArray throws if the top-level value is not an
     * array.
     */
    private static JsonArray read(String name) throws Exception {
        try (Reader reader = new InputStreamReader(new FileInputStream(GsonContext.getFileName(name)), "UTF-8")) {
            return new JsonParser().parse(reader).getAsJsonArray();
        }
    }
}
