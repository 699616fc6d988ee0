/*
 * Stores home-screen items in a single "items" table in items.db, with one column for each Item
 * field the store maps. getItems reads every row in id order, and getVisibleItems filters that
 * list in memory. Taking an item off the home screen normally changes its action column to Delete
 * and keeps the row; the row is deleted only when keepInDrawer is false. The shared helper is tied
 * to the current Application object and is rebuilt when that object changes.
 */
package app.popup;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.model.Item;

import java.util.ArrayList;
import java.util.List;

import app.model.ItemAction;

/**
 * The home screen's items, kept in a SQLite table.
 */
public class ItemDataStore extends SQLiteOpenHelper {
    /**
     * Shared helper, guarded by the synchronized getInstance.
     */
    private static ItemDataStore instance;
    private final Context context;

    private ItemDataStore(Context context) {
        // Database version 1. onUpgrade does nothing, so raising the version would leave the table
        // as it is.
        super(context, "items.db", null, 1);
        this.context = context;
    }

    public static synchronized ItemDataStore getInstance() {
        // If Application.getInstance() now returns a different object, the old helper is closed
        // and a new one is opened on the new context.
        if (instance == null || instance.context != Application.getInstance()) {
            if (instance != null) instance.close();
            instance = new ItemDataStore(Application.getInstance());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // getItems reads columns by index 0 to 10 in this order, so adding or reordering columns
        // here means changing those indices too.
        db.execSQL("CREATE TABLE items (id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT, label TEXT, package TEXT,"
                + " class TEXT, x INTEGER, y INTEGER, page INTEGER, location INTEGER, int_value INTEGER, action TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The id is not written, so insert lets SQLite assign it and update never changes it.
     */
    private static ContentValues values(Item item) {
        ContentValues v = new ContentValues();
        // Enum constants are stored by name and read back with valueOf, so renaming a constant
        // makes getItems throw on existing rows.
        v.put("type", item.getType().name());
        v.put("label", item.getLabel());
        v.put("package", item.getPackageName());
        v.put("class", item.getClassName());
        v.put("x", item.getX());
        v.put("y", item.getY());
        v.put("page", item.getPage());
        v.put("location", item.getLocation());
        v.put("int_value", item.intValue);
        v.put("action", item.getAction().name());
        return v;
    }

    public void addItem(Item item) {
        // insert returns the new row id, or -1 if the insert failed, and that value becomes the
        // item's id.
        item.setId((int) getWritableDatabase().insert("items", null, values(item)));
    }

    public List<Item> getItems() {
        List<Item> items = new ArrayList<>();
        // Ordering by id returns items in insertion order, and try-with-resources closes the
        // cursor even if a row fails to parse.
        try (Cursor c = getReadableDatabase().query("items", null, null, null, null, null, "id")) {
            while (c.moveToNext()) {
                // Indices follow the CREATE TABLE order: 0 is id, 1 is type, 2 is label, and so on
                // up to 10 for action.
                Item item = new Item(c.getInt(0), Item.Type.valueOf(c.getString(1)), c.getString(2));
                item.setPackageName(c.getString(3));
                item.setClassName(c.getString(4));
                item.setX(c.getInt(5));
                item.setY(c.getInt(6));
                item.setPage(c.getInt(7));
                item.setLocation(c.getInt(8));
                item.intValue = c.getInt(9);
                item.setAction(ItemAction.valueOf(c.getString(10)));
                items.add(item);
            }
        }
        return items;
    }

    /**
     * The items shown at the location (Item.DESKTOP, DOCK or SM).
     */
    public List<Item> getVisibleItems(int location) {
        List<Item> items = new ArrayList<>();
        for (Item item : getItems()) {
            // Example: for three DESKTOP items whose actions are Visible, Delete and Gone, only
            // the Visible one is returned.
            if (item.getLocation() == location && item.getAction() == ItemAction.Visible) items.add(item);
        }
        return items;
    }

    /**
     * Stores every field of the item, moved to the given location (Item.DESKTOP, DOCK or SM); 0
     * keeps it where it is.
     */
    public void updateItem(Item item, int location) {
        // Example: location 0 keeps the current location, while DOCK sets it first, so the
        // in-memory item and the row agree.
        if (location != 0) item.setLocation(location);
        // Writes every mapped column from the item, so any other unsaved in-memory changes are
        // stored too.
        getWritableDatabase().update("items", values(item), "id = ?", new String[]{String.valueOf(item.getId())});
    }

    public void setAction(Item item, ItemAction action) {
        item.setAction(action);
        ContentValues v = new ContentValues();
        // Only the action column is written; the row's other columns keep their stored values.
        v.put("action", action.name());
        getWritableDatabase().update("items", v, "id = ?", new String[]{String.valueOf(item.getId())});
    }

    /**
     * keepInDrawer only takes the item off the home screen; otherwise it is deleted.
     */
    public void deleteItem(Item item, boolean keepInDrawer) {
        if (keepInDrawer) {
            // The row stays with action Delete, so getVisibleItems skips it but getItems still
            // returns it.
            setAction(item, ItemAction.Delete);
        } else {
            getWritableDatabase().delete("items", "id = ?", new String[]{String.valueOf(item.getId())});
        }
    }
}
