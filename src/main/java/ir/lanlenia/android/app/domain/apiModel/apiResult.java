/*
 * Generic wrapper for the outcome of an api call: the parsed model, a ResultType tag, a local
 * message and any caught exception. All four setters return the wrapper for chaining, but the
 * return type is raw apiResult, so a chain loses T and getApiModel then returns the IApiModel
 * bound.
 */
package ir.lanlenia.android.app.domain.apiModel;

public final class apiResult<T extends IApiModel> {
    T apiModel;
    ResultType resultType;
    String localMessage;
    Throwable exception;

    public String getLocalMessage() {
        return localMessage;
    }

    public apiResult setLocalMessage(String localMessage) {
        this.localMessage = localMessage;
        return this;
    }

    public ResultType getResultType() {
        return resultType;
    }

    public apiResult setResultType(ResultType resultType) {
        this.resultType = resultType;
        return this;
    }

    public T getApiModel() {
        return apiModel;
    }

    public apiResult setApiModel(T apiModel) {
        this.apiModel = apiModel;
        return this;
    }

    public Throwable getException() {
        return exception;
    }

    public apiResult setException(Throwable exception) {
        this.exception = exception;
        return this;
    }
}
