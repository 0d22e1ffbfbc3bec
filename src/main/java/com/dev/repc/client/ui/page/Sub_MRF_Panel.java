/*
 * Tree panel for the user's favourite reports. The constructor asks the accessor for the
 * favourites list and builds an empty tree with a hidden root. When the load message comes back
 * through doDispath, getTreeNode turns the record list into nodes under that root. The leaf
 * context menu removes a file, opens it, or moves it up or down. The panel then reloads the whole
 * tree after a remove or move message, and after the refresh item, by clearing root's children and
 * calling initMRFData again.
 */
package com.dev.repc.client.ui.page;

import com.dev.energy.client.ApplicationWindow;
import com.dev.energy.client.message.IMessagePage;
import com.dev.energy.client.ui.panel.AbstractSupportPanel;
import com.dev.energy.client.utils.StringUtils;
import com.dev.repc.client.ui.data.Page_RF_DataAccessor;
import com.dev.repc.client.ui.javabean.JB_ReportFile;
import com.google.gwt.user.client.Window;
import com.gwtext.client.core.EventObject;
import com.gwtext.client.data.Node;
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

public class Sub_MRF_Panel extends AbstractSupportPanel {

	/**
	 * Created by createTreePanel and used by doDispath and the refresh item, so the tree must
	 * exist before any message is handled.
	 */
	private transient TreeNode root;

	/**
	 * Read once from the browser window when the class loads; for a 1280x800 window this gives
	 * 1230x670.
	 */
	public static final int DEFAULT_WIDTH = Window.getClientWidth() - 50;
	public static final int DEFAULT_HEIGHT = Window.getClientHeight() - 130;

