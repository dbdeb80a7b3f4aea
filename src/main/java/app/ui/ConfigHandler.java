package app.ui;

import app.data.CategoryItem;

import app.cache.SheetInsetsHolder;
import app.cache.TaskRunnable;

import app.util.MessageHelper;

import C0.n_2;
import C0.o_2;
import C0.q_2;

import M.B0_2;
import M.V_2;
import M.s_2;
import M.z0_2;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.graphics.Rect;
import android.os.Handler;
import android.util.Log;
import android.util.SparseArray;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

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

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

import s.f;

import constraint.measure.i_2;

/**
 * One class serves several callback roles chosen by kind; each constructor fixes what target and
 * holder hold, and every method casts them by kind, so a mismatched kind throws
 * ClassCastException.
 */
public final class ConfigHandler implements s_2, o_2,
								n_2{
    public final int kind;
	public Object target;


    public ConfigHandler() {
        this.kind=5;
    }
	
	public ConfigHandler(int kind, Object target){
		this.kind=kind;
		this.target=target;
	}

    public ConfigHandler(Object o1,int kind,Object o2){
        this.target = o1;
        this.kind=kind;
        this.holder= o2;
    }



    public ConfigHandler(SheetInsetsHolder sheetHolder, o1.n_2 extraPaddingStart) {
        this.kind = 1;
        this.holder = sheetHolder;
        this.target = extraPaddingStart;
    }

    public Object holder;

    public ConfigHandler(ViewPager viewPager) {
        kind = 4;
        this.target = viewPager;
        this.holder = new Rect();
    }

    public ConfigHandler(WelcomeActivity activity) {
        kind = 2;
        SharedPreferences preferences = activity.getSharedPreferences("codebuddy-welcome", 0);
        this.holder = preferences;
        target = preferences.edit();
    }


    /**
     * Reads the first attribute named id on the current start tag, consumes events up to the
     * closing ConstraintSet tag or end of document, and stores the result in target, a
     * SparseArray, under that id. Without an id attribute nothing is stored and the parser is not
     * moved.
     */
    public void loadConstraintSet(Context context, XmlResourceParser xmlResourceParser) {
        x.n_2 constraint = new x.n_2();
        int attribCount = xmlResourceParser.getAttributeCount();
        for (int i = 0; i < attribCount; ++i) {
            String attr = xmlResourceParser.getAttributeName(i);
            String val = xmlResourceParser.getAttributeValue(i);
            if (attr != null && val != null && ("id".equals(attr))) {
                int id;
                String str3 = "/";
                // getIdentifier yields 0, not -1, for an unknown name, so the numeric fallback
                // below runs only for values without a slash.
                if (val.contains(str3)) {
                    String idName = val.substring(val.indexOf('/') + 1);
                    id = context.getResources().getIdentifier(idName, "id", context.getPackageName());
                } else {
                    id = -1;
                }
                if (id == -1) {
                    if (val.length() > 1) {
                        // Drops the first character and parses the rest as decimal, e.g. "x25"
                        // gives 25; a non-numeric rest throws NumberFormatException.
                        id = Integer.parseInt(val.substring(1));
                    } else {
                        // A one-character value keeps id at -1, and the set is still stored under
                        // -1.
                        Log.e("ConstraintLayoutStates", "error in parsing id");
                    }
                }
                i_2 c = null;
                try {
                    // Starts from the current event, not the next one, so the opening tag is seen
                    // by the loop; codes follow XmlPullParser: 0 start document, 1 end document, 2
                    // start tag, 3 end tag.
                    int eventType = xmlResourceParser.getEventType();
                    // read until the end of the document or the closing ConstraintSet tag
                    parsing:
                    while (eventType != 1) {
                        switch (eventType) {
                            case 0:
                                xmlResourceParser.getName();
                                break;
                            case 2:
                                byte byCode;
                                String xmlName = xmlResourceParser.getName();

                                // Start tags match case-sensitively, end tags after lower-casing;
                                // unknown start tags are ignored.
                                switch (xmlName) {
                                    case "Constraint":
                                        byCode = 0;
                                        break;
                                    case "CustomAttribute":
                                        byCode = 8;
                                        break;
                                    case "CustomMethod":
                                        byCode = 9;
                                        break;
                                    case "Motion":
                                        byCode = 7;
                                        break;
                                    case "Layout":
                                        byCode = 6;
                                        break;
                                    case "PropertySet":
                                        byCode = 4;
                                        break;
                                    case "Transform":
                                        byCode = 5;
                                        break;
                                    case "Guideline":
                                        byCode = 2;
                                        break;
                                    case "Barrier":
                                        byCode = 3;
                                        break;
                                    case "ConstraintOverride":
                                        byCode = 1;
                                        break;
                                    default:
                                        byCode = -1;
                                        break;
                                }
                                switch (byCode) {
                                    // Constraint and ConstraintOverride differ only in the flag
                                    // passed to x.n_2.d; Guideline and Barrier build like
                                    // Constraint and then set one field each.
                                    case 0:
                                        c = x.n_2.d(context, Xml.asAttributeSet(xmlResourceParser), false);
                                        break;
                                    case 1:
                                        c = x.n_2.d(context, Xml.asAttributeSet(xmlResourceParser), true);
                                        break;
                                    case 2:
                                        c = x.n_2.d(context, Xml.asAttributeSet(xmlResourceParser), false);
                                        c.d.a = true;
                                        break;
                                    case 3:
                                        c = x.n_2.d(context, Xml.asAttributeSet(xmlResourceParser), false);
                                        c.d.h0 = 1;
                                        break;
                                    // These child tags change the element currently open; outside
                                    // one they throw with the parser's line number, and that
                                    // exception is not caught below.
                                    case 4:
                                        if (c != null) {
                                            c.b.a(context, Xml.asAttributeSet(xmlResourceParser));
                                        } else {
                                            throw new RuntimeException("XML parser error must be within a Constraint " + xmlResourceParser.getLineNumber());
                                        }
                                        break;
                                    case 5:
                                        if (c != null) {
                                            c.e.a(context, Xml.asAttributeSet(xmlResourceParser));
                                        } else {
                                            throw new RuntimeException("XML parser error must be within a Constraint " + xmlResourceParser.getLineNumber());
                                        }
                                        break;
                                    case 6:
                                        if (c != null) {
                                            c.d.a(context, Xml.asAttributeSet(xmlResourceParser));
                                        } else {
                                            throw new RuntimeException("XML parser error must be within a Constraint " + xmlResourceParser.getLineNumber());
                                        }
                                        break;
                                    case 7:
                                        if (c != null) {
                                            c.c.a(context, Xml.asAttributeSet(xmlResourceParser));
                                        } else {
                                            throw new RuntimeException("XML parser error must be within a Constraint " + xmlResourceParser.getLineNumber());
                                        }
                                        break;
                                    case 8:
                                    case 9:
                                        if (c != null) {
                                            // Receives the parser itself rather than an attribute
                                            // set.
                                            x.b_2.a(context, xmlResourceParser, c.f);
                                        } else {
                                            throw new RuntimeException("XML parser error must be within a Constraint " + xmlResourceParser.getLineNumber());
                                        }
                                    default:
                                        break;
                                }
                                break;
                            case 3:
                                String name = xmlResourceParser.getName().toLowerCase(Locale.ROOT);
                                byte endCode = -1;

                                switch (name) {
                                    case "guideline":
                                        endCode = 3;
                                        break;
                                    case "constraint":
                                        endCode = 1;
                                        break;
                                    case "constraintoverride":
                                        endCode = 2;
                                        break;
                                    case "constraintset":
                                        endCode = 0;
                                        break;
                                }

                                // Closing ConstraintSet leaves the loop without calling next, so
                                // the parser stays on that end tag. Closing an element files it
                                // under c.a and clears c, so a later child tag needs a new opener;
                                // other end tags are ignored.
                                switch (endCode) {
                                    case 0:
                                        break parsing;
                                    case 1:
                                    case 2:
                                    case 3:
                                        constraint.c.put(c.a, c);
                                        c = null;
                                    default:
                                        break;
                                }
                                break;
                            default:
                                break;
                        }
                        eventType = xmlResourceParser.next();
                    }
                } catch (XmlPullParserException xppe) {
                    // Parse errors are only logged; the partly filled set is still stored below.
                    Log.e("ConstraintSet", "Error parsing XML resource", xppe);
                } catch (IOException ioe) {
                    Log.e("ConstraintSet", "Error parsing XML resource", ioe);
                }
                ((SparseArray) this.target).put(id, constraint);
                // Only the first id attribute is handled; remaining attributes are skipped.
                return;
            }
        }
    }


    @Override
    public void f(q_2 volleyError) {
        int i = kind;

        switch (i) {
            case 8:

                ActionClickListener actionClickListener = (ActionClickListener) target;
                FavoritesAdapter adapter = actionClickListener.adapter;
                MessageHelper utils = adapter.utils;
                Context context = adapter.context;
                String toastText = context.getText(2131820886).toString();
                View parentView = (View)holder;

                utils.showMessage(parentView, toastText);

                return;

            case 9:

                RowClickListener rowClickListener = (RowClickListener) target;
                ResultsAdapter srAdater = rowClickListener.adapter;

                MessageHelper clipboardHelper = srAdater.clipboardHelper;

                Context srContext = srAdater.context;

                String text = srContext.getText(2131820886).toString();

                View parentLayout = (View) holder;

                clipboardHelper.showMessage(parentLayout, text);

                ItemViewHolder itemViewHolder = rowClickListener.holder;
                // Both row kinds also reset the favorite box drawable and replay the adapter's
                // check animation.
                itemViewHolder.favoriteBox.setButtonDrawable (2131230917);
                CheckBox favBox =    itemViewHolder.favoriteBox;

                Animation animation = srAdater.checkAnimation;
                favBox.startAnimation(animation);
                break;

                    default:

                        CompactRowClickListener compactRowClickListener = (CompactRowClickListener) target;
                ResultsAdapter crAdater = compactRowClickListener.adapter;

                MessageHelper clipHelper = crAdater.clipboardHelper;

                Context srChacontextContext = crAdater.context;

                String text2 = srChacontextContext.getText(2131820886).toString();

                View rootView = (View) holder;

                clipHelper.showMessage(rootView, text2);

                CompactViewHolder crHolder =     compactRowClickListener.holder;
                crHolder.favoriteBox.setButtonDrawable (2131230917);

                CheckBox favoriteBox =  crHolder.favoriteBox;
                Animation crChackDrawable = crAdater.checkAnimation;

                favoriteBox.startAnimation(crChackDrawable);

        }
    }
	
	@Override	
    public void d(Object result)
	{
	int i=kind;
	switch(i){
		case 11:
			JSONArray jSONArray = (JSONArray) result;
			CategoryGridFragment fragment4 = (CategoryGridFragment) target;
			fragment4.jsonArray = jSONArray;
		
			// Items are appended, never cleared, so repeated responses accumulate in holder; an
			// entry that fails to parse is skipped and the rest still load.
			for (int i4 = 0; i4 < jSONArray.length(); i4++) {
				try {
					fragment4.jsonObject = fragment4.jsonArray.getJSONObject(i4);
					((ArrayList) holder).add(new CategoryItem(fragment4.jsonObject.getString("image_url"),fragment4.jsonObject.getString("name"),String.valueOf(fragment4.jsonObject.getString("codes_count"))));
				} catch (JSONException e3) {
					e3.printStackTrace();
					} 
			}
			fragment4.progressBar.setVisibility(View.GONE);
			fragment4.gridAdapter.notifyDataSetChanged();
			
			break;
		case 7:
			JSONArray root0= (JSONArray) result;
			Throwable th1;
			boolean error_status;	
			UserUpdateActivity activity=(UserUpdateActivity) target;
			try {
				// Only the first array element is read. A missing error_status reaches the outer
				// catch, which shows nothing and leaves the dialog open.
				error_status = root0.getJSONObject(0).getBoolean("error_status");
				try
				{
				if (!error_status) {
					JSONObject user_profile = root0.getJSONObject(0);
					String[] date_arr;
					String dob=user_profile.getString("date_of_birth");
					// convert the server's year-month-day date to month/day/year
					if(dob.contains("-")){
						date_arr = dob.split("-");
						
						dob = date_arr[0];
						dob=date_arr[1]+"/"+date_arr[2]+"/"+dob;
					}
					activity.dbHelper.set_Data(user_profile.getString("full_name"), user_profile.getString("user_name"), user_profile.getString("location"), dob, user_profile.getString("mobile_no"), user_profile.getInt("live_user_id"));
					 // Image paths are saved only when the activity holds a bitmap for them.
					 if (activity.profileBitmap != null) {
					activity.dbHelper.setProfileImage(user_profile.getString("profile_image"), user_profile.getInt("live_user_id"));
					 }
					 if (activity.coverBitmap != null) {
						 activity.dbHelper.setCoverImage(user_profile.getString("user_cover_image"), user_profile.getInt("live_user_id"));
					 }
					activity.dbHelper.close();
					((ProgressDialog) holder).dismiss();
					activity.snackbarHelper.showSnackbar(activity.rootLayout, "Profile updated successfully");
					// new Handler() binds to the calling thread's Looper, so this must run on a
					// thread that has one; TaskRunnable 29 runs 2000 ms later.
					new Handler().postDelayed(new TaskRunnable(29,activity), 2000);
					activity.overridePendingTransition(2130772012, 2130772016);
				} else {
					String string = root0.getJSONObject(0).getString("error_message");
					activity.snackbarHelper.showSnackbar(activity.rootLayout, string);
				}
				} catch (JSONException e) {
				e.printStackTrace();
				} 

			} catch (JSONException e22) {
				th1 = e22;
				th1.printStackTrace();
				break;
			}
			break;
			case 6:
		JSONArray jsonError = (JSONArray) result;
		SearchActivity srActivity = (SearchActivity) target;
		ProgressBar srAprogressbar = srActivity.progressBar;
		srAprogressbar.setVisibility(View.GONE);
		// The bar is hidden before parsing, and suggestions are shown even when every entry
		// failed.
		int size2 = jsonError.length();
		for (int i5 = 0; i5 < size2; i5++) {
			try {
				JSONObject searchEntry = jsonError.getJSONObject(i5);
				ArrayList<String> setRecentQuery = (ArrayList<String>) holder;
				setRecentQuery.add(searchEntry.getString("search_text"));
			} catch (JSONException e7) {
				e7.printStackTrace();
			}
		}
		srActivity.showSuggestions();
		break;
		
		default:
			// Any kind other than 11, 7 and 6 assumes a SubCategoryFragment target.
			JSONArray jSONArray1 = (JSONArray) result;
			SubCategoryFragment fragment1 =(SubCategoryFragment)target;
			fragment1.jsonArray = jSONArray1;
		
			for (int i1 = 0; i1 < jSONArray1.length(); i1++) {
				try {
					fragment1.jsonObject = fragment1.jsonArray.getJSONObject(i1);
					((ArrayList)holder).add(new CategoryItem(fragment1.jsonObject.getString("image_url"),fragment1.jsonObject.getString("name"),String.valueOf(fragment1.jsonObject.getString("codes_count"))));
				} catch (JSONException e2) {
					e2.printStackTrace();
				}
			}
			fragment1.progressBar.setVisibility(View.GONE);
			fragment1.gridAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Stores the requested values in cardView.d and applies each plus the matching side of
	 * cardView.c, e.g. left 8 with c.left 4 gives 12.
	 */
	public void setCardPadding(int i, int i2, int i3, int i4) {
        CardView cardView = (CardView) target;
        cardView.d.set(i, i2, i3, i4);
        Rect rect = cardView.c;
        CardView.a(cardView, i + rect.left, i2 + rect.top, i3 + rect.right, i4 + rect.bottom);
    }

    @Override
    public B0_2 o(View view, B0_2 c0dh) {
        switch (this.kind) {
            case 1: {
                o1.n_2 node = (o1.n_2) target;
                int startPadding = node.a;
                SheetInsetsHolder sheet = (SheetInsetsHolder) holder;
                z0_2 insets = c0dh.a;
                E.d_2 systemBarsInsets = insets.f(7);
                E.d_2 gestureInsets = insets.f(32);
                BottomSheetBehavior behavior = (BottomSheetBehavior) sheet.behavior;
                behavior.w = systemBarsInsets.b;
                boolean rtl = o1.l_2.f(view);
                int paddingBottom = view.getPaddingBottom();
                int paddingLeft = view.getPaddingLeft();
                int paddingRight = view.getPaddingRight();
                boolean applyBottomPadding = behavior.o;
                // Bottom padding becomes node.c plus the stored value; top padding is always kept.
                if (applyBottomPadding) {
                    behavior.v = c0dh.a();
                    paddingBottom = node.c + behavior.v;
                }
                if (behavior.p) {
                    // In RTL, node.b goes on the left and the start padding on the right, e.g.
                    // start 16, node.b 8, inset 24: left 40 in LTR, 32 in RTL.
                    paddingLeft = (rtl ? node.b : startPadding) + systemBarsInsets.a;
                }
                if (behavior.q) {
                    paddingRight = (rtl ? startPadding : node.b) + systemBarsInsets.c_2;
                }
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                boolean marginsChanged = false;
                // Margins change only when they differ, and setLayoutParams, which requests a
                // layout, runs at most once.
                if (behavior.s && marginLayoutParams.leftMargin != systemBarsInsets.a) {
                    marginLayoutParams.leftMargin = systemBarsInsets.a;
                    marginsChanged = true;
                }
                if (behavior.t && marginLayoutParams.rightMargin != systemBarsInsets.c_2) {
                    marginLayoutParams.rightMargin = systemBarsInsets.c_2;
                    marginsChanged = true;
                }
                if (behavior.u && marginLayoutParams.topMargin != systemBarsInsets.b) {
                    marginLayoutParams.topMargin = systemBarsInsets.b;
                    marginsChanged = true;
                }
                if (marginsChanged) {
                    view.setLayoutParams(marginLayoutParams);
                }
                view.setPadding(paddingLeft, view.getPaddingTop(), paddingRight, paddingBottom);
                boolean useGestureInsets = sheet.useGestureInsets;
                if (useGestureInsets) {
                    behavior.m = gestureInsets.d;
                }
                // behavior.L() runs only when the bottom value or gesture value was updated.
                if (applyBottomPadding || useGestureInsets) {
                    behavior.L();
                }
                // Returned unchanged so other listeners still receive the full insets.
                return c0dh;
            }
            default: {
                B0_2 insets = V_2.m(view, c0dh);
                if (!insets.a.m()) {
                    int left = insets.b();
                    Rect insetsRect = (Rect) holder;
                    insetsRect.left = left;
                    insetsRect.top = insets.d();
                    insetsRect.right = insets.c();
                    insetsRect.bottom = insets.a();
                    ViewPager viewPager = (ViewPager) target;
                    // Every child gets the pager's full insets, not the values narrowed so far.
                    for (int j = 0; j < viewPager.getChildCount(); j++) {
                        B0_2 result = V_2.b(viewPager.getChildAt(j), insets);
                        // Each side keeps the smallest value the pager or any child returned, e.g.
                        // pager top 24, children 24 and 0: top 0.
                        insetsRect.left = Math.min(result.b(), insetsRect.left);
                        insetsRect.top = Math.min(result.d(), insetsRect.top);
                        insetsRect.right = Math.min(result.c(), insetsRect.right);
                        insetsRect.bottom = Math.min(result.a(), insetsRect.bottom);
                    }
                    insets = insets.f(insetsRect.left, insetsRect.top, insetsRect.right, insetsRect.bottom);
                }
                return insets;
            }
        }
    }


    @Override
    public String toString() {
        int i = this.kind;
        switch (i) {
            case 3:

                String string = "[ ";
                f matrix = (f) this.holder;
                if (matrix != null) {
                    // holder.h must have at least 9 entries; a null holder prints "[ ] null".
                    for (int i1 = 0; i1 < 9; i1++) {
                        string = string + ((f) holder).h[i1] + " ";
                    }
                }

                return string + "] " + (f) holder;
        }

        return super.toString();
    }
}
