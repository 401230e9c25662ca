/*
 * Stand-in for the RongCloud SDK (not served here): the table of message types. Each class is
 * registered under the object name of its @MessageTag; the store keeps a message as that name plus
 * the bytes of encode(), and builds the content again through the class's byte[] constructor.
 */
package io.rong.imlib;

import java.lang.reflect.Constructor;
import java.util.LinkedHashMap;
import java.util.Map;

import io.rong.calllib.message.CallSTerminateMessage;
import io.rong.common.RLog;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.RealTimeLocationStartMessage;
import io.rong.message.TextMessage;

public final class TypeRegistry {

    private static final String TAG = "TypeRegistry";
    private static final Map<String, Class<? extends MessageContent>> BY_NAME = new LinkedHashMap<>();

    static {
        registerBuiltIn(TextMessage.class);
        registerBuiltIn(ImageMessage.class);
        registerBuiltIn(InformationNotificationMessage.class);
        registerBuiltIn(RealTimeLocationStartMessage.class);
        registerBuiltIn(CallSTerminateMessage.class);
    }

    private TypeRegistry() {
    }

    private static void registerBuiltIn(Class<? extends MessageContent> cls) {
        try {
            register(cls);
        } catch (AnnotationNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Registers a content class under its tag's name; a later class with the same name replaces it. */
    public static synchronized void register(Class<? extends MessageContent> cls) throws AnnotationNotFoundException {
        if (cls == null) {
            throw new AnnotationNotFoundException("message class is null");
        }
        MessageTag tag = cls.getAnnotation(MessageTag.class);
        if (tag == null) {
            throw new AnnotationNotFoundException(cls.getName() + " has no @MessageTag");
        }
        BY_NAME.put(tag.value(), cls);
    }

    public static synchronized boolean isRegistered(Class<?> cls) {
        MessageTag tag = cls == null ? null : cls.getAnnotation(MessageTag.class);
        return tag != null && BY_NAME.get(tag.value()) == cls;
    }

    public static synchronized Class<? extends MessageContent> classOf(String objectName) {
        return BY_NAME.get(objectName);
    }

    public static MessageTag tagOf(Class<?> cls) {
        return cls == null ? null : cls.getAnnotation(MessageTag.class);
    }

    public static String objectNameOf(MessageContent content) {
        MessageTag tag = content == null ? null : tagOf(content.getClass());
        return tag == null ? null : tag.value();
    }

    public static int flagOf(String objectName) {
        Class<? extends MessageContent> cls = classOf(objectName);
        MessageTag tag = tagOf(cls);
        return tag == null ? MessageTag.ISCOUNTED : tag.flag();
    }

    /** Builds the content for stored bytes; null when the name is unknown or the constructor fails. */
    public static MessageContent decode(String objectName, byte[] data) {
        Class<? extends MessageContent> cls = classOf(objectName);
        if (cls == null) {
            RLog.e(TAG, "decode: type not registered " + objectName);
            return null;
        }
        try {
            Constructor<? extends MessageContent> ctor = cls.getDeclaredConstructor(byte[].class);
            ctor.setAccessible(true);
            return ctor.newInstance((Object) data);
        } catch (ReflectiveOperationException | RuntimeException e) {
            RLog.e(TAG, "decode failed for " + objectName, e);
            return null;
        }
    }
}
