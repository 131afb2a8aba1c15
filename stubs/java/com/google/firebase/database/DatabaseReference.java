/*
 * Stand-in for Firebase Realtime Database (com.google.firebase.database.DatabaseReference), which
 * no registry here serves: a path in FirebaseDatabase's in-memory tree. setValue stores the object
 * at the path (null removes it); getValue reads back what is stored there.
 */
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final String[] path;

    DatabaseReference(FirebaseDatabase database, String[] path) {
        this.database = database;
        this.path = path;
    }

    /** The child at this relative path; "a/b" goes two levels down. */
    public DatabaseReference child(String pathString) {
        String[] segments = pathString.split("/");
        String[] childPath = Arrays.copyOf(path, path.length + segments.length);
        System.arraycopy(segments, 0, childPath, path.length, segments.length);
        return new DatabaseReference(database, childPath);
    }

    /**
     * Unlike Firebase, the object is stored as it is, not converted to maps and primitives, and
     * the returned task is already complete.
     */
    @SuppressWarnings("unchecked")
    public Task<Void> setValue(Object value) {
        synchronized (database.root) {
            Map<String, Object> node = database.root;
            for (int i = 0; i < path.length - 1; i++) {
                Object next = node.get(path[i]);
                if (!(next instanceof Map)) {
                    next = new HashMap<String, Object>();
                    node.put(path[i], next);
                }
                node = (Map<String, Object>) next;
            }
            if (path.length == 0) {
                database.root.clear();
                if (value instanceof Map) {
                    database.root.putAll((Map<String, Object>) value);
                }
            } else if (value == null) {
                // Parent maps emptied by a removal stay behind, so getValue on them gives an empty
                // map where Firebase gives null.
                node.remove(path[path.length - 1]);
            } else {
                node.put(path[path.length - 1], value);
            }
        }
        return Tasks.forResult(null);
    }

    /** What is stored at this path, or null. */
    @SuppressWarnings("unchecked")
    public Object getValue() {
        synchronized (database.root) {
            Object node = database.root;
            for (String segment : path) {
                if (!(node instanceof Map)) {
                    return null;
                }
                node = ((Map<String, Object>) node).get(segment);
            }
            return node;
        }
    }
}
