/*
 * Backs a detail screen for one speaker chosen from a horizontal gallery: a RecyclerView list of a
 * header, section titles, an intro, an optional price list and the speaker's works, with row types
 * picked purely by position. Choosing another gallery entry swaps the current speaker, clears the
 * works and posts a delayed message that DetailHandler turns into a host callback; setWorks later
 * refills the list. Play buttons show player state only for the row matching setPlayingPosition
 * whose track is the player's current item. Click listeners in this package read the
 * package-private speaker, speakerPosition, listener and galleryAdapter fields directly.
 */
package com.iflytek.uvoice.res.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.base.util.DensityUtils;
import com.iflytek.base.util.NumberFormatter;
import com.iflytek.base.util.ScreenUtils;
import com.iflytek.common.util.StringUtils;
import com.iflytek.controlview.AdapterView2;
import com.iflytek.controlview.MyGallery;
import com.iflytek.domain.bean.Speaker;
import com.iflytek.domain.bean.SpeakerPrice;
import com.iflytek.domain.bean.Works;
import com.iflytek.fastlisten.R;
import com.iflytek.image.ImageLoader;
import com.iflytek.musicplayer.PlayableItem;
import com.iflytek.musicplayer.PlayerService;
import com.iflytek.musicplayer.SoundPlayer;
import com.iflytek.uvoice.helper.ColorDrawableFactory;
import com.iflytek.uvoice.helper.PlayButton;
import com.iflytek.uvoice.helper.PlayerHelper;

import java.util.ArrayList;

