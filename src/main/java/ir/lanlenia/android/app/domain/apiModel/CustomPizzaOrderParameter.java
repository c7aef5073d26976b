/*
 * Order request for a user-built pizza, adding a name and a list of ingredient numbers to the
 * item, size and quantity fields of OrderParameter.
 */
package ir.lanlenia.android.app.domain.apiModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CustomPizzaOrderParameter extends OrderParameter {
    @Expose
    @SerializedName("name")
    protected String name;
    @Expose
    @SerializedName("ingredient")
    protected ArrayList<Integer> ingredient;


    public String getName() {
        return name;
    }

    public CustomPizzaOrderParameter setName(String name) {
        this.name = name;
        return this;
    }

    public ArrayList<Integer> getIngredient() {
        return ingredient;
    }

    /**
     * Stores the given list reference rather than a copy, so later edits to it show here;
     * Child.getAllIngredientsNo returns exactly this list type.
     */
    public CustomPizzaOrderParameter setIngredient(ArrayList<Integer> ingredient) {
        this.ingredient = ingredient;
        return this;
    }
}
