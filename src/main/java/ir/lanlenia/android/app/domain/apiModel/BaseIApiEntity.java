/*
 * Abstract base for response models that leaves all three IApiModel methods for subclasses.
 */
package ir.lanlenia.android.app.domain.apiModel;

public abstract class BaseIApiEntity implements IApiModel {
    public BaseIApiEntity() {
    }
}
