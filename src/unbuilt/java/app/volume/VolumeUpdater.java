/*
 * Reads the music stream volume as a fraction from 0 to 1 on the observer's executor thread, then
 * clears the pending flag. If the fraction differs from the last reported value, it posts to the
 * observer's handler. That post stores the volume in the shared VolumeState and calls the page
 * function setDeviceVolume in the WebView of every registered bridge item.
 */
package app.volume;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

import websession.WebBridgeSession;
import webbridge.WebBridgeItem;

import jsbridge.JsInvoker;
import jsbridge.VolumeState;
import jsbridge.WebBridgeRegistry;

/**
 * 更新音量的线程
 **/
public final class VolumeUpdater implements Runnable {
    public final VolumeObserver observer;

    public VolumeUpdater( VolumeObserver observer) {
        this.observer = observer;
    }

    @Override
    public final void run() {
        float volume = 0.0f;
        // Stream 3 is AudioManager.STREAM_MUSIC.
        int streamVolume = this.observer.audioManager.getStreamVolume(3);
        int streamMaxVolume = this.observer.audioManager.getStreamMaxVolume(3);
        // A maximum of zero would divide by zero, so in that case, or when the volume is zero, the
        // result stays 0. For example, level 7 of 15 gives about 0.467.
        if (streamMaxVolume > 0 && streamVolume > 0) {
            volume = ((float) streamVolume) / ((float) streamMaxVolume);
            // The clamp keeps the result at 1 even if the current level is reported above the
            // maximum.
            if (volume > 1.0f) {
                volume = 1.0f;
            }
        }
        // Clearing the flag lets the next setting change submit a new updater.
        this.observer.pending.set(false);
        // getAndSet stores the new value and returns the old one, so equal readings, compared as
        // exact floats, post nothing.
        if (this.observer.lastVolume.getAndSet(volume).floatValue() != volume) {
            float newVolume = volume;
            // The page calls run on the handler's thread, not on the executor thread.
            this.observer.handler.post(new Runnable() {


                @Override
                public final void run() {

                    final VolumeState volumeState = observer.volumeState;
                    volumeState.volume = newVolume;
                    // The registry is filled in lazily with the shared instance the first time it
                    // is needed.
                    if (volumeState.bridgeRegistry == null) {
                        volumeState.bridgeRegistry = WebBridgeRegistry.INSTANCE;
                    }
                    Collection<WebBridgeItem> allVolumeWebBridgeItems = Collections.unmodifiableCollection(volumeState.bridgeRegistry.bridgeItems);
                    Iterator itr = allVolumeWebBridgeItems.iterator() ;
                    while(itr.hasNext()){
                        WebBridgeItem webBridgeItem = (WebBridgeItem)itr.next();
                        // Each call receives the volume and the bridge session's name.
                        Object[] objArr = new Object[2];
                        objArr[0] = newVolume;
                        WebBridgeSession bridgeSession = webBridgeItem.bridgeSession;
                        objArr[1] = bridgeSession.name;
                        // 通知网页当前设备音量
                        JsInvoker.INSTANCE.invokeJavascript(bridgeSession.getWebView() , "setDeviceVolume", objArr);
                    }

                }
            });
        }
    }
}
