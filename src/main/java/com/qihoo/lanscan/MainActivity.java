/*
 * Drives the LAN scan screen: it wires views to listeners, starts scans through LanScan, and
 * reacts to results and router replies delivered as messages to its Handler. Scan results
 * accumulate in nodes, which nodeAdapter displays; selectedIndex marks the one expanded row, and
 * scanState (912 scanning, 913 idle) gates both expansion and new scans. Blacklist, unblacklist,
 * rename and known-marking act on the selected node, and the router actions set a transient type
 * (900/901) that handleBlacklistResult or handleUnblacklistResult later settle by finding the node
 * by MAC. Two credential pairs arrive by message and are compared after a successful login.
 */
package com.qihoo.lanscan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.routectrl.RouteController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Timer;

public class MainActivity extends Activity {

	static {
		// Loads the native library once, when the class is initialized and before any instance
		// exists.
		System.loadLibrary("HomeNetMgr");
	}

	/**
	 * Set to the current activity in onCreate and reset to null in onDestroy.
	 */
	public static MainActivity instance = null;

	View titleBar;

	private TextView taiText;

	private TextView deviceNumDesc;

	private TextView numText;

	LayoutInflater inflater;

	ListView nodeList;

	private ImageView scanAnimView;

	private ImageView noHomeView;

	private View aboutButton;

	private Animation scanAnimation;

	private ImageButton refreshButton;

	RelativeLayout logoutTipLayout;

	FrameLayout bodyLayout;

	private ImageButton closeButton;

	private TextView scanTipText;

	View welcomeInfo;

	private View agreementPanel;

	ImageView agreementCheck;

	Button startButton;

	private TextView agreementText;

	final String tag = "ScanActivity";

	// 当前扫描到的节点(IP, MAC, vendor, 备注名, 类型)
	ArrayList<NodeInfo> nodes = new ArrayList<NodeInfo>();

	/**
	 * Built during field initialization, before onCreate runs; initViews attaches it to nodeList.
	 */
	DeviceListAdapter nodeAdapter = new DeviceListAdapter(this);

	// 当前点击的节点索引, 如果是-1, 说明没有展开任何节点
	int selectedIndex = -1;

	// 扫描状态: 912 扫描中, 913 空闲
	int scanState = 913;

	/**
	 * Filled by handleAuthReceived. handleLoginSuccess compares it with savedUser, and it prefills
	 * the login dialogs.
	 */
	private String loginUser = "";

	private String loginPwd = "";

	/**
	 * Filled by handleAuthInfo and used for the automatic router login.
	 */
	private String savedUser = "";

	private String savedPwd = "";

	/**
	 * Changed only by handleLoginResult. While it is false, blacklist and unblacklist actions open
	 * the login dialog instead.
	 */
	private boolean loggedIn = false;

	ButtonClickListener clickListener = new ButtonClickListener(this);

	/**
	 * initViews starts it with the handler; startScan and the blacklist actions call it
	 * afterwards.
	 */
	private RouteController router = new RouteController();

	Handler handler = new MainMessageHandler(this);

	/**
	 * Declared after handler because field initializers run in order; if the two were swapped,
	 * LanScan would receive a null handler.
	 */
	LanScan scanner = new LanScan(this, handler);

	/**
	 * Maps a node type to its list label icon, and any unmatched type, such as 898, falls back to
	 * label_unknown. For example, 900 gives label_black_ing and 897 gives label_known.
	 */
	int labelIcon(int type) {
		int icon = R.drawable.label_unknown;
		switch (type) {
		case 896:
			icon = R.drawable.label_mine;
			break;
		case 897:
			icon = R.drawable.label_known;
			break;
		case 899:
			icon = R.drawable.label_black;
			break;
		case 900:
			icon = R.drawable.label_black_ing;
			break;
		case 901:
			icon = R.drawable.label_delblack_ing;
			break;
		default:
			break;
		}

		return icon;
	}

	/**
	 * Linear search by exact MAC match. It returns the first matching position, or -1 when no node
	 * matches.
	 */
	private int findNodeIndex(String mac) {
		for (int i = 0; i < nodes.size(); i++) {
			if (nodes.get(i).getMac().equals(mac)) {
				return i;
			}
		}

		return -1;
	}

