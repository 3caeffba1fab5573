package storage;

/**
 * One named key-value store of CMStore.
 */
public interface KeyValueStore {

    Iterable<String> allKeys();

    String getString(String key, String defValue);

    void putString(String key, String value);
}
