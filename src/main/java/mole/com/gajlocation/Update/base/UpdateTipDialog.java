/*
 * Update prompt that inherits MyDialog's bottom, full-width layout unchanged.
 */
package mole.com.gajlocation.Update.base;

import android.content.Context;

/**
 * 更新提示对话框
 */
public class UpdateTipDialog extends MyDialog {
    public UpdateTipDialog(Context context) {
        super(context);
    }
}
