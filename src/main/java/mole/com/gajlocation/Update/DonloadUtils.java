/*
 * Asks the user whether to install a new version and, on confirmation, starts DownloadServices
 * with the download URL and a notification id. A single shared instance holds the current activity
 * and context, both refreshed by every getInstance call, and keeps an ordered list of cancel
 * listeners.
 */
package mole.com.gajlocation.Update;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import java.util.List;
import java.util.Stack;

import mole.com.gajlocation.R;
import mole.com.gajlocation.Update.base.DownloadServices;
import mole.com.gajlocation.Update.base.UpdateTipDialog;

public class DonloadUtils {
    public static DonloadUtils instance=null;
    private Context mContext;
    private Activity act;
    private UpdateTipDialog dialog = null;
    /**
     * The Stack is used only through List methods, so listeners run in the order they were added,
     * and remove drops the first equal entry.
     */
    private List<OnCancelDownladListener> listernerList = new Stack<>();
    private DonloadUtils(Activity act){
        this.act = act;
    }
    /**
     * The constructor's activity is replaced right away, so the dialog and service start always
     * use the arguments of the latest caller.
     */
    public static DonloadUtils getInstance(Activity act,Context mContext){
        if(instance==null){
            instance= new DonloadUtils(act);
        }
        instance.act = act;
        instance.mContext = mContext;
        return instance;
    }

    /**
     * 添加取消监听
     * @param lister
     */
    public void addCancelDownladListener(OnCancelDownladListener lister){
        listernerList.add(lister);
    }

    /**
     * 移除监听
     * @param lister
     */
    public void removeCancelDownladListener(OnCancelDownladListener lister){
        listernerList.remove(lister);
    }

    /**
     * 清除监听
     */
    public void clearListener(){
        listernerList.clear();
    }

    /**
     * 更新提示dialog
     */
    public void updateDialog(final String url,String message) {
         // The dialog is built on mContext, while the service is started from act, so both must be
         // set by getInstance first.
         AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
         builder.setTitle("有新的版本,是否更新");
         builder.setIcon(R.mipmap.ic_luncher);
         builder.setMessage(message);
         builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
             @Override
             public void onClick(DialogInterface dialogInterface, int i) {
                 //启动服务
                 Intent intent = new Intent(act,DownloadServices.class);
                 intent.putExtra("url",url);
                 // notifyId is the current time in whole seconds, for example 1234567 ms gives
                 // "1234", so two confirmations within one second share an id.
                 intent.putExtra("notifyId", String.valueOf(System.currentTimeMillis()/1000));
                 act.startService(intent);
             }
         });
         // A null listener means "否" only closes the dialog.
         builder.setNegativeButton("否", null);
         builder.show();
    }



    private void onListener(){
        // Listeners are called by index in list order.
        for (int i = 0;i<listernerList.size();i++){
            listernerList.get(i).onCancelDownladListener();
        }
    }
    public interface OnCancelDownladListener{
        void onCancelDownladListener();
    }
}
