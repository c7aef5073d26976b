/*
 * Robolectric tests drive the custom pizza builder through its swipe selector and its arc of
 * ingredient items. They check the step titles, the help and detail screens, the slot rules, the
 * confirm step's checks, saving a named pizza into the basket, and adding a past custom pizza
 * again from the my pizzas screen. Every helper that reads the arc or the pager uses the builder
 * field, so openBuilder must run first. Slots are read from the flat array
 * AppContexts.getCustomPizzaChildren(). The assertions show its layout: index 0 is dough, 1 sauce,
 * 2 cheese, 3 to 6 the four meat slots, and 7 to 12 the six slots of step 4.
 */
package ir.lanlenia.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import ir.lanlenia.android.app.common.AppContexts;
import ir.lanlenia.android.app.domain.apiModel.AddressParameter;
import ir.lanlenia.android.app.domain.apiModel.IngredientResult;
import ir.lanlenia.android.app.domain.apiModel.LoginResult;
import ir.lanlenia.android.app.models.CartModel;
import ir.lanlenia.android.app.models.MyPizzaCartModel;
import ir.lanlenia.android.app.models.OrderModel;
import ir.lanlenia.android.app.services.BasketProvider;
import ir.lanlenia.android.app.services.apiService.OrderService;
import ir.lanlenia.android.app.services.apiService.RetrofitFactory;
import ir.lanlenia.android.app.services.apiService.UserService;
import ir.lanlenia.android.app.ui.BasketActivity;
import ir.lanlenia.android.app.ui.CustomPizzaHelpActivity;
import ir.lanlenia.android.app.ui.IngredientDetailActivity;
import ir.lanlenia.android.app.ui.IngredientListActivity;
import ir.lanlenia.android.app.ui.MyPizzaActivity;
import ir.lanlenia.android.app.ui.SelectIngredientActivity;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The custom pizza builder, its help and detail screens, saving into the basket, my pizzas. */
public class CustomPizzaTest extends AppTestCase {
    /**
     * Set only by openBuilder. The arc, pager, tap, marked and title helpers all read it.
     */
    private SelectIngredientActivity builder;

    /**
     * Waits until the arc has children, because tap and marked index into them and would find
     * nothing right after start.
     */
    private void openBuilder() throws Exception {
        builder = start(SelectIngredientActivity.class);
        waitFor(() -> arc().getChildCount() > 0);
    }

    private ViewGroup arc() {
        return (ViewGroup) builder.findViewById(R.id.arc_layout);
    }

    /**
     * Finds the ViewPager among the SwipeSelector's children by type rather than by id, and fails
     * the test when there is none.
     */
    private ViewPager pager() {
        ViewGroup selector = (ViewGroup) builder.findViewById(R.id.swipeSelector);
        for (int i = 0; i < selector.getChildCount(); i++)
            if (selector.getChildAt(i) instanceof ViewPager) return (ViewPager) selector.getChildAt(i);
        throw new AssertionError("no ViewPager in the SwipeSelector");
    }

    /** The title of the step at index, as its page shows it. */
    private String title(int index) {
        // Builds the page for index through the adapter, then destroys it at once, so reading a
        // title leaves no extra page behind. The title is the page's first child.
        ViewGroup page = (ViewGroup) pager().getAdapter().instantiateItem(pager(), index);
        pager().getAdapter().destroyItem(pager(), index, page);
        return text(page.getChildAt(0));
    }

    private void step(int index) {
        pager().setCurrentItem(index);
        // Idling the main looper runs the work queued by the page change, so the arc shows the new
        // step's items before the next tap.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tap(int... items) {
        // Taps run in the given order, so tap(0, 1) picks item 0 and then item 1 within the
        // current step.
        for (int i : items) arc().getChildAt(i).findViewById(R.id.mypizza_item_image).performClick();
    }

    private boolean marked(int item) {
        // An item counts as picked when its remove marker is visible.
        return arc().getChildAt(item).findViewById(R.id.child_remove).getVisibility() == View.VISIBLE;
    }

