/*
 * Gives each test a fresh Spring context from applicationContext.xml and a mock session with admin
 * signed in, and closes that context after the test. Subclasses switch users with signIn, call
 * reportFileManager the way the client does with call, flatten the returned report tree into a
 * list of codes with codes, and check the database with query.
 */
package com.dev.repc.server;

import com.dev.energy.server.security.acegi.holder.SecurityContextHolder;
import com.dev.energy.server.web.rpc.CommonServiceImpl;
import com.dev.energy.server.web.security.UserHolder;
import com.dev.repc.client.ui.data.Page_RF_DataAccessor;
import com.dev.repc.client.ui.javabean.JB_ReportFile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.junit.After;
import org.junit.Before;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockServletContext;
import org.springframework.web.context.WebApplicationContext;

/**
 * 每个测试一个新的Spring上下文(新的种子数据), 以admin登录
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public abstract class AbstractContextTest {

	// Protected so that subclasses can get beans from the current test's context.
	protected ClassPathXmlApplicationContext context;

	// Kept so that signIn switches the user on the same session that SecurityContextHolder
	// returns.
	private MockHttpSession session;

	@Before
	public void setUp() {
		context = new ClassPathXmlApplicationContext("applicationContext.xml");
		MockServletContext servletContext = new MockServletContext();
		servletContext.setAttribute(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE, context);
		session = new MockHttpSession(servletContext);
		SecurityContextHolder.setCurrentSession(session);
		signIn("admin");
	}

	@After
	public void tearDown() {
		context.close();
	}

	protected void signIn(String login) {
		UserHolder.signIn(session, login);
	}

	/** 像客户端一样调用reportFileManager */
	protected Map call(String method, Long reportFileId) throws Exception {
		Map param = new HashMap();
		if (reportFileId != null) {
			param.put(Page_RF_DataAccessor.reportFileId, reportFileId);
		}
		// Tests read the returned map under Page_RF_DataAccessor.RF_RESULT and under
		// CommonService.MESSAGES and FAILURE; with a null id the map passed to invoke is empty.
		return CommonServiceImpl.invoke(context, Page_RF_DataAccessor.RF_MANAGER, method, param);
	}

	/** 报表树的叶子编码; 文件夹写作 "分类:" */
	protected List<String> codes(Map result) {
		List<String> codes = new ArrayList<String>();
		for (JB_ReportFile jbrf : (List<JB_ReportFile>) result.get(Page_RF_DataAccessor.RF_RESULT)) {
			// A folder node has a null id and holds its files in getJb_file; a node with an id is
			// a file and is added as itself. Example: folder 销售报表 holding favorite R001 and R002
			// gives 销售报表:, R001*, R002.
			if (jbrf.getId() == null) {
				codes.add(jbrf.getName() + ":");
			}
			for (JB_ReportFile leaf : jbrf.getId() == null ? jbrf.getJb_file() : Collections.singletonList(jbrf)) {
				codes.add(leaf.getCode() + (leaf.isFavorite() ? "*" : ""));
			}
		}
		return codes;
	}

	protected List query(String hql) {
		Session hibernate = context.getBean(SessionFactory.class).openSession();
		try {
			return hibernate.createQuery(hql).list();
		} finally {
			hibernate.close();
		}
	}
}
