/*
 * Declares the report file service: building screen data from request maps, editing files with
 * their columns and parameters, reordering columns, handling favorites, disabling and restoring
 * files, and granting or revoking role permissions. Read-only transactions are the default, and
 * every declared method opts into a read-write transaction.
 */
package com.dev.repc.server.service;

import com.dev.energy.server.service.BaseManager;
import com.dev.repc.server.model.report.ReportColumn;
import com.dev.repc.server.model.report.ReportFile;
import com.dev.repc.server.model.report.ReportParams;

import java.util.List;
import java.util.Map;

import org.springframework.transaction.annotation.Transactional;

@Transactional(readOnly = true)
public interface ReportFileManager extends BaseManager {
    
    /**
     * The Map-based methods take a raw request map and return a raw map, so the key layout is not
     * enforced by the types here.
     */
    @Transactional
    public Map initReportFileData(Map rootDTO);
    
    @Transactional
    public Map initMyReportFileData(Map rootDTO);
    
    @Transactional
    public Map addToMyFavorite(Map rootDTO);//赋权后加入我的开窗权限
    
    @Transactional
    public Map removeFromReportFavorite(Map  rootDTO);//删除打开我的报表无权限的
    
    @Transactional
    public Map removeUpReportFavorite(Map  rootDTO);//移动报表明细行上移
    
    @Transactional
    public Map removeDownReportFavorite(Map  rootDTO);//移动报表明细行下移
    
    /**
     * The disable and restore methods both take report file ids and declare a checked Exception,
     * which callers must handle or pass on.
     */
    @Transactional
    public void inActionOrganization(List<Long> reportFileIds) throws Exception;

    @Transactional
    public void resumptionOrganization(List<Long> reportFileIds) throws Exception;
    
    @Transactional
    public void saveReportFile(ReportFile reportFile);
    
    @Transactional
    public void deleteReportFile(List<Long> reportFileIdList);
    
    @Transactional
    public void saveReportColumn(Long reportFileId,ReportColumn reportColumn);
    
    /**
     * Deleting columns or parameters takes the owning report file id along with the ids of the
     * child rows.
     */
    @Transactional
    public void deleteReportColumn(Long reportFileId, List<Long> reportColumnIdList);
    
    @Transactional
    public void deleteParameterColumn(Long reportFileId, List<Long> reportParamIdList);
    
    @Transactional
    public void saveReportParams(Long reportFileId,ReportParams reportParam);
    
    @Transactional
    public void upReportColumn(List<Long> reportColumnIdList);
    
    @Transactional
    public void downReportColumn(List<Long> reportColumnIdList);
    
    /**
     * Granting and revoking both take two lists: data ids and role ids.
     */
    @Transactional
    public void invokePagePermission(List<Long> dataIdList, List<Long> roleIdList);//赋权
    
    @Transactional
    public void unInvokePagePermission(List<Long> dataIdList, List<Long> roleIdList);//删除已赋权角色         

}
