package com.iflytek.musicplayer.stream;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Registry mapping url schemes to audio source factories.
 */
public class SourceRegistry {

    /** Singleton instance. */
    private static SourceRegistry instance = null;

    /** Stores the scheme entries. */
    private SchemeEntry[] entries = {

            new SchemeEntry(
                    new String[]{"http", "https"},
                    new HttpSourceFactory( )
            ),

            new SchemeEntry(
                    new String[]{"file"},
                    new FileSourceFactory( )
            )
    };

    /**
     * Private, so instances come only from getInstance.
     */
    private SourceRegistry( ) {

    }

    /**
     * Returns the singleton instance, creating it on first use.
     * @return the instance
     */
    public static SourceRegistry getInstance( ) {
        // Created on the first call. Later calls return the same registry.
        if( instance == null ) {
            instance = new SourceRegistry( );
        }
        return instance;
    }

    /**
     * Detects the scheme of a specified url.
     *
     * @param url - url to resolve the scheme for.
     * @return Returns scheme for the specified url, <code>file</code> if it has none.
     */
    private String getScheme2( String url ) {
        if( url == null ) {
            return null;
        }

        Uri uri = Uri.parse( url );
        String scheme = uri.getScheme( );

        if( TextUtils.isEmpty( scheme ) ) {
            scheme = "file";
        }

        return scheme;
    }

    public AudioSource createSource( String url ) {
        String scheme = getScheme2( url );

        // Only a null url reaches this return. An unknown scheme such as "ftp" falls through the
        // loop below and also yields null.
        if( scheme == null ) {
            return null;
        }

        int count = entries.length;
        for( int i = 0; i < count; i++ ) {
            SchemeEntry entry = entries[ i ];
            if( entry.supportsScheme( scheme ) ) {
                // Each call creates a fresh source from the first entry listing this scheme.
                // Matching ignores case, so "HTTPS" works.
                return entry.getFactory( ).createSource( );
            }
        }

        return null;
    }

    /**
     * Inner class holding the protocol schemes and the provided
     * source factory.
     *
     */
    private static class SchemeEntry {

        /** Stores the schemes. */
        public String[] schemes;

        /** Stores the source factory registered to the schemes. */
        public SourceFactory factory;

        /**
         * Creates a new scheme container.
         *
         * @param schemes2 - schemes to support in the container.
         * @param factory2 - factory to create source with.
         */
        public SchemeEntry( String[] schemes2, SourceFactory factory2 ) {
            this.schemes = schemes2;
            this.factory = factory2;
        }

        /**
         * Getter for the factory property.
         *
         * @return Returns the factory attached to the container.
         */
        public SourceFactory getFactory( ) {
            return factory;
        }

        /**
         * Checks if the provided scheme matches one of the attached schemes.
         *
         * @param testScheme - scheme to compare.
         * @return Returns <code>true</code> if the scheme matches an attached scheme, <code>false</code>
         * otherwise.
         */
        public boolean supportsScheme( String testScheme ) {
            if( testScheme == null || this.schemes == null ) {
                return false;
            }

            for( int i = 0; i < this.schemes.length; i++ ) {
                if( this.schemes[ i ].equalsIgnoreCase( testScheme ) ) {
                    return true;
                }
            }

            return false;
        }
    }

}
