/*
 * Shows the products of one category in a grid, fetched asynchronously by the category number from
 * the intent, and lets a tap add an item to the shared basket. The fetch result fills the grid
 * adapter and the header title, or writes a not-found text into the empty view; the progress
 * dialog is shown before the call and dismissed in the callback on every outcome. A tap maps the
 * item's first trim to a cart entry, then loads a small bitmap into a new ImageView and, once it
 * is ready, flies it from the tapped cell to the cart button. setAnim, createAnimLayout and
 * addViewToAnimLayout run in that order, and each animation adds a new full-window layer to the
 * decor view.
 */
package ir.lanlenia.android.app.ui;

import android.content.OperationApplicationException;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import ir.lanlenia.android.app.R;
import ir.lanlenia.android.app.common.AppContexts;
import ir.lanlenia.android.app.common.AppetizersAdapter;
import ir.lanlenia.android.app.domain.apiModel.Item;
import ir.lanlenia.android.app.domain.apiModel.ItemResult;
import ir.lanlenia.android.app.domain.apiModel.ResultType;
import ir.lanlenia.android.app.domain.apiModel.Trim;
import ir.lanlenia.android.app.domain.apiModel.apiResult;
import ir.lanlenia.android.app.mapper.ItemMap;
import ir.lanlenia.android.app.models.CartModel;
import ir.lanlenia.android.app.models.MessageType;
import ir.lanlenia.android.app.services.apiService.ApiResultCallback;
import ir.lanlenia.android.app.services.apiService.ProductService;
import ir.lanlenia.android.app.services.apiService.RetrofitFactory;

import java.util.List;

import retrofit2.Call;

public class AppetizersActivity extends BaseActivity {

    /**
     * Grid of the category's items; its empty view is the emptyProduct text, which also receives
     * the not-found message.
     */
    private GridView dgvProducts;

    /**
     * Created anew on each tap for the flying animation, so it refers only to the latest one.
     */
    private ImageView buyImg;

    /**
     * Layer made by createAnimLayout for the current animation; reassigned each time setAnim runs.
     */
    private ViewGroup anim_mask_layout;

