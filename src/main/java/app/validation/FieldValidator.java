/*
 * Clears an EditText's error once its text is no longer blank. Only afterTextChanged does any
 * work, and every kind takes the same branch because case 2 falls into default.
 */
package app.validation;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

/**
 * Watches one input of the profile form (kind 2): once the field holds text again, the error
 * that saveDetails set on it is cleared.
 */
public final class FieldValidator implements TextWatcher {
    public final View view;
    public final int kind;

    public FieldValidator(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        switch (kind) {
            case 2:
            default:
                // The text is trimmed first, so whitespace-only text keeps the error. view must be
                // an EditText, or the cast throws ClassCastException.
                if (!s.toString().trim().isEmpty()) {
                    ((EditText) view).setError(null);
                }
                break;
        }
    }
}
