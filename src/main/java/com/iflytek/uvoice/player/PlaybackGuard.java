/*
 * Decides whether a play request should stop for a mobile-network prompt. isTopActivity compares
 * the given class name with the top activity of the most recent running task. showMobileNetworkTip
 * shows the prompt only when that activity is on top, with dialog id 19 and a PlayTipListener on
 * its buttons. It then returns true so the caller knows the request was intercepted.
 */
package com.iflytek.uvoice.player;

import android.app.ActivityManager;
import android.content.Context;

import com.iflytek.controlview.dialog.ConfirmDialog;
import com.iflytek.fastlisten.R;

import java.util.List;

public class PlaybackGuard
{

	/**
	 * 判断指定类名的Activity是否位于栈顶
	 * @return 返回 是否是栈顶Activity
	 */
	public static final boolean isTopActivity(Context context, String className)
	{
		boolean isTop = false;
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
		if (list != null && list.size() > 0)
		{
			// Only the first task is asked for, so this checks the foreground task alone.
			if(className.equals(list.get(0).topActivity.getClassName()))
			{
				isTop = true;
			}
		}
		return isTop;
	}

	// 弹出移动网络提醒时返回true
	public static boolean showMobileNetworkTip(Context context,String cls,PlayerController player){
		boolean intecept=false;
		if(context!=null && isTopActivity(context, cls)){
			
			ConfirmDialog dialog = new ConfirmDialog(
					context , 
					"网络连接提醒", 
					context.getString(R.string.play_continually_phonenetwrok_tip),
					"继续播放", 
					"取消", 
					false);
			dialog.setListener(new PlayTipListener(player));
			dialog.setDialogId(19);
			dialog.show();
			
			intecept=true;
		}
		return intecept;
	}

}
