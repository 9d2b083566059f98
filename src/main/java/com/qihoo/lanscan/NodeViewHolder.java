/*
 * Caches the child views of one device-list row, so DeviceListAdapter.getView can rebind a
 * recycled row without repeating findViewById. The adapter fills every field when it inflates a
 * row and stores the holder as that row's tag. The button fields are looked up inside their own
 * group, buttonsLayout or defriendButtonsLayout.
 */
package com.qihoo.lanscan;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NodeViewHolder {
	
	public ImageView vendorImage;
    public TextView hostnameText;
    public TextView macText;
    public ImageView descImage;

    public LinearLayout buttonsLayout;

    public ImageButton aliasButton;
    public ImageButton defriendButton;
    public ImageButton setLabelButton;

    public LinearLayout defriendButtonsLayout;

    public ImageButton defriendAliasButton;
    public ImageButton delDefriendButton;

    final DeviceListAdapter adapter;

    public NodeViewHolder(DeviceListAdapter adapter) {
        this.adapter = adapter;
    }
    
}
