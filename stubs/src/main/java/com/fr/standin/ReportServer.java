/* Part of the stand-in for the host, written from the plug-in's calls; not the host itself. */
package com.fr.standin;

import com.fr.base.FRContext;
import com.fr.form.stable.fun.AbstractFormActor;
import com.fr.fs.FSPlate;
import com.fr.fs.control.UserControl;
import com.fr.fs.dao.ReportletEntryDAO;
import com.fr.fs.fun.impl.AbstractPlateProvider;
import com.fr.fs.plugin.ExtraPlatformClassManager;
import com.fr.fs.privilege.auth.FSAuthenticationManager;
import com.fr.fs.privilege.auth.UserNamePassWordFSAuthenticationProvider;
import com.fr.fs.privilege.base.FServicePrivilegeLoader;
import com.fr.fs.privilege.entity.DaoFSAuthentication;
import com.fr.fs.base.entity.UserInfo;
import com.fr.fs.schedule.ScheduleContext;
import com.fr.fs.schedule.entry.ReportletEntry;
import com.fr.fs.web.DirectOutputFileProcessor;
import com.fr.fs.web.OutputFileProcessor;
import com.fr.fs.web.service.FSEntryService;
import com.fr.general.Inter;
import com.fr.json.JSONObject;
import com.fr.plugin.ExtraClassManager;
import com.fr.plugin.PluginLoader;
import com.fr.privilege.authentication.UsernamePasswordAuthentication;
import com.fr.privilege.session.PrivilegeInfoSessionMananger;
import com.fr.report.fun.impl.AbstractActorProvider;
import com.fr.report.stable.fun.Actor;
import com.fr.schedule.task.ScheduleTask;
import com.fr.stable.PageActor;
import com.fr.stable.bridge.StableFactory;
import com.fr.stable.fun.Service;
import com.fr.web.core.FormSessionIDInfor;
import com.fr.web.core.ReportSessionIDInfor;
import com.fr.web.core.SessionDealWith;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * The host's front controller: opens report and form sessions for the actors, hands every other
 * op to its Service, and serves the few ops of its own that the plug-in's pages need.
 */
public class ReportServer extends HttpServlet {

    private static final List<String> PLATE_SCRIPTS = new ArrayList<String>();
    private static boolean started;

    @Override
    public void init() throws ServletException {
        try {
            startHost();
        } catch (Exception e) {
            throw new ServletException(e);
        }
    }

    /**
     * Loads the plug-ins, creates their plates, registers the sign-in providers of the data file
     * and the result file writers.
     */
    private static synchronized void startHost() throws Exception {
        if (started) {
            return;
        }
        PluginLoader.getLoader().init();
        for (Object provider : ExtraClassManager.getInstance().getArray("PlateProvider")) {
            FSPlate plate = ((AbstractPlateProvider) provider).classForPlate().newInstance();
            PLATE_SCRIPTS.addAll(Arrays.asList(plate.getPlateJavaScriptFiles()));
            for (String file : plate.getLocaleFiles()) {
                Inter.addLocaleFile(file);
            }
        }
        for (String state : FRContext.getCurrentEnv().getData().getJSONObject("providers").keySet()) {
            ExtraPlatformClassManager.getInstance().addArray("CodeToFsUserProvider", new CodeProvider(state));
        }
        StableFactory.registerMarkedObject("OutputFileProcessor", (OutputFileProcessor) (entry, req, res) -> writeFile(entry.getPath(), res));
        StableFactory.registerMarkedObject("DirectOutputFileProcessor", (DirectOutputFileProcessor) (taskName, req, res) -> writeFile(
                ((ScheduleTask) ScheduleContext.createDAOSession().listByFieldValue(ScheduleTask.class, "name", taskName).get(0)).getResultPath(), res));
        started = true;
    }

    private static void writeFile(String path, HttpServletResponse res) throws IOException {
        copy(new FileInputStream(FRContext.getCurrentEnv().getFile(path)), path, res);
    }

