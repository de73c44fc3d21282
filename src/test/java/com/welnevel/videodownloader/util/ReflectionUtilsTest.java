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
    }

    class Inner {
        private int unused;
    }

    private String outerField = "outer";

    @Test
    public void hierarchySearchFindsSuperclassAndOuterFields() throws Exception {
        assertEquals("base", ReflectionUtils.findField(Child.class, new Child(), "secret", false));
        assertEquals("outer", ReflectionUtils.findField(Inner.class, new Inner(), "outerField", false));
        assertNull(ReflectionUtils.findField(Child.class, new Child(), "answer", false));
    }

    @Test
    public void flatSearchWalksFieldValues() throws Exception {
        assertEquals(42, ReflectionUtils.findField(Child.class, new Child(), "answer", true));
        // flat search does not look at superclasses
        assertNull(ReflectionUtils.findField(Child.class, new Child(), "secret", true));
    }
}
