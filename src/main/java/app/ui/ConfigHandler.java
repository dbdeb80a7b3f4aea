/*
 * Acts as one multi-purpose callback object: the int kind picks the branch each callback runs, and
 * the untyped target and holder fields are cast to whatever that branch expects. The Volley
 * listeners fill category and subcategory grids, save a user profile, load recent searches, or
 * report a failed favorite toggle, all from JSON arrays or errors. The insets listener spreads a
 * ViewPager's window insets to its pages, and loadConstraintSet fills a SparseArray from layout
 * XML. Each kind must be paired with matching target and holder objects, or the casts throw
 * ClassCastException.
 */
package app.ui;

import app.data.TitleItem;

import app.cache.TaskRunnable;

import messages.MessageHelper;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.graphics.Rect;
import android.os.Handler;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.ProgressBar;

import androidx.constraintlayout.solver.SolverVariable;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewpager.widget.ViewPager;

import talnevik.chetan.codes.R;
import talnevik.chetan.codes.activity.SearchActivity;
import talnevik.chetan.codes.activity.UserUpdateActivity;
import talnevik.chetan.codes.activity.WelcomeActivity;

import app.ui2.CategoryGridFragment;
import app.ui2.SubCategoryFragment;

import app.codes.ui.ActionClickListener;
import app.codes.ui.CompactRowClickListener;
import app.codes.ui.CompactViewHolder;
import app.codes.ui.FavoritesAdapter;
import app.codes.ui.ItemViewHolder;
import app.codes.ui.ResultsAdapter;
import app.codes.ui.RowClickListener;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigHandler implements OnApplyWindowInsetsListener, Response.Listener,
								Response.ErrorListener{
    /**
     * Fixed at construction; onErrorResponse and onResponse switch on it, and toString treats only
     * 3 specially.
     */
    public final int kind;
	public Object target;


    /**
     * Leaves target and holder null, so both must be assigned before any callback reads them; kind
     * 5 matches no case and reaches only default branches.
     */
    public ConfigHandler() {
        this.kind=5;
    }
	
	/**
	 * Leaves holder null, so this form suits only branches that never read holder.
	 */
	public ConfigHandler(int kind, Object target){
		this.kind=kind;
		this.target=target;
	}

    public ConfigHandler(Object target,int kind,Object holder){
        this.target = target;
        this.kind=kind;
        this.holder= holder;
    }


    /**
     * Second per-kind object: a Rect for insets, a ProgressDialog for kind 7, an ArrayList for
     * list responses, a View for error messages, or a SolverVariable for toString.
     */
    public Object holder;

    /**
     * The Rect is reused as scratch space on every onApplyWindowInsets call, not allocated per
     * call.
     */
    public ConfigHandler(ViewPager viewPager) {
        kind = 4;
        this.target = viewPager;
        this.holder = new Rect();
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE; changes made through the editor in target take effect only
     * after commit or apply.
     */
    public ConfigHandler(WelcomeActivity activity) {
        kind = 2;
        SharedPreferences preferences = activity.getSharedPreferences("codebuddy-welcome", 0);
        this.holder = preferences;
        target = preferences.edit();
    }


    /**
     * Scans the current tag's attributes for the first "id", resolves it, lets a new ConstraintSet
     * read from the parser and stores it in target, which must be a SparseArray keyed by that id.
     * With no id attribute nothing is loaded and the parser is not advanced.
     */
    public void loadConstraintSet(Context context, XmlResourceParser xmlResourceParser) {
        ConstraintSet constraint = new ConstraintSet();
        int attribCount = xmlResourceParser.getAttributeCount();
        for (int i = 0; i < attribCount; ++i) {
            String attr = xmlResourceParser.getAttributeName(i);
            String val = xmlResourceParser.getAttributeValue(i);
            if (attr != null && val != null && ("id".equals(attr))) {
                int id;
                String separator = "/";
                // For "@id/start" the name after the slash, "start", is looked up as an id
                // resource in the app's own package.
                if (val.contains(separator)) {
                    String idName = val.substring(val.indexOf('/') + 1);
                    id = context.getResources().getIdentifier(idName, "id", context.getPackageName());
                } else {
                    id = -1;
                }
                // Fallback for values without a slash: "@5" drops its first character and parses
                // to 5; non-digits throw NumberFormatException, and a one-character value only
                // logs, keeping id -1.
                if (id == -1) {
                    if (val.length() > 1) {
                        id = Integer.parseInt(val.substring(1));
                    } else {
                        Log.e("ConstraintLayoutStates", "error in parsing id");
                    }
                }
                // ConstraintSet reads the elements up to the closing ConstraintSet tag; parse
                // errors are only logged and the partly filled set is still stored below.
                constraint.load(context, xmlResourceParser);
                ((SparseArray) this.target).put(id, constraint);
                // Stops after the first id attribute, so each call stores at most one set.
                return;
            }
        }
    }


    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // Every branch shows the same text resource through the adapter's message helper, anchored
        // on the View in holder; kinds other than 8 also restyle and animate the row's favorite
        // box.
        int i = kind;

        switch (i) {
            case 8:

                // Kind 8 expects an ActionClickListener target and only shows the message.
                ActionClickListener actionClickListener = (ActionClickListener) target;
                FavoritesAdapter adapter = actionClickListener.adapter;
                MessageHelper messageHelper = adapter.messageHelper;
                Context context = adapter.context;
                String toastText = context.getText(2131820886).toString();
                View parentView = (View)holder;

                messageHelper.showMessage(parentView, toastText);

                return;

            case 9:

                // Kind 9 expects a RowClickListener whose adapter and view holder are both read.
                RowClickListener rowClickListener = (RowClickListener) target;
                ResultsAdapter resultsAdapter = rowClickListener.adapter;

                MessageHelper rowMessageHelper = resultsAdapter.messageHelper;

                Context resultsContext = resultsAdapter.context;

                String text = resultsContext.getText(2131820886).toString();

                View parentLayout = (View) holder;

                rowMessageHelper.showMessage(parentLayout, text);

                ItemViewHolder itemViewHolder = rowClickListener.holder;
                // The button drawable is set to a fixed resource before the adapter's check
                // animation plays on the same box.
                itemViewHolder.favoriteBox.setButtonDrawable (2131230917);
                CheckBox favBox =    itemViewHolder.favoriteBox;

                Animation animation = resultsAdapter.checkAnimation;
                favBox.startAnimation(animation);
                break;

                    default:

                        // Any other kind, including the default 5, expects a
                        // CompactRowClickListener and repeats the kind 9 steps on its compact view
                        // holder.
                        CompactRowClickListener compactRowClickListener = (CompactRowClickListener) target;
                ResultsAdapter compactAdapter = compactRowClickListener.adapter;

                MessageHelper compactMessageHelper = compactAdapter.messageHelper;

                Context compactContext = compactAdapter.context;

                String compactText = compactContext.getText(2131820886).toString();

                View rootView = (View) holder;

                compactMessageHelper.showMessage(rootView, compactText);

                CompactViewHolder crHolder =     compactRowClickListener.holder;
                crHolder.favoriteBox.setButtonDrawable (2131230917);

                CheckBox favoriteBox =  crHolder.favoriteBox;
                Animation compactCheckAnimation = compactAdapter.checkAnimation;

                favoriteBox.startAnimation(compactCheckAnimation);

        }
    }
	
	@Override	
    public void onResponse(Object result)
	{
	// Every branch casts result to JSONArray, so a response of another type throws
	// ClassCastException.
	int i=kind;
	switch(i){
		// Each element becomes a TitleItem of image_url, name and codes_count appended to the
		// holder list; an element missing a key is printed and skipped. The list is never cleared,
		// so a second response adds to the earlier items.
		case 11:
			JSONArray categories = (JSONArray) result;
			CategoryGridFragment gridFragment = (CategoryGridFragment) target;
			gridFragment.jsonArray = categories;
		
			for (int j = 0; j < categories.length(); j++) {
				try {
					// The fragment's jsonObject field is overwritten per element and ends holding
					// the last one read.
					gridFragment.jsonObject = gridFragment.jsonArray.getJSONObject(j);
					((ArrayList) holder).add(new TitleItem(gridFragment.jsonObject.getString("image_url"),gridFragment.jsonObject.getString("name"),String.valueOf(gridFragment.jsonObject.getString("codes_count"))));
				} catch (JSONException e) {
					e.printStackTrace();
					} 
			}
			gridFragment.progressBar.setVisibility(View.GONE);
			gridFragment.gridAdapter.notifyDataSetChanged();
			
			break;
		// Reads error_status from the first element; if the array is empty or lacks that key, the
		// outer catch only prints the trace and the progress dialog stays shown.
		case 7:
			JSONArray replyRows= (JSONArray) result;
			Throwable thrown;
			boolean errorStatus;	
			UserUpdateActivity activity=(UserUpdateActivity) target;
			try {
				errorStatus = replyRows.getJSONObject(0).getBoolean("error_status");
				try
				{
				if (!errorStatus) {
					JSONObject userProfile = replyRows.getJSONObject(0);
					String[] dateParts;
					String dob=userProfile.getString("date_of_birth");
					// convert the server's year-month-day date to month/day/year
					if(dob.contains("-")){
						dateParts = dob.split("-");
						
						// For "1990-04-25" the parts are "1990", "04", "25", giving "04/25/1990";
						// a value without a dash is kept as is.
						dob = dateParts[0];
						dob=dateParts[1]+"/"+dateParts[2]+"/"+dob;
					}
					// The profile row is keyed by live_user_id, and each image column is updated
					// only when the activity holds a new bitmap for it.
					activity.dbHelper.updateUserProfile(userProfile.getString("full_name"), userProfile.getString("user_name"), userProfile.getString("location"), dob, userProfile.getString("mobile_no"), userProfile.getInt("live_user_id"));
					 if (activity.profileBitmap != null) {
					activity.dbHelper.updateProfileImage(userProfile.getString("profile_image"), userProfile.getInt("live_user_id"));
					 }
					 if (activity.coverBitmap != null) {
						 activity.dbHelper.updateCoverImage(userProfile.getString("user_cover_image"), userProfile.getInt("live_user_id"));
					 }
					// The helper is closed only after all three possible writes, so any later
					// write needs it opened again.
					activity.dbHelper.close();
					((ProgressDialog) holder).dismiss();
					activity.snackbarHelper.showSnackbar(activity.rootLayout, "Profile updated successfully");
					// new Handler() binds to the calling thread's Looper, so the TaskRunnable runs
					// on that thread 2000 ms later, after the snackbar appears.
					new Handler().postDelayed(new TaskRunnable(29,activity), 2000);
					activity.overridePendingTransition(R.anim.slide_back_in, R.anim.slide_back_out);
				} else {
					// When error_status is true the server's error_message is shown instead and
					// nothing is saved.
					String string = replyRows.getJSONObject(0).getString("error_message");
					((ProgressDialog) holder).dismiss();
					activity.snackbarHelper.showSnackbar(activity.rootLayout, string);
				}
				} catch (JSONException e) {
				// A field missing here is only printed; if it throws before dismiss, the progress
				// dialog stays open.
				e.printStackTrace();
				} 

			} catch (JSONException e) {
				thrown = e;
				thrown.printStackTrace();
				break;
			}
			break;
			case 6:
		JSONArray recentSearches = (JSONArray) result;
		SearchActivity searchActivity = (SearchActivity) target;
		ProgressBar progressBar = searchActivity.progressBar;
		// The progress bar is hidden before parsing, so it disappears even if every entry fails.
		progressBar.setVisibility(View.GONE);
		int size = recentSearches.length();
		for (int j = 0; j < size; j++) {
			try {
				JSONObject searchEntry = recentSearches.getJSONObject(j);
				// Each search_text is appended to the holder list; entries without it are printed
				// and skipped.
				ArrayList<String> recentQueries = (ArrayList<String>) holder;
				recentQueries.add(searchEntry.getString("search_text"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		searchActivity.showSuggestions();
		break;
		
		// Any other kind, including 5, treats target as a SubCategoryFragment and fills its grid
		// exactly as kind 11 does.
		default:
			JSONArray subCategories = (JSONArray) result;
			SubCategoryFragment subCategoryFragment =(SubCategoryFragment)target;
			subCategoryFragment.jsonArray = subCategories;
		
			for (int j = 0; j < subCategories.length(); j++) {
				try {
					subCategoryFragment.jsonObject = subCategoryFragment.jsonArray.getJSONObject(j);
					((ArrayList)holder).add(new TitleItem(subCategoryFragment.jsonObject.getString("image_url"),subCategoryFragment.jsonObject.getString("name"),String.valueOf(subCategoryFragment.jsonObject.getString("codes_count"))));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			subCategoryFragment.progressBar.setVisibility(View.GONE);
			subCategoryFragment.gridAdapter.notifyDataSetChanged();
		}
	}
	
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        // The switch holds only a default, so kind is ignored and target must be a ViewPager with
        // a Rect in holder.
        switch (this.kind) {
            default: {
                // The pager applies its own insets first; consumed insets are returned untouched.
                WindowInsetsCompat insets = ViewCompat.onApplyWindowInsets(view, windowInsets);
                if (!insets.isConsumed()) {
                    int left = insets.getSystemWindowInsetLeft();
                    Rect insetsRect = (Rect) holder;
                    insetsRect.left = left;
                    insetsRect.top = insets.getSystemWindowInsetTop();
                    insetsRect.right = insets.getSystemWindowInsetRight();
                    insetsRect.bottom = insets.getSystemWindowInsetBottom();
                    ViewPager viewPager = (ViewPager) target;
                    // Every page receives the full insets rather than what a sibling left, and the
                    // Rect keeps the smallest value per side any page returns: top 48 with pages
                    // returning 0 and 48 gives top 0. A pager with no pages returns the insets
                    // unchanged.
                    for (int j = 0; j < viewPager.getChildCount(); j++) {
                        WindowInsetsCompat result = ViewCompat.dispatchApplyWindowInsets(viewPager.getChildAt(j), insets);
                        insetsRect.left = Math.min(result.getSystemWindowInsetLeft(), insetsRect.left);
                        insetsRect.top = Math.min(result.getSystemWindowInsetTop(), insetsRect.top);
                        insetsRect.right = Math.min(result.getSystemWindowInsetRight(), insetsRect.right);
                        insetsRect.bottom = Math.min(result.getSystemWindowInsetBottom(), insetsRect.bottom);
                    }
                    insets = insets.replaceSystemWindowInsets(insetsRect.left, insetsRect.top, insetsRect.right, insetsRect.bottom);
                }
                return insets;
            }
        }
    }


    @Override
    public String toString() {
        int i = this.kind;
        // Only kind 3 differs, printing "[ ] " followed by holder's text; a non-SolverVariable
        // holder throws ClassCastException, and a null holder prints "null".
        switch (i) {
            case 3:

                String string = "[ ";

                return string + "] " + (SolverVariable) holder;
        }

        return super.toString();
    }
}