    /** Ingredient numbers in slots from..to-1, "-" for an empty slot. */
    private static String slots(int from, int to) {
        StringBuilder s = new StringBuilder();
        // Example: with dough 101 and sauce 111 picked and no cheese, slots(0, 3) gives "101 111
        // -" once the trailing space is trimmed.
        for (IngredientResult.Child c : Arrays.copyOfRange(AppContexts.getCustomPizzaChildren(), from, to))
            s.append(c == null ? "-" : c.getIngredientNo()).append(' ');
        return s.toString().trim();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static String target(Intent intent) {
        // Null when nothing was started, so a failed start shows up as a mismatch or an assertNull
        // pass.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Thin dough, tomato sauce, mozzarella and pepperoni (85000), then the confirm step. */
    private Intent buildPizza() throws Exception {
        // Picks the first item in steps 0 to 3, leaves step 4 empty and jumps to the confirm step
        // 5, which starts the ingredient list when the required slots are filled.
        openBuilder();
        tap(0);
        step(1);
        tap(0);
        step(2);
        tap(0);
        step(3);
        tap(0);
        step(5);
        return nextStarted();
    }

    @Test
    public void buildsCustomPizzaStepByStep() throws Exception {
        openBuilder();
        // Titles are matched by prefix only, so the ingredient name after the ordinal may vary.
        // The first step's arc holds 3 items.
        assertEquals(6, pager().getAdapter().getCount());
        String[] ordinals = {"اول", "دوم", "سوم", "چهارم", "پنجم", "ششم"};
        for (int i = 0; i < 6; i++)
            assertTrue(title(i), title(i).startsWith("مرحله " + ordinals[i] + " : انتخاب "));
        assertEquals(3, arc().getChildCount());

        // A long click opens the detail screen for the item, here the first dough.
        arc().getChildAt(0).findViewById(R.id.mypizza_item_image).performLongClick();
        IngredientDetailActivity detail = follow(nextStarted());
        assertEquals("خمیر نازک", text(detail.findViewById(R.id.ingredient_detail_name)));

        builder.findViewById(R.id.showMyPizzaDetails).performClick();
        ListView help = ((CustomPizzaHelpActivity) follow(nextStarted())).findViewById(R.id.lstIngredients);
        ListAdapter rows = help.getAdapter();
        assertEquals(6 + 21, rows.getCount());
        // Rows 0, 12 and 26 are a dough row, a meat row and the last row. The assertions expect
        // required, optional with at most 4, and at most 1.
        View dough = rows.getView(0, null, help), meat = rows.getView(12, null, help), confirm = rows.getView(26, null, help);
        assertEquals("خمیر", text(dough.findViewById(R.id.ingredient_help_name)));
        assertEquals("اجباری", text(dough.findViewById(R.id.ingredient_help_require)));
        assertEquals("حداکثر 4 عدد", text(meat.findViewById(R.id.ingredient_help_count)));
        assertEquals("اختیاری", text(meat.findViewById(R.id.ingredient_help_require)));
        assertEquals("حداکثر 1 عدد", text(confirm.findViewById(R.id.ingredient_help_count)));

        // The preview gains one child per picked ingredient: two after dough and sauce, three
        // after cheese.
        ViewGroup preview = (ViewGroup) builder.findViewById(R.id.ingredient_customPizza_Layout);
        tap(0);
        step(1);
        tap(0);
        assertEquals("101 111 -", slots(0, 3));
        assertEquals(2, preview.getChildCount());
        // Confirming without cheese shows the message for the missing cheese and starts nothing.
        // Once cheese is picked, the same step opens the ingredient list.
        step(5);
        assertEquals("انتخاب پنیر الزامی است", lastMessage());
        assertNull(nextStarted());

        step(2);
        tap(0);
        assertEquals(3, preview.getChildCount());
        step(5);
        assertEquals(IngredientListActivity.class.getName(), target(nextStarted()));
    }

    @Test
    @Config(qualifiers = "fa")
    public void stepArrowsPointTheWayTheyMoveRightToLeft() throws Exception {
        openBuilder();
        step(2);
        ViewGroup selector = (ViewGroup) builder.findViewById(R.id.swipeSelector);
        for (int i = 0; i < selector.getChildCount(); i++) {
            if (!(selector.getChildAt(i) instanceof TextView)) continue;
            TextView arrow = (TextView) selector.getChildAt(i);
            // Under the fa locale, the left-pinned arrow must show ‹ and go back to step 1, and
            // the right one must show › and go forward to step 3.
            boolean left = ((FrameLayout.LayoutParams) arrow.getLayoutParams()).gravity == Gravity.LEFT;
            assertEquals(left ? "‹" : "›", text(arrow));
            // A left-to-right paragraph keeps the right-to-left locale from mirroring the arrow
            // glyph.
            assertEquals(Layout.DIR_LEFT_TO_RIGHT, arrow.getLayout().getParagraphDirection(0));
            arrow.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(left ? 1 : 3, pager().getCurrentItem());
            // Goes back to step 2, so the next arrow starts from the same place.
            step(2);
        }
    }

    @Test
    public void confirmNamesTheFirstMissingSlot() throws Exception {
        openBuilder();
        step(5);
        // With nothing picked, the message names dough first. After item 2 fills the dough slot,
        // the same confirm names sauce and still starts nothing.
        assertEquals("انتخاب خمیر الزامی است", lastMessage());
        step(0);
        tap(2);
        step(5);
        assertEquals("انتخاب سس الزامی است", lastMessage());
        assertNull(nextStarted());
    }

    @Test
    public void slotsFollowTheBuilderRules() throws Exception {
        openBuilder();
        // Dough holds one ingredient. Tapping item 1 after item 0 replaces 101 with 102 and moves
        // the marker.
        tap(0, 1);
        assertEquals("102", slots(0, 1));
        assertFalse(marked(0));
        assertTrue(marked(1));
        shadowOf(Looper.getMainLooper()).idle();
        tap(1);
        // Tapping the picked item again clears its slot and its marker.
        assertEquals("-", slots(0, 1));
        assertFalse(marked(1));
        ViewGroup preview = (ViewGroup) builder.findViewById(R.id.ingredient_customPizza_Layout);
        assertEquals(0, preview.getChildCount());
        // The emptied preview must have a layout request pending, so it is drawn again without the
        // old image.
        assertTrue("the emptied preview is drawn again", preview.isLayoutRequested());

        step(3);
        // Meat has the four slots 3 to 6. The fifth tap is ignored, so item 4 stays unmarked.
        tap(0, 1, 2, 3, 4);
        assertEquals("131 132 133 134", slots(3, 7));
        assertFalse(marked(4));
        // Removing 132 leaves a hole instead of shifting the others. The next pick, 135, fills
        // that hole.
        tap(1);
        assertEquals("131 - 133 134", slots(3, 7));
        tap(4);
        assertEquals("131 135 133 134", slots(3, 7));

        step(4);
        // Step 4 has six slots, 7 to 12, so the seventh tap is ignored. Slots 0 to 6 show the
        // earlier steps unchanged, with dough still cleared.
        tap(0, 1, 2, 3, 4, 5, 6);
        assertEquals("141 142 143 144 145 146", slots(7, 13));
        assertFalse(marked(6));
        assertEquals("- - - 131 135 133 134", slots(0, 7));

        step(3);
        // Coming back to step 3 rebuilds the markers from the slots: item 4 (135) is marked and
        // item 1 (132) is not.
        assertTrue(marked(4));
        assertFalse(marked(1));
    }

    @Test
    public void savesCustomPizzaIntoBasket() throws Exception {
        IngredientListActivity list = follow(buildPizza());
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = ((UltimateRecyclerView) list.findViewById(R.id.lstIngredient)).mRecyclerView;
        // One row per picked ingredient, in slot order, so pepperoni, the meat pick, is the fourth
        // row.
        assertEquals(4, rows.getChildCount());
        assertEquals("پپرونی", text(rows.getChildAt(3).findViewById(R.id.ingredient_list_Name)));

        list.findViewById(R.id.custom_pizza_confirm).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView name = (TextView) dialog.findViewById(R.id.pizza_custom_name);
        // With the name empty, adding sets an error on the name field, keeps the dialog open and
        // leaves the basket empty.
        dialog.findViewById(R.id.btnAddToBasket).performClick();
        assertNotNull(name.getError());
        assertTrue(dialog.isShowing());
        assertEquals(0, AppContexts.getBasketProvider().size());

        name.setText("My Pizza");
        // Two decreases and two increases end at 2, so the first decrease left the count where it
        // began. The price shown is 2 × 85000 = 170000.
        for (int button : new int[]{R.id.basket_btn_decrease_custom, R.id.basket_btn_increase_custom,
                R.id.basket_btn_increase_custom, R.id.basket_btn_decrease_custom})
            dialog.findViewById(button).performClick();
        assertEquals("2", text(dialog.findViewById(R.id.basket_custom_Count)));
        assertEquals("قیمت نهایی 170000 تومان", text(dialog.findViewById(R.id.basket_custom_Price)));
        dialog.findViewById(R.id.btnAddToBasket).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        BasketProvider basket = AppContexts.getBasketProvider();
        // The basket holds a single custom line with unit price 85000 and quantity 2. Its order
        // JSON lists the four picked ingredients in slot order.
        MyPizzaCartModel saved = (MyPizzaCartModel) basket.getItems().values().iterator().next();
        assertEquals(1, basket.getItems().size());
        assertEquals("My Pizza", saved.getPizzaName());
        assertEquals(2, saved.getQuantity());
        assertEquals("85000", saved.getItemTrimPrice());
        assertTrue(basket.toOrderJson(), basket.toOrderJson().contains("\"ingredient\":[101,111,121,131]"));
        assertEquals(BasketActivity.class.getName(), target(nextStarted()));
    }

    @Test
    public void myPizzaAddsPastCustomPizzaAgain() throws Exception {
        // A past order is saved through the API first. It holds a plain line and a custom pizza of
        // quantity 2 made of 102, 112 and 122.
        LoginResult.User user = registerAndLogin("pizza@example.com", "09121234567");
        int userNo = Integer.parseInt(user.getUserNo());
        AddressParameter address = new AddressParameter();
        address.setAddress("Street 1");
        address.setAddressTitle("Home");
        address.setIsDefault(1);
        String addressNo = RetrofitFactory.Factory().create(UserService.class)
                .addUserAddress(AppContexts.credential, userNo, new Gson().toJson(address))
                .execute().body().getUserAddress().getUserAddressNo();
        BasketProvider past = new BasketProvider();
        past.updateItem("101", new CartModel().setItemNo("1").setItemSizeNo("1").setItemTrimNo("101").setItemTrimPrice("0"), 1);
        past.updateItem("c", new MyPizzaCartModel().setPizzaName("Old Pizza")
                .setIngredients(new ArrayList<>(Arrays.asList(102, 112, 122))).setItemNo("25").setItemSizeNo("1").setItemTrimPrice("0"), 2);
        assertTrue(RetrofitFactory.Factory().create(OrderService.class).SaveOrder(AppContexts.credential, userNo,
                Integer.parseInt(addressNo), past.toOrderJson(), "cod", "cash", new OrderModel().NowDate(), "", 3)
                .execute().body().isResult());

        MyPizzaActivity screen = start(MyPizzaActivity.class);
        ListView pizzas = (ListView) screen.findViewById(R.id.listPizzaView);
        waitFor(() -> pizzas.getChildCount() > 0);
        // Only the custom pizza from the past order is listed, so the adapter has one row.
        assertEquals(1, pizzas.getAdapter().getCount());
        View row = pizzas.getChildAt(0);
        assertEquals("Old Pizza", text(row.findViewById(R.id.myPizza_product_txtName)));
        ImageView thumbnail = row.findViewById(R.id.myPizza_product_Image);
        waitFor(() -> thumbnail.getDrawable() != null);
        row.findViewById(R.id.myPizza_addToBasket).performClick();

        BasketProvider basket = AppContexts.getBasketProvider();
        // Adding it again gives one basket line named after the pizza, priced 72000, with the same
        // ingredients. The row badge then shows 1.
        CartModel again = basket.getItems().values().iterator().next();
        assertEquals(1, basket.size());
        assertEquals("Old Pizza", again.getItemName());
        assertEquals("72000", again.getItemTrimPrice());
        assertTrue(basket.toOrderJson(), basket.toOrderJson().contains("\"ingredient\":[102,112,122]"));
        assertEquals("1", text(row.findViewById(R.id.myPizza_Badge)));
        // After the basket is cleared, rebinding the same row through getView hides the badge, so
        // the adapter resets the badge from the basket when a row is reused.
        basket.clear();
        pizzas.getAdapter().getView(0, row, pizzas);
        assertEquals(View.INVISIBLE, row.findViewById(R.id.myPizza_Badge).getVisibility());
    }
}
