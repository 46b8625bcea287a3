/* Stand-in for the host's type, written from the plug-in's calls; not the host itself. */
package com.fr.general;

public class ExecuteInfo {

    private final String parameters;
    private final long time;
    private final String declareSQL;

    public ExecuteInfo(String parameters, long time, String declareSQL) {
        this.parameters = parameters;
        this.time = time;
        this.declareSQL = declareSQL;
    }

    @Override
    public String toString() {
        return parameters + ";" + time + "ms;" + declareSQL;
    }
}
