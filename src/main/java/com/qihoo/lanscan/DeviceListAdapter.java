/*
 * Adapts MainActivity's nodes list to the device list view. Each row shows a vendor icon, a name,
 * the alias or MAC and a label icon, plus an action button group shown only on the selected row.
 * It reads activity.nodes, selectedIndex, inflater, scanner and clickListener directly, so these
 * must be set before the list is shown. Changes to them appear only when the list rebinds its
 * rows. All buttons share the activity's click listener, which works from view ids alone.
 */
package com.qihoo.lanscan;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DeviceListAdapter extends BaseAdapter {
	
	final MainActivity activity;
	
	
    public DeviceListAdapter(MainActivity activity) {
    	super();
		this.activity = activity;
	}

	@Override
    public int getCount() {
        return activity.nodes.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed, not the NodeInfo; the node is
        // activity.nodes.get(position).
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        NodeViewHolder holder = null;
        // Rows are recycled. A new row inflates item_node and caches its child views in a
        // NodeViewHolder stored as the tag, while a reused row takes that holder back. Every
        // branch below must therefore set each property it can change.
        if (convertView == null) {
            holder = new NodeViewHolder(this);
            convertView = activity.inflater.inflate(R.layout.item_node, null);

            holder.vendorImage = (ImageView) convertView.findViewById(R.id.imVendor);
            holder.hostnameText = (TextView) convertView.findViewById(R.id.tvHostname);
            holder.macText = (TextView) convertView
                    .findViewById(R.id.tvMac);
            holder.descImage = (ImageView) convertView.findViewById(R.id.imDesc);

            holder.buttonsLayout = (LinearLayout) convertView.findViewById(R.id.rlBtns);

            holder.aliasButton = (ImageButton) holder.buttonsLayout.findViewById(R.id.ibAlertAlias);
            holder.defriendButton = (ImageButton) holder.buttonsLayout.findViewById(R.id.ibDefriend);
            holder.setLabelButton = (ImageButton) holder.buttonsLayout.findViewById(R.id.ibSetLabel);

            holder.defriendButtonsLayout = (LinearLayout) convertView.findViewById(R.id.rlDefriendBtns);

            holder.defriendAliasButton = (ImageButton) holder.defriendButtonsLayout.findViewById(R.id.ibAlertDefriendAlias);
            holder.delDefriendButton = (ImageButton) holder.defriendButtonsLayout.findViewById(R.id.ibDelDefriend);

            convertView.setTag(holder);

        }else {

            holder = (NodeViewHolder) convertView.getTag();
        }

        NodeInfo node = activity.nodes.get(position);

        holder.vendorImage.setImageResource(activity.getDrawableId(node.getVendor())); 
        
        // The name falls back from hostname to device name to a class from the vendor. For
        // example, empty hostname and device name show scanner.classifyDevice(vendor). Both
        // strings must be non-null, which NodeInfo's empty defaults give unless a setter received
        // null.
        if(node.getHostname().length() > 0) {
            holder.hostnameText.setText(node.getHostname()); 
        } else {
            if(node.getDeviceName().length() > 0) {
                holder.hostnameText.setText(node.getDeviceName()); 
            } else {
                holder.hostnameText.setText(activity.scanner.classifyDevice(node.getVendor())); 
            }
        }

        // A non-empty alias replaces the MAC in the second text line.
        String macOrAlias= node.getAlias().length() > 0 ? node.getAlias() : node.getMac();
        holder.macText.setText(macOrAlias); 

        holder.descImage.setBackgroundResource(activity.labelIcon(node.getType())); 


        // Row 0 never shows action buttons, whatever its type or selection.
        if(position == 0) { 
        	holder.buttonsLayout.setVisibility(View.GONE);
            holder.defriendButtonsLayout.setVisibility(View.GONE);

        } else {
            int type = node.getType();
            // Type 899 rows use the second group (rename and remove). Types 897 and 898 use the
            // first (rename, the doBlacklistOrAction button and the label toggle). Any other type
            // shows none. Each branch sets both layouts, because the recycled view may have had
            // the other group visible.
            if (899 == type) { 
                holder.defriendButtonsLayout.setVisibility((position == activity.selectedIndex) ? View.VISIBLE : View.GONE);
                holder.buttonsLayout.setVisibility(View.GONE);
                // Listeners are attached only on the selected row; a recycled view may keep
                // listeners from an earlier binding, but its buttons stay hidden unless this row
                // is selected.
                if(position == activity.selectedIndex) { 
                    holder.aliasButton.setOnClickListener(activity.clickListener);
                	holder.defriendAliasButton.setOnClickListener(activity.clickListener);
                	holder.delDefriendButton.setOnClickListener(activity.clickListener);
                }
            } else if(898 == type || 897 == type) {
                holder.buttonsLayout.setVisibility((position == activity.selectedIndex) ? View.VISIBLE : View.GONE);
                holder.defriendButtonsLayout.setVisibility(View.GONE);
                if(position == activity.selectedIndex) {
                    holder.aliasButton.setOnClickListener(activity.clickListener);
                    holder.defriendButton.setOnClickListener(activity.clickListener);
                    holder.setLabelButton.setOnClickListener(activity.clickListener);
                    // The label button's icon follows the type, btn_unknow for 897 and btn_know
                    // for 898; it is set only while the row is selected.
                    if(type == 897) {
                    	holder.setLabelButton.setImageResource(R.drawable.btn_unknow);

                    } else if(type == 898) {
                    	holder.setLabelButton.setImageResource(R.drawable.btn_know);
                    }
                }
            } else {
                holder.buttonsLayout.setVisibility(View.GONE);
                holder.defriendButtonsLayout.setVisibility(View.GONE);
            }
        }

        // When the selected row is the last one, the list selects it, which scrolls that row and
        // its shown buttons into view.
        if(position == activity.selectedIndex && activity.selectedIndex == activity.nodes.size() - 1) {
        	activity.nodeList.setSelection(activity.selectedIndex);
        }

        // Minimum row height in pixels, applied on every bind.
        convertView.setMinimumHeight(150); 

        return convertView;
    }

}
