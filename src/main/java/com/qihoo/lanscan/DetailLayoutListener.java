/*
 * Fills the update dialog's details text once the view has been laid out, since shortening the
 * text needs the view's measured width.
 */
package com.qihoo.lanscan;

import android.text.method.ScrollingMovementMethod;
import android.view.ViewTreeObserver;

class DetailLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	
	final UpdateAppDialog dialog;
	
	DetailLayoutListener(UpdateAppDialog dialog) {
		this.dialog = dialog;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void onGlobalLayout() {
		// The width is only known after layout. Example: a 300 px view where 25 dp is 50 px leaves
		// 250 px for PrefUtil.ellipsize. Removing the listener afterwards keeps later layout
		// passes from resetting the text.
		int maxWidth = dialog.infoView.getWidth() - PrefUtil.dpToPx(25.0F);
        String ellipsizedInfo = PrefUtil.ellipsize(dialog.updateData.detail, dialog.infoView.getPaint(), maxWidth, null);
        dialog.infoView.setMovementMethod(ScrollingMovementMethod.getInstance());
        dialog.infoView.setText(ellipsizedInfo);

        //注销回调
        dialog.infoView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

	}

}