public class VirtualAnchorDetailAdatper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private Context context;
	private LayoutInflater inflater;
	
	/**
	 * speaker must be non-null before the list is measured, since getItemCount and getItemViewType
	 * read speaker.speaker_type without a check; speakers is indexed by gallery position in
	 * selectSpeaker.
	 */
	public VirtualAnchorDetailAdatper(Context context, ArrayList<Speaker> speakers, ArrayList<Works> works, int selectPosition, Speaker speaker, VirtualAnchorDetailListener listener) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.speakers = speakers;
		this.works = works;
		this.speakerPosition = selectPosition;
		this.speaker = speaker;
		this.listener = listener;
		imageLoader = new ColorDrawableFactory(this.context);
	}
	
	private ArrayList<Speaker> speakers;
	private ArrayList<Works> works;		
	private ColorDrawableFactory imageLoader;
	/**
	 * Compared by reference with the player's current item, so it must be the same object the
	 * player holds.
	 */
	private PlayableItem playingTrack;
	
	/*
	 * 0:header（头像列表，名字，标签，语种，擅长，试听）
	 * 1:title:'主播介绍'
	 * 2:intro:主播简介
	 * if(type = 1) 3：title:'配音价格'，随后为价格列表（描述，价钱），再接 title:'作品详情'
	 * 否则 3：title:'作品详情'
	 * 其余：作品列表
	 */
	
	int speakerPosition;
	/**
	 * The speaker whose details fill every non-gallery row; replaced by selectSpeaker and
	 * setSpeaker.
	 */
	Speaker speaker;
	/**
	 * -1 matches no row, since positions start at 0; position 0 is the header play button.
	 */
	private int playingPosition = -1;
	private MyGallery gallery;
	
	/**
	 * Only stores the value; visible rows change on their next bind, so a notify call is needed to
	 * show it.
	 */
	public void setPlayingPosition(int position) {
		this.playingPosition = position;
	}
	
	public void setSpeaker(Speaker speaker) {
		this.speaker = speaker;
		notifyDataSetChanged();
		
		// The gallery adapter exists only after the first header bind, hence the null check.
		if(galleryAdapter != null) {
			galleryAdapter.notifyDataSetChanged();
		}
	}
	
	public void setPlayingTrack(PlayableItem track) {
		this.playingTrack = track;
	}
	
	/**
	 * Row count depends on works, so the whole list is refreshed; null counts as no works.
	 */
	public void setWorks(ArrayList<Works> works) {
		this.works = works;
		notifyDataSetChanged();
	}
	
	@Override
	public int getItemCount() {
		// Type 1 adds the price title and price rows: header, two titles, intro and works title
		// make 5 fixed rows, so 2 prices and 3 works give 10.
		if(speaker.speaker_type == 1) {
			return 5 + speaker.realPriceSize() + (works != null ? works.size() : 0);
		}
		// Otherwise header, title, intro and works title make 4 fixed rows.
		return 4 + (works != null ? works.size() : 0);
	}
	
	@Override
	public int getItemViewType(int position) {
		if(position == 0) {
			return 0;
		} else if(position == 1) {
			return 1;
		} else if(position == 2) {
			return 2;
		} else if(position == 3) {
			return 1;
		} else {
			if(speaker.speaker_type == 1) {
				int priceSize = speaker.realPriceSize();
				
				// With 2 prices, positions 4 and 5 are prices, 6 is the works title and 7 onward
				// are works.
				if(position > 3 && position <= priceSize + 3) {
					return 3;
				}
				
				if(position == priceSize + 4) {
					return 1;
				}
			}
			// For speakers other than type 1, every position from 4 lands here.
			return 4;
		}
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The casts rely on onCreateViewHolder mapping the same type numbers to these holder
		// classes.
		switch (getItemViewType(position)) {
		case 0:
			bindHeader((HeaderHolder)holder, position);
			break;
		case 1:
			bindTitle((TitleHolder)holder, position);
			break;
		case 2:
			bindIntro((IntroHolder)holder, position);
			break;
		case 3:
			bindPrice((PriceHolder)holder, position);
			break;
		case 4:
			bindSampleItem((SampleAdapter.SampleHolder)holder, position);
			break;
		}
	}
	
	private void bindSampleItem(SampleAdapter.SampleHolder holder, int position) {
		if(this.speaker != null && this.works != null) {
			// The works rows reuse the sample row layout without its cover, so the info block's
			// left margin is cleared to sit at the edge.
			holder.cover.setVisibility(View.GONE);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.infoLayout.getLayoutParams();
			params.leftMargin = 0;
			holder.infoLayout.setLayoutParams(params);
			
			int index; 
			if(this.speaker.speaker_type == 1) {
				// Subtract the fixed and price rows: with 2 prices, position 7 maps to works index
				// 0.
				index = position - (5 + this.speaker.realPriceSize());
			} else {
				index = position - 4;
			}
			
			// Rows whose index falls outside works are left with whatever a recycled holder last
			// showed.
			if(index >= 0 && index < this.works.size()) {
				Works works = this.works.get(index);
				
				if(works != null) {
					String name;
					if(StringUtils.isNotEmpty(works.category_name)) {
						// For example category "News" and name "Morning" give "[News] - Morning".
						name = String.format("[%1$s] - %2$s", works.category_name, works.works_name);
					} else {
						name = works.works_name;
					}
					holder.nameView.setText(name);
					
					// Type 2 speakers show neither labels nor use counts.
					if(this.speaker.speaker_type == 2) {
						holder.labelLayout.setVisibility(View.GONE);
						holder.useTimesView.setVisibility(View.GONE);
					} else {
						if(works.labelSize() > 0) {
							holder.labelLayout.setVisibility(View.VISIBLE);
							SampleAdapter.bindLabels(works.labels, holder.labelLayout, imageLoader);
						} else {
							holder.labelLayout.setVisibility(View.GONE);
						}
						
						if(works.used_times_int > 0) {
							// The count is formatted by NumberFormatter and followed by a fixed
							// suffix.
							holder.useTimesView.setText(NumberFormatter.formatCount(works.used_times_int) + "次使用");
							holder.useTimesView.setVisibility(View.VISIBLE);
						} else {
							holder.useTimesView.setVisibility(View.GONE);
						}
					}
					
					ImageLoader.setImageUrl(holder.cover, works.img_url);
					
					updatePlayButton(holder.playButton, position);
					
					// The row click goes to onWorksAction and the play button to onWorksClick,
					// both with the adapter position.
					holder.itemView.setOnClickListener(new WorksActionBListener(this, works, position));
					holder.playButton.setOnClickListener(new WorksActionAListener(this, works, position));
				}
			}
		}
	}
	
	private void bindHeader(HeaderHolder holder, int position) {
		// The gallery and its adapter are set up once, on the first header bind; later binds only
		// refresh the text and play button.
		if(galleryAdapter == null) {
			gallery = holder.gallery;
			galleryAdapter = new SpeakerGalleryAdapter(context, this.speakers, speakerPosition);
			holder.gallery.setAdapter(galleryAdapter);
			holder.gallery.setOnItemClickListener(new GalleryItemClickListener());
			holder.gallery.setOnItemSelectedListener(new GallerySelectListener());
			holder.gallery.setSelection(speakerPosition);
			
			// Example: screen 1080, selected item 300, item 200 give (1080 - 300 - 200) / 2 = 290,
			// then spacing 290 - 40 = 250.
			int space = (ScreenUtils.getScreenWidth(this.context) - this.galleryAdapter.getSelectedItemWidth() - this.galleryAdapter.getItemWidth()) / 2;
			holder.gallery.setSpacing(space - this.galleryAdapter.getItemWidth()/5);
		}
		
		holder.name.setText(speaker.speaker_name);
		
		if(speaker.labels != null && speaker.labels.size() > 0) {
			holder.label.setVisibility(View.VISIBLE);
			// Only the first label is shown.
			VirtualAnchorAdapter.bindLabel(imageLoader, speaker.labels.get(0), holder.label);
		} else {
			holder.label.setVisibility(View.GONE);
		}
		
		holder.language.setText(speaker.speaker_language);
		holder.desc.setText(speaker.speaker_specialty);
		// position is 0 here, so header play actions report 0 and match playingPosition 0.
		holder.play.setOnClickListener(new SpeakerButtonClickListener(this, position));
		
		updatePlayButton(holder.play, position);
	}
	
	private void updatePlayButton(PlayButton button, int position) {
		// Update playing status.
		if (button != null) {
			button.setPauseBgImg(R.drawable.list_play_pause);
			
			boolean currentTrackPlaying = false;
			boolean currentTrackOpening = false;
			// Rows other than playingPosition always fall through to the start icon.
			if(position == this.playingPosition && this.playingTrack != null) {
				PlayerService playService = PlayerHelper.getPlayerService();
				if(playService != null) {
					PlayableItem playpodobject = playService.getCurrentItem();
					SoundPlayer.PlayerState playerState = playService.getPlayState();

					// Only the track the player currently holds shows a playing state
					if(playingTrack == playpodobject) {
						if(playerState == SoundPlayer.PlayerState.OPENING || playerState == SoundPlayer.PlayerState.PREPARE) {
							currentTrackOpening = true;
						} else if(playerState == SoundPlayer.PlayerState.PLAYING) {
							currentTrackPlaying = true;
						}
					}
				}
			}
					
			// Playing shows progress from the service, opening or preparing shows loading, and any
			// other state shows the start icon.
			if (currentTrackPlaying) {
				button.showPlaying(PlayerHelper.getPlayerService().getPlayProgress());
			} else {
				if (currentTrackOpening) {
					button.showLoading();
				} else {	
					button.setPlayStatusIcon(R.drawable.anchor_list_play_start);
				}
			}
		}
	}
	
	private void bindIntro(IntroHolder holder, int position) {
		if(speaker != null) {
			holder.intro.setText(speaker.speaker_desc);
		}
	}
	
	private void bindTitle(TitleHolder holder, int position) {
		// Position 1 is the intro title, position 3 is the price title only for type 1; every
		// other title row, including position 3 for other types and priceSize + 4 for type 1, is
		// the works title.
		String title = "作品详情";
		if(position == 1) {
			title = "主播介绍"; 
		} else if(position == 3 && speaker.speaker_type == 1) {
			title = "配音价格";
		}
		holder.title.setText(title);
	}
	
	private void bindPrice(PriceHolder holder, int position) {
		if(this.speaker != null && speaker.realPriceSize() > 0) {
			// Price rows start at position 4, so position 4 shows realPrices index 0.
			if(position - 4 >=0 && position - 4 < speaker.realPriceSize()) {
				SpeakerPrice price = speaker.realPrices.get(position - 4);
				
				holder.number.setText(price.desc_info);
				// The real amount is followed by a fixed currency suffix.
				holder.price.setText(String.format("%s声币", price.getReal_amount()));
			}
		}
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
		// Type numbers must match getItemViewType: 0 header, 1 title, 2 intro, 3 price, 4 works;
		// getItemViewType returns only 0 to 4, so the default branch is not reached by this
		// adapter's own types.
		switch (type) {
		case 0:
			return new HeaderHolder(inflater.inflate(R.layout.virtualanchor_detail_header_layout, parent, false), this.context);
		case 1:
			return new TitleHolder(inflater.inflate(R.layout.virtualanchor_detail_title_layout, parent, false));
		case 2:
			return new IntroHolder(inflater.inflate(R.layout.virtualanchor_detail_intro_layout, parent, false));
		case 3:
			return new PriceHolder(inflater.inflate(R.layout.virtualanchor_detail_price_layout, parent, false));
		case 4:
			return new SampleAdapter.SampleHolder(inflater.inflate(R.layout.sample_item_layout, parent, false), this.context);
		default:
			return new TitleHolder(inflater.inflate(R.layout.virtualanchor_detail_title_layout, parent, false));
		}
	}
	
	/**
	 * Null until the first header bind; messages for DetailHandler are posted only from gallery
	 * listeners that bindHeader attaches after creating it, so the handler finds it set.
	 */
	SpeakerGalleryAdapter galleryAdapter; 
	
	public static class HeaderHolder extends RecyclerView.ViewHolder {
		public MyGallery gallery;
		public TextView name;
		public TextView label;
		public TextView language;
		public TextView desc;
		public PlayButton play;
		
		public HeaderHolder(View itemView, Context context) {
			super(itemView);
			
			this.gallery = (MyGallery) itemView.findViewById(R.id.gallery);
			this.name = (TextView) itemView.findViewById(R.id.name);
			this.language = (TextView) itemView.findViewById(R.id.language);
			this.desc = (TextView) itemView.findViewById(R.id.desc);
			this.play = (PlayButton) itemView.findViewById(R.id.play);
			// The play button's content size is 53 dp converted to pixels for this screen.
			this.play.setContentSize(DensityUtils.dip2px(53.0F, context));
			this.label = (TextView) itemView.findViewById(R.id.label);				
		}	
	}
	
	public static class TitleHolder extends RecyclerView.ViewHolder {
		public TextView title;
		
		public TitleHolder(View itemView) {
			super(itemView);
			
			this.title = (TextView) itemView.findViewById(R.id.title);
		}
	}
	
	public static class IntroHolder extends RecyclerView.ViewHolder {
		public TextView intro;
		
		public IntroHolder(View itemView) {
			super(itemView);
			this.intro = (TextView) itemView.findViewById(R.id.intro);
		}	
	}
	
	public static class PriceHolder extends RecyclerView.ViewHolder {
		public TextView number;
		public TextView price;
		
		public PriceHolder(View itemView) {
			super(itemView);
			
			this.number = (TextView) itemView.findViewById(R.id.number);
			this.price = (TextView) itemView.findViewById(R.id.price);
		}
	}
	
	/**
	 * The no-argument Handler constructor binds to the Looper of the thread that builds the
	 * adapter, so DetailHandler runs on that thread.
	 */
	private Handler handler = new DetailHandler(this);
	
	private void selectSpeaker(int position) {
		this.speakerPosition = position;
		// The old works belong to the previous speaker, so they are dropped and the list shrinks
		// to its fixed rows until setWorks supplies new ones.
		this.speaker = speakers.get(position);
		this.works = null;
		notifyDataSetChanged();
	
		// 12: delayed speaker selection, handled by DetailHandler
		handler.removeMessages(12);
		// Cancelling any pending message first means a run of selections within 100 ms yields one
		// callback, carrying whichever speaker is current when it fires.
		handler.sendEmptyMessageDelayed(12, 100L);
	}
	
	private class GalleryItemClickListener implements AdapterView2.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView2<?> parent, View view, int position, long id) {
			selectSpeaker(position);
			
			if(gallery != null) {
				// Moves the gallery to the tapped item too; if that also fires onItemSelected, the
				// replaced message still yields one callback.
				gallery.setSelection(position);
			}
		}	
	}
	
	private class GallerySelectListener implements AdapterView2.OnItemSelectedListener {
		@Override
		public void onNothingSelected(AdapterView2<?> parent) {	
		}

		@Override
		public void onItemSelected(AdapterView2<?> parent, View view, int position, long id) {
			selectSpeaker(position);
		}
	}
	
	/**
	 * May be null; the handler and click listeners that call it check first.
	 */
	VirtualAnchorDetailListener listener;
	
	/**
	 * onSpeakerClick follows a settled gallery selection, onSpeakerAction comes from the header
	 * play button, onWorksAction from a works row and onWorksClick from its play button.
	 */
	public static interface VirtualAnchorDetailListener {
		public void onSpeakerClick(Speaker speaker, int position);
		public void onWorksClick(Works works, int position);
		public void onSpeakerAction(Speaker speaker, int position);
		public void onWorksAction(Works works, int position);
	}
	
}
