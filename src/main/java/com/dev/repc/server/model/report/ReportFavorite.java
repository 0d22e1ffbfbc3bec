/*
 * Holds one entry of a user's saved-report list, pairing a report file with its user and keeping
 * the entry's position as a nullable Integer; the accessors store and return values with no
 * checks.
 */
package com.dev.repc.server.model.report;

import com.dev.energy.server.model.Entity;
import com.dev.energy.server.model.security.User;

/**
 * @Purpose 我的报表(收藏夹)中的一行
 * 
 */
public class ReportFavorite extends Entity {

	private static final long serialVersionUID = 1L;

	private ReportFile reportFile;

	private User user;

	private Integer lineNO; // 在收藏夹中的顺序

	public ReportFile getReportFile() {
		return reportFile;
	}

	public void setReportFile(ReportFile reportFile) {
		this.reportFile = reportFile;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public Integer getLineNO() {
		return lineNO;
	}

	public void setLineNO(Integer lineNO) {
		this.lineNO = lineNO;
	}
}
