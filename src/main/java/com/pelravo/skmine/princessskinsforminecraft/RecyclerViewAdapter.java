/*
 * Binds a list of SkinData rows to RecyclerView cells. Each bind re-reads the row by id from
 * SkinDataDao, so the name and like icon follow the current local state. The 2D preview is loaded
 * with Picasso. A tap hands the skin id, not the list position, to the ItemClickListener.
 */
package com.pelravo.skmine.princessskinsforminecraft;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelravo.skmine.princessskinsforminecraft.database.SkinData;
import com.pelravo.skmine.princessskinsforminecraft.database.SkinDataDao;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder>  {

    /**
     * Backing list. When binding, only each element's id is used; everything else comes from the
     * database.
     */
    ArrayList<SkinData> items;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;

    SkinDataDao mDatabase;
    SkinData infoSkins;
    Context context;

    RecyclerViewAdapter(Context context, ArrayList<SkinData> items) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder (ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.row_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        mDatabase = MyApp.getDaoSession().getSkinDataDao();
        // A fresh query on every bind means a like changed elsewhere shows as soon as the row is
        // rebound; when no row matches, none of the holder's views are changed.
        infoSkins = mDatabase.queryBuilder()
                .where(SkinDataDao.Properties.Id.eq(items.get(position).getId())).unique();
        if (infoSkins != null) {
            holder.textView.setText(String.valueOf(infoSkins.getId()));
            // The URL is the server base from MyConfig followed by the row's file name.
            String url = MyConfig.server("https://cdn.example/skins/princess/Skins2d/") + infoSkins.getFileName();
            Picasso.get().load(url).into(holder.skinImage);
            if (infoSkins != null) {
                if (!infoSkins.getIsLike()) {
                    holder.likeimg.setVisibility(View.INVISIBLE);
                } else {
                    holder.likeimg.setVisibility(View.VISIBLE);
                    holder.likeimg.setImageResource(R.drawable.ic_favorite_black_24dp_adapter);
                }
            } else {
                holder.likeimg.setVisibility(View.GONE);
            }
            holder.tname.setText(infoSkins.name);
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView textView;
        TextView tname;
        ImageView skinImage, likeimg;
        ViewHolder(View itemView) {
            super(itemView);
            tname = itemView.findViewById(R.id.textView4);
            textView = itemView.findViewById(R.id.textView);
            skinImage = itemView.findViewById(R.id.skinImage);
            likeimg = itemView.findViewById(R.id.likeimg);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns NO_POSITION while the item is being removed or the data
            // has changed without a new layout, so such taps are dropped.
            int position = getAdapterPosition();
            if (mClickListener != null && position != RecyclerView.NO_POSITION) {
                mClickListener.onItemClick(v, items.get(position).getId());
            }
        }
    }

    /**
     * Takes a list index and returns that row's id as text.
     */
    String getItem(int id) {
        return String.valueOf(items.get(id).getId());
    }

    void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    /**
     * Replaces the list without notifying, so callers must call a notify method for the
     * RecyclerView to redraw.
     */
    public void setItems(ArrayList<SkinData> items){
        this.items = items;
    }

    public  interface ItemClickListener {
        void onItemClick(View adapterView, Long itemID);
    }
}
