/*
 * Holds a reply that lists ingredients as a two-level tree. Each Ingredient has the ingredient
 * fields plus a list of Child entries, and each Child repeats the same fields but maps the same
 * children key to a boolean. getResultObject returns the top-level Ingredient list. Child also
 * offers two helpers that work on a list of Child objects passed in: one sums their unit prices
 * and one collects their numbers, both by parsing strings with Integer.parseInt. Fields have void
 * setters and with-methods that return this.
 */
package ir.lanlenia.android.app.domain.apiModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class IngredientResult extends BaseIApiEntity {

    @Expose
    @SerializedName("result")
    private boolean result;
    /**
     * Starts as an empty list, so a no-arg instance has a non-null payload; the three-argument
     * constructor and setIngredient replace it with whatever reference they get, null included.
     */
    @Expose
    @SerializedName("ingredient")
    private List<Ingredient> ingredient = new ArrayList<Ingredient>();
    @Expose
    @SerializedName("message")
    private String message;

    /**
     * No args constructor for use in serialization
     */
    public IngredientResult() {
    }

    /**
     * Assigns the three values as given and keeps the list by reference, so later edits by the
     * caller show through getIngredient.
     */
    public IngredientResult(boolean result, List<Ingredient> ingredient, String message) {
        this.result = result;
        this.ingredient = ingredient;
        this.message = message;
    }

    @Override
    public boolean isResult() {
        return result;
    }

    @Override
    public Object getResultObject() {
        // Returns the live list typed as Object; callers cast it back to List<Ingredient>, and any
        // change they make alters this result.
        return ingredient;
    }

    /**
     * @param result The result
     */
    public void setResult(boolean result) {
        this.result = result;
    }

    /**
     * Same assignment as setResult but returns this, so
     * withResult(true).withIngredient(list).withMessage(m) builds a full reply in one expression.
     */
    public IngredientResult withResult(boolean result) {
        this.result = result;
        return this;
    }

    /**
     * @return The ingredient
     */
    public List<Ingredient> getIngredient() {
        // Returns the same live list as getResultObject, but already typed as List<Ingredient>.
        return ingredient;
    }

    /**
     * @param ingredient The ingredient
     */
    public void setIngredient(List<Ingredient> ingredient) {
        this.ingredient = ingredient;
    }

    /**
     * Chaining form of setIngredient; it keeps the given list itself, so later changes to the
     * caller's list appear here.
     */
    public IngredientResult withIngredient(List<Ingredient> ingredient) {
        this.ingredient = ingredient;
        return this;
    }

    /**
     * @return The message
     */
    public String getMessage() {
        return message;
    }

    /**
     * @param message The message
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Ends a chain by setting the message and returning this same instance.
     */
    public IngredientResult withMessage(String message) {
        this.message = message;
        return this;
    }

    /**
     * Second-level entry of the tree; as a non-static inner class, each Child needs an enclosing
     * IngredientResult instance. Its children value is a boolean where Ingredient has a list, so a
     * reply must give a boolean there for Child entries.
     */
    public class Child implements Serializable {
        /**
         * getAllIngredientsNo parses this with Integer.parseInt, so it must hold a decimal integer
         * such as "17" for that helper to succeed.
         */
        @Expose
        @SerializedName("ingredient_no")
        private String ingredientNo;
        @Expose
        @SerializedName("ingredient_name")
        private String ingredientName;
        /**
         * Kept as raw text; nothing here links it to another entry's ingredientNo.
         */
        @Expose
        @SerializedName("parent_no")
        private String parentNo;
        /**
         * Held as a string; nothing in this class orders entries by it.
         */
        @Expose
        @SerializedName("priority")
        private String priority;
        /**
         * Text, not a boolean; no code here reads or converts it.
         */
        @Expose
        @SerializedName("mandatory")
        private String mandatory;
        @Expose
        @SerializedName("unique")
        private String unique;
        /**
         * Stored as text and never parsed or checked in this class.
         */
        @Expose
        @SerializedName("max_allowed")
        private String maxAllowed;
        /**
         * getMyPizzaPrice sums this through Integer.parseInt, so a decimal value like "12.5" or
         * null makes that call throw NumberFormatException.
         */
        @Expose
        @SerializedName("unit_price")
        private String unitPrice;
        @Expose
        @SerializedName("image")
        private String image;
        @Expose
        @SerializedName("topping_image")
        private String toppingImage;
        /**
         * Same key as Ingredient.children but a boolean here, so Child entries carry no nested
         * list.
         */
        @Expose
        @SerializedName("children")
        private boolean children;

        /**
         * @return The ingredientNo
         */
        public String getIngredientNo() {
            return ingredientNo;
        }

        /**
         * @param ingredientNo The ingredient_no
         */
        public void setIngredientNo(String ingredientNo) {
            this.ingredientNo = ingredientNo;
        }

        /**
         * Chaining setter: child.withIngredientNo("4").withUnitPrice("3000") fills two fields and
         * returns the same Child.
         */
        public Child withIngredientNo(String ingredientNo) {
            this.ingredientNo = ingredientNo;
            return this;
        }

        /**
         * @return The ingredientName
         */
        public String getIngredientName() {
            return ingredientName;
        }

        /**
         * @param ingredientName The ingredient_name
         */
        public void setIngredientName(String ingredientName) {
            this.ingredientName = ingredientName;
        }

        public Child withIngredientName(String ingredientName) {
            this.ingredientName = ingredientName;
            return this;
        }

        /**
         * @return The parentNo
         */
        public String getParentNo() {
            return parentNo;
        }

        /**
         * @param parentNo The parent_no
         */
        public void setParentNo(String parentNo) {
            this.parentNo = parentNo;
        }

        public Child withParentNo(String parentNo) {
            this.parentNo = parentNo;
            return this;
        }

        /**
         * @return The priority
         */
        public String getPriority() {
            return priority;
        }

        /**
         * @param priority The priority
         */
        public void setPriority(String priority) {
            this.priority = priority;
        }

        public Child withPriority(String priority) {
            this.priority = priority;
            return this;
        }

        /**
         * @return The mandatory
         */
        public String getMandatory() {
            return mandatory;
        }

        /**
         * @param mandatory The mandatory
         */
        public void setMandatory(String mandatory) {
            this.mandatory = mandatory;
        }

        public Child withMandatory(String mandatory) {
            this.mandatory = mandatory;
            return this;
        }

        /**
         * @return The unique
         */
        public String getUnique() {
            return unique;
        }

        /**
         * @param unique The unique
         */
        public void setUnique(String unique) {
            this.unique = unique;
        }

        public Child withUnique(String unique) {
            this.unique = unique;
            return this;
        }

        /**
         * @return The maxAllowed
         */
        public String getMaxAllowed() {
            return maxAllowed;
        }

        /**
         * @param maxAllowed The max_allowed
         */
        public void setMaxAllowed(String maxAllowed) {
            this.maxAllowed = maxAllowed;
        }

        public Child withMaxAllowed(String maxAllowed) {
            this.maxAllowed = maxAllowed;
            return this;
        }

        /**
         * @return The unitPrice
         */
        public String getUnitPrice() {
            return unitPrice;
        }

        /**
         * @param unitPrice The unit_price
         */
        public void setUnitPrice(String unitPrice) {
            this.unitPrice = unitPrice;
        }

        /**
         * Chaining setter with no check on the value, so a non-numeric price only fails later
         * inside getMyPizzaPrice.
         */
        public Child withUnitPrice(String unitPrice) {
            this.unitPrice = unitPrice;
            return this;
        }

        /**
         * @return The image
         */
        public String getImage() {
            return image;
        }

        /**
         * @param image The image
         */
        public void setImage(String image) {
            this.image = image;
        }

        public Child withImage(String image) {
            this.image = image;
            return this;
        }

        /**
         * @return The toppingImage
         */
        public String getToppingImage() {
            return toppingImage;
        }

        /**
         * @param toppingImage The topping_image
         */
        public void setToppingImage(String toppingImage) {
            this.toppingImage = toppingImage;
        }

        public Child withToppingImage(String toppingImage) {
            this.toppingImage = toppingImage;
            return this;
        }

        /**
         * @return The children
         */
        public boolean isChildren() {
            return children;
        }

        /**
         * @param children The children
         */
        public void setChildren(boolean children) {
            this.children = children;
        }

        /**
         * Chaining setter for the flag; it returns this like the other with-methods.
         */
        public Child withChildren(boolean children) {
            this.children = children;
            return this;
        }

        /**
         * Ignores this Child's own fields and sums the unit prices of the list passed in: for
         * prices "12000" and "3500" the total goes 0, then 12000, then 15500. An empty list
         * returns 0, a null list throws NullPointerException, a non-integer or null price throws
         * NumberFormatException, and a total past Integer.MAX_VALUE wraps around silently.
         */
        public int getMyPizzaPrice(List<Child> ingredients) {
            int sumPrice = 0;
            for (Child ingredient : ingredients) {
                // Each price is parsed again on every call with nothing cached, so changing a
                // child's price changes the next total.
                sumPrice += Integer.parseInt(ingredient.getUnitPrice());
            }
            return sumPrice;
        }

        /**
         * Like getMyPizzaPrice, reads only the argument list: children numbered "4", "17", "4"
         * give [4, 17, 4], with list order and duplicates kept. A null or non-integer number
         * throws NumberFormatException and ends the call, so no partial list is returned.
         */
        public ArrayList<Integer> getAllIngredientsNo(List<Child> ingredients) {
            ArrayList<Integer> ingredientNos = new ArrayList<>();
            for (Child ingredient : ingredients) {
                // Reads the field directly instead of calling getIngredientNo; both give the same
                // value, since the getter just returns it.
                ingredientNos.add(Integer.parseInt(ingredient.ingredientNo));
            }
            return ingredientNos;
        }
    }

    /**
     * Top-level entry of the tree, mirroring Child's fields but holding a list of Child under
     * children; like Child, it is a non-static inner class tied to an IngredientResult.
     */
    public class Ingredient implements Serializable {
        /**
         * Kept as text; only Child's helper parses ingredient numbers, so an Ingredient's number
         * is never converted in this file.
         */
        @Expose
        @SerializedName("ingredient_no")
        private String ingredientNo;
        @Expose
        @SerializedName("ingredient_name")
        private String ingredientName;
        @Expose
        @SerializedName("parent_no")
        private String parentNo;
        @Expose
        @SerializedName("priority")
        private String priority;
        @Expose
        @SerializedName("mandatory")
        private String mandatory;
        @Expose
        @SerializedName("unique")
        private String unique;
        @Expose
        @SerializedName("max_allowed")
        private String maxAllowed;
        /**
         * getMyPizzaPrice takes Child entries only and does not sum this price, which stays
         * unparsed text.
         */
        @Expose
        @SerializedName("unit_price")
        private String unitPrice;
        @Expose
        @SerializedName("image")
        private String image;
        @Expose
        @SerializedName("topping_image")
        private String toppingImage;
        /**
         * Empty by default so getChildren is non-null for a fresh Ingredient; setChildren or
         * withChildren can swap in any list, null included.
         */
        @Expose
        @SerializedName("children")
        private List<Child> children = new ArrayList<Child>();

        /**
         * @return The ingredientNo
         */
        public String getIngredientNo() {
            return ingredientNo;
        }

        /**
         * @param ingredientNo The ingredient_no
         */
        public void setIngredientNo(String ingredientNo) {
            this.ingredientNo = ingredientNo;
        }

        public Ingredient withIngredientNo(String ingredientNo) {
            this.ingredientNo = ingredientNo;
            return this;
        }

        /**
         * @return The ingredientName
         */
        public String getIngredientName() {
            return ingredientName;
        }

        /**
         * @param ingredientName The ingredient_name
         */
        public void setIngredientName(String ingredientName) {
            this.ingredientName = ingredientName;
        }

        public Ingredient withIngredientName(String ingredientName) {
            this.ingredientName = ingredientName;
            return this;
        }

        /**
         * @return The parentNo
         */
        public String getParentNo() {
            return parentNo;
        }

        /**
         * @param parentNo The parent_no
         */
        public void setParentNo(String parentNo) {
            this.parentNo = parentNo;
        }

        public Ingredient withParentNo(String parentNo) {
            this.parentNo = parentNo;
            return this;
        }

        /**
         * @return The priority
         */
        public String getPriority() {
            return priority;
        }

        /**
         * @param priority The priority
         */
        public void setPriority(String priority) {
            this.priority = priority;
        }

        public Ingredient withPriority(String priority) {
            this.priority = priority;
            return this;
        }

        /**
         * @return The mandatory
         */
        public String getMandatory() {
            return mandatory;
        }

        /**
         * @param mandatory The mandatory
         */
        public void setMandatory(String mandatory) {
            this.mandatory = mandatory;
        }

        public Ingredient withMandatory(String mandatory) {
            this.mandatory = mandatory;
            return this;
        }

        /**
         * @return The unique
         */
        public String getUnique() {
            return unique;
        }

        /**
         * @param unique The unique
         */
        public void setUnique(String unique) {
            this.unique = unique;
        }

        public Ingredient withUnique(String unique) {
            this.unique = unique;
            return this;
        }

        /**
         * @return The maxAllowed
         */
        public String getMaxAllowed() {
            return maxAllowed;
        }

        /**
         * @param maxAllowed The max_allowed
         */
        public void setMaxAllowed(String maxAllowed) {
            this.maxAllowed = maxAllowed;
        }

        public Ingredient withMaxAllowed(String maxAllowed) {
            this.maxAllowed = maxAllowed;
            return this;
        }

        /**
         * @return The unitPrice
         */
        public String getUnitPrice() {
            return unitPrice;
        }

        /**
         * @param unitPrice The unit_price
         */
        public void setUnitPrice(String unitPrice) {
            this.unitPrice = unitPrice;
        }

        public Ingredient withUnitPrice(String unitPrice) {
            this.unitPrice = unitPrice;
            return this;
        }

        /**
         * @return The image
         */
        public String getImage() {
            return image;
        }

        /**
         * @param image The image
         */
        public void setImage(String image) {
            this.image = image;
        }

        public Ingredient withImage(String image) {
            this.image = image;
            return this;
        }

        /**
         * @return The toppingImage
         */
        public String getToppingImage() {
            return toppingImage;
        }

        /**
         * @param toppingImage The topping_image
         */
        public void setToppingImage(String toppingImage) {
            this.toppingImage = toppingImage;
        }

        /**
         * Returns this after storing the value, like every with-method of Ingredient.
         */
        public Ingredient withToppingImage(String toppingImage) {
            this.toppingImage = toppingImage;
            return this;
        }

        /**
         * @return The children
         */
        public List<Child> getChildren() {
            // Returns the live list, so a caller adding a Child here changes this Ingredient; the
            // list can be passed straight to getMyPizzaPrice or getAllIngredientsNo on any Child.
            return children;
        }

        /**
         * @param children The children
         */
        public void setChildren(List<Child> children) {
            this.children = children;
        }

        /**
         * Chaining form of setChildren; stores the given reference without copying.
         */
        public Ingredient withChildren(List<Child> children) {
            this.children = children;
            return this;
        }

    }

}
