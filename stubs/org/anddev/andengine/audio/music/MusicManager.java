// Stands in for the AndEngine GLES1 engine: keeps the loaded music.
package org.anddev.andengine.audio.music;

import java.util.ArrayList;
import java.util.List;

public class MusicManager {

    private final List<Music> mMusicManaged = new ArrayList<Music>();

    void add(final Music pMusic) {
        mMusicManaged.add(pMusic);
    }
}
