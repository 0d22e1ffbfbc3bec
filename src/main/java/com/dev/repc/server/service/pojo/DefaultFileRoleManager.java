/*
 * Creates and deletes ReportRole rows, which join a report file to a role, using the inherited
 * load, store and delete helpers within the interface's read-write transactions.
 */
package com.dev.repc.server.service.pojo;

import com.dev.energy.server.model.security.Role;
import com.dev.energy.server.service.pojo.DefaultBaseManager;
import com.dev.repc.server.model.report.ReportFile;
import com.dev.repc.server.model.report.ReportRole;
import com.dev.repc.server.service.FileRoleManager;

import java.util.List;

public class DefaultFileRoleManager extends DefaultBaseManager implements FileRoleManager {
 
    public void addReportRoleRelation(List<Long> roleIdList, Long reportFileId) {

        // The report file is loaded once and shared by every new link, so an empty role list
        // stores nothing.
        ReportFile reportFile = load(ReportFile.class,reportFileId);

        for(Long id:roleIdList) {
            Role role = load(Role.class, id);
            // Each role id gets a new ReportRole without checking for an existing link, so a
            // repeated id yields another row.
            ReportRole rr = new ReportRole();
            rr.setRole(role);
            rr.setReportFile(reportFile);
            store(rr);
        }
    }
    
    public void releaseRelationCustomerToComp(List<Long> reportRoleIds){
        for(Long reportRoleId:reportRoleIds){
            // These ids are ReportRole ids, not role ids; each link is loaded and deleted on its
            // own.
            ReportRole reportRole=load(ReportRole.class, reportRoleId);
            delete(reportRole);
        }
    }

}