	// 欢迎画面的定时器, 2s后发送消息
	private void scheduleSplash() {
		SplashTimerTask splashTask = new SplashTimerTask(this);
		// The timer is a daemon, so it does not keep the process alive. SplashTimerTask runs on
		// the timer thread and only posts a handler message.
		Timer timer = new Timer(true);
		timer.schedule(splashTask, 2000);
	}

	void handleAuthInfo(Message msg) {
		// msg.obj holds the user and password joined together, and arg1 is the user's length:
		// "abcxyz" with arg1 3 splits into "abc" and "xyz". An arg1 beyond the string length
		// throws.
		String content = (String) msg.obj;

		savedUser = content.substring(0, msg.arg1);
		savedPwd = content.substring(msg.arg1);
		Logger.logInfo("AUTH", "un=" + loginUser);

		// 用保存的账号密码登录路由器
		if (router != null) {
			router.login(savedUser, savedPwd);
		}
	}

	void addNode(NodeInfo node) {
		// Logs the node's alias as its IP.
		Logger.logInfo(tag,
				"new node ip=" + node.getAlias() + " mac=" + node.getMac()
						+ " vendor=" + node.getVendor());

		// 已拉黑的设备不应被扫描到, 重置其类型
		if (899 == node.getType()) {
			Logger.logInfo(tag, "扫描到已拉黑设备,按理不应该");
			// 898 has no case in labelIcon, so the node is drawn with the unknown label.
			node.setType(898);
		}

		// 不在列表中时才添加
		if (!containsNode(node)) {
			// The candidate is registered only together with the list add, so a node whose alias
			// is already listed is neither registered nor listed.
			scanner.addCandidate(node);
			nodes.add(node);
			nodeAdapter.notifyDataSetChanged();
		}
	}

	private void initViews() {
		// Every lookup reads the layout set by setContentView, so this must run after it.
		titleBar = findViewById(R.id.title_main);

		taiText = (TextView) findViewById(R.id.tvTai);
		deviceNumDesc = (TextView) findViewById(R.id.tvDevicenumdesc);
		numText = (TextView) findViewById(R.id.tvNum);

		inflater = LayoutInflater.from(this);

		nodeList = (ListView) findViewById(R.id.lvNodes);

		scanAnimView = (ImageView) findViewById(R.id.ivScanAnim);
		noHomeView = (ImageView) findViewById(R.id.ivNohome);

		aboutButton = findViewById(R.id.ibAbout);
		scanAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_scan);

		refreshButton = (ImageButton) this.findViewById(R.id.btRefresh_foot);

		logoutTipLayout = (RelativeLayout) this.findViewById(R.id.rlLogoutTip);

		bodyLayout = (FrameLayout) this.findViewById(R.id.flBody);

		closeButton = (ImageButton) findViewById(R.id.ibClose);

		scanTipText = (TextView) findViewById(R.id.tvScanTip);

		welcomeInfo = findViewById(R.id.welcome_app_info);

		agreementPanel = findViewById(R.id.welcome_agreement_panel);

		agreementCheck = (ImageView) findViewById(R.id.agreement_chk);

		startButton = (Button) findViewById(R.id.welcome_start_app);

		agreementText = (TextView) findViewById(R.id.welcome_agreement);

		closeButton.setOnClickListener(clickListener);

		aboutButton.setOnClickListener(clickListener);

		refreshButton.setOnClickListener(clickListener);

		// The adapter is attached before any scan fills nodes, so later notifyDataSetChanged calls
		// reach the list.
		nodeList.setAdapter(nodeAdapter);

		router.start(handler);

		nodeList.setOnItemClickListener(new DeviceItemClickListener(this));

