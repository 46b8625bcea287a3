/*
 * Serves the "h5" operation, which opens a report on mobile either by a platform entry ID (cmd
 * entry_report) or by a schedule task name (cmd entry_cprurl). Both paths run the same sequence.
 * First they try a DingTalk corp-ID login that signs the original URL and redirects to the report
 * or form page. Otherwise they auto-login, check login through passAuth and finally hand the
 * request to an output-file processor. One parameter map is shared along each path, collecting
 * signature fields and an optional expireMsg that is copied onto the request before output.
 */
package com.fr.wei.plugin.h5reportnew.server.web.service;

import com.fr.fs.cache.EntryTypeAndID;
import com.fr.fs.control.UserControl;
import com.fr.fs.plugin.ExtraPlatformClassManager;
import com.fr.fs.schedule.ScheduleContext;
import com.fr.fs.web.DirectOutputFileProcessor;
import com.fr.fs.web.OutputFileProcessor;
import com.fr.fs.web.platform.entry.FileEntry;
import com.fr.fs.web.service.FSEntryService;
import com.fr.fs.web.service.ServiceUtils;
import com.fr.general.ComparatorUtils;
import com.fr.json.JSONObject;
import com.fr.mobile.fun.CodeToFsUserProvider;
import com.fr.schedule.task.ScheduleTask;
import com.fr.stable.StringUtils;
import com.fr.stable.bridge.StableFactory;
import com.fr.web.utils.WebUtils;
import com.fr.wei.plugin.h5reportnew.server.core.Html5Constants;
import com.fr.wei.plugin.h5reportnew.server.fs.Html5FSUtils;
import com.fr.wei.plugin.h5reportnew.server.fs.Html5RouterManager;

