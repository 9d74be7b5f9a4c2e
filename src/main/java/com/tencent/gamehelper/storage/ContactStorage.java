/*
 * One shared storage of Contact rows, one per f_roleId, with no events set.
 */
package com.tencent.gamehelper.storage;

import com.tencent.gamehelper.model.Contact;

public class ContactStorage extends BaseStorage<Contact> {

    private static final ContactStorage sInstance = new ContactStorage();

    private ContactStorage() {
        super(Contact.class, "f_roleId");
    }

    public static ContactStorage getInstance() {
        return sInstance;
    }
}
