/*
 * Drives reportFileManager through CommonServiceImpl.invoke, the path that the client's RPC calls
 * take, and checks the flattened report tree and the favorites list. With the seed data, admin
 * sees every active file in folders and has favorites R001 and R002, marked with *, while zhang
 * sees R001 and R003 and starts with no favorites. The move and remove calls here take a report
 * file id, whereas MyReportManager takes favorite ids.
 */
package com.dev.repc.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dev.energy.client.rpc.CommonService;
import com.dev.repc.client.ui.data.Page_RF_DataAccessor;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;

/**
 * 报表中心和我的报表: 客户端经RPC调用reportFileManager的各个方法
 */
@SuppressWarnings("rawtypes")
public class ReportFileManagerTest extends AbstractContextTest {

	@Test
	public void adminSeesEveryActiveFileInFoldersWithItsFavoriteFlag() throws Exception {
		Map result = call(Page_RF_DataAccessor.RF_METHOD, null);
		// R003 and R004 are active but not among admin's favorites, so they show without *.
		assertEquals(Arrays.asList("销售报表:", "R001*", "R002*", "库存报表:", "R003", "R004"), codes(result));
	}

	@Test
	public void plainUserSeesOnlyActiveFilesOfHisRoles() throws Exception {
		signIn("zhang");
		// zhang's roles leave out R002 and R004.
		assertEquals(Arrays.asList("销售报表:", "R001", "库存报表:", "R003"), codes(call(Page_RF_DataAccessor.RF_METHOD, null)));
	}

	@Test
	public void myReportsAreFlatInTheirOrder() throws Exception {
		// MRF_METHOD returns files at the top level, not in folders, in favorite order.
		assertEquals(Arrays.asList("R001*", "R002*"), codes(call(Page_RF_DataAccessor.MRF_METHOD, null)));
		signIn("zhang");
		assertEquals(Arrays.asList(), codes(call(Page_RF_DataAccessor.MRF_METHOD, null)));
	}

	@Test
	public void addToMyFavoriteJoinsTheEndAndFailsTheSecondTime() throws Exception {
		call(Page_RF_DataAccessor.RF_ADDREPORT, 3L);
		assertEquals(Arrays.asList("R001*", "R002*", "R003*"), codes(call(Page_RF_DataAccessor.MRF_METHOD, null)));
		Map again = call(Page_RF_DataAccessor.RF_ADDREPORT, 3L);
		// The second add is reported under the FAILURE key and adds nothing, so the list still
		// holds 3 entries.
		assertEquals("ReportFavorite.add.msg", again.get(CommonService.FAILURE));
		assertEquals(3, codes(call(Page_RF_DataAccessor.MRF_METHOD, null)).size());
	}

	@Test
	public void plainUsersFavoritesAreHisOwn() throws Exception {
		signIn("zhang");
		call(Page_RF_DataAccessor.RF_ADDREPORT, 3L);
		assertEquals(Arrays.asList("R003*"), codes(call(Page_RF_DataAccessor.MRF_METHOD, null)));
		Map up = call(Page_RF_DataAccessor.RF_MOVEUPREPORT, 3L);
		// zhang's only favorite is already first, so the move up is refused with a message naming
		// R003.
		assertEquals(Arrays.asList("报表文件【R003】已经最小，不能上移"), up.get(CommonService.MESSAGES));
		signIn("admin");
		assertEquals(Arrays.asList("R001*", "R002*"), codes(call(Page_RF_DataAccessor.MRF_METHOD, null)));
	}

	@Test
	public void moveUpSwapsWithTheNeighbourAndStopsAtTheTop() throws Exception {
		Map moved = call(Page_RF_DataAccessor.RF_MOVEUPREPORT, 2L);
		// A move that succeeds leaves an empty MESSAGES list.
		assertTrue(((java.util.List) moved.get(CommonService.MESSAGES)).isEmpty());
		assertEquals(Arrays.asList("R002*", "R001*"), codes(call(Page_RF_DataAccessor.MRF_METHOD, null)));
		Map top = call(Page_RF_DataAccessor.RF_MOVEUPREPORT, 2L);
		// First place has the smallest line number, so a second move up is refused with 已经最小.
		assertEquals(Arrays.asList("报表文件【R002】已经最小，不能上移"), top.get(CommonService.MESSAGES));
		assertEquals(Arrays.asList("R002*", "R001*"), codes(call(Page_RF_DataAccessor.MRF_METHOD, null)));
	}

	@Test
	public void moveDownSwapsWithTheNeighbourAndStopsAtTheBottom() throws Exception {
		call(Page_RF_DataAccessor.RF_MOVEDOWNREPORT, 1L);
		assertEquals(Arrays.asList("R002*", "R001*"), codes(call(Page_RF_DataAccessor.MRF_METHOD, null)));
		Map bottom = call(Page_RF_DataAccessor.RF_MOVEDOWNREPORT, 1L);
		assertEquals(Arrays.asList("报表文件【R001】已经最大，不能下移"), bottom.get(CommonService.MESSAGES));
	}

	@Test
	public void removeFromReportFavoriteTakesItOutOfMyReports() throws Exception {
		// Removing the favorite for file 1 leaves R001 in the tree but without *.
		call(Page_RF_DataAccessor.RF_REMOVEREPORT, 1L);
		assertEquals(Arrays.asList("R002*"), codes(call(Page_RF_DataAccessor.MRF_METHOD, null)));
		assertEquals(Arrays.asList("销售报表:", "R001", "R002*", "库存报表:", "R003", "R004"),
				codes(call(Page_RF_DataAccessor.RF_METHOD, null)));
	}
}
