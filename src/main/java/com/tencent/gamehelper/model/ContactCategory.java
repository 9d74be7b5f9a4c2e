/*
 * Plain record of a contact-list group, with its type and name, plus a named sort option.
 */
package com.tencent.gamehelper.model;

/**
 * A group of the contact list (types 11 joined, 12 virtual, 7 other).
 */
public class ContactCategory {
    public int type;
    public String name;

    /**
     * One way of sorting the contacts, shown by its name.
     */
    public static class SortItem {
        public String name;
    }
}
