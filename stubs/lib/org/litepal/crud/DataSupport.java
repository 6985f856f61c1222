/*
 * Stand-in for the LitePal library (not served by the registry): the project's own replacement,
 * written from the app's calls.
 */
package org.litepal.crud;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Base class of the stored models, over an in-process store (a list of rows per model class)
 * instead of a database. The columns are the declared fields of plain types (primitives, their
 * wrappers, String, Date) of the model class and its superclasses below DataSupport; a column
 * name matches a field name ignoring case. Conditions are given as in the app's calls:
 * a clause of "column = ?" parts joined with "and", then one value per "?"; a row matches when
 * each named field, written as text, equals its value. No condition matches every row.
 */
public class DataSupport {

    private static final Map<Class<?>, List<DataSupport>> STORE = new HashMap<>();

    /** Removes the rows of modelClass that match the conditions; returns how many went. */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        List<DataSupport> rows = STORE.get(modelClass);
        int count = 0;
        if (rows != null) {
            for (Iterator<DataSupport> it = rows.iterator(); it.hasNext(); ) {
                if (matches(it.next(), conditions)) {
                    it.remove();
                    count++;
                }
            }
        }
        return count;
    }

    /** Starts a query; find(Class) on the result returns the matching rows. */
    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    /**
     * Copies this instance's columns that don't hold their type's default (null, 0, false) onto
     * every stored row of this class that matches the conditions; returns how many matched.
     */
    public int updateAll(String... conditions) {
        List<DataSupport> rows = STORE.get(getClass());
        if (rows == null) {
            return 0;
        }
        List<Field> changed = new ArrayList<>();
        for (Field field : columns(getClass())) {
            Object value = get(field, this);
            if (value != null && !value.equals(defaultOf(field.getType()))) {
                changed.add(field);
            }
        }
        int count = 0;
        for (DataSupport row : rows) {
            if (matches(row, conditions)) {
                for (Field field : changed) {
                    set(field, row, get(field, this));
                }
                count++;
            }
        }
        return count;
    }

    /** The matching rows of modelClass, as new instances holding copies of their columns. */
    static <T> List<T> find(Class<T> modelClass, String[] conditions) {
        List<T> result = new ArrayList<>();
        List<DataSupport> rows = STORE.get(modelClass);
        if (rows != null) {
            for (DataSupport row : rows) {
                if (matches(row, conditions)) {
                    try {
                        Constructor<T> constructor = modelClass.getDeclaredConstructor();
                        constructor.setAccessible(true);
                        T copy = constructor.newInstance();
                        for (Field field : columns(modelClass)) {
                            set(field, copy, get(field, row));
                        }
                        result.add(copy);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        return result;
    }

    private static boolean matches(DataSupport row, String[] conditions) {
        if (conditions == null || conditions.length == 0) {
            return true;
        }
        int argument = 1;
        for (String part : conditions[0].trim().split("(?i)\\s+and\\s+")) {
            String column = part.substring(0, part.indexOf('=')).trim();
            Field field = column(row.getClass(), column);
            Object value = get(field, row);
            if (value == null || !String.valueOf(value).equals(conditions[argument++])) {
                return false;
            }
        }
        return true;
    }

    private static Field column(Class<?> modelClass, String name) {
        for (Field field : columns(modelClass)) {
            if (field.getName().equalsIgnoreCase(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("no such column: " + name + " in " + modelClass.getName());
    }

    private static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != DataSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Class<?> type = field.getType();
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers)
                        && (type.isPrimitive() || Number.class.isAssignableFrom(type) || type == Boolean.class
                        || type == Character.class || type == String.class || type == Date.class)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static Object defaultOf(Class<?> type) {
        if (type == boolean.class) {
            return false;
        } else if (type == char.class) {
            return '\0';
        } else if (type == long.class) {
            return 0L;
        } else if (type == float.class) {
            return 0f;
        } else if (type == double.class) {
            return 0d;
        } else if (type == byte.class) {
            return (byte) 0;
        } else if (type == short.class) {
            return (short) 0;
        } else if (type == int.class) {
            return 0;
        }
        return null;
    }

    private static Object get(Field field, Object target) {
        try {
            return field.get(target);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object target, Object value) {
        try {
            field.set(target, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
