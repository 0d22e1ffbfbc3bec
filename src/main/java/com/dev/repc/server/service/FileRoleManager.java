/*
 * Declares the service for linking report files to roles and removing those links; the interface
 * defaults to read-only transactions, and both methods run read-write.
 */
package com.dev.repc.server.service;

import com.dev.energy.server.service.BaseManager;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

@Transactional(readOnly = true)
public interface FileRoleManager extends BaseManager {
    
    @Transactional
    public void addReportRoleRelation(List<Long> roleIdList, Long reportFileId);

    @Transactional
    public void releaseRelationCustomerToComp(List<Long> reportRoleIds);

}
