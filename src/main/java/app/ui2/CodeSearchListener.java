/*
 * Serves the codes screen both as the Volley listener for its codes request and as the search
 * field's query listener. A reply is handed to loadCodes, and an error only hides the progress
 * bar. Query changes rebuild the list from the fragment's raw codesJson, install a new
 * ResultsAdapter on the fragment's RecyclerView and scroll back to the top.
 */
package app.ui2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import android.content.Context;

import java.util.ArrayList;
import java.util.Locale;

import androidx.appcompat.widget.SearchView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import model.CodeItem;
import app.codes.ui.ResultsAdapter;

public final class CodeSearchListener implements Response.Listener, Response.ErrorListener, SearchView.OnQueryTextListener {
    public final CategoryCodesFragment fragment;

    public CodeSearchListener(CategoryCodesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the SearchView, and filtering happens only on
        // text changes.
        return false;
    }

    @Override
    public final void onResponse(Object response) {
        JSONArray codes = (JSONArray) response;
        CategoryCodesFragment categoryCodesFragment = this.fragment;
        categoryCodesFragment.loadCodes(codes);
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        CategoryCodesFragment categoryCodesFragment = this.fragment;
        // Matching ignores case because both sides are lowercased with the English locale.
        String query = newText.toLowerCase(Locale.ENGLISH);
        if (!query.isEmpty()) {
            // Only filter once the query is longer than three characters
            if (query.length() > 3) {
                // This replaces the searchResults list of this fragment, so later
                // readers of searchResults see the filtered rows.
                categoryCodesFragment.searchResults = new ArrayList();
                // Codes may not be loaded yet, e.g. before the reply arrives.
                for (int i = 0; categoryCodesFragment.codesJson != null && i < categoryCodesFragment.codesJson.length(); i++) {
                    try {
                        JSONObject item = categoryCodesFragment.codesJson.getJSONObject(i);
                        // This is a substring match on the description only: the query "jump"
                        // keeps a row described as "Super Jump Code". Other fields are not
                        // searched.
                        if (item.getString("codes_description").toLowerCase(Locale.ENGLISH).contains(query)) {
                            ArrayList results = categoryCodesFragment.searchResults;
                            String cheat = item.getString("cheat");
                            String description = item.getString("codes_description");
                            int id = item.getInt("id");
                            String shortDescription = item.getString("codes_short_description");
                            String detailExplanation = item.getString("codes_detail_explanation");
                            int parentCategoryId = categoryCodesFragment.parentCategoryId;
                            String categoryName = categoryCodesFragment.categoryName;
                            int categoryId = categoryCodesFragment.categoryId;
                            String pageTitle = categoryCodesFragment.pageTitle;
                            String coverImage = categoryCodesFragment.coverImage;
                            String favorite = item.getString("codes_favorite");
                            int subCategoryId = categoryCodesFragment.subCategoryId;
                            String subCategoryName = categoryCodesFragment.subCategoryName;
                            results.add(new CodeItem(cheat, description, id, shortDescription, detailExplanation, parentCategoryId, categoryName, categoryId, pageTitle, coverImage, favorite, subCategoryId, subCategoryName));
                        }
                    } catch (JSONException e) {
                        // A row with a missing or mistyped key is skipped, and the rest still
                        // load.
                        e.printStackTrace();
                    }
                }
                ArrayList filtered = categoryCodesFragment.searchResults;
                Context context = categoryCodesFragment.getContext();
                // Filtered rows get their own adapter, and the full list in allCodes is left
                // untouched for when the query is cleared.
                categoryCodesFragment.adapter = new ResultsAdapter(context, filtered);
            }
        } else {
            // Rows that arrive later are added to the list shown now.
            categoryCodesFragment.searchResults = categoryCodesFragment.allCodes;
            // allCodes is the full list that loadCodes filled, so clearing the query shows every
            // row again.
            ArrayList allCodes = categoryCodesFragment.allCodes;
            Context context = categoryCodesFragment.getContext();
            categoryCodesFragment.adapter = new ResultsAdapter(context, allCodes);
        }
        // This runs for every query. With one to three characters no branch changes the adapter,
        // so the current one is set again and the list still scrolls back to the top.
        categoryCodesFragment.recyclerView.setAdapter(categoryCodesFragment.adapter);
        categoryCodesFragment.recyclerView.scrollToPosition(0);
        categoryCodesFragment.adapter.notifyDataSetChanged();
        return false;
    }

    @Override
    public final void onErrorResponse(VolleyError errorInfo) {
        // No message is shown on failure, and the list stays as it was.
        this.fragment.progressBar.setVisibility(8);
    }
}
