/*
 * Links a report file to a security role.
 */
package com.dev.repc.server.model.report;

import com.dev.energy.server.model.Entity;
import com.dev.energy.server.model.security.Role;

public class ReportRole extends Entity {
	
	private static final long serialVersionUID = -1542771359193726623L;
	
	private ReportFile reportFile;
	
	private Role role;

	/**
	 * Every comparison returns false, even with the same instance, and every instance hashes to 0.
	 */
	@Override
	public boolean equals(Object other){
		return false;
	}
	@Override
	public int hashCode(){
		return 0;
	}
	
	public ReportFile getReportFile() {
		return reportFile;
	}

	public void setReportFile(ReportFile reportFile) {
		this.reportFile = reportFile;
	}

	public Role getRole() {
		return role;
	}

	public void setRole(Role role) {
		this.role = role;
	}
}
