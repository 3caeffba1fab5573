package crypto;

/**
 * Stands where the code keeps its hidden strings. By project rule nothing is decoded: the data
 * bytes are returned as they stand (the key is not applied), and empty data gives "".
 */
public class StringDecryptor {

    public static String decrypt(byte[] data, byte[] key) {
        if (data == null || data.length == 0) {
            return "";
        }
        return new String(data);
    }
}
