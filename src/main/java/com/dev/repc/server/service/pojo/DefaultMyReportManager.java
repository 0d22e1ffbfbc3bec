/*
 * Keeps each user's favorite report entries in order by lineNO. Removal deletes every listed
 * entry. Moving up or down uses only the first id: it finds that user's nearest entry on the
 * chosen side and swaps the two line numbers. If no such neighbour exists, a localized message is
 * added and nothing changes.
 */
package com.dev.repc.server.service.pojo;

import com.dev.energy.server.service.pojo.DefaultBaseManager;
import com.dev.energy.server.util.LocalizedMessage;
import com.dev.repc.server.model.report.ReportFavorite;
import com.dev.repc.server.service.MyReportManager;

import java.util.List;

public class DefaultMyReportManager extends DefaultBaseManager implements MyReportManager {
    
    @SuppressWarnings("unchecked")
    public void removeReportFavorite(List<Long> reportFavoriteIdList) {       
        
        for(Long id:reportFavoriteIdList) {
            ReportFavorite rf= commonDao.load(ReportFavorite.class, id);//获取明细行
            // Both associations are cleared on the loaded entry before it is passed to delete.
            rf.setUser(null);
            rf.setReportFile(null);
            commonDao.delete(rf);// 删除报表明细行
        }
    
    }
    
    @SuppressWarnings("unchecked")
    public void moveUpReportFavorite(List<Long> reportFavoriteIdList) {//上移
        // Only the first id is read, and an empty list throws at get(0).
        ReportFavorite curRf= commonDao.load(ReportFavorite.class, reportFavoriteIdList.get(0));        
        Integer current=curRf.getLineNO();
        // The user id and line number are joined into the query text, and descending order puts
        // the nearest smaller lineNO first.
        List<ReportFavorite> littleReportFavorites =
            commonDao.findByQuery("select rf From ReportFavorite rf Where rf.user.id=" + curRf.getUser().getId() + " and rf.lineNO <" +
                                  curRf.getLineNO() + " order by rf.lineNO DESC");
        if (littleReportFavorites == null || (littleReportFavorites.size() == 0)) {
            LocalizedMessage.addLocalizedMessage("报表文件【" + curRf.getReportFile().getCode() + "】已经最小，不能上移");
            return;
        }
        // Example: the current entry is at 5 and the nearest smaller one is at 3, so the current
        // becomes 3 and the neighbour 5, which keeps any gaps between numbers.
        ReportFavorite rf = littleReportFavorites.get(0);
        curRf.setLineNO(rf.getLineNO());
        rf.setLineNO(current);
        // Only curRf is passed to store; rf's new lineNO is set on the instance the query
        // returned.
        commonDao.store(curRf);
         }
    
    @SuppressWarnings("unchecked")
    public void moveDownReportFavorite(List<Long> reportFavoriteIdList) {//下移
        ReportFavorite curRf= commonDao.load(ReportFavorite.class, reportFavoriteIdList.get(0));        
        Integer current=curRf.getLineNO();
        // Ascending order puts the nearest larger lineNO first.
        List<ReportFavorite> biggerReportFavorites =
            commonDao.findByQuery("select rf From ReportFavorite rf Where rf.user.id=" + curRf.getUser().getId() + " and rf.lineNO > " +
                                  curRf.getLineNO() + " order by rf.lineNO ASC");
        if (biggerReportFavorites == null || (biggerReportFavorites.size() == 0)) {
            LocalizedMessage.addLocalizedMessage("报表文件【" + curRf.getReportFile().getCode() + "】已经最大，不能下移");
            return;
        }
        // Example: the current entry is at 3 and the next larger one is at 7, so the current takes
        // 7 and the neighbour takes 3.
        ReportFavorite biggerRF = biggerReportFavorites.get(0);
        curRf.setLineNO(biggerRF.getLineNO());
        biggerRF.setLineNO(current);
        commonDao.store(curRf);
    }

}
