/*
 * Contract for an object that exposes a SurfaceTexture and can be started and released.
 */
package app.player;

import android.graphics.SurfaceTexture;

public interface TextureSurfaceController {
    SurfaceTexture getSurfaceTexture();

    void release();

    void start();
}
