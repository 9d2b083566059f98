/*
 * Handles taps on device rows in the main list. It toggles which row is expanded through the
 * activity's selectedIndex, then refreshes the adapter so the list redraws.
 */
package com.qihoo.lanscan;

import android.view.View;
import android.widget.AdapterView;

class DeviceItemClickListener implements AdapterView.OnItemClickListener {

	final MainActivity activity;

	DeviceItemClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// 如果点了第一个条目说明是我的设备，不能展开; 扫描未完成时也不能展开
		if (913 != activity.scanState || position == 0) {
			String toastString = (position == 0) ? "我的设备不支持点击展开哦！"
					: "扫描完成后才可以点击展开哦！";
			ToastHelper.show(activity.getApplicationContext(), toastString, 3000);

		} else {
			NodeInfo node = activity.nodes.get(position);
			int label = node.getType();
			// Rows whose type is 900 or 901 are in a pending router operation, so they only get a
			// toast and their expansion stays as it is.
			if (900 == label) {
				ToastHelper.show(activity.getApplicationContext(), "正在拉黑中...请稍后操作",
						3000);
			} else if (901 == label) {
				ToastHelper.show(activity.getApplicationContext(),
						"正在解除中...请稍后操作", 3000);
			} else {
				// 展开/折叠选项
				if (position == activity.selectedIndex) {
					// Tapping the already expanded row collapses it to -1, and tapping any other
					// row moves the expansion there.
					activity.selectedIndex = -1;
				} else {
					activity.selectedIndex = position;
				}
			}

			activity.nodeAdapter.notifyDataSetChanged();
		}
	}
}
