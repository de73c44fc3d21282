/*
 * Reads field values by name through reflection, private ones included, in one of two modes. The
 * deep mode follows the values of fields into their declared types and into static nested classes.
 * The hierarchy mode walks superclasses and then enclosing instances. A null result means either
 * that no field was found or that the field held null.
 */
package com.welnevel.videodownloader.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

public class ReflectionUtils {
    /**
     * Reads the field named this$0, which holds the enclosing instance of a non-static inner
     * class. Returns null when the class declares no such field, as with top-level or static
     * nested classes.
     */
    public static Object getOuterInstance(Object inner) {
        try {
            Field fieldThis0 = inner.getClass().getDeclaredField("this$0");
            fieldThis0.setAccessible(true);
            return fieldThis0.get(inner);
        } catch (NoSuchFieldException fieldEx) {

        } catch (IllegalAccessException unused) {

        }

        return null;
    }

    /**
     * Only fields declared by clazz itself are seen, not inherited ones; static fields are read
     * without an instance, and other fields read as null when there is none.
     */
    public static Object getFieldValue(Class clazz, Object instance, String name)
        throws IllegalAccessException, NoSuchFieldException {
        Field field;


        field = clazz.getDeclaredField(name);
        // setAccessible lets private and protected fields be read.
        field.setAccessible(true);


        if (Modifier.isStatic(field.getModifiers()))
            return field.get(null);

        return instance != null ? field.get(instance) : null;
    }

    public static Object findField(Class clazz, Object instance, String name, boolean searchFlat)
        throws IllegalAccessException {

        // searchFlat selects the deep walk through field values. Otherwise the superclass and
        // enclosing-instance chain is searched.
        if (searchFlat)
            return findFieldDeep(null, clazz, instance, name);

        return findFieldInHierarchy(null, clazz, instance, name);
    }

    private static Object findFieldDeep(ArrayList<String> recurseGuard,
                                        Class           clazz,
                                        Object          instance,
                                        String          name)
        throws IllegalAccessException {
        Object targetInst = null;

        // Primitive and array types have no fields to search, so such branches end here.
        if (clazz.isPrimitive() || clazz.isArray())
            return null;

        if (recurseGuard == null)
            recurseGuard = new ArrayList<>();

        String className = clazz.getName();

        // The guard is keyed by class name, so each type is searched at most once per findField
        // call. This stops cycles, and it also skips later instances of a type already visited.
        if (recurseGuard.contains(className))
            return null;

        recurseGuard.add(className);

        try {
            return getFieldValue(clazz, instance, name);
        } catch (NoSuchFieldException ex) {
            // iterate over all fields and find the right one
            for (Field f : clazz.getDeclaredFields()) {
                f.setAccessible(true);

                // get the value of the field
                if (Modifier.isStatic(f.getModifiers())) {
                    targetInst = f.get(null);
                } else {
                    if (instance != null)
                        targetInst = f.get(instance);
                    else
                        targetInst = null;
                }

                if (targetInst == null)
                    continue;

                // Recursion uses the field's declared type together with its current value.
                // Example: A has field b of type B, and B declares x = 5. Searching A for x misses
                // on A, then reads a.b and returns 5 from B.
                Object retValue = findFieldDeep(recurseGuard, f.getType(), targetInst, name);

                if (retValue != null)
                    return retValue;
            }

            // and inner classes
            for (Class inner : clazz.getDeclaredClasses()) {
                Object retValue;

                if (!inner.isLocalClass() && Modifier.isStatic(inner.getModifiers())) {
                    // Static nested classes are searched with no instance, so only their static
                    // fields can yield a value.
                    retValue = findFieldDeep(recurseGuard, inner, null, name);
                    if (retValue != null)
                        return retValue;
                }
            }
        }

        return null;
    }


    private static Object findFieldInHierarchy(ArrayList<Object> recurseGuard,
                                               Class             clazz,
                                               Object            instance,
                                               String            name)
        throws IllegalAccessException {

        // The first call's instance is not recorded; only outer instances, searched from their
        // runtime class, are checked, by equals(). Superclass calls share the instance.
        if (recurseGuard == null)
            recurseGuard = new ArrayList<>();
        else {
            if (instance != null && clazz == instance.getClass()) {
                if (recurseGuard.contains(instance))
                    return null;

                recurseGuard.add(instance);
            }
        }

        try {
            return getFieldValue(clazz, instance, name);
        } catch (NoSuchFieldException ex) {
            // check superclass for field
            if (clazz.getSuperclass() != null) {
                // The superclass is searched with the same instance, because inherited fields live
                // on that object.
                Object retValue = findFieldInHierarchy(recurseGuard, clazz.getSuperclass(), instance,
                                                       name);

                if (retValue != null)
                    return retValue;
            }

            if (clazz.getEnclosingClass() != null) {
                // When this$0 is absent, as for static nested classes, there is no outer instance
                // and the search stops.
                Object outerInst = instance != null ? getOuterInstance(instance) : null;

                if (outerInst != null)
                    return findFieldInHierarchy(recurseGuard, outerInst.getClass(), outerInst, name);
            }
        }

        return null;
    }
}
