/*
 * Cart entry for a pizza the user puts together: it adds a name and a list of ingredient numbers
 * to CartModel's exposed fields. Because CartModel.toJson serialises the runtime class, both extra
 * fields appear in the output under "name" and "ingredient".
 */
package ir.lanlenia.android.app.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MyPizzaCartModel extends CartModel {
    @Expose
    @SerializedName("ingredient")
    private ArrayList<Integer> ingredients;
    @Expose
    @SerializedName("name")
    private String pizzaName;

    public MyPizzaCartModel() {
    }

    public String getPizzaName() {
        return pizzaName;
    }

    public MyPizzaCartModel setPizzaName(String pizzaName) {
        this.pizzaName = pizzaName;
        return this;
    }

    public ArrayList<Integer> getIngredients() {
        return ingredients;
    }

    public MyPizzaCartModel setIngredients(ArrayList<Integer> ingredients) {
        this.ingredients = ingredients;
        return this;
    }

    /**
     * Reads the same inherited field as the parent method.
     */
    @Override
    public String getItemTrimNo() {
        return itemTrimNo;
    }

    /**
     * The covariant return type keeps chained calls typed as MyPizzaCartModel, so pizza-only
     * setters can follow it in one chain.
     */
    @Override
    public MyPizzaCartModel setItemTrimNo(String itemTrimNo) {
        this.itemTrimNo = itemTrimNo;
        return this;
    }
}
