/*
 * Relays a monitoring message from the browser. Eight request parameters, plus a label built from
 * the plugin's installed version, are passed to Html5Utils.sendMessageToMonitorServer, and process
 * itself writes no response body.
 */
package com.fr.wei.plugin.h5reportnew.server.web.service;

import com.fr.plugin.PluginLoader;
import com.fr.stable.fun.Service;
import com.fr.web.utils.WebUtils;
import com.fr.wei.plugin.h5reportnew.server.core.Html5Constants;
import com.fr.wei.plugin.h5reportnew.server.core.Html5Utils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * browser通知监控平台消息处理类
 */
public class Html5MonitorPostMessageService implements Service {
	@Override
	public String actionOP() {
		return "h5_monitor_post";
	}

	@Override
	public void process(HttpServletRequest req, HttpServletResponse res, String op, String sessionID) throws Exception {
		// The version argument is "Html5_" joined with the version getCurrentVersion reads; the
		// other parameters are forwarded as read from the request.
		Html5Utils.sendMessageToMonitorServer(WebUtils.getHTTPRequestParameter(req, "name"), WebUtils.getHTTPRequestParameter(req, "data"), WebUtils.getHTTPRequestParameter(req, "server"), WebUtils.getHTTPRequestParameter(req, "platform"), "Html5_"+ getCurrentVersion(), WebUtils.getHTTPRequestParameter(req, "macaddress"), WebUtils.getHTTPRequestParameter(req, "type"), WebUtils.getHTTPRequestParameter(req, "companyname"), WebUtils.getHTTPRequestParameter(req, "licmac"));

	}

	/**
	 * Looks the plugin up by its constant ID in the plugin loader and returns its version string.
	 */
	private String getCurrentVersion() throws Exception{
		return PluginLoader.getLoader().getPluginById(Html5Constants.PLUGIN_ID).getVersion();
	}
}
