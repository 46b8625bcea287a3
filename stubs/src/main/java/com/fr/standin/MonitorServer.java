/* Part of the stand-in for the host, written from the plug-in's calls; not the host itself. */
package com.fr.standin;

import com.fr.json.JSONObject;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The monitor server at /monitor: it keeps each message posted to it and answers with what it
 * received; a GET lists the messages kept.
 */
public class MonitorServer extends HttpServlet {

    public static final List<JSONObject> MESSAGES = new CopyOnWriteArrayList<JSONObject>();

    @Override
    protected void doPost(HttpServletRequest req, HttpServletResponse res) throws IOException {
        JSONObject message = JSONObject.create();
        for (String name : req.getParameterMap().keySet()) {
            message.put(name, req.getParameter(name));
        }
        MESSAGES.add(message);
        res.setContentType("application/json;charset=UTF-8");
        res.getWriter().print(message);
    }

    @Override
    protected void doGet(HttpServletRequest req, HttpServletResponse res) throws IOException {
        res.setContentType("application/json;charset=UTF-8");
        res.getWriter().print(new org.json.JSONArray(MESSAGES));
    }
}
