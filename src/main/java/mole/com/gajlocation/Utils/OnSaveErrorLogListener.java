/*
 * Callback for the result of saving an error log: success as a File or as a path, or failure with
 * a message.
 */
package mole.com.gajlocation.Utils;

import java.io.File;

public interface OnSaveErrorLogListener {

    void onSaveErrorLogSuccess( File file );

    void onSaveErrorLogSuccess( String filePath );

    void onSaveErrorLogFail( String errorMsg );
}
