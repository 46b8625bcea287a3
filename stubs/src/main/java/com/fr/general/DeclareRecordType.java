/* Stand-in for the host's type, written from the plug-in's calls; not the host itself. */
package com.fr.general;

public enum DeclareRecordType {
    EXECUTE_TYPE_FORM
}