	public Sub_MRF_Panel(IMessagePage page) {
		super(page, "Myreport_type_tree");

		this.setSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);
		// The load is requested before the tree exists; the nodes are added only when the reply
		// message reaches doDispath.
		initMRFData();
		initalizeControl();
	}

	protected void initMRFData() {
		((Page_RF_DataAccessor) getData()).initialMRFData();
	}

	protected void initalizeControl() {
		createTreePanel();
	}

	@Override
	public void doDispath(String message) {
		// The base handler runs first, and then this panel handles only its own message keys.
		super.doDispath(message);
		if (Page_RF_DataAccessor.initalMRFData.equals(message)) {
			getTreeNode(curRFDataAccessor().get_JB_RF(), root);
		}
		else if (Page_RF_DataAccessor.MSG_REMOVE_FROM_FAVORITE_SUCCESS.equals(message)
				|| Page_RF_DataAccessor.REFRESH_SUCCESS.equals(message)) {
			// Clears every top-level node before reloading, so the new list is not appended to the
			// old tree.
			for (Node node : root.getChildNodes()) {
				root.removeChild(node);
			}
			initMRFData();
		}
	}

	/**
	 * Recursive build: each record becomes a node carrying the record as its user object, and
	 * records with children recurse into that new node. Only leaves get a listener. A null list
	 * adds nothing.
	 */
	public void getTreeNode(List<JB_ReportFile> jbrfs, TreeNode tn) {

		if (jbrfs == null) {
			return;
		}

		for (JB_ReportFile jbrf : jbrfs) {

			TreeNode tns = new TreeNode();
			tns.setUserObject(jbrf);
			tns.setText(jbrf.getName());
			// The style field names an icon; an empty style leaves the tree's default icon.
			if (!StringUtils.isEmpty(jbrf.getStyle())) {
				tns.setIcon(jbrf.getStyle());
			}

			if (jbrf.getJb_file() == null || jbrf.getJb_file().isEmpty()) {
				tns.setLeaf(true);
				tns.addListener(new TreeNodeListenerAdapter() {

					@Override
					public void onContextMenu(Node node, EventObject e) {
						JB_ReportFile jbrf = (JB_ReportFile) node.getUserObject();
						// A leaf without an id cannot be sent in a request, so instead of the menu
						// the user gets an alert.
						if (jbrf.getId() != null) {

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

			// Appended after its subtree is built, so folders arrive already filled.
			tn.appendChild(tns);
		}

	}

	/**
	 * Leaves get the favourite actions (remove, view, move up, move down); every node, including a
	 * folder, gets the refresh item. Each action sends only the node's id, for example
	 * {"reportFile_Id": 42}. The panel updates when the reply message reaches doDispath.
	 */
	private void showContextMenu(final TreeNode node, EventObject e) {
		Menu menu = new Menu();
		if (node.isLeaf()) {
			Item removeReportFavorite = new Item("移出收藏夹", new BaseItemListenerAdapter() {

				@Override
				public void onClick(BaseItem item, EventObject e) {
					JB_ReportFile jbrf = (JB_ReportFile) node.getUserObject();
					Map<String, Long> param = new HashMap<String, Long>();
					param.put(Page_RF_DataAccessor.reportFileId, jbrf.getId());
					curRFDataAccessor().removeFromReportFavorite(param);
				}
			});
			menu.addItem(removeReportFavorite);
			if (node.getUserObject() == null) {
				removeReportFavorite.setDisabled(false);
			}
			else {
				boolean isExists = ((JB_ReportFile) node.getUserObject()).isFavorite();
				if (isExists) {
					removeReportFavorite.setDisabled(false);
				}
			}

			Item viewReportItem = new Item("查看报表",

			new BaseItemListenerAdapter() {
				@Override
				public void onClick(BaseItem item, EventObject e) {
					JB_ReportFile jbrf = (JB_ReportFile) node.getUserObject();
					// Switches the main window to the page whose id is the report's code.
					ApplicationWindow.changePage(jbrf.getCode());
				}
			});
			menu.addItem(viewReportItem);

			Item moveUpReportFavoriteItem = new Item("上移",

			new BaseItemListenerAdapter() {
				@Override
				public void onClick(BaseItem item, EventObject e) {
					JB_ReportFile jbrf = (JB_ReportFile) node.getUserObject();
					Map<String, Long> param = new HashMap<String, Long>();
					param.put(Page_RF_DataAccessor.reportFileId, jbrf.getId());
					curRFDataAccessor().moveUpReportFavorite(param);
				}
			});
			menu.addItem(moveUpReportFavoriteItem);

			Item moveDownReportFavoriteItem = new Item("下移",

			new BaseItemListenerAdapter() {
				@Override
				public void onClick(BaseItem item, EventObject e) {
					JB_ReportFile jbrf = (JB_ReportFile) node.getUserObject();
					Map<String, Long> param = new HashMap<String, Long>();
					param.put(Page_RF_DataAccessor.reportFileId, jbrf.getId());
					curRFDataAccessor().moveDownReportFavorite(param);
				}
			});
			menu.addItem(moveDownReportFavoriteItem);
		}

		Item refreshItem = new Item("刷新",

		new BaseItemListenerAdapter() {
			@Override
			public void onClick(BaseItem item, EventObject e) {
				// Same clear-then-reload sequence that doDispath uses after a remove or move.
				Node[] nodes = root.getChildNodes();
				for (Node node : nodes) {
					root.removeChild(node);
				}
				initMRFData();
			}
		});
		menu.addItem(refreshItem);
		// Shown at the mouse position of the triggering event.
		menu.showAt(e.getXY());
	}

	public Page_RF_DataAccessor curRFDataAccessor() {
		return (Page_RF_DataAccessor) super.getData();
	}

	/**
	 * Create TreePanel
	 */
	public void createTreePanel() {

		TreePanel tp = new TreePanel();
		// The root is hidden, so the top-level records appear as the visible top of the tree.
		root = new TreeNode();
		root.setExpanded(true);
		root.setText("收藏夹");
		tp.setAutoScroll(true);
		tp.setHeader(false);
		tp.setWidth(DEFAULT_WIDTH);
		tp.setHeight(DEFAULT_HEIGHT);
		tp.setRootNode(root);
		tp.setRootVisible(false);
		tp.setSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);
		tp.setAutoShow(true);

		tp.addListener(new TreePanelListenerAdapter() {

			@Override
			public void onContextMenu(TreeNode node, EventObject e) {
				// Stops the browser's own context menu so only this menu appears.
				e.stopEvent();
				showContextMenu(node, e);
			}
		});

		this.add(tp);
	}

}
