/*
 * Exercises the friends screens against a CloudServer started on port 0 per test. Its base URL is
 * committed to the default shared preferences as apiBaseUrl before StartActivity runs once and is
 * paused and stopped. Test data goes into ProviderStore stores (friends, recommendations,
 * usericons). Each screen is started by an explicit intent, and background work is awaited by
 * polling with the main looper idled in between. The phonebook tests register the Contacts
 * provider under the contacts authority to serve the static contacts table, and invitation tests
 * read what the server recorded in cloud.invitations.
 */
package com.ixlalor.stepscommon.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.ixlalor.stepscommon.IdResources;
import com.ixlalor.stepscommon.Strings;
import com.ixlalor.stepscommon.main.StartActivity;
import com.ixlalor.stepscommon.model.JsonObjectWrapper;
import com.ixlalor.stepscommon.model.ProviderStore;

import example.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/** The friends screens (recommendations, invite by name, invite from the phonebook), started by explicit intent after the app's start screen. */
@RunWith(RobolectricTestRunner.class)
public class FriendsScreensTest {
	/**
	 * Started in setUp on a port the system picks and stopped in tearDown, so each test gets its
	 * own server and an empty invitations list.
	 */
	CloudServer cloud;
	Application app;

	@Before
	public void setUp() throws Exception {
		cloud = CloudServer.start(0);
		app = RuntimeEnvironment.getApplication();
		// commit writes synchronously, so the URL is stored before any screen reads it.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("apiBaseUrl", cloud.baseUrl()).commit();
		// The app's start screen sets the shared models the old screens read, then gives way to them.
		Robolectric.buildActivity(StartActivity.class).setup().pause().stop();
	}

