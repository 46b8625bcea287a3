/* Stand-in for the host's type, written from the plug-in's calls; not the host itself. */
package com.fr.form.stable;

import com.fr.form.main.Form;
import com.fr.form.stable.fun.AbstractFormActor;
import com.fr.script.Calculator;
import com.fr.web.RepositoryDeal;
import com.fr.web.core.FormSessionIDInfor;
import com.fr.web.core.SessionDealWith;
import com.fr.web.utils.WebUtils;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The host's own form actor: writes the form's mobile JSON.
 */
public class DefaultFormActor extends AbstractFormActor {

    private static final DefaultFormActor INSTANCE = new DefaultFormActor();

    public static DefaultFormActor getInstance() {
        return INSTANCE;
    }

    @Override
    public String panelType() {
        return "form";
    }

    @Override
    public void dealWithFormData(HttpServletRequest request, HttpServletResponse response, String sessionID) throws Exception {
        FormSessionIDInfor session = (FormSessionIDInfor) SessionDealWith.getSessionIDInfor(sessionID);
        RepositoryDeal repository = new RepositoryDeal(request, session, 96);
        Form form = session.getForm2Show();
        form.initWidgetData(repository, Calculator.createCalculator());
        PrintWriter writer = WebUtils.createPrintWriter(response);
        writer.print(form.createPara4Mobile(repository, session));
        writer.flush();
    }
}
