/*
 * Builds the list of pizza ingredient choices by reflecting over a class's fields and turning each
 * matching int field into a named, categorised, unchecked item. Each call also replaces the static
 * pizzaDrawableItems with the Field objects whose names matched.
 */
package ir.lanlenia.android.app.common;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class PizzaMaterialItem {

    String name;
    int category;
    int imageId;
    /**
     * This is boxed, so an item made outside allMaterials stays null until setIsCheck is called.
     */
    Boolean isCheck;

    public void setIsCheck(Boolean isCheck){this.isCheck = isCheck;}

    public void setCategory(int category) {
        this.category = category;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getIsCheck(){return isCheck;}

    public int getCategory() {
        return category;
    }

    public int getImageId() {
        return imageId;
    }

    public String getName() {
        return name;
    }

    public static List<PizzaMaterialItem> allMaterials(Class<?> type) {
        List<PizzaMaterialItem> materials = new ArrayList<>();
        // getDeclaredFields gives no guaranteed order, so the order of the returned list is not
        // fixed by this code.
        Field[] fields = type.getDeclaredFields();
        pizzaDrawableItems = new ArrayList<>();
        for (Field field : fields) {
            try {
                String fieldName = field.getName();

                // Only names that end in "_pm" and also contain "small" are taken.
                if (fieldName.endsWith("_pm") && fieldName.contains("small")) {
                    pizzaDrawableItems.add(field);
                    PizzaMaterialItem item = new PizzaMaterialItem();
                    item.setName(fieldName);
                    // For a static field the instance argument is ignored, so passing the Class
                    // works. A field that cannot be read as an int throws, and the catch leaves it
                    // out of materials even though it is already in pizzaDrawableItems.
                    item.setImageId(field.getInt(type));
                    item.setIsCheck(false);

                    // Category comes from the name prefix: "topping_beef_x_small_pm" gets 3 and
                    // "topping_olive_small_pm" gets 4. A name matching no prefix keeps the int
                    // default 0, the same as crust.
                    if (item.getName().startsWith("crust"))
                        item.setCategory(0);
                    else if (item.getName().startsWith("sauce"))
                        item.setCategory(1);
                    else if (item.getName().startsWith("cheese"))
                        item.setCategory(2);
                    else if (item.getName().startsWith("topping_beef"))
                        item.setCategory(3);
                    else if (item.getName().startsWith("topping") && !item.getName().contains("beef"))
                        item.setCategory(4);

                    materials.add(item);
                }
            } catch (Exception ex) {
            }
        }
        return materials;
    }

    /**
     * This is reassigned on every allMaterials call, so it holds only the latest scan's fields,
     * and it is null before the first call.
     */
    public static List<Field> pizzaDrawableItems;
}
