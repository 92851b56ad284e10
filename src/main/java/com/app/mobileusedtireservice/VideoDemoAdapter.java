/*
 * Binds a list of VideoDemoModel items to rows of the videodemocustomdata layout. Each row shows
 * the title, the description, the part of the publish timestamp before the first "T" and a
 * thumbnail loaded by the shared ImageLoader. The list is stored by reference, so later changes to
 * it reach getCount and getView. Position serves as both index and item id.
 */
package com.app.mobileusedtireservice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class VideoDemoAdapter extends BaseAdapter {
        private ArrayList<VideoDemoModel> listData;
        private Context context;
        protected  ImageLoader imageLoader;
        private LayoutInflater layoutInflater;
        
        public VideoDemoAdapter(Context aContext, ArrayList<VideoDemoModel> listData) {
            this.listData = listData;
            // getInstance() returns the singleton, which must already be initialised, as
            // UILApplication.onCreate does, before displayImage runs.
            this.imageLoader = ImageLoader.getInstance();
            layoutInflater = LayoutInflater.from(aContext);
            context = aContext;
        }

        @Override
        public int getCount() {
            return listData.size();
        }

        @Override
        public Object getItem(int position) {
            return listData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

       

        /**
         * Stored in each row's tag so a recycled row reaches its child views without calling
         * findViewById again.
         */
        static class ViewHolder {
        	TextView videoname;
        	TextView description;
            TextView pubdate;
            ImageView imageView;
            Button btndelete;
            LinearLayout linearData;
            ImageView defaultImageView;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A null convertView means there is no row to recycle, so a new one is inflated and
            // its holder attached; otherwise the holder stored earlier is reused.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.videodemocustomdata, null);
                holder = new ViewHolder();
                holder.videoname = (TextView) convertView.findViewById(R.id.videocustomname);
                holder.description = (TextView) convertView.findViewById(R.id.description_video);
                 holder.pubdate = (TextView) convertView.findViewById(R.id.pub_date_video);
                holder.imageView = (ImageView) convertView.findViewById(R.id.img_logo_video);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Binding sits in one try, so an exception from the model leaves the row partly bound,
            // and the row is still returned.
            try{
            holder.videoname.setText(listData.get(position).getTitle());
            holder.description.setText(listData.get(position).getDescription());
            String breakpubdate=listData.get(position).getPublishdate();
            System.out.println("==== breakpubdate : "+breakpubdate);
            // A null publish date clears the field, which matters for recycled rows that still
            // show an earlier item's date.
            if(breakpubdate!=null)
            {
            // keep only the date part of an ISO timestamp
            String finalpubdate=breakpubdate.split("T")[0];
            System.out.println("=== finalpubdate "+finalpubdate);
            holder.pubdate.setText(finalpubdate);
            }
            else
            {
            	holder.pubdate.setText("");
            }
            String path=listData.get(position).getImageurl();
            System.out.println("=== image url=="+path);
            // Options are rebuilt for each row: images are cached in memory and on disc and
            // decoded with IN_SAMPLE_POWER_OF_2, which downsamples by a power of two toward the
            // view's size.
            if(listData.get(position).getImageurl()!=null){
            holder.imageView.setVisibility(View.VISIBLE);
                  DisplayImageOptions options = new DisplayImageOptions.Builder()
                   .cacheInMemory()
                   .cacheOnDisc()
                   .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                  .build();

            imageLoader.displayImage(listData.get(position).getImageurl(), holder.imageView, options);
         }
            else
            {
            	System.out.println("=== image bhi h adapter");
            }
            }
            catch(Exception ex)
            {
            	ex.printStackTrace();
            }

            return convertView;
        }

    }
