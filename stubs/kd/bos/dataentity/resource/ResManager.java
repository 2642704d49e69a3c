package kd.bos.dataentity.resource;

/** Stand-in for the host platform's resource manager: every text is its given default. */
public class ResManager {

    public static String loadKDString(String description, String resourceId, String systemType, Object... args) {
        return description;
    }
}
