// Stand-in for DataAutoAccess: saves and restores a target's @AutoAccess fields through a Bundle by reflection (Parcelable and Serializable values as they are, other objects as Gson JSON).
package com.thirtydegreesray.dataautoaccess;

import android.os.Bundle;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.thirtydegreesray.dataautoaccess.annotation.AutoAccess;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class DataAutoAccess {
    private static final Gson GSON = new Gson();

    private DataAutoAccess() {
    }

    /** Sets each @AutoAccess field of target that bundle holds a value for; a null bundle changes nothing. */
    public static void getData(Object target, Bundle bundle) {
        if (target == null || bundle == null) {
            return;
        }
        for (Field field : autoAccessFields(target.getClass())) {
            String key = keyOf(field);
            if (!bundle.containsKey(key)) {
                continue;
            }
            Object value = bundle.get(key);
            if (value == null) {
                continue;
            }
            try {
                if (value instanceof String && !field.getType().isAssignableFrom(String.class)) {
                    value = GSON.fromJson((String) value, field.getGenericType());
                }
                field.set(Modifier.isStatic(field.getModifiers()) ? null : target, value);
            } catch (IllegalAccessException | IllegalArgumentException | com.google.gson.JsonParseException e) {
                // a value of another type under this key is left alone
            }
        }
    }

    /** Puts each @AutoAccess field of target into bundle; a null field removes its key. */
    public static void saveData(Object target, Bundle bundle) {
        if (target == null || bundle == null) {
            return;
        }
        for (Field field : autoAccessFields(target.getClass())) {
            String key = keyOf(field);
            Object value;
            try {
                value = field.get(Modifier.isStatic(field.getModifiers()) ? null : target);
            } catch (IllegalAccessException e) {
                continue;
            }
            if (value == null) {
                bundle.remove(key);
            } else if (value instanceof Parcelable) {
                bundle.putParcelable(key, (Parcelable) value);
            } else if (value instanceof Serializable) {
                bundle.putSerializable(key, (Serializable) value);
            } else {
                bundle.putString(key, GSON.toJson(value));
            }
        }
    }

    private static String keyOf(Field field) {
        String name = field.getAnnotation(AutoAccess.class).dataName();
        return name.isEmpty() ? field.getName() : name;
    }

    private static List<Field> autoAccessFields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && !isPlatform(c); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(AutoAccess.class)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static boolean isPlatform(Class<?> c) {
        String name = c.getName();
        return name.startsWith("java.") || name.startsWith("android.") || name.startsWith("androidx.")
                || name.startsWith("kotlin.");
    }
}
