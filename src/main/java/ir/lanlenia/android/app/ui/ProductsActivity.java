/*
 * Loads the items of one category from the product service and lists them. Tapping a row adds one
 * unit of that item to the shared basket and shows the new quantity on the row's badge. After
 * that, an image flies from the row toward the cart button. Data flows from the intent's category
 * number through the service call into a ProductsAdapter. A click goes through ItemMap into the
 * basket provider and back out to the badge, then through a Glide bitmap load whose completion
 * starts setAnim on a full-window overlay.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import ir.lanlenia.android.app.R;
import ir.lanlenia.android.app.common.AppContexts;
import ir.lanlenia.android.app.common.ProductsAdapter;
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

public class ProductsActivity extends BaseActivity {

    /**
     * Read again in onResume, where its adapter stays null until a load returns at least one item.
     */
    private ListView lstProducts;
    /**
     * Replaced on every setAnim run; each run adds a new overlay to the decor view.
     */
    private ViewGroup anim_mask_layout;//動畫層
    /**
     * Looked up on each click before the image load starts, so it is already set when setAnim
     * reads its position.
     */
    private View shopCart;
    /**
     * A new image view is created per tap, so several taps can each animate their own image.
     */
    private ImageView buyImg;//動畫圖片

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_products);
        initView();
    }

    private void initView() {
        Glide
                .with(this)
                .load(R.drawable.no_bg_cart);

        lstProducts = (ListView) findViewById(R.id.lstProducts);
        // Falls back to 0 when the extra is missing, and that value is sent to the service
        // unchanged.
        int catNo = getIntent().getIntExtra(AppContexts.EXTRA_CATEGORY_NO, 0);
        // The empty view stays visible until an adapter with items is set; its text is replaced on
        // an empty list or a failure.
        lstProducts.setEmptyView(findViewById(R.id.emptyProduct));

        // Closed in the callback's finally block, so it closes on every outcome, including the
        // early return for an empty list.
        showProgressDialog();
        final Call<ItemResult> call = RetrofitFactory.Factory()
                .create(ProductService.class)
                .getItems(AppContexts.credential, catNo);

        RetrofitFactory.runAsync(call, new ApiResultCallback<ItemResult>() {
            @Override
            public void onResult(Call<ItemResult> call, apiResult<ItemResult> response) {
                try {
                    // A non-Ok result is turned into an exception so it takes the same catch path
                    // as any other failure.
                    if (response.getResultType() != ResultType.Ok)
                        throw new OperationApplicationException(
                                response.getApiModel().getMessage(),
                                response.getException());
                    List<Item> itemList = response.getApiModel().getItem();
                    // A null or empty list sets the empty text and returns; finally still closes
                    // the progress dialog.
                    if (itemList == null || itemList.size() <= 0) {
                        // The resource string has a format slot that is filled with a fixed word.
                        String msg = String.format(getResources().getText(R.string.no_object_found).toString(), "محصولی");
                        ((TextView) findViewById(R.id.emptyProduct)).setText(msg);
                        return;
                    }
                    ProductsAdapter adapter = new ProductsAdapter(ProductsActivity.this, R.layout.product_item, itemList);
                    // The header shows the category name of the first item in the list.
                    lstProducts.setAdapter(adapter);
                    ((TextView) findViewById(R.id.txtProductsHeader)).setText(itemList.get(0).getCatName());

                } catch (Exception ex) {
                    // Any failure, including a non-Ok result, shows the empty text plus the
                    // response's local message.
                    String msg = String.format(getResources().getText(R.string.no_object_found).toString(), "محصولی");
                    ((TextView) lstProducts.getEmptyView()).setText(msg);
                    showMessage(MessageType.Error, response.getLocalMessage());
                } finally {
                    dismissProgressDialog();

                }
            }
        });

        lstProducts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's object comes from the adapter at the tapped position.
                Item item = (Item) lstProducts.getItemAtPosition(position);
                try {
                    // Only the first trim of an item is added. An item with no trims throws here,
                    // which skips the basket and badge update and the fly animation below, and
                    // shows an error.
                    Trim trim = item.getTrim().get(0);
                    CartModel cartModel = ItemMap.ToCartModel(item, trim);
                    // The basket is keyed by item-trim number. The badge reads the stored quantity
                    // back under the same key instead of assuming 1.
                    AppContexts.getBasketProvider().updateItem(cartModel.getItemTrimNo(), cartModel, 1);
                    TextView badge = (TextView) view.findViewById(R.id.product_Badge);
                    // If nothing is stored under that key, getQuantity throws, and the catch shows
                    // the general error and skips the animation.
                    CartModel cartModelExists = AppContexts.getBasketProvider().getItems().get(trim.getItemTrimNo());

                    badge.setText(String.valueOf(cartModelExists.getQuantity()));
                    badge.setVisibility(View.VISIBLE);

                } catch (Exception ex) {
                    ex.printStackTrace();
                    showMessage(MessageType.Error, getString(R.string.err_general));
                    return;
                }

                shopCart = findViewById(R.id.footer_btnMyCart);
                int[] start_location = new int[2];
                // These are window coordinates of the tapped row; they become the image's start
                // margins and the base for the vertical distance.
                view.getLocationInWindow(start_location);

                buyImg = new ImageView(getApplicationContext());

                // The dimension is in pixels, truncated to int, and override forces the bitmap to
                // an imgSize square.
                final int imgSize = (int) getResources().getDimension(R.dimen.productItem_EffetSize);
                // The animation starts only once Glide delivers the bitmap, so setAnim runs later
                // from Glide's callback; a failed load runs no animation.
                final BitmapImageViewTarget target = new BitmapImageViewTarget(buyImg) {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation anim) {
                        super.onResourceReady(resource, anim);
                        setAnim(getView(), start_location);
                    }

                };

                Glide
                        .with(ProductsActivity.this)
                        .load(R.drawable.no_bg_cart)
                        .asBitmap()
                        .placeholder(R.drawable.no_bg_cart)
                        .override(imgSize, imgSize)
                        .into(target);

            }
        });
    }

    /**
     * Adds a full-size, transparent LinearLayout to the window's decor view, so a child placed in
     * it can move over the whole screen.
     */
    private ViewGroup createAnimLayout() {
        ViewGroup rootView = (ViewGroup) this.getWindow().getDecorView();
        LinearLayout animLayout = new LinearLayout(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        animLayout.setLayoutParams(lp);
        animLayout.setId(Integer.MAX_VALUE);
        animLayout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(animLayout);
        return animLayout;
    }

    /**
     * Places the view by setting its left and top margins to the given x and y; it does not add
     * the view to any parent.
     */
    private View addViewToAnimLayout(final View view,
                                     int[] location) {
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

    /**
     * 動畫
     */
    private void setAnim(final View v, int[] start_location) {
        // The image is added to a fresh overlay first, then positioned, so setLayoutParams applies
        // to a view that already has a parent.
        anim_mask_layout = createAnimLayout();
        anim_mask_layout.addView(v);

        final View view = addViewToAnimLayout(v, start_location);

        int[] end_location = new int[2];
        // The end point is the cart button's position on screen.
        shopCart.getLocationOnScreen(end_location);

        // For example, a row at y=500 and a cart button at y=1700 give endY=1200 px, moving the
        // image down by that much.
        int endY = end_location[1] - start_location[1];

        // 計算位移
        TranslateAnimation translateAnimationX = new TranslateAnimation(end_location[0] / 3, end_location[0], 0, 0);
        translateAnimationX.setInterpolator(new LinearInterpolator());
        translateAnimationX.setRepeatCount(0);// 動畫重複
        translateAnimationX.setFillAfter(true);

        TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, endY);
        // A linear X with an accelerating Y traces a curve that speeds up as it falls toward the
        // cart.
        translateAnimationY.setInterpolator(new AccelerateInterpolator());
        translateAnimationY.setRepeatCount(0);// 動畫重複
        translateAnimationX.setFillAfter(true);

        // Passing false lets each child keep its own interpolator instead of sharing the set's.
        AnimationSet set = new AnimationSet(false);
        set.setFillAfter(false);
        set.addAnimation(translateAnimationY);
        set.addAnimation(translateAnimationX);

        // A duration set on an AnimationSet is applied to every child, so both moves last 800 ms.
        set.setDuration(800);// 動畫的執行時間
        view.startAnimation(set);
        // 動畫監聽事件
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
                // The image is hidden once it reaches the cart.
                v.setVisibility(View.GONE);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume the load has not finished, so the adapter is null; later resumes
        // redraw the rows with current data.
        ProductsAdapter adapter = (ProductsAdapter) lstProducts.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
