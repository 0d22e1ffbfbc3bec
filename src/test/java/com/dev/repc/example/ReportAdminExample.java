/*
 * Runs the report administration services one after another against a fresh Spring context, signed
 * in as admin through a mock session, and after each call prints the rows an HQL query returns so
 * that the call's effect can be read off. Later steps use the ids that earlier saves left on the
 * R101 and R102 objects, so the calls must stay in this order. The query and print helpers open
 * their own Hibernate session for each query, apart from the services. The run ends by deleting
 * its own two files and then activating seed files 1 to 4.
 */
package com.dev.repc.example;

import com.dev.energy.server.exception.BusinessException;
import com.dev.energy.server.security.acegi.holder.SecurityContextHolder;
import com.dev.energy.server.web.security.UserHolder;
import com.dev.repc.client.ui.data.Page_RF_DataAccessor;
import com.dev.repc.server.beans.ReportFileIsInvokeFormatter;
import com.dev.repc.server.model.report.ReportColumn;
import com.dev.repc.server.model.report.ReportFile;
import com.dev.repc.server.model.report.ReportParams;
import com.dev.repc.server.service.FileRoleManager;
import com.dev.repc.server.service.MyReportManager;
import com.dev.repc.server.service.ReportFileManager;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockServletContext;
import org.springframework.web.context.WebApplicationContext;

/**
 * 示例: 做框架管理页面的那一部分, 依次调用报表管理的服务, 并打印每次调用留下的结果。
 * 最后激活种子数据中的报表, 之后启动的web应用可以从"查看报表"打开它们的页面。
 */
public class ReportAdminExample {

	/**
	 * Lowering this java.util.logging logger to WARNING keeps Hibernate's lower-level messages out
	 * of the printed output.
	 */
	private static final Logger HIBERNATE_LOG = Logger.getLogger("org.hibernate");

	/**
	 * Static so that the query helper can reach the SessionFactory bean; main sets it before any
	 * helper runs.
	 */
	private static ClassPathXmlApplicationContext context;

