/* Stand-in for the host's type, written from the plug-in's calls; not the host itself. */
package com.fr.web.core;

import com.fr.form.main.Form;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class FormSessionIDInfor extends SessionIDInfor {

    public FormSessionIDInfor(String bookPath, Map<String, Object> parameters) throws IOException {
        super(bookPath, parameters);
    }

    public Form getForm2Show() {
        return new Form(this);
    }

    public Map<String, Object> getParameterMap4Execute() {
        return new HashMap<String, Object>(getParameterMap());
    }
}
