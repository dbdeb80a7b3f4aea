/*
 * Defines the two phone columns, the number and its primary flag, that a contacts query should
 * return.
 */
package app.callbacks;

import android.provider.ContactsContract;

public interface ContactsQuery {
        String[] projection = {
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.IS_PRIMARY
        };
    }
