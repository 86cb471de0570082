/*
 * Shows the user's works in a RecyclerView and switches each row between a normal mode and an edit
 * mode for selecting works to delete. bindHolder fills the name, an anchor-and-size line, the
 * creation time and an export button whose look depends on synthSuccess. It then wires clicks to
 * the small listener classes, which read the package-visible listener field and call
 * WorkActionListener. setWorks swaps the list and setEditMode flips the mode; both rebind every
 * row.
 */
package com.iflytek.uvoice.user.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.base.util.DateUtils;
import com.iflytek.common.util.StringUtils;
import com.iflytek.domain.bean.UserWorks;
import com.iflytek.fastlisten.R;
import com.iflytek.uvoice.UVoiceApplication;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class MyWorksAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater = LayoutInflater.from(UVoiceApplication.getInstance());

    public class WorksHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView outputButton;
        public TextView timeView;
        public TextView anchorSizeView;
        public ImageView deleteView;

        public WorksHolder(View convertView) {
            super(convertView);
            outputButton = (TextView) convertView.findViewById(R.id.outputbtn);
            deleteView = (ImageView) convertView.findViewById(R.id.delete);
            nameView = (TextView) convertView.findViewById(R.id.name);
            anchorSizeView = (TextView) convertView.findViewById(R.id.anchor_size);
            timeView = (TextView) convertView.findViewById(R.id.createtime);
        }
    }

    private ArrayList<UserWorks> works;
    private boolean editMode;
    /**
     * Package-private so the click listener classes in this package can read it at click time;
     * when it is null, every row action does nothing.
     */
    WorkActionListener listener;

    public interface WorkActionListener {
        void onSelect(UserWorks works, int position);

        void onExport(UserWorks works, int position);

        void onItemClick(UserWorks works, int position);
    }

    public MyWorksAdapter(ArrayList<UserWorks> list, WorkActionListener l) {
        works = list;
        listener = l;
    }

    //get size desc
    private String formatSize(long length) {
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        String fileSize = "";
        // Non-positive lengths give an empty string, which bindHolder uses to drop the size part.
        // Values above 1024 are divided by 1024, shown with one decimal and marked M; the rest
        // keep the K suffix. So 2048 gives "2.0M", 1536 gives "1.5M" and 1024 gives "1024K".
        if (0 < length) {
            if (1024 < length) {
                fileSize = decimalFormat.format(length / 1024f) + "M";
            } else {
                fileSize = length + "K";
            }
        }
        return fileSize;
    }

    public WorksHolder createHolder(ViewGroup parent, int viewType) {
        View convertView = inflater.inflate(R.layout.myworks_item_layout, null);
        WorksHolder holder = new WorksHolder(convertView);
        return holder;
    }

    public void bindHolder(WorksHolder holder, int position) {
        final UserWorks works_item = works.get(position);
        holder.nameView.setText(works_item.works_name);
        String anchorDesc = String.format("配音主播：%s", works_item.getAnchorName());
        String sizeDesc = formatSize(works_item.audio_size);
        // The separator is added only when a size string exists, so a works with audio_size 0
        // shows just the anchor text.
        if (StringUtils.isNotEmpty(sizeDesc)) {
            holder.anchorSizeView.setText(anchorDesc + " | " + sizeDesc);
        } else {
            holder.anchorSizeView.setText(anchorDesc);
        }
        holder.timeView.setText(DateUtils.format("yyyy-MM-dd HH:mm", works_item.create_at));
        // Unfinished synthesis shows the percent on a smaller button with no background; finished
        // works show the export label on login_bg at 14sp. Every property is set in both branches
        // because holders are recycled.
        if (!works_item.synthSuccess()) {
            holder.outputButton.setBackgroundResource(0);
            holder.outputButton.setText("已合成" + works_item.percent + "%，待导出");
            holder.outputButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        } else {
            holder.outputButton.setBackgroundResource(R.drawable.login_bg);
            holder.outputButton.setText("导出");
            holder.outputButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
        // In edit mode both the delete icon and the whole row call onSelect, and the export
        // button's listener is removed so export cannot fire while selecting; mSelectDelete picks
        // the checked or unchecked icon.
        if (editMode) {
            holder.deleteView.setVisibility(View.VISIBLE);
            holder.deleteView.setOnClickListener(new SelectClickListener(this, works_item, position));
            if (works_item.mSelectDelete) {
                holder.deleteView.setImageResource(R.drawable.pay_platform_sel);
            } else {
                holder.deleteView.setImageResource(R.drawable.pay_platform_unsel);
            }
            holder.itemView.setOnClickListener(null);
            holder.outputButton.setOnClickListener(null);
            holder.itemView.setOnClickListener(new ItemSelectListener(this, works_item, position));
        } else {
            holder.deleteView.setVisibility(View.GONE);
            // In normal mode the row opens the works, and export is wired only for works whose
            // synthesis succeeded; otherwise any listener left over from a recycled row is
            // cleared.
            holder.itemView.setOnClickListener((new ItemClickListener(this, works_item, position)));
            if (works_item.synthSuccess()) {
                holder.outputButton.setOnClickListener(new ExportClickListener(this, works_item, position));
            } else {
                holder.outputButton.setOnClickListener(null);
            }
        }
    }

    public void setWorks(ArrayList<UserWorks> list) {
        works = list;
        notifyDataSetChanged();
    }

    public void setEditMode(boolean mode) {
        // Refreshes only on an actual mode change, which avoids needless full rebinds.
        if (mode != editMode) {
            editMode = mode;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return works != null ? works.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindHolder((WorksHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }
}