	@After
	public void tearDown() {
		cloud.stop();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Polls up to 250 times at 20 ms (about 5 seconds), idling the main looper each time so
	 * callbacks posted by background work run; it fails if the condition still does not hold.
	 */
	static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			idle();
		}
		assertTrue(done.getAsBoolean());
	}

	static String dialogMessage() {
		// String.valueOf turns a missing message into "null" instead of throwing.
		return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	void put(String store, String json) {
		// Each call adds one JSON item to the named store, so repeated calls build a list.
		new ProviderStore(app, store).putItem(new JsonObjectWrapper(json));
	}

	<T extends Activity> T start(Class<T> screen) {
		// setup takes the screen through create, start, resume and visible, so its views and lists
		// are ready when it returns.
		return Robolectric.buildActivity(screen, new Intent(app, screen)).setup().get();
	}

	static int iconWidth(ListView list, int position) {
		// Reads the Preference behind the row rather than the row view, and expects its icon to be
		// a BitmapDrawable.
		return ((BitmapDrawable) ((Preference) list.getAdapter().getItem(position)).getIcon()).getBitmap().getWidth();
	}

	@Test
	public void recommendationsListNonFriendsAndOpenDetails() throws Exception {
		put("recommendations", "{\"id\":\"u1003\",\"nick\":\"Carla\",\"message\":\"hi\",\"totals\":{\"totalsteps\":30120}}");
		put("recommendations", "{\"id\":\"u1004\",\"nick\":\"David\"}");
		// David is both recommended and a friend, so only Carla is listed.
		put("friends", "{\"id\":\"u1004\",\"nick\":\"David\"}");
		File avatar = new File(app.getFilesDir(), "u1003.png");
		// A 7 x 5 PNG is saved as Carla's avatar and its path is set in usericons, so an icon
		// width of 7 shows that file was used.
		ImageIO.write(new BufferedImage(7, 5, BufferedImage.TYPE_INT_ARGB), "png", avatar);
		new ProviderStore(app, "usericons").setValue("u1003", avatar.getPath());
		FriendsRecommendActivity a = start(FriendsRecommendActivity.class);
		ListView list = a.getListView();
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Carla", ((TextView) row.findViewById(android.R.id.title)).getText().toString());
		// The summary shows totals.totalsteps without a thousands separator.
		assertEquals("30120 steps", ((TextView) row.findViewById(android.R.id.summary)).getText().toString());
		assertEquals("hi", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
		assertEquals(7, iconWidth(list, 0));

		list.performItemClick(row, 0, 0);
		Intent details = shadowOf(a).getNextStartedActivity();
		assertEquals(FriendDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("Carla", Robolectric.buildActivity(FriendDetailsActivity.class, details).setup().get().getTitle().toString());

		// Clearing friends turns David into a non-friend, and after idling the open screen lists
		// two rows without being restarted.
		new ProviderStore(app, "friends").clear();
		idle();
		assertEquals(2, a.getListView().getAdapter().getCount());
		assertEquals(96, iconWidth(a.getListView(), 1)); // David: the default avatar
	}

	@Test
	public void inviteChosenFriendByName() throws Exception {
		put("friends", "{\"id\":\"u1002\",\"nick\":\"Ben\"}");
		put("friends", "{\"id\":\"u1001\",\"nick\":\"Anna\"}");
		InviteFriendActivity a = start(InviteFriendActivity.class);
		AutoCompleteTextView name = a.findViewById(IdResources.friendNameText);
		Button invite = a.findViewById(IdResources.inviteButton);
		// AutoCompleteTextView filtering finishes asynchronously, hence the await for the single
		// offer Ben.
		name.setText("Be");
		await(() -> name.getAdapter().getCount() == 1);
		assertEquals("Ben", name.getAdapter().getItem(0));
		// Typing a matching name does not enable Invite; choosing an offer does.
		assertFalse(invite.isEnabled());
		tapFirstOffer(name);
		assertEquals("Ben", name.getText().toString());
		assertTrue(invite.isEnabled());

		invite.performClick();
		// A progress dialog shows while sending; once it closes, the latest alert holds the
		// result.
		await(() -> !a.progressDialog.isShowing());
		assertEquals("Invitation sent to Ben", dialogMessage());
		// The server records a chosen friend's invitation as user: followed by the friend's id.
		assertEquals(Arrays.asList("user:u1002"), cloud.invitations);
	}

	static void tapFirstOffer(AutoCompleteTextView name) {
		name.showDropDown();
		// The dropdown's ListPopupWindow is held in the private field mPopup, so it is read by
		// reflection to click the first offer as a user would.
		ListView offers = ReflectionHelpers.<ListPopupWindow>getField(name, "mPopup").getListView();
		offers.performItemClick(offers.getAdapter().getView(0, null, offers), 0, 0);
	}

	static void choose(AutoCompleteTextView name, String typed) throws InterruptedException {
		name.setText(typed);
		await(() -> name.getAdapter().getCount() == 1);
		tapFirstOffer(name);
	}

	@Test
	public void inviteNeedsChosenFriendAndReportsRejection() throws Exception {
		put("friends", "{\"id\":\"u9999\",\"nick\":\"Zoe\"}");
		InviteFriendActivity a = start(InviteFriendActivity.class);
		AutoCompleteTextView name = a.findViewById(IdResources.friendNameText);
		Button invite = a.findViewById(IdResources.inviteButton);
		choose(name, "Z");
		// Changing the chosen name by one letter withdraws the choice and disables Invite.
		name.append("x");
		assertFalse(invite.isEnabled());

		// Choosing again enables Invite before the click.
		choose(name, "Z");
		invite.performClick();
		await(() -> !a.progressDialog.isShowing());
		assertEquals(a.getString(Strings.couldNotSendInvitation), dialogMessage());
		assertTrue(cloud.invitations.isEmpty());
	}

	/** Phone book: contact id, name and e-mail addresses per row. */
	static String[][] contacts;

	/**
	 * Serves the phone book from contacts: the Email content URI returns the addresses of the
	 * contact whose id equals the first selection argument, and any other URI returns the id and
	 * display name of every contact. Writes change nothing and report nothing.
	 */
	public static class Contacts extends ContentProvider {
		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Only the URI picks the cursor shape; projection, selection and sort order are
			// ignored.
			boolean emails = uri.equals(ContactsContract.CommonDataKinds.Email.CONTENT_URI);
			MatrixCursor c = new MatrixCursor(emails ? new String[] { ContactsContract.CommonDataKinds.Email.DATA }
					: new String[] { ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME });
			for (String[] contact : contacts)
				if (!emails)
					c.addRow(new Object[] { contact[0], contact[1] });
				else if (contact[0].equals(args[0]))
					for (int i = 2; i < contact.length; i++)
						c.addRow(new Object[] { contact[i] });
			return c;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	InvitePhonebookFriendActivity phonebook(String[]... book) throws Exception {
		// contacts is static so the provider instance Robolectric creates can read it; it has to
		// be set before the provider is registered and the screen queries it.
		contacts = book;
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		InvitePhonebookFriendActivity a = start(InvitePhonebookFriendActivity.class);
		// The screen shows identifyDialog while it sorts the contacts, so waiting for it to close
		// means both categories are filled.
		await(() -> !a.identifyDialog.isShowing());
		return a;
	}

	static String titles(InvitePhonebookFriendActivity a, String key) {
		// Joins the titles of a category's children with commas, e.g. "Ben" or "Ben,Zed".
		PreferenceCategory category = (PreferenceCategory) a.findPreference(key);
		String titles = "";
		for (int i = 0; i < category.getPreferenceCount(); i++)
			titles += (i > 0 ? "," : "") + category.getPreference(i).getTitle();
		return titles;
	}

	@Test
	public void phonebookMembersAndOthersInvited() throws Exception {
		put("friends", "{\"id\":\"u1001\",\"nick\":\"Anna\"}");
		InvitePhonebookFriendActivity a = phonebook(new String[] { "1", "Ben", "ben@mail.example" },
				new String[] { "2", "Zed", "zed@mail.example" }, new String[] { "3", "Anna", "anna@mail.example" },
				new String[] { "4", "Nomail" });
		// Ben is a member and Zed is not, while Anna (already a friend) and Nomail (no address)
		// appear in neither category.
		assertEquals("Ben", titles(a, "prefExistingUsers"));
		assertEquals("Zed", titles(a, "prefNonQuantisUsers"));
		// The options menu sits in the window's private panel state, reached by reflection to get
		// the Invite item the activity built.
		Object panel = ReflectionHelpers.callInstanceMethod(a.getWindow(), "getPanelState",
				ClassParameter.from(int.class, Window.FEATURE_OPTIONS_PANEL), ClassParameter.from(boolean.class, false));
		MenuItem invite = ReflectionHelpers.<Menu>getField(panel, "menu").getItem(0);
		assertEquals(a.getString(Strings.invite), invite.getTitle().toString());

		a.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, invite);
		// Invite with nothing checked only warns and sends nothing.
		assertEquals(a.getString(Strings.selectContactsFirst), dialogMessage());
		assertTrue(cloud.invitations.isEmpty());

		CheckBoxPreference ben = (CheckBoxPreference) a.findPreference("u1002");
		CheckBoxPreference zed = (CheckBoxPreference) ((PreferenceCategory) a.findPreference("prefNonQuantisUsers")).getPreference(0);
		ListView list = a.getListView();
		// Clicking a row by position toggles the matching check box, as a tap would.
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (list.getAdapter().getItem(i) == ben || list.getAdapter().getItem(i) == zed)
				list.performItemClick(null, i, 0);
		assertTrue(ben.isChecked() && zed.isChecked());
		a.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, invite);
		// Sending disables and unchecks the invited boxes; members go as user:<id>, others as
		// email:<address>, in that order.
		await(() -> !ben.isEnabled());
		assertEquals(Arrays.asList("user:u1002", "email:zed@mail.example"), cloud.invitations);
		assertFalse(zed.isEnabled() || ben.isChecked() || zed.isChecked());
	}

	@Test
	public void phonebookPlaceholdersForEmptyCategories() throws Exception {
		// A test may call phonebook twice; each call swaps the static table and registers the
		// provider again.
		InvitePhonebookFriendActivity members = phonebook(new String[] { "1", "Ben", "ben@mail.example" });
		assertEquals("Ben", titles(members, "prefExistingUsers"));
		assertEquals(members.getString(Strings.noContactFound), titles(members, "prefNonQuantisUsers"));

		InvitePhonebookFriendActivity others = phonebook(new String[] { "2", "Zed", "zed@mail.example" });
		assertEquals(others.getString(Strings.noMemberFound), titles(others, "prefExistingUsers"));
		assertEquals("Zed", titles(others, "prefNonQuantisUsers"));
		// A placeholder row cannot be selected.
		assertFalse(((PreferenceCategory) others.findPreference("prefExistingUsers")).getPreference(0).isSelectable());
	}

	@Test
	public void phonebookWithoutServerSaysCannotConnect() throws Exception {
		// Starting and at once stopping a server leaves a base URL nothing listens on.
		CloudServer gone = CloudServer.start(0);
		String nobody = gone.baseUrl();
		gone.stop();
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("apiBaseUrl", nobody).commit();
		InvitePhonebookFriendActivity a = phonebook(new String[] { "1", "Ben", "ben@mail.example" });
		assertEquals(a.getString(Strings.cantConnectQuantis), dialogMessage());
		// When the server cannot be reached, every contact with an address falls under
		// non-members.
		assertEquals("Ben", titles(a, "prefNonQuantisUsers"));
	}
}
