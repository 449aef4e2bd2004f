/*
 * Shows image paths as a grid of tiles, each loaded by Glide from ServerConfig.baseUrl plus the
 * path, and opens WallpaperActivity with that path when a tile is tapped. setImagePaths replaces
 * the list and redraws the whole grid. Each bind stores the row's position as its view tag, and
 * onClick reads that tag back to find the path. Tile height is half the screen height, read once
 * when the adapter is built.
 */
package com.normenex.macaron.wall.paper.online.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.normenex.macaron.wall.paper.online.R;
import com.normenex.macaron.wall.paper.online.WallpaperActivity;
import com.normenex.macaron.wall.paper.online.helper.ApplicationLoader;
import com.normenex.macaron.wall.paper.online.helper.DisplayUtils;
import com.normenex.macaron.wall.paper.online.helper.ServerConfig;

import java.util.ArrayList;

public class WallpaperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {


        int  itemCount    = 0;
        private ArrayList<String> imagePaths = new ArrayList<>();
        int itemWidth=0;
        int itemHeight=0;
        Context context;

        public WallpaperAdapter(Context context) {
            this.context = context;
            imagePaths.clear();
            itemWidth= DisplayUtils.getScreenWidth()/2;
            // For example, a 1920 px tall screen gives 960 px tiles. The value stays fixed for the
            // adapter's lifetime.
            itemHeight=DisplayUtils.getScreenHeight()/2;
        }

        private void loadImage(int position, ItemHolder holder)
        {
            // The path is appended to the base URL with no separator added, so stored paths must
            // be relative to it.
            Glide.with(context).load(Uri.parse(ServerConfig.baseUrl+imagePaths.get(position))).into(holder.image);
            // The tag is rewritten on every bind, so a recycled row always carries its current
            // position for onClick to parse.
            holder.row.setTag("" + position);
        }

        @Override
        public int getItemCount()
        {
            return imagePaths.size();
        }
        @Override
        public int getItemViewType(int position) {
            return 0;
        }
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // attachToRoot is false because RecyclerView attaches the view itself. Inflation uses
            // the application context, not the parent's.
            View view=LayoutInflater.from(ApplicationLoader.appContext).inflate(R.layout.item_list,parent,false);
            ItemHolder itemHolder=new ItemHolder(view);
            itemHolder.row = view.findViewById(R.id.llrow);
            itemHolder.image = view.findViewById(R.id.ivview);


            // Full width with a fixed height, plus 2 dp margins on the left and top only.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
            lp.setMargins(DisplayUtils.dpToPx(2), DisplayUtils.dpToPx(2), DisplayUtils.dpToPx(0), 0);
            itemHolder.image.setLayoutParams(lp);
            // The adapter is the one shared listener for every row and tells rows apart by their
            // tag.
            itemHolder.row.setOnClickListener(this);
            return itemHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            loadImage(position, (ItemHolder) holder);
        }



        /**
         * Copies the caller's elements into the adapter's own list, so later changes to the
         * caller's list are not seen until this is called again.
         */
        public void setImagePaths(ArrayList<String> imagePaths) {
            this.imagePaths.clear();
            this.imagePaths.addAll(imagePaths);
            this.itemCount=imagePaths.size();
            this.notifyDataSetChanged();
        }

        public void clear(){
            this.imagePaths.clear();
            this.notifyDataSetChanged();
        }

        /**
         * The row and image fields are filled in by onCreateViewHolder after construction, not by
         * this constructor.
         */
        public static class ItemHolder extends RecyclerView.ViewHolder {
            LinearLayout row;
            ImageView image;

            public ItemHolder(View itemView) {
                super(itemView);
            }
        }
        @Override
        public void onClick(View v) {
            if(v.getId()==R.id.llrow){
                // The tag holds the position as text, as set in loadImage.
                int pos=Integer.parseInt(v.getTag()+"");
                Intent intent=new Intent(context, WallpaperActivity.class);
                intent.putExtra("imgpath",imagePaths.get(pos)+"");
                context.startActivity(intent);
            }
        }
}
