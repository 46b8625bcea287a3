/* Part of the stand-in for the host, written from the plug-in's calls; not the host itself. */
package com.fr.standin;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;

/**
 * Starts the stand-in server on 127.0.0.1:8075 at /WebReport/ReportServer with the env of the
 * system property standin.env (default stubs/env), and the monitor server on 127.0.0.1:3000.
 */
public class Start {

    public static void main(String[] args) throws Exception {
        startMonitor(3000);
        startServer(8075).join();
    }

    public static Server startServer(int port) throws Exception {
        ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
        context.setContextPath("/WebReport");
        context.addServlet(ReportServer.class, "/ReportServer");
        return start(port, context);
    }

    public static Server startMonitor(int port) throws Exception {
        ServletContextHandler context = new ServletContextHandler();
        context.addServlet(MonitorServer.class, "/monitor");
        return start(port, context);
    }

    private static Server start(int port, ServletContextHandler context) throws Exception {
        Server server = new Server(new java.net.InetSocketAddress("127.0.0.1", port));
        server.setHandler(context);
        server.start();
        return server;
    }
}
