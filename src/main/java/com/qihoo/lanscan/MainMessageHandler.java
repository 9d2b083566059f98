package com.qihoo.lanscan;

import android.os.Handler;
import android.os.Message;

/**
 * Routes messages to the activity by their code; codes not listed, such as 887, reach default and
 * are dropped.
 */
class MainMessageHandler extends Handler
{
	final MainActivity _activity;
	MainMessageHandler(MainActivity activity) { _activity = activity; }

	@Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 880:
        	Logger.logInfo("MSG", "NOTIFYSTARTSCAN is received!");
        	_activity.handleStartScan();
            break;
            
        case 881:
        	Logger.logInfo("MSG", "NOTIFYSTOPSCAN is received!");
        	_activity.handleStopScan();
            break;
            
        case 882:
        	Logger.logInfo("MSG", "NOTIFYNEWNODE is received!");
        	// msg.obj must hold a NodeInfo or be null; any other type throws ClassCastException.
        	_activity.addNode((NodeInfo)msg.obj);
            break;
            
        case 883:
        	Logger.logInfo("MSG", "NOTIFYSCANFINISH is received!");
        	_activity.handleScanFinish();
            break;
            
        case 884:
        	Logger.logInfo("MSG", "PRESCANFINISH is received!");
        	// A finished prescan starts the main scan straight away.
        	_activity.startScan();
            break;
            
        case 885:
        	Logger.logInfo("MSG", "NOTIFYNEWALIAS is received!");
        	// msg.obj must hold a String or be null, or the cast throws.
        	_activity.setAlias((String)msg.obj);
            break;
        case 886:
        	Logger.logInfo("MSG", "Define.NOTIFYROUTEAUTH is received!");
        	// The whole Message is handed on, so the activity reads its fields itself.
        	_activity.handleAuthInfo(msg);
        	break;
        case 888:
        	Logger.logInfo("MSG", "Define.NOTIFYNETWORKCHANGE is received!");
        	_activity.handleNetworkChange();
        	break;
        case 889:
        	Logger.logInfo("MSG", "Define.NOTIFYTIMEOUT is received!");
        	_activity.onScanTimeout();
        	break;
        	
        case 896:
        	Logger.logInfo("MSG", "Define.NOTIFYHIDEWELCOME is received!");
        	_activity.showMainUi();
        	break;
        	
        case 897:
        	Logger.logInfo("MSG", "Define.NOTIFYLOGINRES is received!");
        	_activity.handleLoginResult(msg);
        	break;
        	
        case 898:
        	Logger.logInfo("MSG", "Define.NOTIFYDEFRIEND2 is received!");
            _activity.doBlacklist();
            break;
        case 899:
        	Logger.logInfo("MSG", "Define.NOTIFYAUTHQUERIED is received!");
            _activity.handleAuthReceived(msg);
            break;
        case 900:
        	Logger.logInfo("MSG", "Define.NOTIFYDEFRIENDRES is received!");
            _activity.handleBlacklistResult(msg);
            break;
        case 901:
        	Logger.logInfo("MSG", "Define.NOTIFYDELDEFRIENDRES is received!");
            _activity.handleUnblacklistResult(msg);
            break;
        default:
            break;
        }
    }
}
