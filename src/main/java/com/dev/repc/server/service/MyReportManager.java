/*
 * Declares the service for a user's favorite report list: deleting entries and moving one entry up
 * or down, each in a read-write transaction that overrides the read-only default.
 */
package com.dev.repc.server.service;

import com.dev.energy.server.service.BaseManager;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

@Transactional(readOnly = true)
public interface MyReportManager extends BaseManager {
    
    @Transactional
    public void removeReportFavorite(List<Long> reportFavoriteIdList);// 删除打开我的报表

    @Transactional
    public void moveUpReportFavorite(List<Long> reportFavoriteIdList);// 移动报表明细行上移

    @Transactional
    public void moveDownReportFavorite(List<Long> reportFavoriteIdList);// 移动报表明细行下移
}
