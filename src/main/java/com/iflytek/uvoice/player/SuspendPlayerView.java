/*
 * A floating mini player that shows the current article's anchor avatar from the cached
 * virtual-anchor list. While the controller reports the current item as playing, the avatar spins
 * and the play icon and cover are hidden; otherwise the spin stops and both show again. updateView
 * reads the controller each time it is called, so owners call it to resync after a state change.
 * All three constructors inflate the same layout through initView.
 */
package com.iflytek.uvoice.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iflytek.domain.bean.Speaker;
import com.iflytek.fastlisten.R;
import com.iflytek.image.ImageLoader;
import com.iflytek.uvoice.helper.DataCache;
import com.iflytek.uvoice.http.bean.Article;

public class SuspendPlayerView extends FrameLayout
{
	private Context context;
	private View cover;
	private SimpleDraweeView accountHeader;

	private boolean rotating;
	private ImageView playIcon;

	public SuspendPlayerView(Context wnd, AttributeSet attrs)
	{
		super(wnd, attrs);
		initView(wnd);
	}

	public SuspendPlayerView(Context wnd, AttributeSet attrs, int defStyle)
	{
		super(wnd, attrs, defStyle);
		initView(wnd);
	}

	public SuspendPlayerView(Context wnd)
	{
		super(wnd);
		initView(wnd);
	}

	private void initView(Context wnd)
	{
		context = wnd;
		// Inflation failures are swallowed and leave accountHeader null; updateView then does
		// nothing.
		try
		{
			LayoutInflater inflater = LayoutInflater.from(wnd);
			if (inflater != null)
			{
				View playerView = inflater
						.inflate(R.layout.suspendplayerview_layout, null);

				accountHeader = (SimpleDraweeView) playerView
						.findViewById(R.id.account_header);
				cover = playerView.findViewById(R.id.cover);

				playIcon = (ImageView) playerView.findViewById(R.id.play);
				addView(playerView);
			}
		}
		catch (Exception ex)
		{
		}
		
		// Sets the avatar and spin state from the controller as soon as the view is built.
		updateView();
	}

	private void startRotation()
	{
		// The flag stops repeated updateView calls from restarting the spin from zero; one turn
		// takes 3000 ms, repeated forever.
		if (rotating == false)
		{
			Animation animation = new RotateAnimation(0.0F, 360.0F,
					Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
			animation.setDuration(3000L);
			animation.setRepeatCount(-1);
			animation.setInterpolator(getContext(),
					android.R.anim.linear_interpolator);

			accountHeader.startAnimation(animation);
			rotating = true;

			playIcon.setVisibility(GONE);
			cover.setVisibility(GONE);
		}
	}

	private void stopRotation()
	{
		if (rotating == true)
		{
			accountHeader.clearAnimation();
			rotating = false;

			playIcon.setVisibility(VISIBLE);
			cover.setVisibility(VISIBLE);
		}
	}

	public void updateView()
	{
		// Guards against a failed inflation, which leaves the child views null.
		if (accountHeader != null)
		{
			Article article = (Article) PlayerController.getInstance()
					.getCurrentItem();
			if (article != null)
			{
				Speaker speaker = article.getSpeaker(DataCache
						.getVirtualAnchorList());
				if (speaker != null)
				{
					ImageLoader.setImageUrl(accountHeader, speaker.img_url);
				}

				// Spin state follows the controller's isCurrentPlaying, not the service's
				// PlayerState.
				if (PlayerController.getInstance().isCurrentPlaying())
				{
					startRotation();
				}
				else
				{
					stopRotation();
				}
			}
			else
			{
				// With no current article the avatar goes through setImageFile and the spin stops,
				// which shows the play icon and cover.
				ImageLoader.setImageFile(accountHeader, "");
				stopRotation();
			}
		}
	}

}
