/*
 * Handler that releases its SoundPool when any message arrives, whatever its contents; after
 * release the pool cannot play sounds. The no-argument Handler constructor binds it to the Looper
 * of the creating thread.
 */
package de.elrenia.histo.elrenia.event.push;

import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;

public class SoundPoolReleaseHandler extends Handler {
    final SoundPool soundPool;

    public SoundPoolReleaseHandler(SoundPool soundPool) {
        this.soundPool = soundPool;
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        soundPool.release();
    }
}
