package com.iflytek.musicplayer.stream;

import com.iflytek.codec.AudioDecoder;

/**
 * Registry of the audio formats known to the player.
 */
public class FormatRegistry {

    /**
     * Singleton instance.
     */
    private static FormatRegistry instance = null;

    /**
     * Array of supported formats.
     */
    private FormatInfo[] formats = {
            new FormatInfo(
                    1,
                    true,
                    new String[]{"mp3",
                            "audio/mpeg",
                            "audio/mp3"},
                    new DefaultDecoderFactory(),
                    new DefaultAudioSink())
    };

    /**
     * Creates the single registry on the first call. Later calls return the same object.
     */
    public static final FormatRegistry getInstance( ) {
        if( instance == null ) {
            instance = new FormatRegistry( );
        }
        return instance;
    }

    /**
     * Finds format information for the specified
     * format id.
     *
     * @param formatId - format id.
     * @return Returns format information if an enabled format with the specified
     * id is found, <code>null</code> otherwise.
     */
    public final FormatInfo findById( int formatId ) {
        // Disabled formats are skipped, so an id that belongs only to a disabled entry yields
        // null.
        for( FormatInfo formatInfo : formats ) {
            if( formatInfo.isEnabled( ) && formatInfo.getId( ) == formatId ) {
                return formatInfo;
            }
        }
        return null;
    }

    /**
     * Finds format information for the specified
     * file extension or mime type.
     *
     * @param extension - file extension (excluding the dot) or mime type of the format to
     *                  find information for.
     * @return Returns format information for the specified file extension, <code>null</code>
     * if none matches.
     */
    public final FormatInfo findByExtension( String extension ) {
        // Entries are tried in array order and the first match wins. matches() rejects null input
        // and disabled formats, so both give null here.
        for( int i = 0; i < formats.length; i++ ) {
            FormatInfo fi = formats[ i ];
            if( fi.matches( extension ) ) {
                return fi;
            }
        }
        return null;
    }

    /**
     * Holds format specific information to be used by the framework to negotiate audio format.
     */
    public static final class FormatInfo {

        /**
         * Unique format id for the audio format.
         */
        private final int id;

        /**
         * Flag indicating whether the format is enabled or
         * disabled within the application.
         */
        private final boolean enabled;

        /**
         * Stores one or more file extensions or mime types this format
         * is identified by.
         */
        private final String[] aliases;

        /**
         * Stores the decoder factory for the format.
         */
        private final DecoderFactory decoderFactory;


        /**
         * Stores the audio sink for the format.
         */
        private final AudioSink sink;


        /**
         * Creates a new format information object.
         *
         * @param id             - unique format id.
         * @param enabled        - whether the format is enabled.
         * @param aliases        - extensions and mime types identifying the format.
         * @param decoderFactory - factory used to create the audio decoder.
         * @param sink           - audio sink for the format.
         */
        public FormatInfo( int id, boolean enabled, String[] aliases, DecoderFactory decoderFactory,
                           AudioSink sink ) {
            // The aliases array is stored by reference, so later changes the caller makes to it
            // show through in matches().
            this.id = id;
            this.enabled = enabled;
            this.aliases = aliases;
            this.decoderFactory = decoderFactory;
            this.sink = sink;
        }

        /**
         * Checks if the attached format information is enabled or disabled.
         *
         * @return Returns <code>true</code> if the format information is enabled, <code>false</code>
         *         otherwise.
         */
        public boolean isEnabled( ) {
            return enabled;
        }

        /**
         * Checks if the specified file extension matches the attached format
         * information object.
         *
         * @param extension - The file extension to verify.
         * @return Returns <code>true</code> if the attached format information object
         * supports the specified file extension, <code>false</code> otherwise.
         */
        public final boolean matches( String extension ) {

            // If the format is disabled or the extension parameter is null
            // do not accept anything.

            if( !isEnabled( ) || extension == null || aliases == null ) {
                return false;
            }

            // Check if the extension matches any of the
            // aliases for the extension.

            for( int i = 0; i < aliases.length; i++ ) {
                // The comparison ignores case, so "MP3" and "Audio/MPEG" both match the mp3 entry.
                // An extension passed with its dot, such as ".mp3", does not match.
                if( aliases[ i ].equalsIgnoreCase( extension ) ) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Gets the unique id of the format.
         *
         * @return Returns the unique id of the format.
         */
        public int getId( ) {
            return id;
        }

        /**
         * Creates a new instance of the format decoder.
         *
         * @return Returns a new instance of the decoder for the format.
         */
        public AudioDecoder createDecoder( ) {
            // Delegates to the factory, which for the mp3 entry returns a new decoder on every
            // call.
            return decoderFactory.createDecoder( );
        }

        /**
         * Gets the audio sink for the format
         *
         * @return Returns the audio sink for this format.
         */
        public AudioSink getSink( ) {
            // Unlike createDecoder, this returns the same sink object on every call.
            return sink;
        }
    }
}
