/*
 * Abstract bottom share dialog. onCreate fills a grid with five fixed ShareItems whose ids 1 to 5
 * select the abstract share method on tap, and subclasses supply those methods plus the
 * ShareController callbacks. The controller is created in the constructor and released and nulled
 * in onDismiss, so shareApi is null after any dismissal.
 */
package com.iflytek.uvoice.share;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.iflytek.controlview.dialog.BaseDialog;
import com.iflytek.fastlisten.R;
import com.iflytek.share.ShareController;

import java.util.ArrayList;
import java.util.List;

public abstract class ShareDialog extends BaseDialog implements DialogInterface.OnDismissListener, View.OnClickListener, AdapterView.OnItemClickListener, ShareController.ShareCallback{
	
	private GridView gridView;
	private View cancelView;
	private List<ShareItem> shareItems;
	
	/**
	 * Owned by this dialog, created per instance in the constructor and released in onDismiss.
	 */
	protected ShareController shareApi;
	
	protected String shareId;
	
	/**
	 * The item tapped last, kept so that subclasses can read which channel was chosen.
	 */
	protected ShareItem selectedItem;
	
	public ShareDialog(Context context, String shareId) {
		super(context);
		shareApi = new ShareController(context, shareId);
		this.shareId = shareId;
	}
	
	/**
	 * 分享到新浪微博
	 */
	public abstract void shareToWeibo();
	
	/**
	 * 分享到微信
	 */
	public abstract void shareToWechat();
	
	/**
	 * 分享到朋友圈
	 */
	public abstract void shareToMoments();
	
	/**
	 * 分享到QQ好友
	 */
	public abstract void shareToQq();
	
	/**
	 * 分享到QQ空间
	 */
	public abstract void shareToQzone();
	
	/**
	 * 显示提示
	 * @param messageId
	 */
	public void showToast(int messageId){
		Toast.makeText(getContext(), messageId, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onClick(View v) {
		// Only cancelView is registered with this click listener, so other views never reach here.
		if(v == cancelView){
			dismiss();
		}
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.works_share_dialog);
        
        gridView = (GridView) findViewById(R.id.gridview);
        
        cancelView = findViewById(R.id.cancel);
        cancelView.setOnClickListener(this);
        
        shareItems = new ArrayList<ShareItem>();
        // The ids 1 to 5 are what onItemClick switches on, and the list order sets the grid order.
        // A new channel needs an id here, a case there and an abstract method.
        shareItems.add(new ShareItem(1, R.drawable.weibo_icon, "新浪微博"));
        shareItems.add(new ShareItem(2, R.drawable.output_wx, "微信好友"));
        shareItems.add(new ShareItem(3, R.drawable.fdscircle_icon, "朋友圈"));
        shareItems.add(new ShareItem(4, R.drawable.qq_icon, "QQ好友"));
        shareItems.add(new ShareItem(5, R.drawable.qzone_icon, "QQ空间"));
        
        ShareItemAdapter shareItemAdapter = new ShareItemAdapter(shareItems);
        gridView.setAdapter(shareItemAdapter);
        
        gridView.setOnItemClickListener(this);
        
        // With this listener registered, every dismissal releases the controller, whether it comes
        // from the cancel view, the back key or a subclass's onSuccess.
        setOnDismissListener(this);
    }

	@Override
	public void onDismiss(DialogInterface dialog) {
		if(shareApi != null){
			shareApi.release();
			shareApi = null;
		}
	}
	
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The bounds check keeps shareItems.get from throwing on a position outside the five
        // items.
        if(position >= 0 && position < shareItems.size()){
            selectedItem = shareItems.get(position);
            switch (selectedItem.id) {
                // 分享到微博
                case 1:
                    shareToWeibo();
                    break;
                //分享到微信
                case 2:
                    shareToWechat();
                    break;
                // 分享到微信朋友圈
                case 3:
                    shareToMoments();
                    break;
                // 分享到QQ
                case 4:
                    shareToQq();
                    break;
                
                // 分享到QQ空间
                case 5:
                    shareToQzone();
                    break;
                default:
                    break;
            }
        }
    }
    
    
}
