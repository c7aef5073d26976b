/*
 * Common view of a server reply: a success flag, a message and a type-specific payload.
 */
package ir.lanlenia.android.app.domain.apiModel;

public interface IApiModel {

    boolean isResult();

    String getMessage();

    Object getResultObject();
}
