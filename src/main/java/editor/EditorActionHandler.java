/*
 * Submits the login form from the keyboard. A done action, or an IME_NULL action as sent for the
 * Enter key, calls attemptLogin on the target activity.
 */
package editor;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import talnevik.chetan.codes.activity.LoginActivity;

/**
 * Editor action listener; kind 1 (LoginActivity's password field) logs in on the done key.
 */
public final class EditorActionHandler implements TextView.OnEditorActionListener {
    public final Activity target;
    public final int kind;

    public EditorActionHandler(Activity target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        switch (kind) {
            case 1:
            default:
                // Returning true consumes the action; any other action returns false so the editor
                // handles it. Every kind follows this branch, and target must be a LoginActivity.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL) {
                    ((LoginActivity) target).attemptLogin();
                    return true;
                }
                return false;
        }
    }
}
