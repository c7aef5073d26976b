/*
 * Severity levels a user-facing message can take.
 */
package ir.lanlenia.android.app.models;

public enum MessageType {
    Info,
    Warning,
    Success,
    Error
}
