/*
 * Builds a custom pizza from ingredient groups fetched from the product service. Each group
 * becomes a step in a swipe selector, and swiping to a step lays that group's materials out on an
 * arc. Tapping a material toggles it in a shared 13-slot array kept in AppContexts, after which
 * showItems redraws every selected topping as a stacked overlay on the pizza preview. The last
 * step checks that the dough, sauce and cheese slots are filled and opens the ingredient list. The
 * slot array is replaced in each onCreate, so every new visit starts empty.
 */
package ir.lanlenia.android.app.ui;

import android.content.Intent;
import android.content.OperationApplicationException;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ogaclejapan.arclayout.ArcLayout;

import ir.lanlenia.android.app.R;
import ir.lanlenia.android.app.common.AppContexts;
import ir.lanlenia.android.app.common.swipeselector.OnSwipeItemSelectedListener;
import ir.lanlenia.android.app.common.swipeselector.SwipeItem;
import ir.lanlenia.android.app.common.swipeselector.SwipeSelector;
import ir.lanlenia.android.app.domain.apiModel.IngredientResult;
import ir.lanlenia.android.app.domain.apiModel.ResultType;
import ir.lanlenia.android.app.domain.apiModel.apiResult;
import ir.lanlenia.android.app.models.MessageType;
import ir.lanlenia.android.app.services.apiService.ApiResultCallback;
import ir.lanlenia.android.app.services.apiService.ProductService;
import ir.lanlenia.android.app.services.apiService.RetrofitFactory;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class SelectIngredientActivity extends BaseActivity {

    /**
     * Same array object as AppContexts' custom pizza children, so writes through this field are
     * what showItems and the next screen read.
     */
    IngredientResult.Child[] children;

    /**
     * Maps each ingredient group number to its materials; it is filled while the swipe items are
     * built and read back through the selected item's value.
     */
    HashMap<String, List<IngredientResult.Child>> ingredientChildren = new HashMap<>();
    private ArcLayout arcLayout;
    /**
     * Taken from the dough image and reused for every overlay so that toppings line up over it;
     * stays null when that view is absent.
     */
    private ViewGroup.LayoutParams layoutParams;
    /**
     * Null until the fetch succeeds; the help button refuses to open the help screen while it is
     * null.
     */
    private List<IngredientResult.Ingredient> ingredientsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_ingredient);

        ImageView imageView = (ImageView) findViewById(R.id.customPizza_Dough);
        if (imageView != null) {
            layoutParams = imageView.getLayoutParams();
        }
        AppContexts.setCustomPizzaChildren(new IngredientResult.Child[13]);
        children = AppContexts.getCustomPizzaChildren();

        getIngredients();

        findViewById(R.id.showMyPizzaDetails).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (ingredientsList != null) {
                        Intent intent = new Intent(SelectIngredientActivity.this, CustomPizzaHelpActivity.class);
                        // The cast throws ClassCastException if the list's runtime type is not
                        // Serializable; the catch below only prints it.
                        intent.putExtra(AppContexts.EXTRA_INGREDIENT_LIST, (Serializable) ingredientsList);
                        startActivity(intent);
                    } else {
                        showMessage(MessageType.Error, "مواد تشکیل دهنده در دسترس نیستند.");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Redrawing on resume brings the overlays back in line with the slots after returning from
        // the detail or list screens.
        showItems();
    }

    private boolean validateIngredients() {
        boolean result = false;
        // Checks the three required slots in order and reports only the first empty one, so a
        // pizza with no dough and no sauce shows the dough message alone.
        if (children[0] == null) {
            showMessage(MessageType.Error, "انتخاب خمیر الزامی است");
        } else if (children[1] == null) {
            showMessage(MessageType.Error, "انتخاب سس الزامی است");
        } else if (children[2] == null) {
            showMessage(MessageType.Error, "انتخاب پنیر الزامی است");
        } else {
            result = true;
        }
        return result;
    }

    private void getIngredients() {

        Call<IngredientResult> ingredient = RetrofitFactory.Factory()
                .create(ProductService.class)
                .getIngredient(AppContexts.credential);

        RetrofitFactory.runAsync(ingredient, new ApiResultCallback<IngredientResult>() {
            @Override
            public void onResult(Call<IngredientResult> call, apiResult<IngredientResult> result) {
                try {
                    if (result.getResultType() != ResultType.Ok) {
                        // Turning a non-Ok result into an exception routes it to the catch, which
                        // shows the local message; the swipe selector is then left without items.
                        throw new OperationApplicationException(result.getApiModel().getMessage(), result.getException());
                    }

                    ingredientsList = result.getApiModel().getIngredient();
                    SwipeSelector swipeSelector = (SwipeSelector) findViewById(R.id.swipeSelector);
                    if (ingredientsList != null) {
                        addIngredientToSwipe(ingredientsList, swipeSelector);
                    }

                } catch (Exception ex) {
                    showMessage(MessageType.Error, result.getLocalMessage());
                }
            }
        });

    }

    private void addIngredientToSwipe(List<IngredientResult.Ingredient> itemList, SwipeSelector swipeSelector) {
        try {
            // One swipe item per group, numbered from one in the subtitle; because the last item
            // acts as the confirm step, its own materials are never shown.
            final SwipeItem[] swipeItems = new SwipeItem[itemList.size()];
            for (int i = 0; i < itemList.size(); i++) {
                IngredientResult.Ingredient ingredientItem = itemList.get(i);
                // num2text knows 1 to 6. A seventh step would get null, which the format prints
                // as "null".
                String subtitle = String.format("مرحله %s : انتخاب %s", num2text(i + 1), ingredientItem.getIngredientName());
                // The item's value is the group number, which the listener below uses as the key
                // into ingredientChildren.
                swipeItems[i] = new SwipeItem(ingredientItem.getIngredientNo(), subtitle, null);
                ingredientChildren.put(ingredientItem.getIngredientNo(), ingredientItem.getChildren());
            }

            swipeSelector.setItems(swipeItems);

            swipeSelector.setOnItemSelectedListener(new OnSwipeItemSelectedListener() {
                @Override
                public void onItemSelected(SwipeItem item, int index) {
                    // The last step confirms the pizza, the others show their materials
                    if (index == swipeItems.length - 1) {
                        if (validateIngredients()) {
                            Intent intent = new Intent(SelectIngredientActivity.this, IngredientListActivity.class);
                            startActivity(intent);
                        }
                    } else {
                        showMaterials(ingredientChildren.get(item.value));
                    }
                }
            });
            // Shows the first group's materials before any swipe; with an empty list, get(0)
            // throws and the catch only prints it.
            showMaterials(ingredientChildren.get(itemList.get(0).getIngredientNo()));

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    String num2text(int number) {
        // The map is rebuilt on every call. Numbers outside 1 to 6 return null.
        HashMap<Integer, String> numbers = new HashMap<>();
        numbers.put(1, "اول");
        numbers.put(2, "دوم");
        numbers.put(3, "سوم");
        numbers.put(4, "چهارم");
        numbers.put(5, "پنجم");
        numbers.put(6, "ششم");
        return numbers.get(number);
    }

    void showMaterials(List<IngredientResult.Child> materials) {
        int ingredientChildSize = getResources().getDimensionPixelSize(R.dimen.ingredient_Child_Size);
        RelativeLayout ingredientParentLayout = (RelativeLayout) findViewById(R.id.ingredientParentLayout);

        if (materials != null) {
            arcLayout = (ArcLayout) findViewById(R.id.arc_layout);
            arcLayout.removeAllViews();
            // The arc radius follows the parent's current width; for example, a 1000 px wide
            // layout gives a radius of 400 px.
            arcLayout.setAxisRadius((int) (ingredientParentLayout.getWidth() / 2.5));
            for (final IngredientResult.Child child : materials) {
                final View childView = View.inflate(this, R.layout.child_item, null);
                ImageView mypizza_item_image = (ImageView) childView.findViewById(R.id.mypizza_item_image);
                final View ingredientRemove = childView.findViewById(R.id.child_remove);

                Glide.with(this).load(child.getImage())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .override(ingredientChildSize, ingredientChildSize)
                        .into(mypizza_item_image);

                // The remove marker starts visible for materials already in a slot, found with
                // equals across all 13 slots.
                if (Arrays.asList(AppContexts.getCustomPizzaChildren()).contains(child)) {
                    ingredientRemove.setVisibility(View.VISIBLE);
                }
                arcLayout.addView(childView);

                mypizza_item_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Slots: 0 dough, 1 sauce, 2 cheese, 3-6 and 7-12 multi-choice toppings
                        if (child.getParentNo().equals("32")) {
                            showSingleItems(0, children);
                        } else if (child.getParentNo().equals("39")) {
                            showSingleItems(1, children);
                        } else if (child.getParentNo().equals("43")) {
                            showSingleItems(2, children);
                        } else if (child.getParentNo().equals("42")) {
                            showMultiItems(3, 7, children);
                        } else if (child.getParentNo().equals("41")) {
                            showMultiItems(7, 13, children);
                        }
                        // Redraws after every tap, including one whose parent number matches none
                        // of the groups and so changes nothing.
                        showItems();
                    }

                    // Single-choice slot: every marker on the arc is hidden first. The tapped
                    // material then replaces the slot's occupant or, if it is that occupant,
                    // clears the slot. Tapping sauce A and then sauce B leaves B in slot 1 with
                    // only B marked.
                    private void showSingleItems(int slot, IngredientResult.Child[] children) {
                        for (int i = 0; i < arcLayout.getChildCount(); i++) {
                            arcLayout.getChildAt(i)
                                    .findViewById(R.id.child_remove)
                                    .setVisibility(View.INVISIBLE);
                        }
                        if (child != children[slot]) {
                            children[slot] = child;
                            ingredientRemove.setVisibility(View.VISIBLE);
                        } else {
                            children[slot] = null;
                            ingredientRemove.setVisibility(View.INVISIBLE);
                        }
                    }

                    // Scans slots start to end-1. The first empty slot takes the material unless
                    // it already sits in any slot, and a slot holding this same object is cleared.
                    // With A and B in slots 3 and 4, tapping C fills slot 5 and tapping A empties
                    // slot 3. Tapping a fifth topping when slots 3 to 6 are full changes nothing.
                    private void showMultiItems(int start, int end, IngredientResult.Child[] children) {
                        for (int i = start; i < end; i++) {
                            if (children[i] == null) {
                                if (!Arrays.asList(children).contains(child)) {
                                    children[i] = child;
                                    ingredientRemove.setVisibility(View.VISIBLE);
                                    break;
                                }
                            } else if (children[i] == child) {
                                children[i] = null;
                                ingredientRemove.setVisibility(View.INVISIBLE);
                                break;
                            }
                        }
                    }
                });

                mypizza_item_image.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        Intent intent = new Intent(SelectIngredientActivity.this, IngredientDetailActivity.class);
                        // NO_HISTORY keeps the detail screen off the back stack once the user
                        // leaves it.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        intent.putExtra(AppContexts.EXTRA_INGREDIENT, child);
                        startActivity(intent);
                        return true;
                    }
                });

            }
        }
    }

    void showItems() {
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.ingredient_customPizza_Layout);
        // Clears the previous overlays before redrawing them from the slots. removeAllViews also
        // redraws the preview when no slot is left to add.
        layout.removeAllViews();

        // Empty slots make child.getIngredientNo() throw NullPointerException, which the catch
        // prints, so only filled slots get an overlay; the view id is the material's number parsed
        // as an int.
        for (IngredientResult.Child child : AppContexts.getCustomPizzaChildren()) {
            try {
                ImageView img = new ImageView(this);
                img.setId(Integer.parseInt(child.getIngredientNo()));
                Glide.with(this).load(child.getToppingImage())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(img);
                // Sharing the dough image's parameters stacks each overlay in the same box; later
                // slots draw on top of earlier ones.
                img.setLayoutParams(layoutParams);
                img.setScaleType(ImageView.ScaleType.FIT_CENTER);
                img.requestLayout();
                layout.addView(img);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
