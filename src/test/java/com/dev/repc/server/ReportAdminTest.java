/*
 * Tests the services behind the admin pages, each test on fresh seed data from the base class. The
 * tests rely on seed ids: files 1 to 4 are R001 to R004, role 1 exists, and admin's favorites 1
 * and 2 point to R001 and R002. Results are checked with HQL queries, with the client-side report
 * tree from call and codes, with files written to disk, and with LocalizedMessage.takeMessages for
 * messages that refused moves leave.
 */
package com.dev.repc.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dev.energy.server.config.UniConfig;
import com.dev.energy.server.exception.BusinessException;
import com.dev.energy.server.util.LocalizedMessage;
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
import java.util.List;

import org.junit.Test;

/**
 * 管理页面调用的报表文件、列、参数、权限、角色和收藏夹的服务
 */
public class ReportAdminTest extends AbstractContextTest {

	private String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), "UTF-8");
	}

	/**
	 * Looked up on each use because setUp replaces the context before every test.
	 */
	private ReportFileManager manager() {
		return (ReportFileManager) context.getBean("reportFileManager");
	}

	@Test
	public void activationWritesThePagesAndDeactivationRemovesExactlyTheFilesOwn() throws Exception {
		UniConfig uniConfig = context.getBean(UniConfig.class);
		File reports = new File(getClass().getClassLoader().getResource("config").getPath(), "repc/page/reports");
		ReportFile other = new ReportFile();
		// R0011 starts with R001, so the checks after deactivating R001 show that R0011's
		// permission and message are left in place.
		other.setCode("R0011");
		other.setName("销售日报二");
		other.setType("SQL");
		other.setStatement("select rf.code from ReportFile rf");
		manager().saveReportFile(other);
		manager().invokePagePermission(Arrays.asList(1L, 2L, other.getId()), Arrays.asList(1L));
		manager().resumptionOrganization(Arrays.asList(1L, 2L, other.getId()));
		try {
			String report = read(new File(reports, "R001.xml"));
			// The title is the message key R001, and the parameters are laid out by row and column
			// attributes, one per row.
			assertTrue(report, report.contains("<reportPage id=\"R001\" title=\"R001\" reportFile=\"sales_daily.rpt\""));
			assertTrue(report, report.contains("title=\"R001.startDate\"")
					&& report.contains("row=\"1\" col=\"1\"") && report.contains("row=\"2\" col=\"1\""));
			String maintain = read(new File(reports, "R002.xml"));
			assertTrue(maintain, maintain.contains("<maintainPage id=\"R002\"")
					&& maintain.contains("<![CDATA[select rf.code, rf.name from ReportFile rf]]>")
					&& maintain.contains("<column id=\"name\" title=\"R002.name\""));
			String texts = read(new File(reports, "R001_zh_CN.properties"));
			assertTrue(texts, texts.contains("R001=\\u9500\\u552e\\u65e5\\u62a5") && !texts.contains("\0"));
			assertEquals("销售日报", LocalizedMessage.getMessage("R001", "repc", "zh_CN"));

			manager().inActionOrganization(Arrays.asList(1L));
			assertFalse(new File(reports, "R001.xml").exists());
			assertTrue(new File(reports, "R002.xml").exists());
			assertNull(uniConfig.getPage("R001", "repc"));
			assertEquals("maintainPage", uniConfig.getPage("R002", "repc").getName());
			// With its properties file gone, the message lookup gives back the key itself.
			assertEquals("R001", LocalizedMessage.getMessage("R001", "repc", "zh_CN"));
			assertEquals(Arrays.asList("R0011", "R002"), query("select p.elementId from Permission p order by p.elementId"));
			assertEquals("销售日报二", LocalizedMessage.getMessage("R0011", "repc", "zh_CN"));
			// Only file 1 was deactivated, so its active flag is false and file 2's stays true.
			assertEquals(Arrays.asList(false, true), query("select rf.active from ReportFile rf where rf.id in (1, 2) order by rf.id"));
		} finally {
			manager().inActionOrganization(Arrays.asList(1L, 2L, other.getId()));
		}
	}

	@Test
	public void saveReportFileTellsSqlFromReportAndDeleteTakesItsParts() {
		ReportFile sql = new ReportFile();
		sql.setCode("R010");
		sql.setType("SQL");
		manager().saveReportFile(sql);
		ReportFile report = new ReportFile();
		report.setCode("R011");
		report.setType("REPORT");
		try {
			manager().saveReportFile(report);
			fail();
		} catch (BusinessException e) {
			assertEquals("reportFile.nameAndUrl.notEmpty", e.getMessage());
		}
		report.setFileName("r011.rpt");
		manager().saveReportFile(report);
		// Ordered by code R010, R011: the SQL file gets style text and a null grammarType, and the
		// REPORT file gets a null style and an empty grammarType.
		assertEquals(Arrays.asList("text", null), query("select rf.style from ReportFile rf where rf.code like 'R01%' order by rf.code"));
		assertEquals(Arrays.asList(null, ""), query("select rf.grammarType from ReportFile rf where rf.code like 'R01%' order by rf.code"));

		// Seed file 2 owns columns 1 and 2 and favorite 2, so deleting it leaves columns 3 and 4
		// and favorite 1.
		manager().deleteReportFile(Arrays.asList(2L));
		assertEquals(Arrays.asList(3L, 4L), query("select rc.id from ReportColumn rc order by rc.id"));
		assertEquals(Arrays.asList(1L), query("select rfv.id from ReportFavorite rfv"));
	}

	@Test
	public void columnsAreAddedAndMovedWithinTheirOwnFile() {
		ReportColumn amount = new ReportColumn();
		amount.setCode("amount");
		amount.setName("金额");
		manager().saveReportColumn(2L, amount);
		String order = "select rc.code from ReportColumn rc where rc.reportFile.id = 2 order by rc.lineNo";
		assertEquals(Arrays.asList("code", "name", "amount"), query(order));
		Long amountId = (Long) query("select rc.id from ReportColumn rc where rc.code = 'amount'").get(0);

		// A move swaps with the neighbour in lineNo order: amount, third, goes up to second, and
		// the down move that follows puts it back.
		manager().upReportColumn(Arrays.asList(amountId));
		assertEquals(Arrays.asList("code", "amount", "name"), query(order));
		manager().downReportColumn(Arrays.asList(amountId));
		// Column 1 (code) is already first in file 2, and column 4 is last in its own file even
		// though amount was added later, so both moves are refused.
		manager().upReportColumn(Arrays.asList(1L));
		manager().downReportColumn(Arrays.asList(4L));
		assertEquals(Arrays.asList("code", "name", "amount"), query(order));
		// One message for each refused move, in call order.
		assertEquals(Arrays.asList("已经最大，不能上移", "已经最小，不能下移"), LocalizedMessage.takeMessages());

		manager().deleteReportColumn(2L, Arrays.asList(amountId));
		assertEquals(Arrays.asList("code", "name"), query(order));
	}

	@Test
	public void parametersAreAddedAndDeleted() {
		ReportParams store = new ReportParams();
		store.setName("store");
		store.setDisname("仓库");
		manager().saveReportParams(3L, store);
		String names = "select rp.name from ReportParams rp where rp.reportFile.id = 3 order by rp.id";
		// File 3 starts with the single seed parameter month, and store is added after it.
		assertEquals(Arrays.asList("month", "store"), query(names));
		manager().deleteParameterColumn(3L, Arrays.asList(store.getId()));
		assertEquals(Arrays.asList("month"), query(names));
	}

	@Test
	public void pagePermissionsAreGivenAndTakenPerRole() {
		manager().invokePagePermission(Arrays.asList(1L, 3L), Arrays.asList(1L));
		// Granting files 1 and 3 to role 1 gives uniCodes of the form repc.<code>.<role id>.
		assertEquals(Arrays.asList("repc.R001.1", "repc.R003.1"),
				query("select p.uniCode from PagePermission p order by p.uniCode"));
		manager().unInvokePagePermission(Arrays.asList(1L), Arrays.asList(1L));
		assertEquals(Arrays.asList("R003"), query("select p.elementId from Permission p"));
	}

	@Test
	public void reportRolesDecideWhatThePlainUserSees() throws Exception {
		((FileRoleManager) context.getBean("fileRoleManager")).addReportRoleRelation(Arrays.asList(1L), 2L);
		signIn("zhang");
		assertEquals(Arrays.asList("销售报表:", "R001", "R002", "库存报表:", "R003"), codes(call(Page_RF_DataAccessor.RF_METHOD, null)));
		List<?> added = query("select rr.id from ReportRole rr where rr.reportFile.id = 2");
		((FileRoleManager) context.getBean("fileRoleManager")).releaseRelationCustomerToComp(Arrays.asList((Long) added.get(0)));
		assertEquals(Arrays.asList("销售报表:", "R001", "库存报表:", "R003"), codes(call(Page_RF_DataAccessor.RF_METHOD, null)));
	}

	@Test
	public void myReportManagerMovesAndRemovesWithinTheUsersOwnFavorites() throws Exception {
		MyReportManager myReports = (MyReportManager) context.getBean("myReportManager");
		signIn("zhang");
		call(Page_RF_DataAccessor.RF_ADDREPORT, 3L);
		Long zhangs = (Long) query("select rfv.id from ReportFavorite rfv where rfv.user.login = 'zhang'").get(0);
		myReports.moveDownReportFavorite(Arrays.asList(zhangs));
		// zhang has a single favorite, so moving it down is refused with a message naming the
		// file's code; admin's favorites stay as they were.
		assertEquals(Arrays.asList("报表文件【R003】已经最大，不能下移"), LocalizedMessage.takeMessages());
		signIn("admin");
		assertEquals(Arrays.asList("R001*", "R002*"), codes(call(Page_RF_DataAccessor.MRF_METHOD, null)));

		// MyReportManager takes favorite ids: 2 is admin's favorite for R002.
		myReports.moveUpReportFavorite(Arrays.asList(2L));
		assertEquals(Arrays.asList("R002*", "R001*"), codes(call(Page_RF_DataAccessor.MRF_METHOD, null)));
		myReports.removeReportFavorite(Arrays.asList(2L));
		assertEquals(Arrays.asList("R001*"), codes(call(Page_RF_DataAccessor.MRF_METHOD, null)));
	}

	@Test
	public void invokeFormatterTellsGivenFromNot() {
		ReportFileIsInvokeFormatter formatter = new ReportFileIsInvokeFormatter();
		// A zero count formats as 未授权 and a count of 3 as 已授权.
		assertEquals("未授权", formatter.format("invoke", 0L, null, "repc", "zh_CN"));
		assertEquals("已授权", formatter.format("invoke", 3L, null, "repc", "zh_CN"));
	}
}
