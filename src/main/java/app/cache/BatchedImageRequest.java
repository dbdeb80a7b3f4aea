/*
 * Groups every ImageContainer waiting on one in-flight request with that request and its eventual
 * bitmap or error. ImageContainer.cancelRequest removes waiters and cancels the request once none
 * remain.
 */
package app.cache;

import android.graphics.Bitmap;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.util.LinkedList;

public final class BatchedImageRequest {

    public final Request<?> request;

    public VolleyError error;

    public final LinkedList waiters = new LinkedList();

    public Bitmap bitmap;

    /**
     * An entry starts with the request that created it as its only waiter.
     */
    public BatchedImageRequest(Request<?> request, ImageContainer container) {
        this.request = request;
        this.waiters.add(container);
    }
}