import java.io.PrintWriter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class Html5MobileCprService extends Html5AuthService {

	@Override
	public String actionOP() {
		// Value of the op this service answers to.
		return "h5";
	}

	/**
	 * 处理entry_report和entry_cprurl两种请求
	 * @param req
	 * @param res
	 * @param sessionIDInfo
	 * @throws Exception
	 */
	@Override
	public void process(HttpServletRequest req, HttpServletResponse res, String sessionIDInfo) throws Exception {
		//验证dispatch
		if (checkDispatch(req, res, sessionIDInfo)) {
			// A true result from checkDispatch means the response has already been handled, so
			// nothing more is written here.
			return;
		}
		// Only these two cmd values do anything; any other cmd, or none, leaves the response
		// untouched.
		String cmd = WebUtils.getHTTPRequestParameter(req, "cmd") ;
		if(ComparatorUtils.equals(cmd, "entry_report")){
			entryCprWithEntryId(req,res);
		}else if (ComparatorUtils.equals(cmd, "entry_cprurl")){
			entryCprWithTaskName(req,res);
		}

	}

	/**
	 * Opens a report by entry ID. Each gate returns early after writing its own response: a
	 * DingTalk redirect, a login redirect or error JSON, or the no-privilege page. Output happens
	 * only when every gate passes and the entry has a non-blank path.
	 */
	private void entryCprWithEntryId(HttpServletRequest req,HttpServletResponse res)throws Exception{

		String idInfo = WebUtils.getHTTPRequestParameter(req, "id");
		// The raw id parameter is decoded into an entry type and ID, which feed both the DAO load
		// and the privilege check below.
		EntryTypeAndID entryTypeAndID = FSEntryService.dealWithEntryInfo(idInfo);
		Map<String, Object> parameterMap = new HashMap<String, Object>();

		if(!ComparatorUtils.equals(Integer.valueOf(entryTypeAndID.getType()), "1")){
			//type 为1时才能用这种形式访问报表
			return;
		}
		FileEntry fileEntry = (FileEntry)ScheduleContext.createDAOSession().load(FileEntry.class, entryTypeAndID.getId());
		// The entry ID is passed on prefixed with "1", so an entry with ID 42 becomes "142".
		parameterMap.put("entryID","1"+fileEntry.getId());

		//1.钉钉免登
		if(dingTalkCorpIdLoginWithEntryId(req, res, fileEntry.getDisplayName(), parameterMap)){
			return;
		}

		//2.自动登录
		Html5FSUtils.autoLogin(req, res, parameterMap);

		//处理登录、授权
		if(!passAuth(req,res,parameterMap)){
			return;
		}
		//验证权限
		if(!UserControl.getInstance().hasEntryPrivilege(ServiceUtils.getCurrentUserID(req), entryTypeAndID.getType(), entryTypeAndID.getId())){
			WebUtils.writeOutTemplate("/com/fr/wei/plugin/h5reportnew/dist/noprivilege.html",res,new HashMap<String, Object>());
			return;
		}

		if(StringUtils.isNotBlank(fileEntry.getPath())){
			// The processor is looked up by marker name; if none is registered, nothing is written
			// and the request ends silently.
			OutputFileProcessor outputFileProcessor = (OutputFileProcessor) StableFactory.getMarkedInstanceObjectFromClass("OutputFileProcessor", OutputFileProcessor.class);
			if(outputFileProcessor != null){
				if(parameterMap.containsKey("expireMsg")){
					// expireMsg moves from the map to a request attribute so that flush, which
					// only receives the entry, request and response, can reach it.
					req.setAttribute("expireMsg",parameterMap.get("expireMsg"));
				}
				outputFileProcessor.flush(fileEntry, req, res);
			}

		}
	}

	/**
	 * Same flow as the entry path but keyed by task name, with no privilege check and output
	 * through the direct processor. A blank taskName passes login and then writes nothing.
	 */
	private void entryCprWithTaskName(HttpServletRequest req,HttpServletResponse res)throws Exception{
		String taskName = WebUtils.getHTTPRequestParameter(req, "taskName");
		Map<String, Object> parameterMap = new HashMap<String, Object>();
		//1.钉钉免登
		if(dingTalkCorpIdLoginWithTaskName(req, res, taskName, parameterMap)){
			return;
		}

		//2.自动登录
		Html5FSUtils.autoLogin(req, res, parameterMap);

		//3.处理登录、授权
		if(!passAuth(req,res,parameterMap)){
			return;
		}

		if (StringUtils.isNotEmpty(taskName)) {
			DirectOutputFileProcessor directOutputFileProcessor = (DirectOutputFileProcessor) StableFactory.getMarkedInstanceObjectFromClass("DirectOutputFileProcessor", DirectOutputFileProcessor.class);
			if(directOutputFileProcessor != null){
				//处理sessionMsg的参数
				if(parameterMap.containsKey("expireMsg")){
					req.setAttribute("expireMsg",parameterMap.get("expireMsg"));
				}
				directOutputFileProcessor.flush(taskName, req, res);
			}

		}
	}

	/**
	 * 钉钉免登
	 * @param req http请求
	 * @param corpEntryName 钉钉中显示的名称
	 * @throws Exception
	 */
	private boolean dingTalkCorpIdLoginWithEntryId(HttpServletRequest req, HttpServletResponse res,String corpEntryName, Map<String, Object> parameterMap) throws Exception {
		// Without a corpid parameter this returns false and the caller falls through to
		// auto-login.
		String corpId = WebUtils.getHTTPRequestParameter(req, "corpid");
		if (StringUtils.isNotEmpty(corpId)) {
			JSONObject corpIdJo = JSONObject.create();
			corpIdJo.put("corpId", corpId);
			corpIdJo.put("originalUrl", Html5FSUtils.getOriginalUrl(req));
			// The signature is built from the corp ID plus the URL the client came from; if no
			// provider returns one, false is returned and normal login continues.
			JSONObject jsonSignature = getSigJo(corpIdJo);
			if (jsonSignature != null) {
				generateParameterMap(jsonSignature, corpId, parameterMap);
				Html5RouterManager.route2Report(res,parameterMap,corpEntryName);
				return true;
			}

		}
		return false;
	}

	/**
	 * Unlike the entry variant, a missing signature does not stop routing. The task is still
	 * looked up and routed, only without signature fields or taskName in the map.
	 */
	private boolean dingTalkCorpIdLoginWithTaskName(HttpServletRequest req, HttpServletResponse res,String taskName, Map<String, Object> parameterMap) throws Exception {
		String corpId = WebUtils.getHTTPRequestParameter(req, "corpid");
		if (StringUtils.isNotEmpty(corpId)) {
			JSONObject corpIdJo = JSONObject.create();
			corpIdJo.put("corpId", corpId);
			corpIdJo.put("originalUrl", Html5FSUtils.getOriginalUrl(req));
			JSONObject jsonSignature = getSigJo(corpIdJo);

			if (jsonSignature != null) {
				parameterMap.put("taskName",taskName);
				generateParameterMap(jsonSignature, corpId, parameterMap);
			}

			// When several tasks share the name the first returned is used; no match returns
			// false.
			List scheduleTasks = ScheduleContext.createDAOSession().listByFieldValue(ScheduleTask.class,"name",taskName);
			if (scheduleTasks.isEmpty()) {
				return false;
			}
			ScheduleTask scheduleTask = (ScheduleTask) scheduleTasks.get(0);
			String scheduleTaskPath = scheduleTask.getReportletPath();
			// The suffix after the last dot picks the page: "sales/q1.cpt" gives "cpt" and a
			// report route, while "frm" gives a form route. A path with no dot yields the whole
			// path and so returns false.
			String taskSuffix = scheduleTaskPath.substring(scheduleTaskPath.lastIndexOf(".") + 1);

			if("cpt".equals(taskSuffix)){
				Html5RouterManager.route2Report(res,parameterMap,taskName);
				return true;
			}else if("frm".equals(taskSuffix)){
				Html5RouterManager.route2Form(res,parameterMap,taskName);
				return true;
			}else{
				return false;
			}
		}
		return false;
	}

	/**
	 * 将签名信息写入参数表
	 * @param sigInfo
	 * @param corpId
	 * @return
	 */
	private Map<String,Object> generateParameterMap(JSONObject sigInfo,String corpId,Map<String,Object> parameterMap){
		// Fills the caller's map in place and returns that same map; fields are read with
		// optString, so absent keys do not throw.
		parameterMap.put("corpid", corpId);
		parameterMap.put("timeStamp", sigInfo.optString("timeStamp"));
		parameterMap.put("nonceStr", sigInfo.optString("nonceStr"));
		parameterMap.put("signature", sigInfo.optString("signature"));
		parameterMap.put("pushState", "dingtalk");
		return parameterMap;
	}

	/**
	 * 寻找各个平台的CodeToFSUserProvider
	 * @param originalObject
	 * @return
	 * @throws Exception
	 */
	private JSONObject getSigJo(JSONObject originalObject) throws Exception{
		// Null stays the result when no providers are registered or every one returns null.
		JSONObject jsonSignature = null;
		Set<CodeToFsUserProvider> codeToFSUserProviders = ExtraPlatformClassManager.getInstance().getArray("CodeToFsUserProvider");
		// The first non-null signature wins, so with several providers the result depends on the
		// set's iteration order.
		for (CodeToFsUserProvider tempFsUser : codeToFSUserProviders) {
			jsonSignature = tempFsUser.getSignature(originalObject);
			if (jsonSignature != null) {
				break;
			}
		}
		return jsonSignature;
	}

	/**
	 * 校验普通登录
	 * @param req
	 * @param res
	 * @throws Exception
	 */
	private void dealWithAuth(HttpServletRequest req,HttpServletResponse res,Map<String, Object> parameterMap)throws Exception{
		passAuth(req,res,parameterMap);
	}

	/**
	 * Returns true only when checkAuth passes; on failure it has already written the response, so
	 * callers simply return.
	 */
	private boolean passAuth(HttpServletRequest req,HttpServletResponse res,Map<String, Object> parameterMap)throws Exception{
		//1.验证登录
		if(!checkAuth(req,res)){
			//check by sessionMsg, 将sessionMsg中已经过期未闲置超时的错误信息返回给客户端
			String state = WebUtils.getHTTPRequestParameter(req, "state");
			// A request with state=dingtalk whose map carries an expireMsg gets a JSON body with
			// the plugin-expire error code and that message instead of a login redirect.
			if(parameterMap.containsKey("expireMsg") && "dingtalk".equals(state)){
				PrintWriter printWriter = WebUtils.createPrintWriter(res);
				JSONObject jo = JSONObject.create();
				jo.put("errorCode",Html5Constants.ERROR_CODE_PLUGIN_EXPIRE);
				jo.put("errorMsg",parameterMap.get("expireMsg"));
				printWriter.print(jo);
				printWriter.flush();
				printWriter.close();
			}else{
				Html5RouterManager.route2Login(res,parameterMap);
			}
			return false;
		}
		return true;
	}
}
