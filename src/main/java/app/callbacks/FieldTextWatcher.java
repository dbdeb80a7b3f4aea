/*
 * Runs the matching validation method after each edit of a form field. The kind fixes which
 * activity the target is cast to. The watched view's id then picks that activity's validator. Each
 * instance holds one view and one target.
 */
package app.callbacks;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import talnevik.chetan.codes.R;
import talnevik.chetan.codes.activity.AddCodesActivity;
import talnevik.chetan.codes.activity.LoginActivity;
import talnevik.chetan.codes.activity.RegisterActivity;

/**
 * Implements text watcher for text change and called methods to validate input.
 */
public final class FieldTextWatcher implements TextWatcher {

    public final AppCompatActivity target;
    public final View view;
    /**
     * 0 means AddCodesActivity, 1 LoginActivity and any other value RegisterActivity; the target
     * must be of that type, or the cast throws ClassCastException on the first edit.
     */
    public final int kind;

    public FieldTextWatcher(AppCompatActivity target, View view, int kind) {
        this.kind = kind;
        this.target = target;
        this.view = view;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        View view = this.view;
        switch (kind) {
            case 0:
                AddCodesActivity addCodesActivity = (AddCodesActivity) this.target;
                // The watched view's id picks the validator, and ids not listed are ignored.
                // R.id.email is shared, so kind decides which activity validates it.
                if (view.getId() == R.id.product_name) {
                    addCodesActivity.isProductNameValid();
                } else if (view.getId() == R.id.email) {
                    addCodesActivity.isEmailValid();
                } else if (view.getId() == R.id.name) {
                    addCodesActivity.isNameValid();
                }
                break;
            case 1:
                // Login validates only email and password; any other id, name fields included,
                // falls through untouched.
                LoginActivity loginActivity = (LoginActivity) this.target;
                if (view.getId() == R.id.email) {
                    loginActivity.validateEmail();
                } else if (view.getId() == R.id.password) {
                    loginActivity.validatePassword();
                }
                break;
            default:
                // Registration checks four fields: full name, user name, email and password, each
                // with its own validator.
                RegisterActivity registerActivity = (RegisterActivity) this.target;
                if (view.getId() == R.id.full_name) {
                    registerActivity.validateFullName();
                } else if (view.getId() == R.id.user_name) {
                    registerActivity.validateUserName();
                } else if (view.getId() == R.id.email) {
                    registerActivity.validateEmail();
                } else if (view.getId() == R.id.password) {
                    registerActivity.validatePassword();
                }
                break;
        }
    }

    /**
     * Only afterTextChanged does work; the two notifications before and during the change are left
     * empty.
     */
    @Override
    public void beforeTextChanged(CharSequence cs, int start, int after, int count) {
    }

    @Override
    public void onTextChanged(CharSequence cs, int start, int before, int count) {
    }
}
