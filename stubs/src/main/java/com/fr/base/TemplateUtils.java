/* Stand-in for the host's type, written from the plug-in's calls; not the host itself. */
package com.fr.base;

import com.fr.general.IOUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TemplateUtils {

    public static final Pattern PLACE = Pattern.compile("\\$\\{([^}]+)\\}");

    /**
     * Reads a class-path file and puts each map value into its ${name} places.
     */
    public static String renderTemplate(String path, Map<?, ?> map) throws IOException {
        InputStream in = TemplateUtils.class.getResourceAsStream(path);
        if (in == null) {
            throw new FileNotFoundException(path);
        }
        try {
            return render(IOUtils.inputStream2String(in), map);
        } finally {
            in.close();
        }
    }

    /**
     * A place without a value becomes empty.
     */
    public static String render(String text, Map<?, ?> map) {
        Matcher matcher = PLACE.matcher(text);
        StringBuffer out = new StringBuffer();
        while (matcher.find()) {
            Object value = map.get(matcher.group(1));
            matcher.appendReplacement(out, Matcher.quoteReplacement(value == null ? "" : String.valueOf(value)));
        }
        return matcher.appendTail(out).toString();
    }
}
