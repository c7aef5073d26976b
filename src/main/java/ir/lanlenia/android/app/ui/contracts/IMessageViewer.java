/*
 * Declares a single-method contract for showing a text message categorised by a MessageType.
 */
package ir.lanlenia.android.app.ui.contracts;

import ir.lanlenia.android.app.models.MessageType;

public interface IMessageViewer {
	void showMessage(MessageType messageType, String text);
}
