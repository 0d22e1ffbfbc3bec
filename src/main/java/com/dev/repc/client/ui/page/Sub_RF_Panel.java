/*
 * Tree panel for the full report catalogue. The constructor requests the catalogue and builds a
 * visible, titled root. The load message then fills the tree through getTreeNode. Right-clicking a
 * leaf with an id records it in ctxNode and opens a menu to add it to favourites or view it. When
 * the add succeeds, changeEachNode walks the tree, marks every node with the same id as a
 * favourite and redraws its label in bold blue. The add item is then disabled for those nodes.
 */
package com.dev.repc.client.ui.page;

import com.dev.energy.client.ApplicationWindow;
import com.dev.energy.client.message.IMessagePage;
import com.dev.energy.client.ui.panel.AbstractSupportPanel;
import com.dev.energy.client.utils.StringUtils;
import com.dev.repc.client.ui.constant.Constant;
import com.dev.repc.client.ui.data.Page_RF_DataAccessor;
import com.dev.repc.client.ui.javabean.JB_ReportFile;
import com.google.gwt.user.client.Window;
import com.gwtext.client.core.EventObject;
import com.gwtext.client.data.Node;
import com.gwtext.client.util.Format;
import com.gwtext.client.widgets.menu.BaseItem;
import com.gwtext.client.widgets.menu.Item;
import com.gwtext.client.widgets.menu.Menu;
import com.gwtext.client.widgets.menu.event.BaseItemListenerAdapter;
import com.gwtext.client.widgets.tree.TreeNode;
import com.gwtext.client.widgets.tree.TreePanel;
import com.gwtext.client.widgets.tree.event.TreeNodeListenerAdapter;
import com.gwtext.client.widgets.tree.event.TreePanelListenerAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Sub_RF_Panel extends AbstractSupportPanel {

	/**
	 * The leaf last right-clicked; changeEachNode compares against its id, so it must be set
	 * before an add reply arrives.
	 */
	private transient TreeNode ctxNode;

	private transient TreeNode root;

	/**
	 * Cleared on both add outcomes.
	 */
	private boolean treeNodeClick;

	public static final int DEFAULT_WIDTH = Window.getClientWidth() - 50;
	public static final int DEFAULT_HEIGHT = Window.getClientHeight() - 130;

	public Sub_RF_Panel(IMessagePage page) {
		super(page, "report_type_tree");

		this.setSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);
		initRFData();
		initalizeControl();
	}

	protected void initalizeControl() {
		createTreePanel();
	}

	protected void initRFData() {
		((Page_RF_DataAccessor) getData()).initialRFData();
	}

	@Override
	public void doDispath(String message) {
		super.doDispath(message);
		// Fills the tree from the accessor's list; no clearing happens here, so this relies on
		// root being empty at load time.
		if (Page_RF_DataAccessor.initalData.equals(message)) {
			getTreeNode(curRFDataAccessor().get_JB_RF(), root);
		}
		else if (Page_RF_DataAccessor.MSG_ADD_TO_FAVORITE_SUCCESS.equals(message)) {
			treeNodeClick = false;
			// Walks from the root so that every node matching the added file is marked, not just
			// the one clicked.
			changeEachNode(root);
		}
		else if (Page_RF_DataAccessor.MSG_ADD_TO_FAVORITE_FAILURE.equals(message)) {
			treeNodeClick = false;
		}
	}

	public Page_RF_DataAccessor curRFDataAccessor() {
		return (Page_RF_DataAccessor) super.getData();
	}

	/**
	 * Depth-first walk. A matching node is marked and its subtree is not visited; any other node
	 * with children is searched. If ctxNode has id 7 and that file appears in two folders, both
	 * nodes are marked. Every child node must carry a JB_ReportFile as its user object.
	 */
	private void changeEachNode(Node parentNode) {
		Node[] childNodes = parentNode.getChildNodes();
		for (Node node : childNodes) {
			JB_ReportFile eachRF = (JB_ReportFile) node.getUserObject();
			if (eachRF.getId() != null) {

				if (eachRF.getId().equals(((JB_ReportFile) ctxNode.getUserObject()).getId())) {
					eachRF.setFavorite(true);
					// Writes the record back so the next context menu sees favorite as true and
					// disables the add item.
					node.setUserObject(eachRF);
					((TreeNode) node).setText(Format.format(Constant.TREE_NODE_DIS_HTML,
							eachRF.getName()));
				}
				else {
					if (node.getChildNodes() != null
							&& node.getChildNodes().length > 0) changeEachNode(node);
				}
			}
			else {
				if (node.getChildNodes() != null && node.getChildNodes().length > 0) changeEachNode(node);
			}
		}
	}

	private void showContextMenu(final TreeNode node, EventObject e) {
		Menu menu = new Menu();
		// Leaves get add and view; every node also gets refresh.
		if (node.isLeaf()) {
			Item addReportFavorite = new Item("加入我的报表", new BaseItemListenerAdapter() {

				@Override
				public void onClick(BaseItem item, EventObject e) {
					JB_ReportFile jbrf = (JB_ReportFile) node.getUserObject();
					Map<String, Long> param = new HashMap<String, Long>();
					param.put(Page_RF_DataAccessor.reportFileId, jbrf.getId());
					curRFDataAccessor().addToReportFavorite(param);
				}
			});
			menu.addItem(addReportFavorite);

			// Add is disabled when the node has no record or the file is already a favourite, so a
			// file cannot be added twice from this tree.
			if (node.getUserObject() == null) {
				addReportFavorite.setDisabled(true);
			}
			else {
				boolean isExists = ((JB_ReportFile) node.getUserObject()).isFavorite();
				if (isExists) {
					addReportFavorite.setDisabled(true);
				}
			}

			Item viewReportItem = new Item("查看报表",

			new BaseItemListenerAdapter() {
				@Override
				public void onClick(BaseItem item, EventObject e) {
					JB_ReportFile jbrf = (JB_ReportFile) node.getUserObject();
					ApplicationWindow.changePage(jbrf.getCode());
				}
			});
			menu.addItem(viewReportItem);
		}

		Item refreshItem = new Item("刷新",

		new BaseItemListenerAdapter() {
			@Override
			public void onClick(BaseItem item, EventObject e) {
				// Clears the top-level nodes and reloads the catalogue; the rebuilt nodes come
				// from the server's current favourite flags.
				Node[] nodes = root.getChildNodes();
				for (Node node : nodes) {
					root.removeChild(node);
				}
				initRFData();
			}
		});
		menu.addItem(refreshItem);
		menu.showAt(e.getXY());
	}

	/**
	 * Create TreePanel
	 */
	public void createTreePanel() {

		TreePanel tp = new TreePanel();
		root = new TreeNode();
		root.setExpanded(true);
		root.setText("报表文件");
		tp.setAutoScroll(true);
		tp.setTitle("报表文件");
		tp.setWidth(DEFAULT_WIDTH);
		tp.setHeight(DEFAULT_HEIGHT);
		tp.setRootNode(root);
		// The root is shown here, unlike the favourites tree, so the catalogue appears under a
		// titled top node.
		tp.setRootVisible(true);
		tp.setSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);
		tp.setAutoShow(true);

		tp.addListener(new TreePanelListenerAdapter() {

			@Override
			public void onContextMenu(TreeNode node, EventObject e) {
				e.stopEvent();
				showContextMenu(node, e);
			}
		});

		this.add(tp);
	}

	protected void setCurrentNode(TreeNode node) {
		this.ctxNode = node;
	}

	public void getTreeNode(List<JB_ReportFile> jbrfs, TreeNode tn) {

		if (jbrfs == null) {
			return;
		}

		for (JB_ReportFile jbrf : jbrfs) {

			TreeNode tns = new TreeNode();
			tns.setUserObject(jbrf);
			tns.setText(jbrf.getName());
			if (!StringUtils.isEmpty(jbrf.getStyle())) {
				tns.setIcon(jbrf.getStyle());
			}

			if (jbrf.getJb_file() == null || jbrf.getJb_file().isEmpty()) {
				tns.setLeaf(true);
				tns.addListener(new TreeNodeListenerAdapter() {

					@Override
					public void onContextMenu(Node node, EventObject e) {
						JB_ReportFile jbrf = (JB_ReportFile) node.getUserObject();
						if (jbrf.getId() != null) {
							// Recorded before the menu opens, so a later add reply can find the
							// file in changeEachNode.
							setCurrentNode((TreeNode) node);
							showContextMenu((TreeNode) node, e);
						}
						else {
							Window.alert("请核对报表文件的统计信息是否规范");
						}
					}
				});
			}
			else {
				getTreeNode(jbrf.getJb_file(), tns);
			}

			tn.appendChild(tns);
		}
	}

	/**
	 * Adds the accessor's current list under root without removing existing children first.
	 */
	public void refreshTree(Node parentNode) {
		this.getTreeNode(curRFDataAccessor().get_JB_RF(), root);
	}
}
