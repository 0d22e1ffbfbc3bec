/*
 * Manages report file definitions and each user's favourite reports, using commonDao queries and
 * the current user from UserHolder. The listing methods load active reports and mark each one as a
 * favourite when a ReportFavorite row exists for the user. TreeFactory then builds the tree, which
 * is returned under the key "result". Favourites keep a per-user order number and report columns
 * keep a per-report one; the move methods swap a row's number with that of its nearest neighbour.
 * Deactivating a report deletes its generated page XML, properties file and permissions, and
 * reactivating it rewrites both files and reparses the reports directory into uniConfig.
 */
package com.dev.repc.server.service.pojo;

import com.dev.energy.server.config.UniConfig;
import com.dev.energy.server.exception.BusinessException;
import com.dev.energy.server.model.security.PagePermission;
import com.dev.energy.server.model.security.Role;
import com.dev.energy.server.model.security.User;
import com.dev.energy.server.service.pojo.DefaultBaseManager;
import com.dev.energy.server.util.LocalizedMessage;
import com.dev.energy.server.web.security.UserHolder;
import com.dev.repc.server.model.report.FileStyle;
import com.dev.repc.server.model.report.FileType;
import com.dev.repc.server.model.report.ReportColumn;
import com.dev.repc.server.model.report.ReportFavorite;
import com.dev.repc.server.model.report.ReportFile;
import com.dev.repc.server.model.report.ReportParams;
import com.dev.repc.server.service.ReportFileManager;
import com.dev.repc.server.tools.format.Format;
import com.dev.repc.server.util.TreeFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.dom4j.Document;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;

