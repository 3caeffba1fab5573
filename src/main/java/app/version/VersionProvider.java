/*
 * Lazily creates one shared provider under a lock and returns a version built from fixed strings.
 */
package app.version;

public class VersionProvider {

    public static VersionProvider getInstance(){
        synchronized (lock){
            if(instance == null) {
                instance = new VersionProvider();
            }
        }
        return instance;
    }


    private static VersionProvider instance;
    private static final Object lock = new Object();

    /**
     * Parses the fixed strings on every call and returns a new VersionInfo each time, with major
     * 1, minor 0 and micro 6.
     */
    public VersionInfo getVersion() {
        String mainVersionString = "1";
        String majorVerString = "0";
        String libVerString = "6";

        int main = Integer.parseInt(mainVersionString);
        int major = Integer.parseInt(majorVerString);
        int lib = Integer.parseInt(libVerString);

        return new VersionInfo(main,major,lib);
    }
}