	public static void main(String[] args) throws Exception {
		HIBERNATE_LOG.setLevel(Level.WARNING);
		context = new ClassPathXmlApplicationContext("applicationContext.xml");
		MockServletContext servletContext = new MockServletContext();
		// Registered as the root web application context, so code that looks beans up through the
		// servlet context finds this Spring context.
		servletContext.setAttribute(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE, context);
		MockHttpSession session = new MockHttpSession(servletContext);
		// Code that asks SecurityContextHolder for the current session gets this mock one, in
		// which admin is signed in on the next line.
		SecurityContextHolder.setCurrentSession(session);
		UserHolder.signIn(session, "admin");
		ReportFileManager manager = (ReportFileManager) context.getBean("reportFileManager");
		// Ordering by id lists the seed files first and then R101 and R102 in the order they are
		// saved.
		String files = "select rf.code, rf.type, rf.style, rf.active from ReportFile rf order by rf.id";

		ReportFile report = new ReportFile();
		report.setCode("R101");
		report.setName("区域销售报表");
		report.setType("REPORT");
		report.setFileName("area_sales.rpt");
		report.setClassification("销售报表");
		// The steps below read report.getId() and sql.getId(), so they rely on this save leaving
		// the generated id on the passed object.
		manager.saveReportFile(report);
		ReportFile sql = new ReportFile();
		sql.setCode("R102");
		sql.setName("报表列清单");
		sql.setType("SQL");
		// A SQL file carries an HQL statement in place of a fileName.
		sql.setStatement("select rc.code, rc.name from ReportColumn rc");
		sql.setClassification("库存报表");
		manager.saveReportFile(sql);
		print("saveReportFile (REPORT R101, SQL R102)", files);
		ReportFile noFile = new ReportFile();
		noFile.setCode("R103");
		noFile.setType("REPORT");
		try {
			// ReportAdminTest expects a BusinessException with key reportFile.nameAndUrl.notEmpty
			// for a REPORT without fileName; here it is caught and printed so the run goes on.
			manager.saveReportFile(noFile);
		} catch (BusinessException e) {
			System.out.println("== saveReportFile (REPORT without fileName) failed: " + e.getMessage());
		}

		// Ordering by lineNo makes each move show up as a change of row order.
		String columns = "select rc.id, rc.code, rc.name, rc.lineNo from ReportColumn rc where rc.reportFile.code = 'R102' order by rc.lineNo";
		manager.saveReportColumn(sql.getId(), column("code", "编码"));
		// Kept in a variable so that its id, set by the save, can be passed to the moves below.
		ReportColumn name = column("name", "名称");
		manager.saveReportColumn(sql.getId(), name);
		manager.saveReportColumn(sql.getId(), column("lineNo", "行号"));
		print("saveReportColumn x3", columns);
		// A move swaps the column with its neighbour: code, name, lineNo becomes name, code,
		// lineNo, and the down move that follows restores code, name, lineNo.
		manager.upReportColumn(Arrays.asList(name.getId()));
		print("upReportColumn(name)", columns);
		manager.downReportColumn(Arrays.asList(name.getId()));
		print("downReportColumn(name)", columns);

		String params = "select rp.id, rp.name, rp.disname from ReportParams rp where rp.reportFile.code = 'R101' order by rp.id";
		manager.saveReportParams(report.getId(), param("area", "区域"));
		ReportParams month = param("month", "月份");
		manager.saveReportParams(report.getId(), month);
		print("saveReportParams x2", params);
		// Takes the owning file's id and the ids of the parameters; after removing month only area
		// is left for R101.
		manager.deleteParameterColumn(report.getId(), Arrays.asList(month.getId()));
		print("deleteParameterColumn(month)", params);
		// Looked up by code because the object passed to saveReportColumn was not kept.
		ReportColumn lineNo = (ReportColumn) query("from ReportColumn rc where rc.code = 'lineNo'").get(0);
		manager.deleteReportColumn(sql.getId(), Arrays.asList(lineNo.getId()));
		print("deleteReportColumn(lineNo)", columns);

		// Writes a page file per activated file into config/repc/page/reports: R101 (REPORT) gets
		// an xml page plus a zh_CN properties file, and R102 (SQL) gets an xml page.
		manager.resumptionOrganization(Arrays.asList(report.getId(), sql.getId()));
		// The directory is resolved from the classpath resource config, the place where the
		// activation above writes.
		File reports = new File(ReportAdminExample.class.getClassLoader().getResource("config").getPath(), "repc/page/reports");
		for (String written : new String[] { "R101.xml", "R101_zh_CN.properties", "R102.xml" }) {
			System.out.println("== resumptionOrganization wrote " + written + ":");
			System.out.println(new String(Files.readAllBytes(new File(reports, written).toPath()), "UTF-8").trim());
		}
		print("resumptionOrganization", files);

		String permissions = "select p.elementId, p.role.name, p.uniCode from PagePermission p order by p.id";
		manager.invokePagePermission(Arrays.asList(report.getId(), sql.getId()), Arrays.asList(1L));
		print("invokePagePermission(R101, R102 -> 销售员)", permissions);
		// Revokes only R102 for role 1, so only R101's permission row remains.
		manager.unInvokePagePermission(Arrays.asList(sql.getId()), Arrays.asList(1L));
		print("unInvokePagePermission(R102 -> 销售员)", permissions);

		FileRoleManager fileRoleManager = (FileRoleManager) context.getBean("fileRoleManager");
		String roles = "select rr.id, rr.reportFile.code, rr.role.name from ReportRole rr order by rr.id";
		fileRoleManager.addReportRoleRelation(Arrays.asList(1L), report.getId());
		print("addReportRoleRelation(销售员 -> R101)", roles);
		// The id of the new relation is looked up by file code because the release call takes
		// relation ids.
		Long added = (Long) query("select rr.id from ReportRole rr where rr.reportFile.code = 'R101'").get(0);
		fileRoleManager.releaseRelationCustomerToComp(Arrays.asList(added));
		print("releaseRelationCustomerToComp", roles);

		MyReportManager myReportManager = (MyReportManager) context.getBean("myReportManager");
		String favorites = "select rfv.id, rfv.reportFile.code, rfv.lineNO from ReportFavorite rfv where rfv.user.login = 'admin' order by rfv.lineNO";
		Map<String, Long> param = new HashMap<String, Long>();
		// Uses the same map key that the client sends, so addToMyFavorite is called as it is over
		// RPC.
		param.put(Page_RF_DataAccessor.reportFileId, report.getId());
		manager.addToMyFavorite(param);
		print("addToMyFavorite(R101)", favorites);
		// 2 is the id of admin's seed favorite for R002; moving it up puts it ahead of R001, and
		// the down move that follows restores the order.
		myReportManager.moveUpReportFavorite(Arrays.asList(2L));
		print("moveUpReportFavorite(R002)", favorites);
		myReportManager.moveDownReportFavorite(Arrays.asList(2L));
		print("moveDownReportFavorite(R002)", favorites);
		Long favorite = (Long) query("select rfv.id from ReportFavorite rfv where rfv.reportFile.code = 'R101'").get(0);
		myReportManager.removeReportFavorite(Arrays.asList(favorite));
		print("removeReportFavorite(R101)", favorites);

		ReportFileIsInvokeFormatter formatter = new ReportFileIsInvokeFormatter();
		// ReportAdminTest expects 未授权 for 0 and 已授权 for 3.
		System.out.println("== ReportFileIsInvokeFormatter: 0 -> " + formatter.format("invoke", 0, null, "repc", "zh_CN")
				+ ", 3 -> " + formatter.format("invoke", 3, null, "repc", "zh_CN"));

		// Deactivation removes the xml pages, so both checks should print false, and it removes
		// the files' permissions, which the next print shows.
		manager.inActionOrganization(Arrays.asList(report.getId(), sql.getId()));
		System.out.println("== inActionOrganization: R101.xml exists " + new File(reports, "R101.xml").exists()
				+ ", R102.xml exists " + new File(reports, "R102.xml").exists());
		print("inActionOrganization: permissions", permissions);
		// Deleting a file also deletes its columns and favorites, as ReportAdminTest checks for
		// seed file 2.
		manager.deleteReportFile(Arrays.asList(report.getId(), sql.getId()));
		print("deleteReportFile(R101, R102)", files);

		manager.resumptionOrganization(Arrays.asList(1L, 2L, 3L, 4L));
		// Lists the directory's contents after the seed files are activated.
		System.out.println("== resumptionOrganization(R001-R004): " + Arrays.asList(reports.list()));
		context.close();
	}

	/**
	 * The column is unsaved, so its id stays null until saveReportColumn.
	 */
	private static ReportColumn column(String code, String name) {
		ReportColumn column = new ReportColumn();
		column.setCode(code);
		column.setName(name);
		return column;
	}

	private static ReportParams param(String name, String disname) {
		ReportParams param = new ReportParams();
		param.setName(name);
		param.setDisname(disname);
		// Every parameter made here uses the text input control.
		param.setInputControl("text");
		return param;
	}

	/**
	 * list() reads all rows before the finally block closes the session, so callers get a finished
	 * list whose entities are detached.
	 */
	private static java.util.List<?> query(String hql) {
		Session session = context.getBean(SessionFactory.class).openSession();
		try {
			return session.createQuery(hql).list();
		} finally {
			session.close();
		}
	}

	private static void print(String call, String hql) {
		System.out.println("== " + call + ":");
		for (Object row : query(hql)) {
			// A multi-column select gives Object[] rows, which Arrays.asList prints as readable
			// lists; a single-column select prints the value itself.
			System.out.println("   " + (row instanceof Object[] ? Arrays.asList((Object[]) row) : row));
		}
	}
}
