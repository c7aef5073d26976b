/*
 * ModelMapper configuration and a static helper that turn an Item plus one of its Trim variants
 * into a CartModel.
 */
package ir.lanlenia.android.app.mapper;

import ir.lanlenia.android.app.domain.apiModel.Item;
import ir.lanlenia.android.app.domain.apiModel.Trim;
import ir.lanlenia.android.app.models.CartModel;

import org.modelmapper.PropertyMap;

public class ItemMap extends PropertyMap<Item, CartModel> {

    @Override
    protected void configure() {

        // ModelMapper records these calls as mappings from the Item's first trim into the cart
        // model, so the trim list must contain at least one element.
        Trim trim = source.getTrim().get(0);
        destination.setItemTrimNo(trim.getItemTrimNo());
        destination.setItemSizeNo(trim.getItemSizeNo());
        destination.setItemTrimPrice(trim.getItemTrimPrice());
    }

    /**
     * Builds the model directly rather than through ModelMapper; quantity stays at its default of
     * 0 and isCustom stays false, so the caller sets quantity afterwards.
     */
    public static CartModel ToCartModel(Item item, Trim trim) {
        return new CartModel().setItemSizeNo(trim.getItemSizeNo())
                .setItemTrimNo(trim.getItemTrimNo())
                .setItemTrimPrice(trim.getItemTrimPrice())
                .setItemNo(item.getItemNo())
                .setItemName(item.getItemName())
                .setImage(item.getImage());
    }


}
