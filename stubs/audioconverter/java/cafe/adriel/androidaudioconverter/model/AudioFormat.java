// Stand-in for the AndroidAudioConverter target formats.
package cafe.adriel.androidaudioconverter.model;

import java.util.Locale;

public enum AudioFormat {
    /**
     * Only MP3 here; the library's enum also lists AAC, M4A, WMA, WAV and FLAC.
     */
    MP3;

    public String getFormat() {
        return name().toLowerCase(Locale.US);
    }
}