public class DefaultReportFileManager extends DefaultBaseManager implements
		ReportFileManager {

	/**
	 * Injected configuration holder; inActionOrganization removes pages from it and
	 * resumptionOrganization reparses the reports directory into it, so it must be set before
	 * either runs.
	 */
	private UniConfig uniConfig;

	public UniConfig getUniConfig() {
		return uniConfig;
	}

	public void setUniConfig(UniConfig uniConfig) {
		this.uniConfig = uniConfig;
	}

	@SuppressWarnings({ "unchecked", "unused" })
	public Map initReportFileData(Map params) {
		List<ReportFile> rfs = new ArrayList<ReportFile>();
		// The user is reloaded through commonDao so that isAdmin is read from the stored entity.
		User user = commonDao.load(User.class, UserHolder.getUser().getId());
		// 查看该用户 是否有超级管理员权限
		String hqlIsSuper = "select " + "role.advanced "
				+ "from Role role,Group g,User u "
				+ "where g in elements(role.groups) and g in elements(u.groups) and u.id="
				+ UserHolder.getUser().getId();
		// Returns the advanced flag of every role reached through the user's groups; a single TRUE
		// among them is enough for full access.
		List isSuper = commonDao.findByQuery(hqlIsSuper);
		List files;
		// Reports are filtered by role only when the user is not admin and no role is advanced;
		// otherwise every active report is listed.
		if (!user.isAdmin()
				&& (isSuper == null || (!isSuper.contains(Boolean.TRUE)))) {// 普通用户只能查看有权限的报表文件
			// 通过用户所在的GROUP查询到对应ROLE的ID
			String rolesIdStr = "select distinct role.id "
					+ "from Role role,Group g,User u "
					+ "where g in elements(role.groups) and g in elements(u.groups) and u.id ="
					+ UserHolder.getUser().getId();
			List<Long> rolesId = commonDao.findByQuery(rolesIdStr);
			String hqls = "select rr.reportFile,(select count(*) from ReportFavorite rfv where rfv.user.id="
					+ UserHolder.getUser().getId()
					+ " and rfv.reportFile.id=rr.reportFile.id) from ReportRole rr where rr.reportFile.active = true "
					+ "and rr.role.id in (:rolesId)";
			// The role ids are bound as a named collection parameter, and each result row pairs a
			// report file with the user's favourite count for it.
			files = commonDao.findByQuery(hqls, new String[] { "rolesId" },
					new Object[] { rolesId });
		} else {// 高级权限，可查看所有报表文件
			// Here rr is the ReportFile itself, so the row is the file plus its favourite count,
			// with no role join.
			String hqls = "select rr,(select count(*) from ReportFavorite rfv where rfv.user.id="
					+ user.getId()
					+ " and rfv.reportFile.id=rr.id) from ReportFile rr where rr.active = true";
			files = commonDao.findByQuery(hqls);
		}

		// Each row is an Object[] of {ReportFile, Long}; a count such as 1 sets favorite to true,
		// and 0 sets it to false.
		for (Object obj : files) {
			Object[] objs = (Object[]) obj;
			ReportFile rf = (ReportFile) objs[0];
			Long count = (Long) objs[1];
			if (count > 0L) {
				rf.setFavorite(true);
			} else {
				rf.setFavorite(false);
			}
			rfs.add(rf);
		}
		TreeFactory tf = new TreeFactory();
		tf.generateTree(rfs);
		Map result = new HashMap();
		result.put("result", tf.generate_JB_ReportFile());
		return result;
	}

	@SuppressWarnings({ "unchecked", "unused" })
	public Map initMyReportFileData(Map params) {
		List<ReportFile> rfs = new ArrayList<ReportFile>();
		String hqls = "select rfv.lineNO from ReportFavorite rfv "
				+ "where rfv.user.id=" + UserHolder.getUser().getId();
		// Only the user's favourite order numbers are fetched; sorting them ascending makes the
		// tree follow the user's chosen order.
		List<Integer> filesNo = commonDao.findByQuery(hqls);
		Collections.sort(filesNo);
		// Each order number is resolved to its report by a separate query that asks for a single
		// result, so this relies on each number being unique per user.
		for (int i = 0; i < filesNo.size(); i++) {
			String sql2 = "select rfv.reportFile from ReportFavorite rfv where rfv.lineNO = '"
					+ filesNo.get(i) + "' and rfv.user.id="
					+ UserHolder.getUser().getId();
			ReportFile rff = (ReportFile) commonDao.findByQueryUniqueResult(
					sql2, new String[] {}, new Object[] {});
			rff.setFavorite(true);
			rfs.add(rff);
		}
		TreeFactory tf = new TreeFactory();
		tf.generateMyReportFileTree(rfs);
		Map result = new HashMap();
		result.put("result", tf.generate_JB_ReportFile());
		return result;
	}

	@SuppressWarnings({ "unchecked", "unused" })
	public Map addToMyFavorite(Map param) {
		// reportFile_Id must hold a Long in the map, otherwise the cast throws ClassCastException.
		Long reportId = (Long) param.get("reportFile_Id");
		String hql = "select count(*) from ReportFavorite rfv "
				+ "where rfv.reportFile.id = " + reportId + " and rfv.user.id="
				+ UserHolder.getUser().getId();
		Long countF = (Long) commonDao.findByQueryUniqueResult(hql,
				new String[] {}, new Object[] {});
		// A count of zero means the report is not yet a favourite; a repeat add raises
		// BusinessException with the message key.
		if (countF <= 0) {
			ReportFavorite rf = new ReportFavorite();
			rf.setReportFile(commonDao.load(ReportFile.class, reportId));
			rf.setUser(UserHolder.getUser());
			// 查询当前报表列表文件的行号的最大值
			String maxHQL = "SELECT MAX(rfv.lineNO) FROM ReportFavorite rfv WHERE rfv.user.id=:id";
			Integer maxLineNo = (Integer) commonDao.findByQueryUniqueResult(
					maxHQL, new String[] { "id" }, new Object[] { UserHolder
							.getUser().getId() });
			// The new favourite goes after the current largest number, for example max 3 gives 4;
			// with no favourites MAX returns null, so the first one gets 1.
			rf.setLineNO((maxLineNo == null ? 0 : maxLineNo) + 1);
			commonDao.store(rf);
			return new HashMap();
		} else {
			throw new BusinessException("ReportFavorite.add.msg");
		}

	}

	@SuppressWarnings("unchecked")
	public Map removeFromReportFavorite(Map param) {
		Long reportId = (Long) param.get("reportFile_Id");
		String hql = "select rfv.id from ReportFavorite rfv "
				+ "where rfv.reportFile.id = " + reportId
				+ " and rfv.user.id=" + UserHolder.getUser().getId();
		Long rfId = (Long) commonDao.findByQueryUniqueResult(hql,
				new String[] {}, new Object[] {});
		// Deleting a favourite leaves a gap in the numbering, for example 1,3; sorting and the
		// neighbour searches compare with < and >, so gaps are tolerated.
		ReportFavorite rfvv = commonDao.load(ReportFavorite.class, rfId);
		rfvv.getReportFile().setFavorite(false);
		delete(rfvv);
		return new HashMap();
	}

	@SuppressWarnings({ "unchecked" })
	public List getDataFromCollection(ReportFile reportFile,
			ReportFavorite reportFavorite) {
		// Always returns a new empty list, whatever the arguments.
		return new ArrayList();
	}

	@SuppressWarnings("unchecked")
	public Map removeUpReportFavorite(Map param) {
		Long reportFileId = (Long) param.get("reportFile_Id");
		String hql = "select rfv.id from ReportFavorite rfv "
				+ "where rfv.reportFile.id = " + reportFileId
				+ " and rfv.user.id=" + UserHolder.getUser().getId();
		Long curReportFavorId = (Long) commonDao.findByQueryUniqueResult(hql,
				new String[] {}, new Object[] {});
		ReportFavorite curRf = commonDao.load(ReportFavorite.class,
				curReportFavorId);
		// The current number is kept before it is overwritten so that it can be given to the
		// neighbour.
		Integer current = curRf.getLineNO();

		// Descending order puts the nearest smaller number first; with numbers 1,2,5 and current
		// 5, the row numbered 2 is picked, and after the swap the current row holds 2 and the
		// neighbour holds 5.
		List<ReportFavorite> littleReportFavorites = commonDao
				.findByQuery("select rf From ReportFavorite rf Where rf.user.id="
						+ UserHolder.getUser().getId() + " and rf.lineNO <"
						+ curRf.getLineNO() + " order by rf.lineNO DESC");

		// With no smaller number the favourite is already first, so only a localized message is
		// added and nothing changes.
		if (littleReportFavorites == null
				|| littleReportFavorites.size() == 0) {
			LocalizedMessage.addLocalizedMessage("报表文件【"
					+ curRf.getReportFile().getCode() + "】已经最小，不能上移");
			return new HashMap();
		}

		ReportFavorite rf = littleReportFavorites.get(0);
		curRf.setLineNO(rf.getLineNO());
		rf.setLineNO(current);
		commonDao.store(curRf);
		return new HashMap();
	}

	@SuppressWarnings("unchecked")
	public Map removeDownReportFavorite(Map param) {
		Long reportFileId = (Long) param.get("reportFile_Id");
		String hql = "select rfv.id from ReportFavorite rfv "
				+ "where rfv.reportFile.id = " + reportFileId
				+ " and rfv.user.id=" + UserHolder.getUser().getId();
		Long curReportFavorId = (Long) commonDao.findByQueryUniqueResult(hql,
				new String[] {}, new Object[] {});

		ReportFavorite curRf = commonDao.load(ReportFavorite.class,
				curReportFavorId);
		Integer current = curRf.getLineNO();

		// Ascending order puts the nearest larger number first, mirroring removeUpReportFavorite.
		List<ReportFavorite> biggerReportFavorites = commonDao
				.findByQuery("select rf From ReportFavorite rf Where rf.user.id="
						+ UserHolder.getUser().getId() + " and rf.lineNO > "
						+ curRf.getLineNO() + " order by rf.lineNO ASC");

		// With no larger number the favourite is already last, so only a message is added.
		if (biggerReportFavorites == null
				|| biggerReportFavorites.size() == 0) {
			LocalizedMessage.addLocalizedMessage("报表文件【"
					+ curRf.getReportFile().getCode() + "】已经最大，不能下移");
			return new HashMap();
		}
		ReportFavorite biggerRF = biggerReportFavorites.get(0);
		curRf.setLineNO(biggerRF.getLineNO());
		biggerRF.setLineNO(current);
		commonDao.store(curRf);
		return new HashMap();
	}

	@SuppressWarnings("unchecked")
	public void inActionOrganization(List<Long> ids) throws Exception {
		// Makes sure the reports directory exists before any file paths below are built.
		checkReportFileExist();
		URL url = Thread.currentThread().getContextClassLoader().getResource(
				"config");

		for (Long id : ids) {
			ReportFile rf = load(ReportFile.class, id);
			// Paths follow <config>/<referenceModel>/page/reports/<code>.xml, plus
			// <code>_<language>.properties, so only the current language's properties file is
			// deleted.
			String realPageXMLPath = Format.format(url.getPath()
					+ "/{0}/page/reports/{1}.xml", new String[] {
					UserHolder.getReferenceModel(), reportFileName(rf) });
			String realPropertiesPath = Format.format(url.getPath()
					+ "/{0}/page/reports/{1}_{2}.properties",
					new String[] { UserHolder.getReferenceModel(),
							reportFileName(rf), UserHolder.getLanguage() });
			// 删除xml文件
			File xmlFile = new File(realPageXMLPath);
			File propertiesFile = new File(realPropertiesPath);
			if (xmlFile.exists()) {
				xmlFile.delete();
			}
			// 删除Properties文件
			if (propertiesFile.exists()) {
				propertiesFile.delete();
			}
			// Removes permissions whose element id is the code itself or starts with the code plus
			// a dot; code R1 matches both R1 and R1.export.
			String hql = "DELETE Permission p where p.elementId = :code or p.elementId like :element";
			commonDao.executeByHql(hql, new String[] { "code", "element" },
					new Object[] { rf.getCode(), rf.getCode() + ".%" });
			uniConfig.removePageById(rf.getCode(), UserHolder.getReferenceModel());
			LocalizedMessage.removeMessageByPrefix(rf.getCode(), UserHolder.getReferenceModel(),
					UserHolder.getLanguage());
			// The report stays in the database as inactive, and the listing queries filter on
			// active = true, so it disappears from them.
			rf.setActive(false);
			commonDao.store(rf);
		}
	}

	@SuppressWarnings("unchecked")
	public void resumptionOrganization(List<Long> ids) throws Exception {
		File reportsFile = checkReportFileExist();
		// One map is shared by all ids, so each properties file written in this call also holds
		// the entries gathered for earlier ids.
		LocalizedMessHashMap localizedMap = new LocalizedMessHashMap();
		Set<String> codes = new HashSet<String>();
		for (Long id : ids) {
			ReportFile rf = load(ReportFile.class, id);
			// writeXML must run before writeProperties, because generateDocument fills the map
			// that writeProperties serializes.
			writeXML(localizedMap, rf);
			writeProperties(localizedMap, rf);

			rf.setActive(true);
			commonDao.store(rf);
			codes.add(rf.getCode());
		}
		// The directory is parsed once, after every file has been written.
		uniConfig.parseDirectory(reportsFile);

	}

	/**
	 * Uses mkdir, which creates only the last directory level; the File is returned whether or not
	 * creation succeeded and is reused by resumptionOrganization.
	 */
	private File checkReportFileExist() {
		URL url = Thread.currentThread().getContextClassLoader().getResource(
				"config");
		String reportsPath = Format.format(url.getPath()
				+ "/{0}/page/reports", new String[] { UserHolder
				.getReferenceModel() });
		File reportsFile = new File(reportsPath);
		if (!reportsFile.exists()) {
			reportsFile.mkdir();
		}
		return reportsFile;
	}

	private void writeXML(LocalizedMessHashMap localizedMap, ReportFile rf)
			throws Exception {
		URL url = Thread.currentThread().getContextClassLoader().getResource(
				"config");
		// Building the document also adds localized entries to localizedMap.
		Document document = rf.generateDocument(localizedMap);
		XMLWriter writer = null;
		String realPageXMLPath = Format.format(url.getPath()
				+ "/{0}/page/reports/{1}.xml", new String[] {
				UserHolder.getReferenceModel(), reportFileName(rf) });
		File xmlFile = new File(realPageXMLPath);
		if (!xmlFile.exists()) {
			xmlFile.createNewFile();
		}
		// FileOutputStream truncates an existing file, so the page is fully replaced.
		OutputStream outputStream = new FileOutputStream(xmlFile);
		// The XML is pretty-printed as UTF-8 with a four-space indent.
		OutputFormat format = OutputFormat.createPrettyPrint();
		format.setEncoding("UTF-8");
		format.setIndentSize(4);
		writer = new XMLWriter(outputStream, format);
		writer.write(document);
		outputStream.flush();
		writer.close();
		outputStream.close();
	}

	// 输出国际化文件
	private void writeProperties(LocalizedMessHashMap localizedMap, ReportFile rf)
			throws Exception {
		URL url = Thread.currentThread().getContextClassLoader().getResource(
				"config");
		FileOutputStream out = null;
		String realLocalizedMessPath = Format.format(url.getPath()
				+ "/{0}/page/reports/{1}_{2}.properties", new String[] {
				UserHolder.getReferenceModel(), reportFileName(rf),
				UserHolder.getLanguage() });
		File propertiesFile = new File(realLocalizedMessPath);
		if (!propertiesFile.exists())
			propertiesFile.createNewFile();

		out = new FileOutputStream(propertiesFile);
		// getBytes uses the platform default charset here, not the UTF-8 set for the XML.
		byte[] bufferedBytes = localizedMap.toString().getBytes();
		out.write(bufferedBytes);
		out.flush();
		out.close();
	}

	/**
	 * Accepts only a bare file name: new File(code).getName() equals the code only when it has no
	 * directory part, so "R1" passes and "a/R1" throws; a null code is returned as is.
	 */
	private String reportFileName(ReportFile rf) {
		String code = rf.getCode();
		if (code != null && !new File(code).getName().equals(code)) {
			throw new IllegalArgumentException("Invalid report code: " + code);
		}
		return code;
	}

	/**
	 * 国际化map
	 */
	private class LocalizedMessHashMap extends HashMap<String, String> {
		private static final long serialVersionUID = 1L;
		/**
		 * Line separator written after each entry.
		 */
		private static final String DEFAULT_ENTER = "\r\n";

		/**
		 * Each HashMap entry prints as key=value, which gives one properties line per entry, in
		 * HashMap iteration order.
		 */
		@Override
		public String toString() {
			StringBuffer buffer = new StringBuffer();
			for (Entry<String, String> entry : entrySet()) {
				buffer.append(entry.toString() + DEFAULT_ENTER);
			}
			return buffer.toString();
		}
	}

	public void saveReportFile(ReportFile file) {
		// SQL reports are forced to text style; other types must have a file name, and their
		// grammar type is cleared.
		if (file.getType().equals(FileType.SQL))
			file.setStyle(FileStyle.TEXT);
		else {
			if (file.getFileName() == null)
				throw new BusinessException("reportFile.nameAndUrl.notEmpty");
			file.setGrammarType("");
		}
		commonDao.store(file);
	}

	public void deleteReportFile(List<Long> ids) {
		for (Long fileId : ids) {
			ReportFile file = commonDao.load(ReportFile.class, fileId);
			commonDao.delete(file);
		}
	}

	public void saveReportColumn(Long id, ReportColumn reportColumn) {
		ReportFile file = commonDao.load(ReportFile.class, id);
		// A new column is attached through the file; an existing one has only its code, name,
		// formatter and formatter params copied onto the loaded entity.
		if (reportColumn.isNew()) {
			file.addReportColumn(reportColumn);
		} else {
			ReportColumn rep = commonDao.load(ReportColumn.class, reportColumn
					.getId());
			rep.setCode(reportColumn.getCode());
			rep.setName(reportColumn.getName());
			rep.setFormatter(reportColumn.getFormatter());
			rep.setFormatterParams(reportColumn.getFormatterParams());
			commonDao.store(rep);
		}
		commonDao.store(file);
	}

	/**
	 * Columns are deleted by their own ids; the report id argument is not used.
	 */
	public void deleteReportColumn(Long id, List<Long> ids) {
		for (Long columnId : ids) {
			ReportColumn column = commonDao.load(ReportColumn.class, columnId);
			commonDao.delete(column);
		}
	}

	public void deleteParameterColumn(Long id, List<Long> ids) {
		for (Long paramsId : ids) {
			ReportParams p = commonDao.load(ReportParams.class, paramsId);
			commonDao.delete(p);
		}
	}

	public void saveReportParams(Long id, ReportParams reportParams) {
		ReportFile file = commonDao.load(ReportFile.class, id);
		// The report file link is set only on new parameters; existing ones keep their current
		// link.
		if (reportParams.isNew()) {
			reportParams.setReportFile(file);
		}
		commonDao.store(reportParams);
	}

	public void downReportColumn(List<Long> ids) {
		// Only the first id is used, and an empty list throws IndexOutOfBoundsException.
		ReportColumn column = commonDao
				.load(ReportColumn.class, ids.get(0));
		Integer columnNo = column.getLineNo();
		// Finds the columns of the same report that have a larger lineNo, nearest first, and swaps
		// numbers with the first one.
		List<ReportColumn> biggerReportColumns = commonDao
				.findByQuery("select rf From ReportColumn rf Where rf.reportFile.id = "
						+ column.getReportFile().getId() + " and rf.lineNo > "
						+ column.getLineNo() + "order by rf.lineNo ASC");

		if (biggerReportColumns == null
				|| biggerReportColumns.size() == 0) {
			LocalizedMessage.addLocalizedMessage("已经最小，不能下移");
			return ;
		}
		ReportColumn rc = biggerReportColumns.get(0);
		column.setLineNo(rc.getLineNo());
		rc.setLineNo(columnNo);
		commonDao.store(column);
	}

	public void upReportColumn(List<Long> ids) {
		ReportColumn column = commonDao
				.load(ReportColumn.class, ids.get(0));
		Integer columnNo = column.getLineNo();
		// Finds the columns of the same report that have a smaller lineNo, nearest first, and
		// swaps numbers with the first one.
		List<ReportColumn> littleReportColumns = commonDao
				.findByQuery("select rf From ReportColumn rf Where rf.reportFile.id = "
						+ column.getReportFile().getId() + " and rf.lineNo < "
						+ column.getLineNo() + "order by rf.lineNo DESC");

		if (littleReportColumns == null
				|| littleReportColumns.size() == 0) {
			LocalizedMessage.addLocalizedMessage("已经最大，不能上移");
			return ;
		}
		ReportColumn rc = littleReportColumns.get(0);
		column.setLineNo(rc.getLineNo());
		rc.setLineNo(columnNo);
		commonDao.store(column);
	}

	public void invokePagePermission(List<Long> ids, List<Long> roleIds) {
		// Stores one PagePermission for each role and report code, with no check for existing
		// ones; the code query is repeated for every role and gives the same list each time.
		for (Long roleId : roleIds) {
			Role role = commonDao.load(Role.class, roleId);
			List<String> codes = commonDao.findByQuery(
					"SELECT rf.code FROM ReportFile rf WHERE rf.id in (:ids)",
					new String[] { "ids" }, new Object[] { ids });
			for (String code : codes) {
				PagePermission pp = new PagePermission();
				pp.setElementId(code);
				pp.setReferenceModel(UserHolder.getReferenceModel());
				pp.setRole(role);
				pp.genarateUniCode();
				commonDao.store(pp);
			}
		}
	}

	public void unInvokePagePermission(List<Long> ids, List<Long> roleIds) {
		List<String> elements = commonDao.findByQuery(
				"SELECT rf.code FROM ReportFile rf WHERE rf.id in (:ids)",
				new String[] { "ids" }, new Object[] { ids });
		// Deletes the permissions for every pairing of the selected report codes with the given
		// roles.
		String hql = "DELETE Permission p where p.elementId in (:elements) and p.role.id in (:ids)";
		commonDao.executeByHql(hql,
				new String[] { "elements", "ids" },
				new Object[] { elements, roleIds });
	}
}
