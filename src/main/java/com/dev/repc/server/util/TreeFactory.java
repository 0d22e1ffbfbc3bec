/*
 * Converts report files into client tree nodes, collected in one list per instance. generateTree
 * puts each file's leaf under a folder node for its classification, with folders in first-seen
 * order, while generateMyReportFileTree adds leaves flat in list order. Both append to the same
 * list, so later calls add to earlier results, and generate_JB_ReportFile returns that list
 * itself.
 */
package com.dev.repc.server.util;

import com.dev.repc.client.ui.javabean.JB_ReportFile;
import com.dev.repc.server.model.report.ReportFile;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * @Purpose 把报表文件转换为客户端报表树的节点
 * 
 */
public class TreeFactory {

	private List<JB_ReportFile> jbrfs = new ArrayList<JB_ReportFile>();

	/**
	 * 报表中心: 按分类放入文件夹
	 */
	public void generateTree(List<ReportFile> rfs) {
		Map<String, JB_ReportFile> folders = new LinkedHashMap<String, JB_ReportFile>();
		for (ReportFile rf : rfs) {
			// Files with equal classification strings share one folder, and null is a valid key
			// here too.
			JB_ReportFile folder = folders.get(rf.getClassification());
			if (folder == null) {
				folder = new JB_ReportFile(null, null, rf.getClassification(), null, null, null,
						rf.getClassification(), new Vector<JB_ReportFile>(), Boolean.FALSE);
				folders.put(rf.getClassification(), folder);
				jbrfs.add(folder);
			}
			folder.getJb_file().add(toLeaf(rf));
		}
	}

	/**
	 * 我的报表: 按收藏顺序平铺
	 */
	public void generateMyReportFileTree(List<ReportFile> rfs) {
		for (ReportFile rf : rfs) {
			jbrfs.add(toLeaf(rf));
		}
	}

	public List<JB_ReportFile> generate_JB_ReportFile() {
		return jbrfs;
	}

	private JB_ReportFile toLeaf(ReportFile rf) {
		return new JB_ReportFile(rf.getId(), rf.getCode(), rf.getName(), rf.getType(), rf.getStyle(),
				rf.getDescription(), rf.getClassification(), new Vector<JB_ReportFile>(), rf.isFavorite());
	}
}
