/*
 * Client-side data layer for the report file page. Each public load or action method sends a
 * remote call that names the same server manager bean, a server method, a parameter map and a
 * message key. onSuccess and onFailure use that key to pick what to do: they store the returned
 * list or send a UI message that the panels handle in doDispath. Both load calls write into the
 * same jbrfs field, so get_JB_RF returns the list from whichever load finished last. The current
 * report file set through setJbrf is what construct_RF_Param reads.
 */
package com.dev.repc.client.ui.data;

import com.dev.energy.client.data.DataAccessor;
import com.dev.energy.client.message.IMessagePage;
import com.dev.repc.client.ui.javabean.JB_ReportFile;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Page_RF_DataAccessor extends DataAccessor {

	/**
	 * Message keys that go out with each call and come back to onSuccess and onFailure; they are
	 * separate from the server method names below.
	 */
	public static final String initalData = "msg_initial_data";
	public static final String initalMRFData = "msg_initialmrf_data";
	public static final String addTOMyFavorite = "add_success";
	public static final String removeFromMyFavorite = "remove_success";
	public static final String moveUpMyFavorite = "removeup_success";
	public static final String moveDownMyFavorite = "removedown_success";
	public static final String REFRESH_SUCCESS = "refresh_success";
	public static final String reportFileId = "reportFile_Id";

	/**
	 * Server-side manager and method names passed to remoteCall; each action method pairs one of
	 * these with its message key.
	 */
	public static final String RF_MANAGER = "reportFileManager";
	public static final String RF_METHOD = "initReportFileData";
	public static final String MRF_METHOD = "initMyReportFileData";
	public static final String RF_ADDREPORT = "addToMyFavorite";
	public static final String RF_REMOVEREPORT = "removeFromReportFavorite";
	public static final String RF_MOVEUPREPORT = "removeUpReportFavorite";
	public static final String RF_MOVEDOWNREPORT = "removeDownReportFavorite";

	/**
	 * UI messages sent to the panels once a call finishes.
	 */
	public static final String MSG_ADD_TO_FAVORITE_SUCCESS = "msg_addtof_success";
	public static final String MSG_REMOVE_FROM_FAVORITE_SUCCESS = "msg_removefromf_success";
	public static final String MSG_ADD_TO_FAVORITE_FAILURE = "msg_addtof_failure";

	/**
	 * Key under which the server's result map holds the report file list.
	 */
	public static final String RF_RESULT = "result";

	private List<JB_ReportFile> jbrfs;
	private JB_ReportFile jbrf;
	private Map resultMap;

	public Map getResultMap() {
		return resultMap;
	}

	public void setResultMap(Map resultMap) {
		this.resultMap = resultMap;
	}

	public Page_RF_DataAccessor(IMessagePage page) {
		super(page);
	}

	/**
	 * Remote call to server get Report File data
	 */
	public void initialRFData() {

		Map<String, String> param = new HashMap<String, String>();
		// The parameter map is empty; the server method takes no input for the full catalogue.
		remoteCall(initalData, RF_MANAGER, RF_METHOD, param);
	}

	/**
	 * Remote call to server get my Report File data
	 */
	public void initialMRFData() {

		Map<String, String> param = new HashMap<String, String>();
		remoteCall(initalMRFData, RF_MANAGER, MRF_METHOD, param);
	}

	/**
	 * Add a Report File to my favorites
	 * @param param
	 */
	public void addToReportFavorite(Map param) {

		// param is expected to hold the file id under reportFileId, as the panels build it, for
		// example {"reportFile_Id": 42}.
		remoteCall(addTOMyFavorite, RF_MANAGER, RF_ADDREPORT, param);
	}

	/**
	 * Remove a Report File from my favorites
	 * @param param
	 */
	public void removeFromReportFavorite(Map param) {

		remoteCall(removeFromMyFavorite, RF_MANAGER, RF_REMOVEREPORT, param);
	}

	/**
	 * MoveUp a Report File
	 * @param param
	 */
	public void moveUpReportFavorite(Map param) {

		remoteCall(moveUpMyFavorite, RF_MANAGER, RF_MOVEUPREPORT, param);
	}

	/**
	 * MoveDown a Report File
	 * @param param
	 */
	public void moveDownReportFavorite(Map param) {

		remoteCall(moveDownMyFavorite, RF_MANAGER, RF_MOVEDOWNREPORT, param);
	}

	/**
	 * construct report file param
	 * @return Map
	 */
	public Map construct_RF_Param() {
		// Needs setJbrf to have been called first, since get_Current_RF() is dereferenced here;
		// with an id of 42 this yields {"reportFile_Id": 42}.
		Map<String, Long> param = new HashMap<String, Long>();
		param.put(reportFileId, get_Current_RF().getId());
		return param;
	}

	/**
	 * get the loaded report file list
	 * @return List<JB_ReportFile>
	 */
	public List<JB_ReportFile> get_JB_RF() {
		return jbrfs;
	}

	public JB_ReportFile get_Current_RF() {
		return jbrf;
	}

	public void onSuccess(String message, Map result) {
		// Both load replies replace jbrfs before sendMessage runs, so handlers of the load message
		// can read the new list straight away.
		if (initalData.equals(message)) {
			this.jbrfs = (List<JB_ReportFile>) result.get(RF_RESULT);
			sendMessage(initalData);
		}
		else if (addTOMyFavorite.equals(message)) {
			sendMessage(MSG_ADD_TO_FAVORITE_SUCCESS);
		}
		else if (initalMRFData.equals(message)) {
			this.jbrfs = (List<JB_ReportFile>) result.get(RF_RESULT);
			sendMessage(initalMRFData);
		}
		else if (removeFromMyFavorite.equals(message)) {
			sendMessage(MSG_REMOVE_FROM_FAVORITE_SUCCESS);
		}
		else if (moveUpMyFavorite.equals(message) || moveDownMyFavorite.equals(message)) {
			sendMessage(REFRESH_SUCCESS);
		}
	}

	public void onFailure(String message, Map result) {
		// Only a failed add is reported to the UI; other failures send no message, so panels
		// waiting on them get no reply.
		if (addTOMyFavorite.equals(message)) {
			sendMessage(MSG_ADD_TO_FAVORITE_FAILURE);
		}
	}

	public boolean onTimeOutFailure(String message) {
		return false;
	}

	public void setJbrf(JB_ReportFile jbrf) {
		this.jbrf = jbrf;
	}
}