		agreementCheck.setOnClickListener(new AgreementCheckListener(this));
		startButton.setOnClickListener(new AgreeStartListener(this));
		agreementText.setOnClickListener(new AgreementOpenListener(this));
	}

	/**
	 * 处理登录结果
	 */
	void handleLoginResult(Message msg) {
		if (null != msg) {
			// msg.obj must be a Boolean, because a null obj would throw when it is unboxed; a null
			// message is handled like a failed login.
			loggedIn = (Boolean) msg.obj;
			Logger.logInfo(tag, "loginSucc" + loggedIn);
			if (!loggedIn) {
				handleAuthError();
			} else {// 登陆成功,弹出提示,解锁拉黑和解除拉黑功能
				handleLoginSuccess();
			}
		} else {// 没有结果,弹出对话框,手动登录
			handleAuthError();
		}
	}

	/** 设置选中设备的备注名, 未拉黑的设备标记为已知并保存 */
	void setAlias(String alias) {
		Logger.logInfo(tag, "alias=" + alias);
		// Index 0 is excluded, and -1 means no selection, so only an expanded non-first row can be
		// renamed.
		if (selectedIndex > 0) {
			nodes.get(selectedIndex).setHostname(alias);
			if (nodes.get(selectedIndex).getType() != 899) {
				nodes.get(selectedIndex).setType(897);
				scanner.addNode(nodes.get(selectedIndex));
			}
			nodeAdapter.notifyDataSetChanged();
		}
	}

	// 按IP检查节点是否已在列表中
	private boolean containsNode(NodeInfo dev) {
		boolean contains = false;

		for (int i = 0; i < nodes.size(); i++) {
			// Compares alias strings with equals, and the first match ends the loop.
			if (nodes.get(i).getAlias().equals(dev.getAlias())) {
				contains = true;
				break;
			}
		}

		return contains;
	}

	int getDrawableId(String vendor) {
		// Looks up a drawable whose resource name equals the vendor string; getIdentifier returns
		// 0 when no such drawable exists.
		return getResources().getIdentifier(vendor, "drawable", getPackageName());
	}

	/**
	 * 网络类型为865时预扫描, 否则清空列表并显示非家庭网络的提示
	 */
	private void refreshScan() {
		// When the network check does not return 865, the list is cleared and handleScanFinish
		// redraws the counters and caption for the empty list before the scanner is stopped.
		if (scanner != null && 865 == scanner.detectNetwork()) {
			Logger.logInfo(tag, "in preScanDatas");
			scanner.preScan();
		} else {
			// 清空节点列表
			nodes.clear();
			handleScanFinish();
			// 停止扫描
			scanner.stop();

			// 显示非家庭网络的提示图
			noHomeView.setVisibility(View.VISIBLE);

			nodeList.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 处理拉黑结果: 更新对应设备的类型, 成功时保存设备并排序列表, 并提示结果
	 */
	void handleBlacklistResult(Message msg) {
		Logger.logInfo(tag, "in handleDefriendRes");
		if (msg != null) {
			// msg.obj carries the MAC, and arg1 equal to 1 means success.
			String mac = (String) msg.obj;
			boolean succ = msg.arg1 == 1;

			Logger.logInfo(tag, "defriend mac=" + mac + " res=" + succ);

			int index = findNodeIndex(mac);

			// 更新列表
			if (index >= 1) {
				// The toast prefers the hostname (the user's alias) over the device name when it
				// is non-empty.
				String name = nodes.get(index).getDeviceName();
				if (!TextUtils.isEmpty(nodes.get(index).getHostname())) {
					name = nodes.get(index).getHostname();
				}

				// Success settles the node at 899 and failure reverts it to 898. Either way the
				// pending 900 set by doBlacklist is cleared, so hasPendingOperation can return
				// false again.
				int label = succ ? 899 : 898;
				nodes.get(index).setType(label);

				if (succ) {
					scanner.addNode(nodes.get(index));
					// The sort runs only on success and can reorder rows, so positions found
					// earlier, selectedIndex included, may no longer point at the same node.
					Collections.sort(nodes);
					ToastHelper.show(this, name + "拉黑成功", 3000);
				} else {
					ToastHelper.show(this, name + "拉黑失败，请重试", 3000);
				}

				nodeAdapter.notifyDataSetChanged();
			}
		}
	}

	final void handleAuthReceived(Message msg) {
		if (null != msg) {
			Logger.logInfo(tag, "handleAuthReceived");

			String content = (String) msg.obj;
			// Uses the same packing as handleAuthInfo: arg1 is the user length that splits obj
			// into user and password.
			loginUser = content.substring(0, msg.arg1);
			loginPwd = content.substring(msg.arg1);
			Logger.logInfo("AUTH", "un=" + loginUser);
		}
	}

	/**
	 * True while any node holds type 900 or 901, the transient states set by doBlacklist and
	 * doRemoveBlacklist. refresh, doRemoveBlacklist and doBlacklistOrAction refuse to proceed
	 * while it is true.
	 */
	private boolean hasPendingOperation() {
		boolean pending = false;
		for (int i = 0; i < nodes.size(); i++) {
			int type = nodes.get(i).getType();
			if (900 == type || 901 == type) {
				pending = true;
				break;
			}
		}
		return pending;
	}

	final void refresh() {
		if (hasPendingOperation()) {
			ToastHelper.show(this, "正在操作中，请稍后刷新", 3000);
		} else {
			refreshScan();
		}
	}

	/** 处理解除拉黑结果, 同处理拉黑消息 */
	final void handleUnblacklistResult(Message msg) {
		Logger.logInfo(tag, "in handleDefriendRes");
		if (msg != null) {
			String mac = (String) msg.obj;
			boolean succ = msg.arg1 == 1;

			Logger.logInfo(tag, "delDefriend mac=" + mac + " res=" + succ);

			int index = findNodeIndex(mac);

			// 更新列表
			if (index >= 1) {
				String name = nodes.get(index).getDeviceName();
				if (!TextUtils.isEmpty(nodes.get(index).getHostname())) {
					name = nodes.get(index).getHostname();
				}

				// Mirrors the blacklist case: success leaves 898, failure restores 899, and the
				// pending 901 is cleared either way.
				int label = succ ? 898 : 899;
				nodes.get(index).setType(label);

				if (succ) {
					scanner.addNode(nodes.get(index));
					Collections.sort(nodes);
					ToastHelper.show(this, name + "解除拉黑成功", 3000);
				} else {
					ToastHelper.show(this, name + "解除拉黑失败，请重试", 3000);
				}

				nodeAdapter.notifyDataSetChanged();
			}
		}
	}

	final void openAbout() {
		Intent intent = new Intent(this, AboutActivity.class);
		startActivity(intent);
	}

	final void startScan() {
		// Does nothing unless scanState is 913, so repeated calls during a scan are ignored.
		if (scanner != null && 913 == scanState) {
			Logger.logInfo(tag, "in StartScan");

			// getGatewayNode is dereferenced here and again below, so a gateway node must exist
			// before a scan starts.
			router.identifyRouter(scanner.getGatewayNode().getAlias());

			// 网关的名称
			String networkName = PrefUtil.removeSurrounding(scanner.getGatewayNode().getDeviceName(), "\"", "\"");

			scanner.startRouterPoll();

			// 隐藏非家庭网络的提示图
			noHomeView.setVisibility(View.INVISIBLE);

			// 显示节点列表
			nodeList.setVisibility(View.VISIBLE);

			scanTipText.setVisibility(View.VISIBLE);
			// Names longer than 20 characters keep 18 plus "...": a 25-character name shows as 21.
			// A leading quote still left is dropped afterwards.
			if (networkName.length() > 20) {
				networkName = networkName.substring(0, 18) + "...";
			}
			if (networkName.startsWith("\"")) {
				networkName = networkName.substring(1);
			}
			scanTipText.setText("正在扫描连接到“" + networkName + "”的设备...");

			// Setting 912 blocks row expansion and repeat starts until handleScanFinish resets it
			// to 913.
			scanState = 912;
			// The animation and state are set before scanner.startScan is called with 35.
			startScanAnim();
			scanner.startScan(35);

			// 重置选择项
			selectedIndex = -1;

			// 列表首项为本机
			nodes.clear();
			// After a start the local node is row 0, which the listener and the selection actions
			// (selectedIndex > 0) exclude.
			nodes.add(scanner.getLocalNode());
			nodeAdapter.notifyDataSetChanged();

			// Posts message 889 to the same handler 120000 ms (two minutes) later.
			DelayedMessageSender.sendDelayed(handler, 889, 120000);
		}
	}

	private void startScanAnim() {
		// Both animation helpers skip all work if the animation did not load.
		if (null != scanAnimation) {
			scanAnimView.setVisibility(View.VISIBLE);
			scanAnimView.startAnimation(scanAnimation);
		}
	}

	private void stopScanAnim() {
		if (null != scanAnimation) {
			scanAnimView.clearAnimation();
			scanAnimView.setVisibility(View.GONE);
		}
	}

	private void handleAuthError() {
		Logger.logInfo(tag, "in handleAuthError()");
		// Opens an empty login dialog and shows a toast; this path covers both a false result and
		// a null message.
		AlertDialogs.showLoginDialog(this, handler, "", "");
		ToastHelper.show(this, "登录失败，请重新尝试", 3000);
	}

	private void handleLoginSuccess() {
		Logger.logInfo(tag, "in handleLoginSucc()");
		ToastHelper.show(this, "登录成功，解锁拉黑(解除拉黑)功能", 3000);

		// 输入的账号密码与保存的不一致时更新
		if (!savedUser.equals(loginUser) || !savedPwd.equals(loginPwd)) {
			// Reached only when the typed credentials differ from the saved pair; the saved pair
			// is then passed to scanner.startRouterTask.
			Logger.logInfo("DB", "用户输入的密码与查询的密码不一致 但登陆成功了 需要更新");
			if (scanner != null) {
				scanner.startRouterTask(savedUser, savedPwd);
			}
		}
	}

	final void handleNetworkChange() {
		Logger.logInfo(tag, "handleNetworkChange() 不再处理网络变更!");
	}

	final void onScanTimeout() {
		// Acts only while scanning (912): it stops the scanner and posts 883 to the handler.
		if (scanState == 912) {
			scanner.stop();

			handler.sendEmptyMessage(883);
		}
	}

	final void showMainUi() {
		// Defaults to true when "ua_enable" is unset, so the welcome view stays only if the
		// preference was stored as false.
		if (PrefUtil.getBoolean("ua_enable", true)) {
			welcomeInfo.setVisibility(View.GONE);
			bodyLayout.setVisibility(View.VISIBLE);
			titleBar.setVisibility(View.VISIBLE);
		}
	}

	final void doBlacklist() {
		Logger.logInfo(tag, "doDefriend support");
		if (selectedIndex > 0) {
			// The MAC goes to the router and the node is marked 900 before any reply. While it
			// stays 900, the listener refuses to expand that row.
			router.defriend(nodes.get(selectedIndex).getMac());
			// 显示正在拉黑中
			nodes.get(selectedIndex).setType(900);

			// Collapsing the row keeps later actions from reusing this selection.
			selectedIndex = -1;
			// 刷新列表
			nodeAdapter.notifyDataSetChanged();
			ToastHelper.show(this, "正在拉黑，可能需要几秒钟！", 3000);
		}
	}

	final void handleStartScan() {
		Logger.logInfo(tag, "in handleStartScan()");
		taiText.setVisibility(View.GONE);
		deviceNumDesc.setVisibility(View.GONE);
		numText.setVisibility(View.GONE);

		refreshButton.setVisibility(View.GONE);
	}

	final void handleScanFinish() {
		Logger.logDebug(tag, "in handleScanFinish()");
		// scanner.refresh runs before the animation stops and scanState goes back to 913, which
		// re-enables expansion and startScan.
		scanner.refresh();

		stopScanAnim();

		scanState = 913;

		// The count is taken before the merge below, so nodes appended from scanner.foundNodes are
		// not included in the number shown.
		int nodeCount = nodes.size();

		if (865 == scanner.detectNetwork()) {
			// Appends each found node whose MAC is not yet listed, checking pairwise against the
			// whole list without re-sorting.
			for (int i = 0; i < scanner.foundNodes.size(); i++) {
				boolean listed = false;
				for (int j = 0; j < nodes.size(); j++) {
					if (nodes.get(j).isSameMac(scanner.foundNodes.get(i))) {
						listed = true;
						break;
					}
				}
				if (!listed) {
					nodes.add(scanner.foundNodes.get(i));
				}
			}
		}

		// 显示设备数量
		taiText.setVisibility(View.VISIBLE);
		deviceNumDesc.setVisibility(View.VISIBLE);
		numText.setText(nodeCount + "");
		numText.setVisibility(View.VISIBLE);

		refreshButton.setVisibility(View.VISIBLE);

		scanTipText.setVisibility(View.INVISIBLE);

		String caption = "非家庭网络";
		// With an empty list the caption keeps its default text; otherwise the gateway name is
		// trimmed the same way startScan trims it.
		if (nodes.size() > 0 && scanner != null) {
			caption = PrefUtil.removeSurrounding(scanner.getGatewayNode().getDeviceName(), "\"", "\"");
			if (caption.length() > 20) {
				caption = caption.substring(0, 18) + "...";
			}
			caption = "已连接至“" + caption + "”的设备";
		}

		deviceNumDesc.setText(caption);
	}

	final void handleStopScan() {
		Logger.logInfo(tag, "in handleStopScan()");
	}

	final void doRemoveBlacklist() {
		// 执行解除拉黑动作
		if (hasPendingOperation()) {
			ToastHelper.show(this, "正在操作中...请稍后再试!", 3000);
		} else if (!loggedIn) {
			AlertDialogs.showLoginDialog(this, handler, loginUser, loginPwd);
		} else {
			String mac = null;
			if (selectedIndex > 0) {
				mac = nodes.get(selectedIndex).getMac();
				router.delDefriend(mac);
				// 显示正在解除中
				nodes.get(selectedIndex).setType(901);
				selectedIndex = -1;
				nodeAdapter.notifyDataSetChanged();

				ToastHelper.show(this, "正在解除请稍等", 3000);
			}
		}
	}

	final void doRename() {
		if (selectedIndex > 0) {
			NodeInfo node = nodes.get(selectedIndex);
			// The default text falls back from hostname to device name to alias, each taken only
			// when non-empty.
			String defaultName = node.getHostname().length() > 0 ? node.getHostname() : node.getDeviceName().length() > 0 ? node
					.getDeviceName() : node.getAlias();

			AlertDialogs.showAliasDialog(this, handler, defaultName);
		}
	}

	final void toggleKnown() {
		if (selectedIndex > 0) {
			int type = nodes.get(selectedIndex).getType();
			// 897 flips to 898, and every other type, including 899, becomes 897; the node is then
			// saved through scanner.addNode.
			int newType = (897 == type ? 898 : 897);
			nodes.get(selectedIndex).setType(newType);
			nodeAdapter.notifyDataSetChanged();

			scanner.addNode(nodes.get(selectedIndex));
		}
	}

	final void doBlacklistOrAction() {
		// The confirm dialog appears only with no pending operation, a router that reports
		// support, and a logged-in user.
		if (hasPendingOperation()) {
			ToastHelper.show(this, "正在操作中...请稍后再试!", 3000);
		} else {
			if (router != null && router.isSupported()) {
				if (!loggedIn) {
					AlertDialogs.showLoginDialog(this, handler, loginUser, loginPwd);
				} else {
					NodeInfo node = nodes.get(selectedIndex);
					// 名称按优先级 备注，别名，Vendor
					String nickname = node.getHostname().length() > 0 ? node.getHostname()
							: node.getDeviceName().length() > 0 ? node.getDeviceName() : scanner.classifyDevice(node
									.getVendor());

					AlertDialogs.showDefriendDialog(this, handler, nickname, node.getAlias(), getDrawableId(node.getVendor()));
				}
			} else {
				Logger.logInfo(tag, "doDefriend not support");
				ToastHelper.show(this, "暂不支持此款路由器", 3000);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Stays 1 on the first run, becomes 0 on later runs, and is stored through setLaunchMode.
		int launchMode = 1;
		super.onCreate(savedInstanceState);

		instance = this;
		
		// PrefUtil is initialized before any preference read or write below.
		PrefUtil.init(getApplicationContext());

		PrefUtil.setChannel("snser");

		// 防止进入休眠
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.activity_main);

		// 初始化界面
		initViews();

		// Runs after initViews because it touches views and the scanner.
		refreshScan();

		scanner.register();

		// On later runs with "ua_enable" stored as true, the agreement panel and start button are
		// hidden and the 2-second splash timer is scheduled.
		if (PrefUtil.getBoolean("first_run", true)) {
			PrefUtil.putBoolean("first_run", false);

			// 第一次运行
			PrefUtil.putBoolean("ue_enable", true);
		} else {
			if (PrefUtil.getBoolean("ua_enable", false)) {
				agreementPanel.setVisibility(View.INVISIBLE);
				startButton.setVisibility(View.INVISIBLE);

				scheduleSplash();
			}
			launchMode = 0;
		}

		PrefUtil.setLaunchMode(launchMode);

		PrefUtil.commit();

		// An optional Parcelable "update" extra in the launch intent opens an update dialog when
		// present.
		PushAppUpdateData updateData = getIntent().getParcelableExtra("update");
		if (updateData != null) {
			new UpdateAppDialog(this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar, updateData).show();
		}
	}

	@Override
	protected void onDestroy() {
		// Stops the scan, closes the session and unregisters the scanner before clearing instance
		// and calling super.
		if (scanner != null) {
			scanner.stop();

			scanner.closeSession();

			scanner.unregister();
		}

		instance = null;

		super.onDestroy();
	}
}
