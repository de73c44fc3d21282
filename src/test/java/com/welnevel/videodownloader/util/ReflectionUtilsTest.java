/*
 * Checks ReflectionUtils.findField in its two modes, chosen by the last argument: false searches
 * the class, its superclasses and the enclosing instance of an inner class, while true walks the
 * values of the class's own fields instead. The fixture classes put a private field at each place
 * a case needs.
 */
package com.welnevel.videodownloader.util;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class ReflectionUtilsTest {

    static class Base {
        private String secret = "base";
    }

    static class Child extends Base {
        private Holder holder = new Holder();
    }

    static class Holder {
        private int answer = 42;

        static class Nested {
            private int depth = 1;
        }
    }

    static class GrandChild extends Child {
    }

    /**
     * Not static, so each Inner made in a test method holds this test instance, whose outerField
     * the hierarchy search reaches.
     */
    class Inner {
        private int unused;
    }

    private String outerField = "outer";

    @Test
    public void hierarchySearchFindsSuperclassAndOuterFields() throws Exception {
        assertEquals("base", ReflectionUtils.findField(Child.class, new Child(), "secret", false));
        assertEquals("outer", ReflectionUtils.findField(Inner.class, new Inner(), "outerField", false));
        // answer sits inside the holder field's value, which the hierarchy search does not enter.
        assertNull(ReflectionUtils.findField(Child.class, new Child(), "answer", false));
        assertEquals("base", ReflectionUtils.findField(GrandChild.class, new GrandChild(), "secret", false));
        // without an instance, instance fields and outer instances read as not found
        assertNull(ReflectionUtils.findField(Inner.class, null, "unused", false));
        assertNull(ReflectionUtils.findField(Inner.class, null, "missing", false));
    }

    @Test
    public void flatSearchWalksFieldValues() throws Exception {
        // 42 is found through the holder field's value; Nested's depth is not reached because
        // Nested is not the value of any Holder field.
        assertEquals(42, ReflectionUtils.findField(Child.class, new Child(), "answer", true));
        // flat search does not look at superclasses
        assertNull(ReflectionUtils.findField(Child.class, new Child(), "secret", true));
        // static nested classes are searched without an instance
        assertNull(ReflectionUtils.findField(Holder.class, new Holder(), "depth", true));
    }
}
