package com.lib.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.lib.module.PhoneBean;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Phone numbers: the contacts of the phone's address book and their display.
 */
public class PhoneUtil {

    private final Context mContext;

    public PhoneUtil(Context context) {
        mContext = context;
    }

    /**
     * Every contact number of the address book (needs READ_CONTACTS), with its display name.
     * Spaces and dashes are removed, a leading +86 is dropped, and each number appears once.
     */
    public List<PhoneBean> getPhone() {
        List<PhoneBean> list = new ArrayList<>();
        Set<String> seen = new LinkedHashSet<>();
        ContentResolver resolver = mContext.getContentResolver();
        String[] projection = {
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER
        };
        try (Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection,
                null, null, null)) {
            if (cursor == null) {
                return list;
            }
            while (cursor.moveToNext()) {
                String name = cursor.getString(0);
                String number = cursor.getString(1);
                if (number == null) {
                    continue;
                }
                number = number.replace(" ", "").replace("-", "");
                if (number.startsWith("+86")) {
                    number = number.substring(3);
                }
                if (number.isEmpty() || !seen.add(number)) {
                    continue;
                }
                list.add(new PhoneBean(name == null ? "" : name, number));
            }
        } catch (RuntimeException e) {
            Logger.e("PhoneUtil: contacts not read: " + e);
        }
        return list;
    }

    /**
     * Hides the middle four digits of an 11-digit number: "13812345678" gives "138****5678".
     * Anything else is returned unchanged ("" for null).
     */
    public static String phoneEncrypt(String phone) {
        if (phone == null) {
            return "";
        }
        String p = phone.trim();
        if (p.length() != 11) {
            return phone;
        }
        return p.substring(0, 3) + "****" + p.substring(7);
    }
}
