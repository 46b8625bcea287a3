/* Stand-in for the host's type, written from the plug-in's calls; not the host itself. */
package com.fr.stable.web;

public enum Device {
    iPhone, android, iPad, androidPad, PC;

    public boolean isMobile() {
        return this != PC;
    }
}
