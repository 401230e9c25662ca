/*
 * Stand-in for the RongCloud SDK (not served here): ParcelUtils, the helpers message classes use in
 * their Parcel constructor and writeToParcel. Every value is written behind a presence flag (1 or
 * 0), so a null written is read back as null, and values must be read in the order written.
 */
package io.rong.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParcelUtils {

    private static final int ABSENT = 0;
    private static final int PRESENT = 1;
    /** A list whose elements Parcel can write itself (text, numbers, Parcelable, Serializable). */
    private static final int LIST_NATIVE = 1;
    /** A list of plain beans, carried as a JSON array. */
    private static final int LIST_JSON = 2;

    private ParcelUtils() {
    }

    public static void writeToParcel(Parcel out, String value) {
        if (value == null) {
            out.writeInt(ABSENT);
        } else {
            out.writeInt(PRESENT);
            out.writeString(value);
        }
    }

    public static void writeToParcel(Parcel out, Integer value) {
        if (value == null) {
            out.writeInt(ABSENT);
        } else {
            out.writeInt(PRESENT);
            out.writeInt(value);
        }
    }

    public static void writeToParcel(Parcel out, Long value) {
        if (value == null) {
            out.writeInt(ABSENT);
        } else {
            out.writeInt(PRESENT);
            out.writeLong(value);
        }
    }

    public static void writeToParcel(Parcel out, Parcelable value) {
        if (value == null) {
            out.writeInt(ABSENT);
        } else {
            out.writeInt(PRESENT);
            out.writeParcelable(value, 0);
        }
    }

    public static void writeToParcel(Parcel out, Map<String, String> value) {
        if (value == null) {
            out.writeInt(ABSENT);
        } else {
            out.writeInt(PRESENT);
            out.writeInt(value.size());
            for (Map.Entry<String, String> e : value.entrySet()) {
                out.writeString(e.getKey());
                out.writeString(e.getValue());
            }
        }
    }

    public static void writeToParcel(Parcel out, List<?> value) {
        if (value == null) {
            out.writeInt(ABSENT);
            return;
        }
        out.writeInt(PRESENT);
        if (parcelNative(value)) {
            out.writeInt(LIST_NATIVE);
            out.writeList(value);
        } else {
            // In this stub, list elements that Parcel cannot write itself go across as JSON text.
            // The SDK's ParcelUtils hands any list to Parcel.writeList.
            out.writeInt(LIST_JSON);
            out.writeString(JSON.toJSONString(value));
        }
    }

    public static String readFromParcel(Parcel in) {
        return in.readInt() == PRESENT ? in.readString() : null;
    }

    public static Integer readIntFromParcel(Parcel in) {
        return in.readInt() == PRESENT ? in.readInt() : null;
    }

    public static Long readLongFromParcel(Parcel in) {
        return in.readInt() == PRESENT ? in.readLong() : null;
    }

    public static <T extends Parcelable> T readFromParcel(Parcel in, Class<T> cls) {
        if (in.readInt() != PRESENT) {
            return null;
        }
        return in.readParcelable(cls.getClassLoader());
    }

    public static Map<String, String> readMapFromParcel(Parcel in) {
        if (in.readInt() != PRESENT) {
            return null;
        }
        int size = in.readInt();
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < size; i++) {
            String key = in.readString();
            map.put(key, in.readString());
        }
        return map;
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> readListFromParcel(Parcel in, Class<T> cls) {
        if (in.readInt() != PRESENT) {
            return null;
        }
        int kind = in.readInt();
        if (kind == LIST_JSON) {
            return new ArrayList<>(JSON.parseArray(in.readString(), cls));
        }
        List<T> list = new ArrayList<>();
        in.readList(list, cls.getClassLoader());
        return list;
    }

    private static boolean parcelNative(List<?> list) {
        for (Object o : list) {
            if (o == null || o instanceof String || o instanceof Number || o instanceof Boolean
                    || o instanceof Parcelable || o instanceof Serializable) {
                continue;
            }
            return false;
        }
        return true;
    }
}
