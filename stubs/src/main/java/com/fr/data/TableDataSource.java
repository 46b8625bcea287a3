/* Stand-in for the host's type, written from the plug-in's calls; not the host itself. */
package com.fr.data;

public interface TableDataSource {

    String KEY = "TableDataSource";
}
