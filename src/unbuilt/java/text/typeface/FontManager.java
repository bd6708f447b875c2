/*
 * Lazy process-wide singleton. getInstance returns the volatile instance when it is set; otherwise
 * it rechecks for null under the class lock, so that concurrent first calls create only one
 * FontManager. Each instance has its own FontCache, while fontLocks is static and shared.
 */
package text.typeface;

import androidx.annotation.NonNull;

import support.BaseManager;

public final class FontManager extends BaseManager {
    public static volatile FontManager instance = null;
    @NonNull
    public static final FontLocks fontLocks = new FontLocks();
    @NonNull
    public final FontCache cache = new FontCache();

    @NonNull
    public static FontManager getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (FontManager.class) {
            if (instance == null) {
                instance = new FontManager();
            }
        }
        return instance;
    }
}
