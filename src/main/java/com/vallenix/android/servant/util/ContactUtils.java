/*
 * Reads and writes device contacts through the Android contacts provider. getContactsHasMobile
 * reads phone rows sorted by the alternative sort key and then contact id. It reduces each number
 * to digits, keeps the last 11 and drops numbers that fail the validity check, then merges
 * adjacent rows with the same contact id into one Contact through addLastToContacts.
 * getContactNameByPhoneNumber resolves a number to a display name through PhoneLookup, but only
 * while the preference read by isFriendContactEnable is on. Both queries close their cursor
 * through closeCursor, log and swallow any exception, and return what they had gathered; the
 * testInsertContacts overloads insert generated sample contacts.
 */
package com.vallenix.android.servant.util;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.PhoneLookup;
import android.provider.ContactsContract.RawContacts;

import com.vallenix.android.common.util.CollectionUtils;
import com.vallenix.android.common.util.L;
import com.vallenix.android.common.util.RegUtils;
import unnamed.StringUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.data.friend.Contact;
import com.vallenix.android.servant.data.friend.TelAddress;
import com.vallenix.android.uni.datasource.DataSource;
import com.vallenix.android.uni.datasource.PrefStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ContactUtils {
    public static final String TAG = ContactUtils.class.getSimpleName();
    /**
     * Length a normalized mobile number is cut to; longer digit strings keep only their trailing
     * 11 digits.
     */
    private static final int LENGTH_MOBILE = 11;

    /**
     * Inserts contacts with indices 0 to numOfContacts - 1; a count of zero or less inserts
     * nothing.
     */
    public static void testInsertContacts(final Context context, final int numOfContacts) {
        for (int i = 0; i < numOfContacts; ++i) {
            testInsertContacts(context, numOfContacts, i);
        }
    }

    /**
     * 运行此方法需AndroidManifest添加WRITE_CONTACTS权限
     */
    public static void testInsertContacts(final Context context, final int numOfContacts, final int contactIndex) {
        // Each contact takes three inserts: an empty raw contact whose generated id links the name
        // and phone Data rows that follow.
        ContentValues values = new ContentValues();
        Uri rawContactUri = context.getContentResolver().insert(RawContacts.CONTENT_URI, values);
        long rawContactId = ContentUris.parseId(rawContactUri);

        // The same ContentValues is reused for every insert, so it is cleared each time to keep
        // columns of one row out of the next.
        values.clear();

        values.put(Data.RAW_CONTACT_ID, rawContactId);
        values.put(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
        values.put(StructuredName.GIVEN_NAME, String.format("name%04d", contactIndex));
        context.getContentResolver().insert(Data.CONTENT_URI, values);

        values.clear();

        values.put(Data.RAW_CONTACT_ID, rawContactId);
        values.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
        // Numbers count down as the index rises: with numOfContacts 3, index 0 gets 13400000003
        // and index 2 gets 13400000001, so numbers within one run are distinct.
        values.put(Phone.NUMBER, String.valueOf(13400000000L + numOfContacts - contactIndex));
        values.put(Phone.TYPE, Phone.TYPE_MOBILE);
        context.getContentResolver().insert(Data.CONTENT_URI, values);
    }

    /**
     * Returns an empty list if the query yields null or throws. Rows merge into one Contact only
     * when they are adjacent, which the ORDER BY on sort key and then contact id relies on.
     */
    public static List<Contact> getContactsHasMobile(final Context context) {
        List<Contact> contacts = new ArrayList<Contact>();

        Cursor c = null;

        try {
            String[] projection = {
                    Phone.DISPLAY_NAME,
                    Phone.CONTACT_ID,
                    Phone.NUMBER,
            };
            c = context.getContentResolver().query(CommonDataKinds.Phone.CONTENT_URI,
                    projection, null, null,
                    Phone.SORT_KEY_ALTERNATIVE + " asc, " + Phone.CONTACT_ID + " asc");

            if (c != null) {
                // lastId, lastName and lastMobiles hold the contact being gathered; a null lastId
                // means nothing has been gathered yet.
                String lastId = null;
                String lastName = null;
                Set<String> lastMobiles = new HashSet<String>();
                int totalContacts = 0;

                while (c.moveToNext()) {
                    // Counts every row read, including rows skipped below.
                    totalContacts++;
                    String name = c.getString(c.getColumnIndex(Phone.DISPLAY_NAME));
                    String id = c.getString(c.getColumnIndex(Phone.CONTACT_ID));
                    String mobile = c.getString(c.getColumnIndex(Phone.NUMBER));

                    if (StringUtils.isBlank(id)) {
                        continue;
                    }
                    if (StringUtils.isBlank(name)) {
                        // A blank display name is replaced by a placeholder string resource, so
                        // every Contact still gets a name.
                        name = context.getString(R.string.friend_no_info);
                    } else {
                        name = name.trim();
                    }
                    if (StringUtils.isNotBlank(mobile)) {
                        // Drops every non-digit, so "+12 345-6789-0123" becomes 1234567890123 (13
                        // digits); the next step keeps its last 11, 34567890123.
                        mobile = mobile.replaceAll("\\D", "");
                        if (mobile.length() > LENGTH_MOBILE) {
                            mobile = mobile.substring(mobile.length() - LENGTH_MOBILE);
                        }

                        // A row with no number, or whose number fails the check, is skipped before
                        // the grouping below, so it neither opens nor closes a group.
                        if (!RegUtils.isPhoneNumberValid(mobile)) {
                            continue;
                        }
                    } else {
                        continue;
                    }
                    if (lastId == null) {
                        lastId = id;
                        lastName = name;
                        lastMobiles.add(mobile);
                    } else if (lastId.equals(id)) {
                        lastMobiles.add(mobile);
                    } else {
                        // A new id flushes the previous group first; addLastToContacts copies the
                        // set into an array, so clearing and reusing it here leaves the stored
                        // Contact intact.
                        addLastToContacts(contacts, lastName, lastMobiles);
                        lastId = id;
                        lastName = name;
                        lastMobiles.clear();
                        lastMobiles.add(mobile);
                    }
                }

                // The last group is never followed by an id change, so it is flushed here.
                if (lastId != null) {
                    addLastToContacts(contacts, lastName, lastMobiles);
                }

                L.d(TAG, "total contacts: " + totalContacts);
            }
        } catch (Exception e) {
            L.e(TAG, e);
        } finally {
            closeCursor(c);
        }

        return contacts;
    }

    /**
     * Adds a Contact only when the group has at least one number. A single number uses the
     * one-number TelAddress constructor; several are sorted so their order does not follow HashSet
     * iteration.
     */
    private static void addLastToContacts(List<Contact> contacts, String lastName, Set<String> lastMobiles) {
        Contact contact = new Contact();
        contact.setInfo(lastName);
        if (!CollectionUtils.isEmpty(lastMobiles)) {
            String[] mobiles = lastMobiles.toArray(new String[0]);
            TelAddress address;
            if (mobiles.length == 1) {
                address = new TelAddress(mobiles[0]);
            } else {
                Arrays.sort(mobiles);
                address = new TelAddress();
                address.setPhones(mobiles);
            }
            contact.setAddress(address);
            contacts.add(contact);
        }
    }

    /**
     * Returns null when the preference is off, when nothing matches, or on error. Returns the
     * placeholder name when every match is nameless.
     */
    public static String getContactNameByPhoneNumber(final Context context, final String phoneNumber) {
        String contactName = null;

        if (!isFriendContactEnable()) {
            return contactName;
        }

        Cursor c = null;

        try {
            String[] projection = {
                    PhoneLookup._ID,
                    PhoneLookup.DISPLAY_NAME,
            };
            // The number is URI-encoded and appended to the filter URI, so the provider does the
            // matching.
            Uri contactUri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
            c = context.getContentResolver().query(contactUri,
                    projection, null, null, null);

            if (c != null) {
                Set<String> contactNameSet = new HashSet<String>();
                boolean hasNamelessContact = false;

                while (c.moveToNext()) {
                    c.getString(c.getColumnIndex(PhoneLookup._ID));
                    String name = c.getString(c.getColumnIndex(PhoneLookup.DISPLAY_NAME));

                    if (StringUtils.isBlank(name)) {
                        hasNamelessContact = true;
                    } else {
                        name = name.trim();
                        contactNameSet.add(name);
                    }
                }

                // A named match wins over nameless ones; the placeholder is used only when every
                // match has a blank name.
                if (hasNamelessContact && contactNameSet.isEmpty()) {
                    contactName = context.getString(R.string.friend_no_info);
                } else if (!contactNameSet.isEmpty()) {
                    // With several distinct names, the one the HashSet yields first is returned;
                    // no ordering is applied.
                    contactName = contactNameSet.toArray(new String[0])[0];
                }
            }
        } catch (Exception e) {
            L.e(TAG, e);
        } finally {
            closeCursor(c);
        }

        return contactName;
    }

    /**
     * Close errors are logged, not thrown, so the callers' finally blocks cannot raise.
     */
    private static void closeCursor(Cursor c) {
        try {
            if (c != null) {
                c.close();
            }
        } catch (Exception e) {
            L.e(TAG, e);
        }
    }

    /**
     * Reads the flag from the shared preference store on every call, so a changed setting applies
     * at once.
     */
    public static boolean isFriendContactEnable() {
        DataSource dataSource = DataSource.getInstance();
        PrefStore prefStore = dataSource.getPrefStore();
        return prefStore.isFriendContactEnable();
    }
}
