/*
 * Serves CategoriesFragment's category request as both its success and its error listener. A reply
 * goes to parseCategories with cached set to false, and a failure replaces the spinner with the
 * error layout.
 */
package app.ui2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import android.graphics.Typeface;
import android.view.View;

import talnevik.chetan.codes.R;

import app.helpers.FontUtil;

import org.json.JSONArray;

public final class CategoryResponseHandler implements Response.Listener, Response.ErrorListener {
  public final CategoriesFragment fragment;

  public CategoryResponseHandler(CategoriesFragment f) {
    fragment = f;
  }

  @Override
  public void onResponse(Object response) {
    // The listener type is raw, so the reply arrives as Object and is cast to the JSONArray that a
    // JsonArrayRequest delivers.
    JSONArray jsonArray = (JSONArray) response;
    Boolean cached = false;
    fragment.parseCategories(jsonArray, cached);
  }

  @Override
  public void onErrorResponse(VolleyError error) {
    fragment.progressBar.setVisibility(View.GONE);
    fragment.errorImage.setBackground(fragment.getResources().getDrawable(R.drawable.ic_error));
    Typeface medium = FontUtil.getTypeface(fragment.getActivity(),
                            "fonts/GoogleSans-Regular.ttf");
    // The offline path in CategoriesFragment hides loadingText. This path keeps it and uses it for
    // the failure headline, with errorText holding the hint.
    fragment.loadingText.setTypeface(medium);
    fragment.loadingText.setText(fragment.getResources().getString(R.string.something_went_wrong));
    fragment.errorText.setTypeface(medium);
    fragment.errorText.setText(fragment.getResources().getString(R.string.error_hint));
    fragment.errorLayout.setVisibility(View.VISIBLE);
  }
}
