/*
 * Drives the add-codes form and the about screen through Robolectric against the ApiServer that
 * AppTestBase starts for each test. Most tests open the form through MainActivity's menu with
 * fromMenu. They fill its fields with type, so each field holds the focus while its text changes,
 * then press send and wait on the looper for the toast or snackbar that the reply produces. Codes
 * that arrive are read back from the server with serverCodes, so a test checks what was stored and
 * not only what the screen says. The about test walks the expandable list, where only one group
 * stays open at a time.
 */
package talnevik.chetan.codes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import stubs.ApiServer;
import talnevik.chetan.codes.activity.AboutUsActivity;
import talnevik.chetan.codes.activity.AddCodesActivity;
import talnevik.chetan.codes.activity.MainActivity;

public class AddCodesAboutTest extends AppTestBase {

    /** The add-codes screen as MainActivity's menu opens it, with the title list loaded. */
    private static AddCodesActivity fromMenu() {
        // The menu item must start AddCodesActivity with category id 0 and an empty product name,
        // and the form is built from that very intent. The wait for nine categories makes sure the
        // list has come back from the server before a test types a title.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_addCodes);
        Intent intent = nextStarted(main);
        assertEquals(AddCodesActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(0, intent.getIntExtra("categoryId", -1));
        assertEquals("", intent.getStringExtra("productName"));
        AddCodesActivity add = Robolectric.buildActivity(AddCodesActivity.class, intent).setup().get();
        assertEquals(add.getString(R.string.add_activity_title), title(add));
        assertTrue(waitUntil(() -> add.categories.size() == 9));
        return add;
    }

    /** Types into a field as a user does: the field takes the focus first. */
    private static void type(EditText field, String text) {
        // The focus is set before setText, so anything that reacts to the text change already
        // finds this field focused.
        field.requestFocus();
        // Robolectric's getCurrentFocus() reports only what a test names; on a device it is this field.
        shadowOf((Activity) field.getContext()).setCurrentFocus(field);
        field.setText(text);
    }

    private static void fill(AddCodesActivity add, String product, String cheat, String description) {
        type(add.productInput, product);
        type(add.cheatInput, cheat);
        type(add.descriptionInput, description);
    }

    private static void send(AddCodesActivity add) {
        add.findViewById(R.id.send_button).performClick();
    }

    /**
     * Returns null when the field carries no error, so a missing error is told apart from an empty
     * message.
     */
    private static String error(AddCodesActivity add, int id) {
        CharSequence error = ((TextView) add.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    /** The codes the stand-in server holds for a title, as the codes screens fetch them. */
    private static String serverCodes(int productId) throws Exception {
        // The whole reply is read as UTF-8 text; callers only search it for substrings, so its
        // layout beyond that does not matter here.
        try (InputStream in = new URL("http://127.0.0.1:8089/wp-content/plugins/api/get_product_codes.php?product_id=" + productId).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void addCodesFromTheMenu_sendsTheCodeForTheTitleNamed() throws Exception {
        signedIn();
        AddCodesActivity add = fromMenu();
        // Recording starts only after the form has loaded, so the HTTPS check at the end covers
        // the requests made by typing and sending.
        List<String> urls = sentUrls();
        assertEquals("demo", text(add, R.id.name));
        assertEquals("demo@example.com", text(add, R.id.email));
        assertEquals("Dungeon Quest", add.categoryIdMap.get(102));
        // Typing the prefix Dung must narrow the field's suggestion adapter to the one matching
        // title.
        type(add.productInput, "Dung");
        assertTrue(waitUntil(() -> add.productInput.getAdapter().getCount() == 1));
        assertEquals("Dungeon Quest", add.productInput.getAdapter().getItem(0));

        // The cheat is typed with a space on each side; the stored reply holds it quoted without
        // them, which shows the form trims it before sending.
        fill(add, "Dungeon Quest", " IDDQD ", "God mode");
        send(add);
        assertEquals(add.getString(R.string.sending_codes), ShadowToast.getTextOfLatestToast());
        assertTrue(waitUntil(() -> "Thank you! Your code for Dungeon Quest was added.".equals(snackbarText(add))));
        assertEquals("", text(add, R.id.cheat_expl));
        assertEquals("", text(add, R.id.description));
        // After a successful send the cheat and description are emptied and the chosen category id
        // goes back to 0, ready for another code.
        assertEquals(0, add.categoryId);
        String stored = serverCodes(102);
        // The server record must hold the trimmed code, its description and the sender's user name
        // taken from the signed-in account.
        assertTrue(stored, stored.contains("\"IDDQD\"") && stored.contains("God mode") && stored.contains("Sent by demo"));
        assertSentOverHttps(urls);
    }

    @Test
    public void addCodesFromACodesScreen_usesTheTitleItWasGiven() throws Exception {
        // database() without signedIn stores no user, so the name and email fields start empty.
        database();
        // These extras match what a codes screen's add button passes: title id 201 with its name,
        // which the form shows in the product field.
        Intent fab = new Intent(app(), AddCodesActivity.class).putExtra("categoryId", 201).putExtra("productName", "Generic Phone");
        AddCodesActivity add = Robolectric.buildActivity(AddCodesActivity.class, fab).setup().get();
        assertEquals("Generic Phone", text(add, R.id.product_name));
        // Signed out: name and email are the sender's to type.
        assertEquals("", text(add, R.id.name));
        type(add.nameInput, "Guest");
        type(add.emailInput, "guest@example.com");
        type(add.cheatInput, "*#06#");
        type(add.descriptionInput, "Shows the IMEI");
        send(add);
        assertTrue(waitUntil(() -> "Thank you! Your code for Generic Phone was added.".equals(snackbarText(add))));
        assertTrue(serverCodes(201).contains("*#06#"));

        // Another title typed over the one given: the code goes to the title typed.
        AddCodesActivity other = Robolectric.buildActivity(AddCodesActivity.class, fab).setup().get();
        // The typed title is looked up in categoryIdMap, so the test waits for id 102 before
        // filling the form; the code must then land under 102 and not under the 201 the intent
        // carried.
        assertTrue(waitUntil(() -> other.categoryIdMap.containsKey(102)));
        fill(other, "Dungeon Quest", "IDKFA", "All keys");
        type(other.nameInput, "Guest");
        type(other.emailInput, "guest@example.com");
        send(other);
        assertTrue(waitUntil(() -> "Thank you! Your code for Dungeon Quest was added.".equals(snackbarText(other))));
        assertTrue(serverCodes(102).contains("IDKFA"));

        // A title id the server does not know: its message is shown and the form is kept.
        Intent unknown = new Intent(app(), AddCodesActivity.class).putExtra("categoryId", 999).putExtra("productName", "Gone");
        AddCodesActivity gone = Robolectric.buildActivity(AddCodesActivity.class, unknown).setup().get();
        type(gone.nameInput, "Guest");
        type(gone.emailInput, "guest@example.com");
        type(gone.cheatInput, "X");
        type(gone.descriptionInput, "Y");
        send(gone);
        assertTrue(waitUntil(() -> "Please choose a title from the list.".equals(snackbarText(gone))));
        assertEquals("X", text(gone, R.id.cheat_expl));
    }

    @Test
    public void sendChecksEachFieldInTurn_andNameAndEmailLive() {
        signedIn();
        AddCodesActivity add = fromMenu();
        // Each press stops at the first failing field, in the order product, cheat, description,
        // so the test fills one more field per press and checks the next error.
        send(add);
        assertEquals(add.getString(R.string.codes_product_empty), error(add, R.id.product_name));
        type(add.productInput, "Star Racer");
        send(add);
        assertEquals(add.getString(R.string.codes_cheat_invalid), error(add, R.id.cheat_expl));
        type(add.cheatInput, "UP UP DOWN");
        send(add);
        assertEquals(add.getString(R.string.codes_description_empty), error(add, R.id.description));

        // The live checks (FieldTextWatcher kind 0) flag name and email as they are edited.
        type(add.nameInput, "");
        assertEquals(add.getString(R.string.codes_name_invalid), error(add, R.id.name));
        type(add.emailInput, "not-an-email");
        assertEquals(add.getString(R.string.hint_email_invalid), error(add, R.id.email));

        type(add.descriptionInput, "Turbo");
        // Clearing the email error left by the live check makes sure any email error seen after
        // this send was set by the send itself.
        add.emailInput.setError(null);
        send(add);
        // With the name still empty, the send flags the name before it reaches the email.
        assertEquals(add.getString(R.string.codes_name_invalid), error(add, R.id.name));
        type(add.nameInput, "demo");
        add.emailInput.setError(null);
        send(add);
        assertEquals(add.getString(R.string.hint_email_invalid), error(add, R.id.email));
        // Every send above failed its checks, so once pending work has run there must be neither
        // the sending toast nor a reply snackbar.
        settle();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(snackbarText(add));
    }

    @Test
    public void unknownTitle_aFailedRequest_andOffline_showTheirMessages() {
        signedIn();
        AddCodesActivity add = fromMenu();
        // The product text must equal a title name exactly.
        fill(add, "Star Race", "A", "B");
        send(add);
        // A title not in the list is rejected, and the product field is emptied.
        assertEquals("", text(add, R.id.product_name));
        assertTrue(waitUntil(() -> add.getString(R.string.sending_error).equals(snackbarText(add))));
        // The sending toast never appears here, unlike a send whose title is found.
        assertNull(ShadowToast.getTextOfLatestToast());

        // With the server stopped the request fails outright and the internet error is shown,
        // while the form keeps what was typed.
        server.stop();
        fill(add, "Sky Pilots", "A", "B");
        send(add);
        assertTrue(waitUntil(() -> add.getString(R.string.internet_error_message).equals(snackbarText(add))));
        assertEquals("A", text(add, R.id.cheat_expl));
        // The new server goes into the field so that stopServer after the test stops a running
        // server.
        server = ApiServer.start(8089);

        // Offline, the same form gives the connectivity message; resetting the toasts first shows
        // that this send raises no toast of its own.
        offline();
        ShadowToast.reset();
        send(add);
        assertTrue(waitUntil(() -> add.getString(R.string.sending_error_connectivity).equals(snackbarText(add))));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutFromTheMenu_oneGroupOpenAtATime_helpChildrenOpenMailAndPages() {
        database();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The menu item only starts the activity; the about screen is then built from that intent.
        shadowOf(main).clickMenuItem(R.id.action_aboutUs);
        Intent intent = nextStarted(main);
        assertEquals(AboutUsActivity.class.getName(), intent.getComponent().getClassName());
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, intent).setup().get();
        assertEquals(about.getString(R.string.about_us_group), title(about));
        ExpandableListView list = about.findViewById(R.id.about_us_list);
        assertEquals(3, list.getExpandableListAdapter().getGroupCount());
        // On opening, the last of the three groups is expanded and the first is collapsed; the
        // first group's first child is the version label followed by 1.0.
        assertTrue(list.isGroupExpanded(2));
        assertFalse(list.isGroupExpanded(0));
        assertEquals(about.getString(R.string.about_us_version) + " 1.0", list.getExpandableListAdapter().getChild(0, 0));

        // Opening the help group closes the description.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertTrue(list.isGroupExpanded(1));
        assertFalse(list.isGroupExpanded(2));
        // Idling the looper lets the list lay out the rows that the new expansion added before
        // they are read.
        shadowOf(Looper.getMainLooper()).idle();
        // Flat rows: group 0, group 1, its children 2-4, group 2.
        assertEquals(about.getString(R.string.about_us_email), ((TextView) list.getChildAt(2).findViewById(2131296590)).getText().toString());

        // The help children sit at flat positions 2 to 4 with ids 0 to 2: the first starts an
        // email to the support address, and the other two open the donate and support pages.
        list.performItemClick(list.getChildAt(2), 2, 0);
        Intent mail = nextStarted(about);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + about.getString(R.string.about_us_support_email_address), mail.getDataString());
        list.performItemClick(list.getChildAt(3), 3, 1);
        assertEquals(about.getString(R.string.about_us_donate_url), nextStarted(about).getDataString());
        list.performItemClick(list.getChildAt(4), 4, 2);
        assertEquals(about.getString(R.string.about_us_support_url), nextStarted(about).getDataString());

        // Opening the first group closes help.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertTrue(list.isGroupExpanded(0));
        assertFalse(list.isGroupExpanded(1));
    }
}
