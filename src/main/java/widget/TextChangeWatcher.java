/*
 * Only afterTextChanged acts: on every edit it asks the target to validate its email, so the check
 * runs after each typed or pasted change; the other two hooks do nothing.
 */
package widget;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;

import talnevik.chetan.codes.activity.ForgotPassActivity;

/**
 * Text watcher; kind 1 (ForgotPassActivity's email field) checks the address after each change.
 */
public final class TextChangeWatcher implements TextWatcher {
    public final Activity target;
    public final int kind;

    public TextChangeWatcher(Activity target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (kind) {
            case 1:
            default:
                ((ForgotPassActivity) target).isValidEmail();
                break;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence cs, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence cs, int start, int before, int count) {
    }
}
