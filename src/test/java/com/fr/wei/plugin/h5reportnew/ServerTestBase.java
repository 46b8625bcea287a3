/*
 * Gives every test class one shared HTTP server and helpers to call it. startServer copies
 * stubs/env into a temporary folder, makes that folder the current Env, starts the server on port
 * 0 and stores the chosen port in base. The null check on base, under synchronized, makes the copy
 * and start happen once per JVM, even across test classes. get, body and signIn build their URLs
 * from base, so startServer must run first. Tests that change files under env change the copy,
 * never stubs/env.
 */
package com.fr.wei.plugin.h5reportnew;

import com.fr.base.Env;
import com.fr.base.FRContext;
import com.fr.general.IOUtils;
import com.fr.standin.Start;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.junit.BeforeClass;

/**
 * Starts the stand-in server once, on a free port, with a copy of stubs/env in a temporary folder.
 */
public abstract class ServerTestBase {

    /**
     * The server tells phone, pad and desktop apart by these User-Agent values.
     */
    protected static final String PHONE = "Mozilla/5.0 (iPhone; CPU iPhone OS 17_0)";
    protected static final String PAD = "Mozilla/5.0 (iPad; CPU OS 17_0)";
    protected static final String DESKTOP = "Mozilla/5.0 (X11; Linux x86_64)";

    /**
     * Root of the copied environment. Tests read and rewrite files under it, and SettingsTest
     * reloads it.
     */
    protected static File env;
    private static String base;

    @BeforeClass
    public static synchronized void startServer() throws Exception {
        if (base == null) {
            env = Files.createTempDirectory("h5env").toFile();
            Path source = Paths.get("stubs/env");
            try (Stream<Path> paths = Files.walk(source)) {
                // Files.walk yields the root first and each folder before its contents, so every
                // folder is created before its files are copied into it. The root itself resolves
                // to env, which already exists, and REPLACE_EXISTING lets that copy pass.
                for (Path path : (Iterable<Path>) paths::iterator) {
                    Files.copy(path, env.toPath().resolve(source.relativize(path).toString()), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                }
            }
            FRContext.setCurrentEnv(new Env(env.getPath()));
            // Port 0 lets the system pick a free port, which is read back from the first
            // connector.
            Server server = Start.startServer(0);
            base = "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/WebReport/ReportServer?";
        }
    }

    /**
     * The answer's status, a newline, then its body (or its Location header for a redirect).
     */
    protected static String get(String query, String userAgent, String cookie) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(base + query).openConnection();
        // Redirects are not followed, so a 302 answer and its Location stay visible.
        connection.setInstanceFollowRedirects(false);
        connection.setRequestProperty("User-Agent", userAgent);
        if (cookie != null) {
            connection.setRequestProperty("Cookie", cookie);
        }
        int status = connection.getResponseCode();
        // Answers with status 400 or above have their body on the error stream. getInputStream
        // would throw for them.
        InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
        String body = in == null ? "" : IOUtils.inputStream2String(in);
        return status + "\n" + (status == 302 ? connection.getHeaderField("Location") : body);
    }

    protected static String body(String query, String userAgent, String cookie) throws Exception {
        // Splits at the first newline only, so newlines inside the body are kept.
        return get(query, userAgent, cookie).split("\n", 2)[1];
    }

    /**
     * Signs in through the host and gives the session cookie.
     */
    protected static String signIn(String name, String password) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(base + "op=fs_load&cmd=login&username=" + name + "&password=" + password).openConnection();
        // A refused sign-in sets no cookie, and the method answers null. Otherwise only the
        // name=value part is kept, ready to send as a Cookie header.
        String cookie = connection.getHeaderField("Set-Cookie");
        return cookie == null ? null : cookie.split(";")[0];
    }
}
