package ir.lanlenia.android.app.domain.apiModel;

/**
 * Outcome category that apiResult carries along with the model, message and exception.
 */
public enum ResultType {
    Ok,
    Exception,
    LogicError
}