    private static void copy(InputStream in, String path, HttpServletResponse res) throws IOException {
        res.setContentType(path.endsWith(".js") ? "application/javascript;charset=UTF-8" : path.endsWith(".html") ? "text/html;charset=UTF-8" : "application/octet-stream");
        try (InputStream source = in; OutputStream out = res.getOutputStream()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = source.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
    }

    @Override
    protected void service(HttpServletRequest req, HttpServletResponse res) throws IOException {
        try {
            String op = req.getParameter("op");
            String reportlet = req.getParameter("reportlet");
            String formlet = req.getParameter("formlet");
            if (req.getParameter("entryID") != null) {
                ReportletEntry entry = ReportletEntryDAO.getInstance().findByID(FSEntryService.dealWithEntryInfo(req.getParameter("entryID")).getId());
                reportlet = entry.isForm() ? null : entry.getPath();
                formlet = entry.isForm() ? entry.getPath() : null;
            }
            if (reportlet != null) {
                ReportSessionIDInfor session = new ReportSessionIDInfor(reportlet, parameters(req));
                SessionDealWith.addSession(session);
                PageActor actor = (PageActor) findActor(op);
                actor.flushHtml(req, res, actor.createContext4Tpl(req, session), session);
            } else if (formlet != null) {
                FormSessionIDInfor session = new FormSessionIDInfor(formlet, parameters(req));
                SessionDealWith.addSession(session);
                findFormActor(op).dealWithFormData(req, res, session.getSessionID());
            } else if ("fs_load".equals(op) && "login".equals(req.getParameter("cmd"))) {
                login(req, res);
            } else if ("fs_manager".equals(op)) {
                StringBuilder page = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>Management</title></head><body>");
                for (String script : PLATE_SCRIPTS) {
                    page.append("<script src=\"ReportServer?op=resource&resource=").append(script).append("\"></script>");
                }
                res.setContentType("text/html;charset=UTF-8");
                res.getWriter().print(page.append("</body></html>"));
            } else if ("resource".equals(op)) {
                writeResource(req.getParameter("resource"), res);
            } else {
                findService(op).process(req, res, op, req.getParameter("sessionID"));
            }
        } catch (Exception e) {
            if (!res.isCommitted()) {
                res.reset();
                res.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
                res.setContentType("text/plain;charset=UTF-8");
                res.getWriter().print(String.valueOf(e.getMessage()));
            }
        }
    }

    /**
     * The request's parameters, less those that open the session.
     */
    private static Map<String, Object> parameters(HttpServletRequest req) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        for (String name : req.getParameterMap().keySet()) {
            parameters.put(name, req.getParameter(name));
        }
        parameters.keySet().removeAll(Arrays.asList("op", "reportlet", "formlet", "entryID"));
        return parameters;
    }

    private static Actor findActor(String op) {
        for (Object provider : ExtraClassManager.getInstance().getArray("ActorProvider")) {
            for (Actor actor : ((AbstractActorProvider) provider).createActor()) {
                if (actor.panelType().equals(op)) {
                    return actor;
                }
            }
        }
        throw new IllegalArgumentException("No actor for op " + op);
    }

    private static AbstractFormActor findFormActor(String op) {
        for (Object actor : ExtraClassManager.getInstance().getArray("FormActor")) {
            if (((AbstractFormActor) actor).panelType().equals(op)) {
                return (AbstractFormActor) actor;
            }
        }
        throw new IllegalArgumentException("No form actor for op " + op);
    }

    private static Service findService(String op) {
        for (Object service : ExtraClassManager.getInstance().getArray("Service")) {
            if (((Service) service).actionOP().equals(op)) {
                return (Service) service;
            }
        }
        throw new IllegalArgumentException("No service for op " + op);
    }

    /**
     * Signs in with username and password, keeping in the session what the platform keeps.
     */
    private static void login(HttpServletRequest req, HttpServletResponse res) throws IOException {
        String name = req.getParameter("username");
        UsernamePasswordAuthentication check = new UsernamePasswordAuthentication(name, req.getParameter("password"));
        JSONObject answer = JSONObject.create();
        if (new UserNamePassWordFSAuthenticationProvider(false).authenticate(check)) {
            UserControl users = UserControl.getInstance();
            long id = users.getUser(name);
            DaoFSAuthentication authentication = new DaoFSAuthentication(new UserInfo(id, name, check.getPassword()));
            authentication.setRoot(check.isRoot());
            authentication.setAuthenticated(true);
            authentication.setAuthorities(check.getAuthorities());
            HttpSession session = req.getSession(true);
            req.changeSessionId();
            PrivilegeInfoSessionMananger.login(new FServicePrivilegeLoader(name, users.getAllSRoleNames(id), users.getUserDP(id)), session, res);
            session.setAttribute(FSAuthenticationManager.AUTH_KEY, authentication);
            users.login(id);
            answer.put("success", true);
        } else {
            answer.put("success", false);
            answer.put("errorMsg", "Wrong user name or password");
        }
        res.setContentType("application/json;charset=UTF-8");
        res.getWriter().print(answer);
    }

    private static void writeResource(String path, HttpServletResponse res) throws IOException {
        InputStream in = ReportServer.class.getResourceAsStream(path);
        if (in == null) {
            res.sendError(HttpServletResponse.SC_NOT_FOUND, path);
        } else {
            copy(in, path, res);
        }
    }
}
