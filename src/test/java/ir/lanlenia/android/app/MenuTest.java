/*
 * Robolectric tests of the menu. Category images on the home screen start the product list or the
 * appetizer grid with a category number. Lists fill from the server, and two quick taps add two of
 * an item's first trim to the basket. The product screen falls back to its empty text for an empty
 * category, a wrong path or a stopped server. A last test binds ProductsAdapter directly to check
 * that a reused row updates its note.
 */
package ir.lanlenia.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import ir.lanlenia.android.app.common.AppContexts;
import ir.lanlenia.android.app.common.ProductsAdapter;
import ir.lanlenia.android.app.domain.apiModel.Item;
import ir.lanlenia.android.app.models.CartModel;
import ir.lanlenia.android.app.services.apiService.RetrofitFactory;
import ir.lanlenia.android.app.ui.AppetizersActivity;
import ir.lanlenia.android.app.ui.MainActivity;
import ir.lanlenia.android.app.ui.ProductsActivity;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MenuTest extends AppTestCase {

    @Test
    public void categoryListsItemsAndTwoTapsAddTwoOfFirstTrim() throws Exception {
        MainActivity home = start(MainActivity.class);
        // Only the extra is checked for the Italian pizza image (category 1); the American pizza
        // screen is the one followed.
        assertEquals(1, open(home, R.id.main_ItalyPizza, ProductsActivity.class).getIntExtra(AppContexts.EXTRA_CATEGORY_NO, 0));
        ProductsActivity products = follow(open(home, R.id.main_usaPizza, ProductsActivity.class));
        AbsListView list = loaded(products, R.id.lstProducts);
        assertEquals(3, list.getCount());
        assertEquals("پیتزا آمریکایی", ((TextView) products.findViewById(R.id.txtProductsHeader)).getText().toString());
        assertEquals("پیتزا مخصوص", ((TextView) list.getChildAt(0).findViewById(R.id.product_txtName)).getText().toString());
        tapTwice(list, 0);
        assertEquals("2", ((TextView) list.getChildAt(0).findViewById(R.id.product_Badge)).getText().toString());
        // Two taps give one basket line for trim 201 with quantity 2 and item number 4, and the
        // footer badge shows 2.
        assertBasket(products, "201", "4");
    }

    @Test
    public void appetizerGridListsItemsAndTwoTapsAddTwoOfFirstTrim() throws Exception {
        MainActivity home = start(MainActivity.class);
        // The drink image passes category 3; the dessert grid is the one followed.
        assertEquals(3, open(home, R.id.main_Drink, AppetizersActivity.class).getIntExtra(AppContexts.EXTRA_CATEGORY_NO, 0));
        AppetizersActivity appetizers = follow(open(home, R.id.main_Desert, AppetizersActivity.class));
        AbsListView grid = loaded(appetizers, R.id.dgvProducts);
        assertEquals(3, grid.getCount());
        assertEquals("دسر", ((TextView) appetizers.findViewById(R.id.txtAppitizerHeaderName)).getText().toString());
        assertEquals("بستنی وانیلی", ((TextView) grid.getChildAt(1).findViewById(R.id.appetizer_txtName)).getText().toString());
        tapTwice(grid, 1);
        assertBasket(appetizers, "402", "11");
    }

    @Test
    public void emptyMissingOrUnreachableCategoryShowsNothingFound() throws Exception {
        // Category 9 has no products: the empty text appears, no adapter is set and no error
        // message is shown.
        ProductsActivity empty = products(9);
        TextView text = empty.findViewById(R.id.emptyProduct);
        waitFor(() -> text.getText().toString().equals("محصولی یافت نشد."));
        assertNull(((ListView) empty.findViewById(R.id.lstProducts)).getAdapter());
        assertNull(lastMessage());

        // Replacing the path sends requests to a path the server does not serve, which ends in the
        // general error message.
        RetrofitFactory.BaseUrl = server.baseUrl().replace("/api/", "/none/");
        ProductsActivity notFound = products(1);
        waitFor(() -> notFound.getString(R.string.err_general).equals(lastMessage()));
        assertNull(((ListView) notFound.findViewById(R.id.lstProducts)).getAdapter());

        // With the server stopped, the no-connection message is shown and the empty text still
        // fills the screen.
        server.stop();
        ProductsActivity offline = products(1);
        waitFor(() -> "اتصال به اینترنت برقرار نیست.".equals(lastMessage()));
        assertEquals("محصولی یافت نشد.", ((TextView) offline.findViewById(R.id.emptyProduct)).getText().toString());
        assertNull(((ListView) offline.findViewById(R.id.lstProducts)).getAdapter());
    }

    @Test
    public void recycledRowShowsTheNoteOfItsNewItem() {
        // A has no note and B has one; each has one trim.
        Item[] items = new Gson().fromJson("[{\"item_name\":\"A\",\"trim\":[{\"item_trim_no\":\"1\",\"item_trim_price\":\"9\"}]},"
                + "{\"item_name\":\"B\",\"item_note\":\"N\",\"trim\":[{\"item_trim_no\":\"2\",\"item_trim_price\":\"9\"}]}]", Item[].class);
        Context context = RuntimeEnvironment.getApplication();
        ProductsAdapter adapter = new ProductsAdapter(context, R.layout.product_item, Arrays.asList(items));
        ListView list = new ListView(context);
        View row = adapter.getView(0, null, list);
        assertEquals(View.INVISIBLE, row.findViewById(R.id.product_txtDescription).getVisibility());
        // Passing row back as the convert view must return the same view, and binding B must make
        // its note visible again.
        assertSame(row, adapter.getView(1, row, list));
        assertEquals(View.VISIBLE, row.findViewById(R.id.product_txtDescription).getVisibility());
    }

    private static ProductsActivity products(int catNo) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductsActivity.class).putExtra(AppContexts.EXTRA_CATEGORY_NO, catNo);
        return Robolectric.buildActivity(ProductsActivity.class, intent).setup().get();
    }

    private static Intent open(MainActivity home, int image, Class<?> screen) {
        home.findViewById(image).performClick();
        Intent intent = nextStarted();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static AbsListView loaded(Activity screen, int id) throws Exception {
        final AbsListView list = screen.findViewById(id);
        // Waits until the list has both an adapter and drawn rows, since the tests read child
        // views straight away.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return list;
    }

    /** Taps twice before the first tap's flying image has loaded, then waits for both to fly. */
    private static void tapTwice(AbsListView list, int position) throws Exception {
        // Counts the root view's children first. Each tap adds a layer for its flying image, so
        // two more layers show that both taps animated, even though the second came before the
        // first image loaded.
        ViewGroup decor = (ViewGroup) list.getRootView();
        int layers = decor.getChildCount();
        for (int i = 0; i < 2; i++)
            assertTrue(list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position)));
        waitFor(() -> decor.getChildCount() == layers + 2);
    }

    private static void assertBasket(Activity screen, String trimNo, String itemNo) {
        // Lines are keyed by trim number. One line with quantity 2 and the given item number is
        // expected, and the footer badge shows 2.
        Map<String, CartModel> items = AppContexts.getBasketProvider().getItems();
        assertEquals(1, items.size());
        assertEquals(2, items.get(trimNo).getQuantity());
        assertEquals(itemNo, items.get(trimNo).getItemNo());
        assertEquals("2", ((TextView) screen.findViewById(R.id.footer_Badge)).getText().toString());
    }
}
