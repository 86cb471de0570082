/*
 * Turns a list of ShareItem into grid cells showing an icon and a label. Cells are recycled, with
 * each cell's views cached in a ViewHolder stored as the view tag. The inflater is taken from the
 * application instance, so callers pass only the list.
 */
package com.iflytek.uvoice.share;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.fastlisten.R;
import com.iflytek.uvoice.UVoiceApplication;

import java.util.List;

public class ShareItemAdapter extends BaseAdapter {
    
    private List<ShareItem> items;
    
    private LayoutInflater inflater;
    
    public ShareItemAdapter(List<ShareItem> items) {
        inflater = LayoutInflater.from(UVoiceApplication.getInstance());
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list gives zero cells rather than throwing.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null; ShareDialog reads its own shareItems list by position instead of calling
        // getItem.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new cell is inflated only when there is no recycled view; otherwise the holder saved
        // in its tag is reused, which avoids repeated findViewById calls.
        if(convertView == null){
            convertView = inflater.inflate(R.layout.share_item_layout, null);
            holder = new ViewHolder();
            
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.label = (TextView) convertView.findViewById(R.id.name);
            
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        
        ShareItem item = items.get(position);
        // Only a positive resource id is set, so an item without an icon leaves the view's current
        // image in place.
        if(item.iconRes > 0){
            holder.icon.setImageResource(item.iconRes);
        }
        holder.label.setText(item.label);
        return convertView;
    }
    
    /**
     * Caches the icon and label views of one cell.
     */
    private class ViewHolder {
        public ImageView icon;
        public TextView label;
    }

}
