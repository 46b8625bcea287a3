/* Stand-in for the host's type, written from the plug-in's calls; not the host itself. */
package com.fr.fs.web.service;

import com.fr.fs.cache.EntryTypeAndID;

public class FSEntryService {

    /**
     * The first digit is the type (1 a result file, 2 a report or form entry), the rest the id.
     */
    public static EntryTypeAndID dealWithEntryInfo(String entryInfo) {
        return new EntryTypeAndID(Integer.parseInt(entryInfo.substring(0, 1)), Long.parseLong(entryInfo.substring(1)));
    }
}
