/*
 * Saves and loads one block of bytes per named RMS record store. A reader copies the first record
 * into a DataInputStream when it is opened and closes the store at once. A writer collects bytes
 * in memory; only close replaces the store with one holding those bytes as its single record.
 * Open, use the stream, then close a writer to save.
 */
package dormerix.system;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

// A named record of the game's saved data in the phone's record stores (MIDP RMS): read it as a
// data stream, or write it as a data stream that close() stores.
public final class RecordStorage {
    private String name;
    private DataInputStream input = null;
    private ByteArrayOutputStream bytes = null;
    private DataOutputStream output = null;

    private RecordStorage(String name) {
        this.name = name;
    }

    public static RecordStorage openForRead(String name) {
        RecordStorage storage = new RecordStorage(name);
        try {
            RecordStore store = RecordStore.openRecordStore(name, false);
            if (store.getNumRecords() > 0) {
                // enumerateRecords without filter or comparator gives ids in no set order; a store
                // written by close holds one record, so this picks that record.
                byte[] data = store.getRecord(store.enumerateRecords(null, null, false).nextRecordId());
                storage.input = new DataInputStream(new ByteArrayInputStream(data == null ? new byte[0] : data));
            }
            store.closeRecordStore();
        } catch (Exception e) {
            // A missing store throws here because it is opened without create. input stays null,
            // just as it does for a store with no records.
            storage.input = null;
        }
        return storage;
    }

    public static RecordStorage openForWrite(String name) {
        RecordStorage storage = new RecordStorage(name);
        storage.bytes = new ByteArrayOutputStream();
        storage.output = new DataOutputStream(storage.bytes);
        return storage;
    }

    // The saved data, or null when there is none.
    public final DataInputStream getInputStream() {
        return this.input;
    }

    public final DataOutputStream getOutputStream() {
        return this.output;
    }

    public final void close() {
        if (this.output == null) {
            return;
        }
        try {
            // The old store is deleted first so the new one holds exactly one record. If a later
            // step fails, the previous data is already gone.
            delete(this.name);
            RecordStore store = RecordStore.openRecordStore(this.name, true);
            byte[] data = this.bytes.toByteArray();
            store.addRecord(data, 0, data.length);
            store.closeRecordStore();
        } catch (Exception e) {
            System.out.println("Record not saved: " + this.name);
        }
        // Clearing output makes a second close return at once.
        this.output = null;
    }

    public static void delete(String name) {
        try {
            RecordStore.deleteRecordStore(name);
        } catch (Exception e) {
        }
    }

    public static boolean exists(String name) {
        String[] names = RecordStore.listRecordStores();
        for (int i = 0; names != null && i < names.length; i++) {
            if (names[i].equals(name)) {
                return true;
            }
        }
        return false;
    }
}
