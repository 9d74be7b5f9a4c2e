/*
 * Each call opens the entity's table through StorageManager, named after the class's simple name,
 * and passes the key field names so rows are matched by them. Writes and deletes take a notify
 * flag; when it is true they post the matching event, and post drops the event when it was never
 * set.
 */
package com.tencent.gamehelper.storage;

import com.tencent.bible.db.EntityTable;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;

import java.util.Collections;
import java.util.List;

/**
 * A storage of one entity class in its own table of the account's database. Rows are matched by
 * the key fields. A storage given event ids posts them (with the item or the list) when notified
 * changes are made.
 */
public abstract class BaseStorage<T> {

    private final Class<T> clazz;
    private final String[] keys;
    private EventId addEvent;
    private EventId modEvent;
    private EventId delEvent;

    protected BaseStorage(Class<T> clazz, String... keys) {
        this.clazz = clazz;
        this.keys = keys;
    }

    /**
     * Call this from the subclass constructor; any id left null turns the matching posts into
     * no-ops.
     */
    protected void setEvents(EventId add, EventId mod, EventId del) {
        addEvent = add;
        modEvent = mod;
        delEvent = del;
    }

    private EntityTable<T> table() {
        // The table is looked up again on every call and never held in a field.
        return StorageManager.getInstance().openTable(clazz, clazz.getSimpleName());
    }

    public void addOrUpdate(T item) {
        addOrUpdate(item, true);
    }

    public void addOrUpdate(T item, boolean notify) {
        boolean added = table().save(item, keys);
        if (notify) {
            // The save result picks the event: true posts addEvent and false posts modEvent, each
            // carrying the single item.
            post(added ? addEvent : modEvent, item);
        }
    }

    public void addOrUpdateList(List<T> items) {
        addOrUpdateList(items, true);
    }

    public void addOrUpdateList(List<T> items, boolean notify) {
        table().saveAll(items, keys);
        if (notify) {
            // A list save always posts modEvent with the whole list, even when it holds new rows
            // or is empty.
            post(modEvent, items);
        }
    }

    public void del(T item, boolean notify) {
        // The item is wrapped in a one-item list, so single and list deletes share removeAll.
        table().removeAll(Collections.singletonList(item), keys);
        if (notify) {
            post(delEvent, item);
        }
    }

    public void delList(List<T> items) {
        delList(items, true);
    }

    public void delList(List<T> items, boolean notify) {
        table().removeAll(items, keys);
        if (notify) {
            post(delEvent, items);
        }
    }

    public List<T> query(String where, String... args) {
        return table().query(where, args);
    }

    /**
     * The first row that matches, or null.
     */
    public T first(String where, String... args) {
        List<T> items = query(where, args);
        return items.isEmpty() ? null : items.get(0);
    }

    public void delAll() {
        // Posts no event, whatever events are set.
        table().delete(null);
    }

    private void post(EventId id, Object data) {
        if (id != null) {
            EventCenter.getInstance().post(id, data);
        }
    }
}
