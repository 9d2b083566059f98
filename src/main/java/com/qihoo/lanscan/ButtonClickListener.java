/*
 * Shared click listener that MainActivity gives to the device-list row buttons and its own
 * buttons. It picks an activity action by the clicked view's id only. It receives no row position,
 * so each action must work out for itself which node is meant. Ids not listed are ignored.
 */
package com.qihoo.lanscan;

import android.view.View;

class ButtonClickListener implements View.OnClickListener {
	
	final MainActivity activity;
	
	
	ButtonClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onClick(View v) {
        switch (v.getId()) 
        {
	        case R.id.ibAbout:
	        	Logger.logInfo("ScanActivity", "R.id.ibAbout is clicked");
	        	activity.openAbout();
	        	break;
	        // The rename buttons of both button groups (normal and type-899 rows) lead to the same
	        // rename action.
	        case R.id.ibAlertAlias:
	        case R.id.ibAlertDefriendAlias:
	        	Logger.logInfo("ScanActivity", "R.id.ibAlertAlias is clicked");
	        	activity.doRename();
	            break;
	        case R.id.ibDefriend:
	        	Logger.logInfo("ScanActivity", "R.id.ibDefriend is clicked");
	        	activity.doBlacklistOrAction();
	            break;
	        case R.id.ibSetLabel:
	        	Logger.logInfo("ScanActivity", "R.id.ibSetLabel is clicked");
	        	activity.toggleKnown();
	            break;
	        case R.id.ibDelDefriend:
	        	Logger.logInfo("ScanActivity", "R.id.ibDelDefriend is clicked!");
	        	activity.doRemoveBlacklist();
	            break;
	        case R.id.btRefresh_foot:
	        	// The footer refresh button; unlike the other cases, the log call comes after the
	        	// action.
	        	activity.refresh();
	        	Logger.logInfo("ScanActivity", "R.id.ibRefresh is clicked");
	            break;
	        case R.id.ibClose:
	        	Logger.logInfo("ScanActivity", "R.id.ibClose is clicked");
	            // Closing the logout tip only hides its layout; nothing is stored here.
	            activity.logoutTipLayout.setVisibility(View.GONE);
	            break;
        }
    }
}