    /**
     * Destination of the animation; assigned in the click handler before setAnim reads its
     * position, so setAnim relies on a tap having run first.
     */
    private View shopCart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appetizers);
        initView();
    }

    private void initView() {
        Glide.with(this).load(R.drawable.no_bg_cart);

        dgvProducts = ((GridView) findViewById(R.id.dgvProducts));

        // Defaults to 0 when the intent carries no category number, and that value is still sent
        // to getItems.
        int catNo = getIntent().getIntExtra(AppContexts.EXTRA_CATEGORY_NO, 0);

        // Set before the fetch so the grid shows the empty view while no adapter is attached, and
        // so the error path can reach it through getEmptyView().
        dgvProducts.setEmptyView(findViewById(R.id.emptyProduct));




        // Shown before the asynchronous call; the callback's finally block is where it is
        // dismissed.
        showProgressDialog();

        Call<ItemResult> call = RetrofitFactory.Factory().create(ProductService.class).getItems(AppContexts.credential, catNo);

        // runAsync hands the outcome to onResult as an apiResult, whose result type chooses
        // between the success and the error path.
        RetrofitFactory.runAsync(call, new ApiResultCallback<ItemResult>() {
            @Override
            public void onResult(Call<ItemResult> call, apiResult<ItemResult> result) {
                try {

                    // A non-Ok result is turned into an exception so it lands in the same catch as
                    // any other failure, which writes the not-found text and shows a toast.
                    if (result.getResultType() != ResultType.Ok)
                        throw new OperationApplicationException(result.getApiModel().getMessage(), result.getException());

                    List<Item> itemList = result.getApiModel().getItem();
                    // A null or empty list is not treated as an error: it writes the not-found
                    // text into the empty view and shows no toast.
                    if (itemList != null && itemList.size() > 0) {
                        AppetizersAdapter adapter = new AppetizersAdapter(AppetizersActivity.this, R.layout.appetizer_item, itemList);
                        dgvProducts.setAdapter(adapter);

                        ((TextView) findViewById(R.id.txtAppitizerHeaderName)).setText(itemList.get(0).getCatName());
                    } else {
                        // The no_object_found text is used as a format string with a fixed word as
                        // its only argument; the catch block builds the same text.
                        String msg = String.format(getResources().getText(R.string.no_object_found).toString(), "محصولی");
                        ((TextView) findViewById(R.id.emptyProduct)).setText(msg);
                    }
                } catch (Exception e) {
                    // Reaches the empty view through the grid instead of by id; it is the
                    // emptyProduct view set above.
                    String msg = String.format(getResources().getText(R.string.no_object_found).toString(), "محصولی");
                    ((TextView) dgvProducts.getEmptyView()).setText(msg);
                    // The toast uses the result's local message, not the message of the caught
                    // exception.
                    showMessage(MessageType.Error, result.getLocalMessage());
                } finally {
                    // Runs on every path, including the empty list and errors, so the dialog is
                    // closed in each case.
                    dismissProgressDialog();
                }
            }
        });


        // Set right after the call starts, before the items arrive; a grid without an adapter has
        // no cells to tap.
        dgvProducts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the list given to AppetizersAdapter, so the cast to Item
                // matches that list.
                Item item = (Item) dgvProducts.getItemAtPosition(position);
                // Only the first trim of the tapped item is added, with quantity 1. A failure shows
                // an error, and the animation below does not run.
                try {
                    Trim trim = item.getTrim().get(0);
                    CartModel cartModel = ItemMap.ToCartModel(item, trim);
                    // The basket entry is keyed by the cart model's item-trim number; how an
                    // existing key is handled is up to the basket provider.
                    AppContexts.getBasketProvider().updateItem(cartModel.getItemTrimNo(), cartModel, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                    showMessage(MessageType.Error, getString(R.string.err_general));
                    return;
                }

                // Window coordinates of the tapped cell, captured now in a final array because the
                // Glide callback runs later.
                final int[] start_location = new int[2];
                view.getLocationInWindow(start_location);
                // Built on the application context, not the activity.
                buyImg = new ImageView(getApplicationContext());
                // Kept in a field for setAnim, which reads its screen position.
                shopCart = findViewById(R.id.footer_btnMyCart);
                // Resource dimension in pixels, truncated to an int.
                int size = (int) getResources().getDimension(R.dimen.productItem_EffetSize);

                // The image is loaded at size by size pixels. The animation starts only in
                // onResourceReady, so the target's image already holds the bitmap when it moves.
                Glide.with(AppetizersActivity.this)
                        .load(R.drawable.no_bg_cart)
                        .asBitmap()
                        .placeholder(R.drawable.no_bg_cart)
                        .override(size, size)
                        .into(new BitmapImageViewTarget(buyImg) {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation anim) {
                                super.onResourceReady(resource, anim);
                                // getView() returns buyImg, the view this target was built on.
                                setAnim(getView(), start_location);
                            }
                        });


            }
        });

    }


    /**
     * Places v in a new full-window layer at start_location and moves it to the cart button over
     * 800 ms, x linearly and y with acceleration, so the path bends.
     */
    private void setAnim(final View v, int[] start_location) {

        anim_mask_layout = createAnimLayout();
        // v is added first; addViewToAnimLayout then replaces its layout params with margins that
        // set its position.
        anim_mask_layout.addView(v);
        View view = addViewToAnimLayout(v, start_location);

        int[] end_location = new int[2];
        // Position of the cart button, the target of the movement.
        shopCart.getLocationOnScreen(end_location);

        // For example, a start y of 1200 and an end y of 1700 move the image 500 px down.
        int endY = end_location[1] - start_location[1];// 動畫位移的y座標

        // The x travel, like endY, is measured from the start position where the image is placed.
        // For example, a start x of 300 and an end x of 900 move the image 600 px right.
        TranslateAnimation translateAnimationX = new TranslateAnimation(0, end_location[0] - start_location[0], 0, 0);
        translateAnimationX.setInterpolator(new LinearInterpolator());
        translateAnimationX.setRepeatCount(0);// 動畫重複執行的次數
        translateAnimationX.setFillAfter(true);

        // Vertical motion speeds up while horizontal motion stays steady, which curves the path.
        TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, endY);
        translateAnimationY.setInterpolator(new AccelerateInterpolator());
        translateAnimationY.setRepeatCount(0);// 動畫重複執行的次數
        translateAnimationX.setFillAfter(true);

        // Passing false lets each child keep its own interpolator instead of sharing the set's.
        AnimationSet set = new AnimationSet(false);

        // The final position is not kept visible; onAnimationEnd hides the view instead.
        set.setFillAfter(false);
        set.addAnimation(translateAnimationY);
        set.addAnimation(translateAnimationX);
        // The set's duration applies to both child translations.
        set.setDuration(800);// 動畫的執行時間
        view.startAnimation(set);
        //動畫監聽事件
        set.setAnimationListener(new Animation.AnimationListener() {
            // 動畫的開始
            @Override
            public void onAnimationStart(Animation animation) {
                v.setVisibility(View.VISIBLE);
            }

            // 動畫的重複
            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            // 動畫的結束
            @Override
            public void onAnimationEnd(Animation animation) {
                // GONE leaves v in the layer but takes away its drawing and space.
                v.setVisibility(View.GONE);
            }
        });

    }

    /**
     * @Description: 創建動畫層
     */
    private ViewGroup createAnimLayout() {
        // The decor view is the window's root, so the transparent, full-size layer added here lets
        // child margins place a view anywhere in the window.
        ViewGroup rootView = (ViewGroup) this.getWindow().getDecorView();
        LinearLayout animLayout = new LinearLayout(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        animLayout.setLayoutParams(lp);
        animLayout.setId(Integer.MAX_VALUE);
        animLayout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(animLayout);
        return animLayout;
    }


    /**
     * @Description: 設定View在動畫層中的位置
     */
    private View addViewToAnimLayout(final View view, int[] location) {
        // The location becomes left and top margins, which position the view because its parent is
        // the LinearLayout from createAnimLayout; the same view is returned.
        int x = location[0];
        int y = location[1];
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = x;
        lp.topMargin = y;
        view.setLayoutParams(lp);
        return view;
    }


}
